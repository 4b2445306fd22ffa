/*
 * Shows the pending stock order lines as a list with running totals, and lets the user edit one
 * line in a dialog, empty all lines or submit them. The list is the same object as
 * StockOrderNewActivity.stockOrders, so every edit, removal or clear here is also seen by that
 * screen. Submitting turns each line into a request item and hands them to a CategoryReportLoader
 * built around this activity's OrderListHandler. Lines are written to the database per login
 * account in onPause, and the list and totals are rebuilt in onResume.
 */
package cn.valririo.www.activity.stock;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkProductRequestItem;
import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockOrder;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CategoryReportLoader;
import cn.valririo.www.database.StockOrderDao;
import cn.valririo.www.dialog.StockOrderUpdateDialog;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.util.CollectionUtil;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.util.NumberUtils;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class ActivityStockOrderList extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Button returnBtn;
    ListView listView;
    private Button emptyBtn;

    List<SdkStockOrder> orders;
    StockOrderAdapter adapter;
    private TextView totalMoneyTv;
    private TextView numberTv;
    private Button enterCartBtn;
    private CategoryReportLoader stockRequester;
    int supplierPosition;
    List<String> supplierNames;
    private Handler handler;
    /**
     * Shared by every instance of this class and fetched lazily in onResume; onResume always runs
     * before onPause in the activity lifecycle, so onPause can use it.
     */
    static StockOrderDao stockOrderDb;

    private void createHandler() {
        handler = new OrderListHandler(this, currentActivity);
    }

    /**
     * Recomputes both footer labels from orders. The count adds the raw qty whatever the unit,
     * while the amount converts to base units first. For example, a line with a unit name, isBase
     * other than 1, qty 3, exchange quantity 12 and buy price 2.50 adds 3 to the count and 3 × 12
     * × 2.50 = 90.00 to the amount. A null or empty list shows a count of 0 and an amount of "0",
     * which is written without MoneyFormatter.
     */
    final void updateTotals() {
        if (CollectionUtil.isNotEmpty(orders)) {
            int number = 0;
            BigDecimal amount = new BigDecimal(BigInteger.ZERO);
            for (SdkStockOrder sdkStockOrder : orders) {
                number += sdkStockOrder.getQty();
                if (NumberUtils.hasText(sdkStockOrder.getProductUnitName())) {
                    BigDecimal quantity = BigDecimal.ZERO;
                    if (sdkStockOrder.getIsBase() == 1) {
                        quantity = new BigDecimal(sdkStockOrder.getQty());
                    } else {
                        quantity = new BigDecimal(sdkStockOrder.getQty()).multiply(sdkStockOrder.getExchangeQuantity());
                    }
                    amount = amount.add(sdkStockOrder.getBuyPrice().multiply(quantity));
                } else {
                    amount = amount.add(sdkStockOrder.getBuyPrice().multiply(new BigDecimal(sdkStockOrder.getQty())));
                }
            }
            numberTv.setText("总数量：" + number);
            totalMoneyTv.setText("总金额：¥" + MoneyFormatter.format(amount));


        } else {
            numberTv.setText("总数量：0");
            totalMoneyTv.setText("总金额：¥" + BigDecimal.ZERO.toPlainString());
        }

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_orderlist);
        // This assigns the reference, not a copy, so clearing StockOrderNewActivity.stockOrders
        // also empties orders.
        orders = StockOrderNewActivity.stockOrders;
        createHandler();
        // Must come after createHandler, because the loader keeps the handler passed here and that
        // field would still be null before it.
        stockRequester = new CategoryReportLoader(handler);
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        listView = (ListView) findViewById(R.id.listview);
        emptyBtn = (Button) findViewById(R.id.empty_btn);
        numberTv = (TextView) findViewById(R.id.number_tv);
        totalMoneyTv = (TextView) findViewById(R.id.totalMoney_tv);
        enterCartBtn = (Button) findViewById(R.id.enter_cart_btn);
    }

    @Override
    protected void initListeners() {
        returnBtn.setOnClickListener(this);
        emptyBtn.setOnClickListener(this);
        enterCartBtn.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        enterCartBtn.setText("确认提交");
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
                finishWithCode(0);
                break;

            case R.id.empty_btn:
                // Clears through the shared static list, which is the same object as orders; the
                // onPause that follows then deletes the account's saved rows and inserts none.
                StockOrderNewActivity.stockOrders.clear();
                finishWithCode(0);
                break;

            case R.id.enter_cart_btn:

                // With no lines, this only shows a toast and sends no request.
                if (orders == null || orders.size() == 0) {
                    Toast.makeText(this, "没有订货商品！", Toast.LENGTH_SHORT).show();
                } else {

                    List<SdkProductRequestItem> sdkProductRequestItems = new ArrayList<>();

                    // Each line maps to one request item carrying product, quantity, supplier and
                    // unit uid; the buy price is not copied.
                    for (SdkStockOrder sdkStockOrder : orders) {
                        SdkProductRequestItem sdkProductRequestItem = new SdkProductRequestItem();
                        sdkProductRequestItem.setProductUid(sdkStockOrder.getProductUid());
                        sdkProductRequestItem.setQuantity(sdkStockOrder.getQty());
                        sdkProductRequestItem.setSupplierUid(sdkStockOrder.getSupplierUid());
                        sdkProductRequestItem.setProductUnitUid(sdkStockOrder.getProductUnitUid());

                        sdkProductRequestItems.add(sdkProductRequestItem);
                    }

                    // This screen is not finished or changed here after submitting.
                    stockRequester.submit("", sdkProductRequestItems);

                }
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // An empty list still shows one placeholder row from StockOrderAdapter, so a tap on that
        // row lands here and must be ignored.
        if (CollectionUtil.isNotEmpty(orders)) {

            // Removing the listener keeps a quick double tap from opening two dialogs for the same
            // line.
            listView.setOnItemClickListener(null);
            // 禁止点击响应 延时300ms后重新可点击
            // new Handler() binds to the calling thread's looper, which is the main thread here,
            // so the re-enable task runs on the UI thread.
            new Handler().postDelayed(new ReenableItemClickTask(this), 300);

            SdkStockOrder sdkStockOrder = orders.get(position);
            final StockOrderUpdateDialog stockOrderUpdateDialog = StockOrderUpdateDialog.create(currentActivity);
            stockOrderUpdateDialog.show();
            stockOrderUpdateDialog.getProductNameView().setText(sdkStockOrder.getProductName());
            stockOrderUpdateDialog.getQtyInput().setText("" + sdkStockOrder.getQty());

            // Without a unit name, the unit view keeps whatever visibility the dialog layout gives
            // it.
            if (NumberUtils.hasText(sdkStockOrder.getProductUnitName())) {
                stockOrderUpdateDialog.getProductUnitNameView().setText(sdkStockOrder.getProductUnitName());
                stockOrderUpdateDialog.getProductUnitNameView().setVisibility(View.VISIBLE);
            }

            // 供应商数据列表
            supplierNames = new ArrayList<String>();
            // If no supplier uid matches, the spinner shows the first supplier.
            supplierPosition = 0;
            // The spinner lists suppliers in AppConfig.suppliers order, so spinner index j maps
            // back to suppliers.get(j).
            for (int j = 0; j < AppConfig.suppliers.size(); j++) {
                supplierNames.add(AppConfig.suppliers.get(j).getName());
                if (AppConfig.suppliers.get(j).getUid() == sdkStockOrder.getSupplierUid()) {
                    supplierPosition = j;
                }
            }

            // This extra entry sits at index suppliers.size(), one past the last real supplier.
            supplierNames.add("新增供货商 >>");
            ArrayAdapter<String> supplierAdapter = new ArrayAdapter<String>(currentActivity, android.R.layout.simple_spinner_item, supplierNames);
            supplierAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            stockOrderUpdateDialog.getSupplierSpinner().setAdapter(supplierAdapter);
            stockOrderUpdateDialog.getSupplierSpinner().setSelection(supplierPosition);

            // Besides the dialog, the commit and delete listeners below are also given the tapped
            // position, which indexes orders as it stood when the dialog opened.
            stockOrderUpdateDialog.getSupplierSpinner().setOnItemSelectedListener(new SupplierSelectedListener(this, stockOrderUpdateDialog));

            // 提交订货按钮
            stockOrderUpdateDialog.getCommitButton().setOnClickListener(new CommitClickListener(this, stockOrderUpdateDialog, position));

            // 取消按钮
            stockOrderUpdateDialog.getCancelButton().setOnClickListener(new CancelClickListener(this, stockOrderUpdateDialog));

            //设置删除按钮
            stockOrderUpdateDialog.getDeleteIcon().setOnClickListener(new DeleteClickListener(this, stockOrderUpdateDialog, position));

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Rewrites the account's saved lines from scratch, deleting all of them and then inserting
        // each current line, so the table mirrors orders after every pause.
        stockOrderDb.deleteStockOrdersByAccount(AppConfig.loginAccount.getAccount());

        for (SdkStockOrder stockOrder : orders) {
            stockOrderDb.insertStockOrderForAccount(stockOrder, AppConfig.loginAccount.getAccount());
        }
    }

    @Override
    protected void onResume() {
        if (stockOrderDb == null) {
            stockOrderDb = StockOrderDao.getInstance();
        }

        // A new adapter on each resume rebinds the list to orders, which covers changes made while
        // the screen was paused.
        adapter = new StockOrderAdapter(this, orders);
        listView.setAdapter(adapter);

        updateTotals();

        super.onResume();
    }
}
