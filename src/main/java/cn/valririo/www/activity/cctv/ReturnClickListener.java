package cn.valririo.www.activity.cctv;

import android.view.View;

/**
 * Leaves the live view as Back does.
 */
class ReturnClickListener implements View.OnClickListener {
    final ActivityCctv activity;

    ReturnClickListener(ActivityCctv activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startExit();
    }
}
