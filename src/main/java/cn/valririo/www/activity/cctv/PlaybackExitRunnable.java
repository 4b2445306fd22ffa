package cn.valririo.www.activity.cctv;

import vstc2.nativecaller.NativeCaller;

/**
 * The exit thread's work: stops the playback and the connection, then has the handler close the
 * screen (11116).
 */
class PlaybackExitRunnable implements Runnable {
    final ActivityPlayBack activity;

    PlaybackExitRunnable(ActivityPlayBack activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NativeCaller.PPPPStopPlayBack(activity.deviceId);
        NativeCaller.StopPPPP(activity.deviceId);
        activity.frameHandler.sendEmptyMessage(activity.MSG_CLOSE);
    }
}
