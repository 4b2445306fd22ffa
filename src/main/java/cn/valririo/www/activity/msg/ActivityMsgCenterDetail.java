/*
 * Shows one order message in read-only form. initContentView sets the layout and reads the
 * SdkSocketOrder passed by the list screen under the "sdkSocketOrder" extra. initViews binds the
 * header and totals views. initListeners fills those views from the order and gives the order's
 * item list to TicketDetailAdapter. initListeners uses both the order and the bound views, so it
 * depends on the other two init methods having run first. The return button and the back key both
 * close the screen with finishWithCode(0).
 */
package cn.valririo.www.activity.msg;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkSocketOrder;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.valririo_seller_mobile_android.R;

/**
 * 功能：门店端消息中心的订单内容显示界面
 *
 */
public class ActivityMsgCenterDetail extends BaseActivity implements View.OnClickListener {

    /** 返回按钮 */
    private Button returnBtn;
    /** 商品列表 */
    private ListView listView;

    /**
     * Header views for the order time and the customer's name, phone and address.
     */
    private TextView datetimeTv, customerNameTv, customerTelTv, addressRemarkTv;
    /** 总数，总金额，总折扣，总利润 */
    private TextView cntTv, amountTv, discountTv, profitTv;

    /** 显示的订单 */
    private SdkSocketOrder order;

    @Override
    protected void initContentView() {
        // The extra key "sdkSocketOrder" must match the key ActivityMsgCenterList uses when it
        // starts this screen.
        setContentView(R.layout.activity_msgcenter_detail);
        // 获得从消息中心列表界面传过来的订单信息
        order = (SdkSocketOrder) getIntent().getSerializableExtra("sdkSocketOrder");
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);

        datetimeTv = (TextView) findViewById(R.id.datetime_tv);
        customerNameTv = (TextView) findViewById(R.id.customer_name);
        customerTelTv = (TextView) findViewById(R.id.customer_tel);
        addressRemarkTv = (TextView) findViewById(R.id.address_remark_tv);
        listView = (ListView) findViewById(R.id.listview);
        cntTv = (TextView) findViewById(R.id.cnt_tv);
        amountTv = (TextView) findViewById(R.id.amount_tv);
        discountTv = (TextView) findViewById(R.id.discount_tv);
        profitTv = (TextView) findViewById(R.id.profit_tv);
    }

    /**
     * Beyond wiring the return button, this fills every view from the order, so a missing extra
     * would leave order null here.
     */
    @Override
    protected void initListeners() {
        returnBtn.setOnClickListener(this);

        // 设置订单信息
        datetimeTv.setText(order.getDatetime());  // 设置订单时间
        customerNameTv.setText("姓名：" + order.getCustomerName());  // 设置客户姓名
        customerTelTv.setText("电话：" + order.getCustomerTel());  // 设置客户电话
        addressRemarkTv.setText(order.getCustomerAddress());  // 设置客户地址
        // toPlainString prints the quantity without exponent notation, so a BigDecimal held as
        // 1E+1 shows as 10.
        cntTv.setText(order.getTotalQuantity().toPlainString());  // 设置商品总数
        amountTv.setText(MoneyFormatter.format(order.getTotalAmount()));  // 设置总金额
        discountTv.setText(MoneyFormatter.format(order.getDiscount()));  // 设置总折扣
        profitTv.setText(MoneyFormatter.format(order.getTotalProfit()));  // 设置总利润

        // 设置订单对应的商品列表
        listView.setAdapter(new TicketDetailAdapter(this, order.getSdkSocketOrderItems()));
    }

    /**
     * This screen holds nothing to release and shows no loading state, so these three hooks are
     * empty.
     */
    @Override
    protected void releaseResources() {}

    @Override
    protected void onLoadingShown() {}

    @Override
    protected void onLoadingDismissed() {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                finishWithCode(0);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // After finishing, the event still goes to super.onKeyDown, so the default back
                // handling also runs.
                finishWithCode(0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
