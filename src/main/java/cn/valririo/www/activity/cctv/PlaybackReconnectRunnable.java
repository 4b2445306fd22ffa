package cn.valririo.www.activity.cctv;

import vstc2.nativecaller.NativeCaller;

/**
 * After a camera change: leaves the old camera and connects the new one; its search starts from
 * the newest page again.
 */
class PlaybackReconnectRunnable implements Runnable {
    final ActivityPlayBack activity;

    PlaybackReconnectRunnable(ActivityPlayBack activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NativeCaller.PPPPStopPlayBack(activity.deviceId);
        NativeCaller.StopPPPP(activity.deviceId);
        activity.recordPath = null;
        activity.segmentIndex = 0;
        new PlaybackStartRunnable(activity).run();
    }
}
