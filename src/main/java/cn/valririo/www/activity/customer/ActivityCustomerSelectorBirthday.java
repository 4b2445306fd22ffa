/*
 * Lets the user pick both ends of a birthday range on two date pickers. The base activity drives
 * setup through initContentView, initViews and initListeners, and this class listens to both
 * buttons itself. On OK both pickers are read and formatted, the dates go into the result intent
 * and the screen finishes; return and Back finish with no data.
 */
package cn.valririo.www.activity.customer;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.valririo_seller_mobile_android.R;

/**
 * Asks for a birthday range. Returns result 0 with the minBirthday/maxBirthday dates as
 * yyyy-MM-dd (the selector keeps only MM-dd), or 2 on return or back.
 */
public class ActivityCustomerSelectorBirthday extends BaseActivity implements
        View.OnClickListener {
    private Button returnButton;
    private DatePicker minPicker;
    private DatePicker maxPicker;
    private Button okButton;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_customer_selector_birthday);
    }

    @Override
    protected void initViews() {
        returnButton = (Button) findViewById(R.id.return_btn);
        minPicker = (DatePicker) findViewById(R.id.min_dp);
        maxPicker = (DatePicker) findViewById(R.id.max_dp);
        okButton = (Button) findViewById(R.id.ok_btn);
    }

    @Override
    protected void initListeners() {
        returnButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                // Result 2 marks a cancel, apart from 0, which carries the dates;
                // finishWithCode(0) is the same call on every path.
                setResult(2);
                finishWithCode(0);
                break;
            case R.id.ok_btn:
                Intent data = new Intent();
                // Nothing checks that the minimum is before the maximum, so the two dates go back
                // exactly as picked.
                data.putExtra("minBirthday", format(minPicker));
                data.putExtra("maxBirthday", format(maxPicker));
                setResult(0, data);
                finishWithCode(0);
                break;
            default:
                break;
        }
    }

    /** yyyy-MM-dd; DatePicker months count from 0. */
    private static String format(DatePicker picker) {
        // Example: 5 March 1990 on the picker gives year 1990, month 2 and day 5, which formats as
        // "1990-03-05".
        return String.format("%04d-%02d-%02d", picker.getYear(),
                picker.getMonth() + 1, picker.getDayOfMonth());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back sets result 2 and finishes here, then still passes the key on to the base
                // class.
                setResult(2);
                finishWithCode(0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
