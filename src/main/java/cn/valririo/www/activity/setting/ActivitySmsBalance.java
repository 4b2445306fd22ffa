/*
 * Shows the SMS balance and opens a recharge flow. A SmsBalanceFetcher is built on
 * SmsBalanceHandler. Message 1 on that handler is sent 100 ms after listeners are set and again
 * after a successful recharge. The balance views and fields are package-private, so the handler
 * and fetcher classes in this package can reach them.
 */
package cn.valririo.www.activity.setting;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.SmsBalanceFetcher;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.math.BigDecimal;

public class ActivitySmsBalance extends BaseActivity implements View.OnClickListener {
    private Button returnBtn;
    private Button rechargeBtn;
    TextView moneyTv;
    TextView numTv;

    BigDecimal balance;
    SmsBalanceFetcher smsTask;

    private Handler handler = new SmsBalanceHandler(this);

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sms_balance);
        // Created after setContentView and given the same handler that schedules it, so one
        // handler carries both the trigger and the fetcher's replies.
        smsTask = new SmsBalanceFetcher(handler);
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        rechargeBtn = (Button) findViewById(R.id.recharge_btn);
        moneyTv = (TextView) findViewById(R.id.money_tv);
        numTv = (TextView) findViewById(R.id.num_tv);
    }

    @Override
    protected void initListeners() {
        returnBtn.setOnClickListener(this);
        rechargeBtn.setOnClickListener(this);
        // The 100 ms delay posts the first message after setup returns, not in the middle of it.
        handler.sendEmptyMessageDelayed(1, 100);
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
        // Only request 1371 returning RESULT_OK schedules another message 1.
        // ActivitySmsPackageSelector.RESULT_OK is the inherited Activity constant, so cancelling
        // or pressing back changes nothing here.
        if (requestCode == 1371 && resultCode == ActivitySmsPackageSelector.RESULT_OK) {
            handler.sendEmptyMessageDelayed(1, 100);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                finishWithCode(RESULT_CANCELED);
                break;
            case R.id.recharge_btn:
                // Request code 1371 must match the check in onActivityResult, or a completed
                // recharge would not refresh the balance.
                startActivityForResult(new Intent(this, ActivitySmsPackageSelector.class), 1371);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back behaves like the return button, and the key event still goes to the
                // superclass.
                finishWithCode(RESULT_CANCELED);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
