/*
 * Shows the chosen members as one receiver line and sends a single text to all of them.
 * initContentView reads the list from the intent and wires an SmsSendHandler into an
 * SmsBalanceFetcher, so the fetcher's progress and result messages come back to this screen. The
 * send button gathers the non-empty numbers and calls sendSms, and closing on success is left to
 * the handler.
 */
package cn.valririo.www.activity.customer;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkCustomer;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.SmsBalanceFetcher;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Texts the members handed over as the "sdkCustomers" list, at the numbers they have.
 */
public class ActivitySmsSend extends BaseActivity implements View.OnClickListener {
    private Button returnButton;
    private TextView receiversView; // 收信人
    private EditText contentEdit; // 短信内容
    private Button sendButton;

    private List<SdkCustomer> customers;
    SmsBalanceFetcher smsTask;
    Handler handler;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sms_send);
        // The extra may be absent, leaving customers null; initListeners and onClick both check
        // for that.
        customers = (List<SdkCustomer>) getIntent().getSerializableExtra("sdkCustomers");
        // The handler has to exist before the fetcher, because the fetcher is given it to report
        // back.
        handler = new SmsSendHandler(this, currentActivity);
        smsTask = new SmsBalanceFetcher(handler);
    }

    @Override
    protected void initViews() {
        returnButton = (Button) findViewById(R.id.return_btn);
        receiversView = (TextView) findViewById(R.id.receivers_tv);
        contentEdit = (EditText) findViewById(R.id.content_et);
        sendButton = (Button) findViewById(R.id.send_btn);
    }

    @Override
    protected void initListeners() {
        returnButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        if (customers != null) {
            // For two members the line reads name, space, tel, a full-width comma, then the second
            // name and tel; the comma goes only between entries.
            StringBuilder receivers = new StringBuilder();
            for (SdkCustomer customer : customers) {
                if (receivers.length() > 0) {
                    receivers.append("，");
                }
                receivers.append(customer.getName()).append(" ").append(customer.getTel());
            }
            receiversView.setText(receivers.toString());
        }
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
                finishWithCode(0);
                break;
            case R.id.send_btn:
                if (customers == null || customers.isEmpty()) {
                    showToast("没有会员，无法发送短信。");
                    break;
                }
                // Members without a number are left out.
                List<String> tels = new ArrayList<String>();
                for (SdkCustomer customer : customers) {
                    if (customer.getTel() != null && customer.getTel().length() > 0) {
                        tels.add(customer.getTel());
                    }
                }
                // If every member lacks a number, the list is empty at this point, so a toast
                // shows and nothing is sent.
                if (tels.isEmpty()) {
                    showToast("未选择联系人！");
                    break;
                }
                // The content is sent as typed, even when empty, and the outcome arrives through
                // the handler's messages.
                smsTask.sendSms(tels, contentEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithCode(0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
