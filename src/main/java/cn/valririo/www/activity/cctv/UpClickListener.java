/*
 * Each tap runs a PtzStepRunnable on a fresh thread: command 0 moves the camera up, then 1 stops
 * it a second later.
 */
package cn.valririo.www.activity.cctv;

import android.view.View;

/**
 * Turns the camera one step up.
 */
class UpClickListener implements View.OnClickListener {
    final ActivityCctv activity;

    UpClickListener(ActivityCctv activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Thread(new PtzStepRunnable(activity, 0)).start();
    }
}
