/*
 * Shows one customer's card details and offers two actions on the stored phone number: opening the
 * dialer, or handing the customer to the SMS screen. The customer arrives as a serializable extra
 * under "sdkCustomer" and is read in initContentView. initListeners then fills the text views from
 * it, so it relies on that read having already happened and on the extra being present.
 */
package cn.valririo.www.activity.customer;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkCustomer;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityCustomerDetail extends BaseActivity implements
        View.OnClickListener {
    private Button returnButton; // 返回键

    private TextView numberView; // 卡号
    private TextView nameView; // 姓名
    private TextView birthdayView; // 生日
    private TextView telView; // 联系电话
    private TextView moneyView; // 余额
    private TextView pointsView; // 积分
    private TextView remarkView; // 备注

    private Button callButton;
    private Button sendButton;

    private SdkCustomer customer;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_customer_detail);
        // The key matches the one the list screen uses when an item is tapped. A missing extra
        // leaves customer null, and initListeners then throws on its first getter.
        customer = (SdkCustomer) getIntent()
                .getSerializableExtra("sdkCustomer");
        ToastUtil.log("FFFFF sdkCustomer = " + customer);
    }

    @Override
    protected void initViews() {
        returnButton = (Button) findViewById(R.id.return_btn);

        numberView = (TextView) findViewById(R.id.num_tv);
        nameView = (TextView) findViewById(R.id.name_tv);
        birthdayView = (TextView) findViewById(R.id.birthday_tv);
        telView = (TextView) findViewById(R.id.tel_tv);
        moneyView = (TextView) findViewById(R.id.money_tv);
        pointsView = (TextView) findViewById(R.id.points_tv);
        remarkView = (TextView) findViewById(R.id.remark_tv);

        callButton = (Button) findViewById(R.id.call_btn);
        sendButton = (Button) findViewById(R.id.send_btn);
    }

    @Override
    protected void initListeners() {
        returnButton.setOnClickListener(this);

        numberView.setText(customer.getNumber());
        nameView.setText(customer.getName());
        birthdayView.setText(customer.getBirthday());
        telView.setText(customer.getTel());
        // Balance and points both go through MoneyFormatter, so points appear in the same number
        // format as money.
        moneyView.setText(MoneyFormatter.format(customer.getMoney()));
        pointsView.setText(MoneyFormatter.format(customer.getPoint()));
        remarkView.setText(customer.getRemarks());

        callButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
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
            case R.id.call_btn:
                // An empty number shows a toast instead of acting; the send case below uses the
                // same check.
                if (customer.getTel().equals("")) {
                    Toast.makeText(ActivityCustomerDetail.this, "该会员没有登记电话号码！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + customer.getTel()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.send_btn:
                if (customer.getTel().equals("")) {
                    Toast.makeText(ActivityCustomerDetail.this, "该会员没有登记电话号码！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The single customer is wrapped in a list and sent under "sdkCustomers", the
                    // same key and shape the list screen uses for bulk sends, so ActivitySmsSend
                    // receives one format. The Serializable cast holds because ArrayList
                    // implements it.
                    List<SdkCustomer> sdkCustomers = new ArrayList<SdkCustomer>();
                    sdkCustomers.add(customer);
                    Intent intent = new Intent(ActivityCustomerDetail.this,
                            ActivitySmsSend.class);
                    intent.putExtra("sdkCustomers", (Serializable) sdkCustomers);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes with code 0, but the event still goes to the superclass, whose
                // result is returned.
                finishWithCode(0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
