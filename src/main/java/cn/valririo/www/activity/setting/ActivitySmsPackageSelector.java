/*
 * Offers three SMS packages and sends the chosen product key to ActivitySmsPay. sms1_ll, sms3_ll
 * and sms5_ll map to "sms100", "sms300" and "sms500". When the payment screen returns RESULT_OK,
 * its intent becomes this screen's result and this screen finishes, so a successful payment
 * unwinds to ActivitySmsBalance in one step. Any other result leaves the list open for another
 * choice.
 */
package cn.valririo.www.activity.setting;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.valririo_seller_mobile_android.R;

public class ActivitySmsPackageSelector extends BaseActivity implements View.OnClickListener {
    private Button returnBtn;
    private LinearLayout sms1Layout;
    private LinearLayout sms3Layout;
    private LinearLayout sms5Layout;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sms_package_selector);
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        sms1Layout = (LinearLayout) findViewById(R.id.sms1_ll);
        sms3Layout = (LinearLayout) findViewById(R.id.sms3_ll);
        sms5Layout = (LinearLayout) findViewById(R.id.sms5_ll);
    }

    @Override
    protected void initListeners() {
        returnBtn.setOnClickListener(this);
        sms1Layout.setOnClickListener(this);
        sms3Layout.setOnClickListener(this);
        sms5Layout.setOnClickListener(this);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the result code is checked. Every launch in this class uses request 1371 and
        // targets ActivitySmsPay, so any RESULT_OK comes from a payment screen.
        if (resultCode == ActivitySmsPay.RESULT_OK) {
            // The payment screen's intent is passed through unchanged, so whatever it put in its
            // result reaches the balance screen.
            setResult(RESULT_OK, intent);
            finishWithCode(RESULT_CANCELED);
        }
        // The superclass is called whether or not this screen finishes.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                finishWithCode(RESULT_CANCELED);
                break;
            case R.id.sms1_ll:
                Intent intent = new Intent(this, ActivitySmsPay.class);
                // The product string is the only data passed on. ActivitySmsPay reads it from
                // "product" and chooses its texts by case-insensitive comparison.
                intent.putExtra("product", "sms100");
                startActivityForResult(intent, 1371);
                break;
            case R.id.sms3_ll:
                Intent intent2 = new Intent(this, ActivitySmsPay.class);
                intent2.putExtra("product", "sms300");
                startActivityForResult(intent2, 1371);
                break;
            case R.id.sms5_ll:
                Intent intent3 = new Intent(this, ActivitySmsPay.class);
                intent3.putExtra("product", "sms500");
                startActivityForResult(intent3, 1371);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes without setting a result, which the balance screen treats as no
                // recharge.
                finishWithCode(RESULT_CANCELED);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
