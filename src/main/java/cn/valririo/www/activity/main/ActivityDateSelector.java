/*
 * Date-range menu: each preset returns a start date and an exclusive end date as strings with
 * result 0 and closes. The custom entry opens ActivityDateInput and passes its result on, and the
 * return button or back key gives result 2. It also shows the business start time and edits it
 * through a 24-hour time picker.
 */
package cn.valririo.www.activity.main;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valririo.www.config.AppUtils;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.valririo_seller_mobile_android.R;
import cn.valririo.www.util.DateUtils;

public class ActivityDateSelector extends BaseActivity implements View.OnClickListener{
	private Button returnBtn;
	private TextView dateInputTv;
	private TextView todayTv;
    private TextView yestodayTv;
	private TextView weekTv;
	private TextView lastWeekTv;
	private TextView moonTv;
	private TextView quarterTv;
	private TextView near3Tv;
	private TextView near7Tv;
	private TextView near30Tv;
	private TextView near90Tv;
	
	TextView timeSelectTv;
	private String startDate,endDate;
	
	/**
	 * Both dates go back under the startDate and endDate keys, the same ones ActivityDateInput
	 * returns, so the caller reads either source alike.
	 */
	private void returnDateRange(String startDate,String endDate)
	{
		Intent resultIntent = new Intent();
        resultIntent.putExtra("startDate", startDate);
        resultIntent.putExtra("endDate", endDate);
        setResult(0, resultIntent);
		finishWithCode(0);
	}
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_date_selector);
		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
	}

	@Override
	protected void initViews() {
		returnBtn = (Button)findViewById(R.id.return_btn);	
		dateInputTv = (TextView)findViewById(R.id.date_input_tv);
        todayTv = (TextView)findViewById(R.id.today_tv);
		yestodayTv = (TextView)findViewById(R.id.yestoday_tv);
        weekTv = (TextView)findViewById(R.id.week_tv);
		moonTv = (TextView)findViewById(R.id.moon_tv);
		quarterTv = (TextView)findViewById(R.id.quarter_tv);
		near3Tv = (TextView)findViewById(R.id.near3_tv);
		near7Tv = (TextView)findViewById(R.id.near7_tv);
		lastWeekTv = (TextView)findViewById(R.id.lastWeek_tv);
		near30Tv = (TextView)findViewById(R.id.near30_tv);
		near90Tv = (TextView)findViewById(R.id.near90_tv);
		timeSelectTv = (TextView)findViewById(R.id.time_select_tv);
	}

	@Override
	protected void initListeners() {
		returnBtn.setOnClickListener(this);
		dateInputTv.setOnClickListener(this);
        todayTv.setOnClickListener(this);
		yestodayTv.setOnClickListener(this);
        weekTv.setOnClickListener(this);
		moonTv.setOnClickListener(this);
		quarterTv.setOnClickListener(this);
		near3Tv.setOnClickListener(this);
		near7Tv.setOnClickListener(this);
		lastWeekTv.setOnClickListener(this);
		near30Tv.setOnClickListener(this);
		near90Tv.setOnClickListener(this);
		timeSelectTv.setOnClickListener(this);
		// The label shows the stored start time at setup, and the picker below opens at that
		// stored value, not at the label text.
		timeSelectTv.setText(AppUtils.getBusinessStartTime());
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a custom range with result 0 is forwarded, with its intent unchanged; result 2 from
        // that screen leaves this menu open for another choice.
        switch (requestCode) {
            case 1250:
                if (resultCode == 0) {
                	setResult(0,data);
    				finishWithCode(0);
                }
                break;


            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			setResult(2);
			finishWithCode(0);
			break;
		case R.id.date_input_tv://自定义日期
			Intent intent = new Intent(this,ActivityDateInput.class);
			intent.putExtra("startDate", startDate);
			intent.putExtra("endDate", endDate);
			startActivityForResult(intent, 1250);
			break;
		case R.id.yestoday_tv://昨日
			// The end is exclusive, so yesterday runs from the day before today up to today.
			returnDateRange(DateUtils.getDateAfterDays(-1), DateUtils.getToday());
			break;
        case R.id.today_tv://今日
			// Ranges that include today end at tomorrow.
			returnDateRange(DateUtils.getToday(), DateUtils.getDateAfterDays(1));
			break;
        case R.id.week_tv://本周
			returnDateRange(DateUtils.getWeekStart(), DateUtils.getDateAfterDays(1));
			break;
		case R.id.moon_tv://本月
			returnDateRange(DateUtils.getMonthStart(), DateUtils.getDateAfterDays(1));
			break;
		case R.id.quarter_tv://本季度
			returnDateRange(DateUtils.getQuarterStart(), DateUtils.getDateAfterDays(1));
			break;
		case R.id.near3_tv://近3天
			// Minus two to plus one covers three days: the two before today and today.
			returnDateRange(DateUtils.getDateAfterDays(-2), DateUtils.getDateAfterDays(1));
			break;
		case R.id.near7_tv://近7天
			returnDateRange(DateUtils.getDateAfterDays(-6), DateUtils.getDateAfterDays(1));
			break;
		case R.id.lastWeek_tv://上周
			// Last week ends where this week starts, so no day of the current week is included.
			returnDateRange(DateUtils.getLastWeekStart(), DateUtils.getWeekStart());
			break;
		case R.id.near30_tv://近30天
			// Thirty days including today, as the seven-day option counts them.
			returnDateRange(DateUtils.getDateAfterDays(-29), DateUtils.getDateAfterDays(1));
			break;
		case R.id.near90_tv://近90天
			returnDateRange(DateUtils.getDateAfterDays(-90), DateUtils.getToday());
			break;
		case R.id.time_select_tv:
		{
			// The picker opens at the hour and minute of the stored start time in 24-hour mode;
			// TimeSetListener receives the chosen time.
			TimePickerDialog dialog = new TimePickerDialog(currentActivity,new TimeSetListener(this),DateUtils.getHour(AppUtils.getBusinessStartTime()),DateUtils.getMinute(AppUtils.getBusinessStartTime()),true);
			dialog.setTitle("营业起始时间");
			dialog.show();
		}
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Result 2 tells the caller that no range was chosen.
			setResult(2);
			finishWithCode(0);
			break;
		default:
			break;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
}
