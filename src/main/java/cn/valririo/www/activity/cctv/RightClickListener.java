/*
 * Each tap starts a new thread for the step, because PtzStepRunnable sleeps one second between
 * move 6 and its stop 7.
 */
package cn.valririo.www.activity.cctv;

import android.view.View;

/**
 * Turns the camera one step right.
 */
class RightClickListener implements View.OnClickListener {
    final ActivityCctv activity;

    RightClickListener(ActivityCctv activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Thread(new PtzStepRunnable(activity, 6)).start();
    }
}
