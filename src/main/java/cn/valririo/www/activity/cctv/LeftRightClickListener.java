package cn.valririo.www.activity.cctv;

import android.view.View;

import vstc2.nativecaller.NativeCaller;

/**
 * Starts the camera's left-and-right cruise (28), or stops it (29). The view shows it as selected.
 */
class LeftRightClickListener implements View.OnClickListener {
    final ActivityCctv activity;

    LeftRightClickListener(ActivityCctv activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
        NativeCaller.PPPPPTZControl(activity.deviceId, v.isSelected() ? 28 : 29);
    }
}
