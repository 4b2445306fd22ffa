/*
 * Confirms a batch of stock orders passed in the "sdkStockOrders" extra and submits them as one
 * request. initContentView rejects a null or empty list. Otherwise it creates the handler, then
 * the CategoryReportLoader built with it, and then sums quantity and amount. initListeners shows
 * those totals with the first order's supplier. Continue turns each order into an
 * SdkProductRequestItem and passes the items with the remarks text to the loader.
 */
package cn.valririo.www.activity.stock;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkProductRequestItem;
import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockOrder;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CategoryReportLoader;
import cn.valririo.www.database.StockOrderDao;
import cn.valririo.www.valririo_seller_mobile_android.R;
import cn.valririo.www.util.MoneyFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ActivityStockOrderComfirm extends BaseActivity implements View.OnClickListener {

    private Handler handler;
    private Button back;
    private Button continue_btn;
    private TextView supplier_tv;
    private TextView num_tv;
    private TextView amount_tv;
    private EditText remarks_et;

    /**
     * These accumulators are filled once by sumTotals, and a second call would add every order
     * again.
     */
    private int totalQty = 0;
    private BigDecimal totalAmount = BigDecimal.ZERO;

    private List<SdkStockOrder> sdkStockOrders;
    private CategoryReportLoader categoryReportLoader;

    StockOrderDao stockOrderDao = StockOrderDao.getInstance();

    @Override
    protected void onLoadingShown() {

        back.setOnClickListener(null);
        continue_btn.setOnClickListener(null);

    }

    @Override
    protected void onLoadingDismissed() {

        back.setOnClickListener(this);
        continue_btn.setOnClickListener(this);

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_order_comfirm);
        sdkStockOrders = (List<SdkStockOrder>) getIntent().getSerializableExtra("sdkStockOrders");
        // A missing or empty list finishes the screen at once and skips the handler, the loader
        // and the totals.
        if (sdkStockOrders == null || sdkStockOrders.size() == 0) {
            Toast.makeText(this, "订单数据错误，请重新尝试！", Toast.LENGTH_SHORT).show();
            finishWithCode(0);
        } else {
            init();

            categoryReportLoader = new CategoryReportLoader(handler);

            sumTotals();
        }
    }

    private void init() {
        handler = new OrderSubmitHandler(this, currentActivity);
    }

    @Override
    protected void initViews() {

        back = (Button) findViewById(R.id.return_btn);
        continue_btn = (Button) findViewById(R.id.continue_btn);
        supplier_tv = (TextView) findViewById(R.id.supplier_tv);
        num_tv = (TextView) findViewById(R.id.num_tv);
        amount_tv = (TextView) findViewById(R.id.amount_tv);
        remarks_et = (EditText) findViewById(R.id.remarks_et);

    }

    @Override
    protected void initListeners() {

        back.setOnClickListener(this);
        continue_btn.setOnClickListener(this);

        // The supplier shown is taken from the first order only, whatever suppliers the other
        // orders carry.
        supplier_tv.setText(sdkStockOrders.get(0).getSupplierName());
        num_tv.setText(totalQty + "");
        amount_tv.setText(MoneyFormatter.format(totalAmount));

    }

    @Override
    protected void releaseResources() {

    }

    private void sumTotals() {
        // Each order adds its quantity, and buy price times quantity to the amount. Example: 2 at
        // 3.50 and 1 at 10 give quantity 3 and amount 17.00.
        for (SdkStockOrder sdkStockOrder : sdkStockOrders) {
            totalQty += sdkStockOrder.getQty();
            totalAmount = totalAmount.add(sdkStockOrder.getBuyPrice().multiply(new BigDecimal(sdkStockOrder.getQty())));
        }
    }

    /**
     * 监听物理按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(1);
                finishWithCode(0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                setResult(1);
                finishWithCode(0);
                break;
            case R.id.continue_btn:
                String remarks = remarks_et.getText().toString();
                List<SdkProductRequestItem> sdkProductRequestItems = new ArrayList<>();
                // Only the product, quantity, supplier and unit uids are sent, while price, names
                // and state are not included.
                for (SdkStockOrder item : sdkStockOrders) {
                    /*
                     * 属性：
                     *       productUid;
                     *       quantity;
                     *       supplierUid;
                     *       productUnitUid;
                     * */
                    SdkProductRequestItem sdkProductRequestItem = new SdkProductRequestItem();
                    sdkProductRequestItem.setProductUid(item.getProductUid());
                    sdkProductRequestItem.setQuantity(item.getQty());
                    sdkProductRequestItem.setSupplierUid(item.getSupplierUid());
                    sdkProductRequestItem.setProductUnitUid(item.getProductUnitUid());
                    sdkProductRequestItems.add(sdkProductRequestItem);
                }
                // Each tap submits the whole list again, and taps on continue do nothing while
                // onLoadingShown has cleared the listeners.
                categoryReportLoader.submit(remarks, sdkProductRequestItems);
                break;
        }
    }
}
