package cn.valririo.www.activity.cctv;

import android.view.View;

import vstc2.nativecaller.NativeCaller;

/**
 * Starts the camera's up-and-down cruise (26), or stops it (27). The view shows it as selected.
 */
class UpDownClickListener implements View.OnClickListener {
    final ActivityCctv activity;

    UpDownClickListener(ActivityCctv activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
        NativeCaller.PPPPPTZControl(activity.deviceId, v.isSelected() ? 26 : 27);
    }
}
