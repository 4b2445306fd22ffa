/*
 * Payment screen for the product key received in the "product" extra. initListeners picks display
 * texts for that key and schedules message 3 on SmsPayHandler 100 ms later, and the refresh button
 * schedules it again. ClientRequester is built on the same handler. payResult starts empty, and
 * init will not start a payment until it holds something. It then disables the pay button and runs
 * AlipayPayRunnable on its own thread. getOrderPrice pulls the total_fee value out of payResult.
 * The fields without private are visible to the handler and runnable classes in this package.
 */
package cn.valririo.www.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.ClientRequester;
import cn.valririo.www.payment.PayResultChecker;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.valririo_seller_mobile_android.R;

public class ActivitySmsPay extends BaseActivity implements View.OnClickListener {
    private Button returnBtn;
    private Button refreshBtn;
    private ImageView callImg;
    private TextView orderNameTv;
    private TextView orderDescTv;
    TextView orderPriceTv;
    Button affirmPayBtn;

    String product;
    ClientRequester payTask;
    /**
     * Starting with an empty string rather than null lets isEmpty and indexOf run safely before
     * any response has arrived.
     */
    String payResult = "";
    Handler handler = new SmsPayHandler(this);

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sms_pay);
        // The extra is required. Without it, product is null and the first equalsIgnoreCase call
        // in initListeners throws NullPointerException.
        product = getIntent().getStringExtra("product");
        payTask = new ClientRequester(handler);
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        refreshBtn = (Button) findViewById(R.id.refresh_btn);
        affirmPayBtn = (Button) findViewById(R.id.affirm_pay_btn);
        callImg = (ImageView) findViewById(R.id.call_img);
        orderPriceTv = (TextView) findViewById(R.id.order_price_tv);
        orderNameTv = (TextView) findViewById(R.id.order_name_tv);
        orderDescTv = (TextView) findViewById(R.id.order_product_desc_tv);
    }

    @Override
    protected void initListeners() {
        returnBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        // Keys are matched ignoring case. "camer" gets a fixed name and a multi-line description,
        // "smstest" sets only the name, and any unrecognized key falls through to the last branch.
        if (product.equalsIgnoreCase("sms100")) {
            orderNameTv.setText("");
            orderDescTv.setText("\u5305\u542b1250\u6761\u4f1a\u5458\u4fc3\u9500\u77ed\u4fe1\uff0c\u4e0a\u4f20\u4f1a\u5458\u624b\u673a\u53f7\u7801\u81ea\u52a8\u53d1\u9001\u4fc3\u9500\u4fe1\u606f.");
        } else if (product.equalsIgnoreCase("sms300")) {
            orderNameTv.setText("");
            orderDescTv.setText("\u5305\u542b4100\u6761\u4f1a\u5458\u4fc3\u9500\u77ed\u4fe1\uff0c\u4e0a\u4f20\u4f1a\u5458\u624b\u673a\u53f7\u7801\u81ea\u52a8\u53d1\u9001\u4fc3\u9500\u4fe1\u606f.");
        } else if (product.equalsIgnoreCase("sms500")) {
            orderNameTv.setText("");
            orderDescTv.setText("\u5305\u542b8300\u6761\u4f1a\u5458\u4fc3\u9500\u77ed\u4fe1\uff0c\u4e0a\u4f20\u4f1a\u5458\u624b\u673a\u53f7\u7801\u81ea\u52a8\u53d1\u9001\u4fc3\u9500\u4fe1\u606f.");
        } else if (product.equalsIgnoreCase("camer")) {
            orderNameTv.setText("SHOPLINK\u5e97\u94fa\u76d1\u63a7\u6444\u50cf\u5934");
            orderDescTv.setText(
                    "1. \u8d85\u9ad8\u6e05\u89c6\u9891\u56fe\u50cf\uff0c\u5206\u8fa9\u7387\u8fbe1280x960\n" +
                            "2. \u652f\u6301\u6709\u7ebf\u548cWIFI\u8fde\u63a5\n" +
                            "3. \u4e0e\u201c\u6211\u7684\u5e97\u94fa\u201d\u79fb\u52a8\u7ba1\u7406\u8f6f\u4ef6\u5b8c\u7f8e\u96c6\u6210\n" +
                            "4. \u5b8c\u7f8e\u652f\u6301windows/android/ios\u4e09\u5927\u5e73\u53f0\n" +
                            "5. \u5b8c\u7f8e\u652f\u6301\u624b\u673a/\u5e73\u677f/PC\u7b49\u5404\u7c7b\u7ec8\u7aef");
        } else if (product.equalsIgnoreCase("smstest")) {
            orderNameTv.setText("");
        } else {
            orderNameTv.setText("");
        }
        affirmPayBtn.setOnClickListener(this);
        callImg.setOnClickListener(this);
        // Message 3 is what the refresh button also sends, so opening the screen and tapping
        // refresh start the same request path.
        handler.sendEmptyMessageDelayed(3, 100);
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

    public void init() {
        // While payResult is empty, tapping pay only shows a long toast and returns.
        if (payResult.isEmpty()) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            return;
        }
        // The button is disabled before the thread starts, so a second tap cannot launch a second
        // payment thread. Nothing in this file enables it again.
        affirmPayBtn.setEnabled(false);
        AlipayPayRunnable payRunnable = new AlipayPayRunnable(this);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public String getOrderPrice() {
        String p_name = "";
        // The value is parsed only when PayResultChecker.isSuccess accepts payResult; otherwise
        // the method returns an empty string.
        if (PayResultChecker.isSuccess(payResult)) {
            // The start index plus 12 skips the twelve characters of &total_fee=", and the end is
            // where "&notify_url begins. For example, ...&total_fee="9.90"&notify_url=... yields
            // 9.90. If either marker is missing, indexOf returns -1 and substring throws.
            int statIndex = payResult.indexOf("&total_fee=\"");
            int endIndex = payResult.indexOf("\"&notify_url");
            p_name += payResult.substring(statIndex + 12, endIndex);
        }
        return p_name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                setResult(RESULT_CANCELED);
                finishWithCode(RESULT_CANCELED);
                break;
            case R.id.affirm_pay_btn:
                init();
                break;
            case R.id.refresh_btn:
                handler.sendEmptyMessageDelayed(3, 100);
                break;
            case R.id.call_img:
                // The CALL action dials directly instead of opening the dialer. Any exception from
                // startActivity, such as a missing permission or handler, is caught and logged so
                // the screen stays open.
                Intent phoneIntent = new Intent("android.intent.action.CALL");
                phoneIntent.setData(Uri.parse(""));
                try {
                    startActivity(phoneIntent);
                } catch (Exception e) {
                    ToastUtil.logException(e);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the screen without setting RESULT_OK, so the package selector
                // stays open.
                finishWithCode(RESULT_CANCELED);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Only delegates to the superclass; nothing is refreshed on resume.
        super.onResume();
    }
}
