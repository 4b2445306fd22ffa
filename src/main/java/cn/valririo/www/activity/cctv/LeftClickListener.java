/*
 * Each tap starts a new thread running PtzStepRunnable with direction code 4; taps are neither
 * queued nor merged here.
 */
package cn.valririo.www.activity.cctv;

import android.view.View;

/**
 * Turns the camera one step left.
 */
class LeftClickListener implements View.OnClickListener {
    final ActivityCctv activity;

    LeftClickListener(ActivityCctv activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Thread(new PtzStepRunnable(activity, 4)).start();
    }
}
