package cn.valririo.www.activity.main;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date ("yyyy-MM-dd") into the start or end field, by the dialog last shown.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final ActivityDateInput activity;

    DateSetListener(ActivityDateInput activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is zero-based.
        String date = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
        if (activity.dialogId == 0) {
            activity.startDateTv.setText(date);
        } else {
            activity.endDateTv.setText(date);
        }
    }
}
