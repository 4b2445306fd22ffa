package cn.valririo.www.activity.cctv;

import com.ipcamer.api.BridgeService;

/**
 * Connects the camera off the main thread (startCameraPPPP sleeps). Frames go to the activity.
 */
class StartCameraTask implements Runnable {
    final ActivityCctv activity;

    StartCameraTask(ActivityCctv activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BridgeService.setPlayInterface(activity);
        activity.startCameraPPPP();
    }
}
