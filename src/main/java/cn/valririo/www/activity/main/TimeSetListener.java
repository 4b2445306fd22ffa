package cn.valririo.www.activity.main;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import cn.valririo.www.config.AppUtils;

/**
 * Keeps the picked business start time ("HH:mm") and shows it on the selector.
 */
class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final ActivityDateSelector activity;

    TimeSetListener(ActivityDateSelector activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String time = String.format("%02d:%02d", hourOfDay, minute);
        AppUtils.setBusinessStartTime(time);
        activity.timeSelectTv.setText(time);
    }
}
