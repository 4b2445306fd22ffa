package cn.valririo.www.activity.cctv;

import cn.valririo.www.log.ToastUtil;

import vstc2.nativecaller.NativeCaller;

/**
 * One pan/tilt step, as PtzControlTask does: a move (0 up, 2 down, 4 left, 6 right), then one
 * second later its stop (the code one higher).
 */
class PtzStepRunnable implements Runnable {
    final ActivityCctv activity;
    final int command;

    PtzStepRunnable(ActivityCctv activity, int command) {
        this.activity = activity;
        this.command = command;
    }

    @Override
    public void run() {
        NativeCaller.PPPPPTZControl(activity.deviceId, command);
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            ToastUtil.logException(e);
        }
        NativeCaller.PPPPPTZControl(activity.deviceId, command + 1);
    }
}
