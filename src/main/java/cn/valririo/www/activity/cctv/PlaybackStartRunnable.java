package cn.valririo.www.activity.cctv;

import com.ipcamer.api.BridgeService;

import vstc2.nativecaller.NativeCaller;

/**
 * Connects the chosen camera off the main thread; once it is online the record search starts.
 * Played-back frames go to the activity.
 */
class PlaybackStartRunnable implements Runnable {
    final ActivityPlayBack activity;

    PlaybackStartRunnable(ActivityPlayBack activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.deviceId = activity.cameraSetting.getDeviceId();
        BridgeService.setPlayBackInterface(activity);
        NativeCaller.StartPPPP(activity.deviceId, activity.cameraSetting.getDeviceName(),
                activity.cameraSetting.getDevicePass(), 1, "", 0);
    }
}
