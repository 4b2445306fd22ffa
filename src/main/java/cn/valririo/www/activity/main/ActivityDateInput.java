/*
 * Custom date-range screen: it takes a start and an exclusive end date as strings, shows the end
 * as its last included day, lets the user pick either through a date picker, and returns both with
 * the end moved back to exclusive. Result 0 carries the dates; 2 means the user backed out.
 */
package cn.valririo.www.activity.main;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.valririo_seller_mobile_android.R;
import cn.valririo.www.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class ActivityDateInput extends BaseActivity implements View.OnClickListener {
	private Button returnBtn;
	private Button okBtn;
	private LinearLayout startDateLayout;
	TextView startDateTv;
	private LinearLayout endDateLayout;
	TextView endDateTv;
	String startDate,endDate;
	/**
	 * Which picker is open, 0 for start and 1 for end, set together with the matching showDialog
	 * id.
	 */
	int dialogId = 0;
	DatePickerDialog.OnDateSetListener listener = new DateSetListener(this);
	
	/**
	 * Counts the local days between the two dates, across years, e.g. 2024-12-20 and 2025-01-19
	 * give 30.
	 */
	public static int daysBetween(Date earlierDate, Date laterDate){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(earlierDate);
        // Adding the zone and DST offsets turns UTC milliseconds into local wall-clock time, so
        // whole-day division counts local midnights and drops the time of day; a later date before
        // the earlier one gives a negative count.
        long earlierDay = (calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / (24 * 60 * 60 * 1000L);
        calendar.setTime(laterDate);
        long laterDay = (calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / (24 * 60 * 60 * 1000L);
        return (int) (laterDay-earlierDay);
}

	final boolean withinNinetyDays(Date startDate,Date endDate)
	{
		int dates= daysBetween(startDate,endDate);
		// The bound is inclusive, so exactly 90 days passes, and a negative span also passes.
		return dates <= 90;
	}
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_date_input);
		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
	}

	@Override
	protected void initViews() {
		returnBtn = (Button)findViewById(R.id.return_btn);
		okBtn = (Button)findViewById(R.id.ok_btn);
		startDateLayout = (LinearLayout)findViewById(R.id.start_date_ll);
		startDateTv = (TextView)findViewById(R.id.start_date_tv);
		endDateLayout = (LinearLayout)findViewById(R.id.end_date_ll);
		endDateTv = (TextView)findViewById(R.id.end_date_tv);
	}

	@Override
	protected void initListeners() {
		returnBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
		startDateLayout.setOnClickListener(this);
		endDateLayout.setOnClickListener(this);
		
		startDateTv.setText(startDate);
		// The stored end is exclusive; e.g. an end one day after the start shows the same date as
		// the start, and the OK button adds the day back.
		endDateTv.setText(DateUtils.addDays(endDate, -1));
	}

	@Override
	protected void releaseResources() {

	}

	@Override
	protected void onLoadingShown() {

	}

	@Override
	protected void onLoadingDismissed() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			setResult(2);
			finishWithCode(0);
			break;
		case R.id.start_date_ll:
			dialogId = 0;
			showDialog(0);
			break;
		case R.id.end_date_ll:
			dialogId = 1;
			showDialog(1);
			break;
		case R.id.ok_btn:
					Intent resultIntent = new Intent();
					resultIntent.putExtra("startDate", startDateTv.getText().toString());
					resultIntent.putExtra("endDate", DateUtils.addDays(endDateTv.getText().toString(), 1));
					setResult(0, resultIntent);
			finishWithCode(0);
			break;
		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null;
		Calendar calendar;
		switch (id)
		{
		case 0:
			calendar = Calendar.getInstance();
			// Android builds a managed dialog only the first time its id is shown, so the picker's
			// first date comes from the field's text at that moment; the text must parse in the
			// DateUtils format.
			calendar.setTime(DateUtils.parseDate(startDateTv.getText().toString()));
			dialog = new DatePickerDialog(this, listener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			dialog.setTitle("起始日期");
			break;
		case 1:
			calendar = Calendar.getInstance();
			calendar.setTime(DateUtils.parseDate(endDateTv.getText().toString()));
			dialog = new DatePickerDialog(this, listener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			dialog.setTitle("结束日期");
			break;
			 
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key reports 2, the same as the return button.
			setResult(2);
			finishWithCode(0);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}	
}
