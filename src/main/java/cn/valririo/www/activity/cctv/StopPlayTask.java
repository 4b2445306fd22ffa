package cn.valririo.www.activity.cctv;

import vstc2.nativecaller.NativeCaller;

/**
 * The exit thread's work: disconnects the camera, then has the handler finish the screen (11116).
 */
class StopPlayTask implements Runnable {
    final ActivityCctv activity;

    StopPlayTask(ActivityCctv activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NativeCaller.StopPPPP(activity.deviceId);
        activity.messageHandler.sendEmptyMessage(activity.closeMsg);
    }
}
