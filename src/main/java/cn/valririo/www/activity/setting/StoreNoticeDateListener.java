/*
 * Date picker callback for ActivityStoreNoticeEdit that writes the picked day into
 * deadlineTextView as zero-padded year-month-day text. The edit screen appends 23:59:59 to this
 * text on save and parses it again when the picker reopens.
 */
package cn.valririo.www.activity.setting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.DecimalFormat;

class StoreNoticeDateListener implements DatePickerDialog.OnDateSetListener {
  private final ActivityStoreNoticeEdit activity;

  StoreNoticeDateListener(ActivityStoreNoticeEdit activity) {
    this.activity = activity;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    DecimalFormat nf4 = new DecimalFormat("0000");
    DecimalFormat nf2 = new DecimalFormat("00");
    // monthOfYear is zero-based, so year 2030, month 2, day 5 becomes 2030-03-05. The "0000" and
    // "00" formats pad short values with leading zeros.
    activity.deadlineTextView.setText(nf4.format(year) + "-" + nf2.format(monthOfYear + 1) + "-" + nf2.format(dayOfMonth));
  }
}
