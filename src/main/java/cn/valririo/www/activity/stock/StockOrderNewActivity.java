/*
 * Lets the user build a stock order: a category list chooses which product page fills the product
 * list, and tapping a product opens a dialog to set its order quantity, supplier and unit. The
 * current order lines live in the public static stockOrders, which ActivityStockOrderList reads
 * directly. They are saved per login account in onPause and reloaded from the database in onResume
 * when the list is empty. Product pages are requested through a CategoryReportLoader built around
 * StockOrderNewHandler. stockProducts holds those pages by category position, and a true
 * pageFinished entry stops further page requests for that category.
 */
package cn.valririo.www.activity.stock;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ProductStockWarning;
import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockOrder;
import cn.garravan.valririo.sdk.v3.mobile.vo.StockOrderProduct;
import cn.garravan.valririo.sdk.v3.vo.SdkCategory;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CategoryReportLoader;
import cn.valririo.www.database.StockOrderDao;
import cn.valririo.www.dialog.StockOrderUpdateDialog;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.util.CollectionUtil;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.util.NumberUtils;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.Account;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class StockOrderNewActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private TextView returnTv;
    ListView categoryListView;
    ListView orderListView;
    private TextView totalMoneyTv;
    private TextView numberTv;
    private Button enterCartBtn;
    CategoryAdapter categoryAdapter;
    List<SdkCategory> categories;
    int categoryPosition;
    /**
     * Indexed by category position like stockProducts; a true entry stops onScrollStateChanged
     * from asking for more pages.
     */
    static boolean[] pageFinished;
    /**
     * ActivityStockOrderList takes this same list object, so both screens edit one set of lines.
     */
    public static List<SdkStockOrder> stockOrders;
    private static StockOrderDao stockOrderDb;
    /**
     * Position 0 holds the unfiltered product list, which is requested with category uid 0;
     * position i holds the products of categories.get(i - 1).
     */
    static List<StockOrderProduct> stockProducts;
    private Handler handler;
    StockProductAdapter productAdapter;
    CategoryReportLoader stockRequester;
    private Account account;
    int supplierPosition;
    /**
     * Index of the unit chosen in the open dialog's unit spinner.
     */
    int unitPosition;
    List<String> supplierNames;

    /**
     * Uses the same totals rule as ActivityStockOrderList.updateTotals: the count adds the raw
     * qty, while the amount converts non-base units. For example, qty 2 with isBase 1 and buy
     * price 4.50 adds 2 to the count and 9.00 to the amount. Null or empty input shows 0 for both.
     */
    void updateTotals(List<SdkStockOrder> sdkStockOrders) {
        if (CollectionUtil.isNotEmpty(sdkStockOrders)) {
            int number = 0;
            BigDecimal amount = new BigDecimal(BigInteger.ZERO);
            for (SdkStockOrder sdkStockOrder : sdkStockOrders) {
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

    private void createHandler() {
        handler = new StockOrderNewHandler(this, currentActivity);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_stockorder);
        account = AppConfig.loginAccount;
        // The handler must exist before the loader is built around it and before the delayed
        // messages are queued.
        createHandler();
        stockRequester = new CategoryReportLoader(handler);
        // Both messages go to the same handler, and the 10 ms gap makes 8881 arrive before 8882.
        handler.sendEmptyMessageDelayed(8881, 50);
        handler.sendEmptyMessageDelayed(8882, 60);
        // This replaces any list left from an earlier visit, and because the new list is empty,
        // onResume loads the account's saved lines from the database.
        stockOrders = new ArrayList<>();
        showLoadingDialog();
    }


    @Override
    protected void initViews() {
        returnTv = (TextView) findViewById(R.id.return_btn);
        categoryListView = (ListView) findViewById(R.id.product_categories_lv);
        orderListView = (ListView) findViewById(R.id.stock_orders_lv);
        totalMoneyTv = (TextView) findViewById(R.id.totalMoney_tv);
        numberTv = (TextView) findViewById(R.id.number_tv);
        enterCartBtn = (Button) findViewById(R.id.enter_cart_btn);

    }

    @Override
    protected void initListeners() {
        categoryListView.setOnItemClickListener(this);
        orderListView.setOnItemClickListener(this);
        orderListView.setOnScrollListener(this);
        returnTv.setOnClickListener(this);
        enterCartBtn.setOnClickListener(this);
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

            // This screen stays in the back stack, so its onPause saves the lines first, and on
            // return its onResume refreshes the product rows and totals.
            case R.id.enter_cart_btn:
                Intent intent = new Intent(this, ActivityStockOrderList.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.product_categories_lv:
                // Tapping the already selected category does nothing.
                if (categoryAdapter.getSelectedPosition() != position) {
                    categoryAdapter.setSelectedPosition(position);
                    categoryPosition = position;
                    // Cached products for the category are shown at once; otherwise the first page
                    // is requested with a null postback parameter.
                    if (CollectionUtil.isNotEmpty(stockProducts.get(categoryPosition).getProducts())) {
                        productAdapter = new StockProductAdapter(currentActivity, stockProducts.get(categoryPosition).getProducts());
                        orderListView.setAdapter(productAdapter);
                    } else {
                        if (position == 0) {
                            stockRequester.loadProducts(account.getAccount(), null, 0L);
                        } else {
                            stockRequester.loadProducts(account.getAccount(), null, categories.get(categoryPosition-1).getUid());
                        }

                        // The list is shown right away even if it is empty, with a non-selectable
                        // loading footer below it.
                        productAdapter = new StockProductAdapter(currentActivity, stockProducts.get(categoryPosition).getProducts());
                        orderListView.setAdapter(productAdapter);
                        orderListView.addFooterView(loadingView, null, false);
                    }
                }
                break;
            case R.id.stock_orders_lv:

                // Removing the listener keeps a quick double tap from opening two dialogs.
                orderListView.setOnItemClickListener(null);
                // 禁止点击响应 延时300ms后重新可点击
                new Handler().postDelayed(new ReenableOrderClickTask(this), 300);


                // position indexes the current category's products directly; the loading footer
                // was added as non-selectable, so taps on it do not reach this case.
                final ProductStockWarning productStockWarning = stockProducts.get(categoryPosition).getProducts().get(position);
                final StockOrderUpdateDialog stockOrderUpdateDialog = StockOrderUpdateDialog.create(currentActivity);
                stockOrderUpdateDialog.show();
                stockOrderUpdateDialog.getProductNameView().setText(productStockWarning.getProductName());
                // This stays 0 when the product has no order line yet. If several lines share the
                // product, the last one sets qty, supplier and (below) unit, as commit updates it.
                long supplierUid = 0;
                if (CollectionUtil.isNotEmpty(stockOrders)) {
                    for (SdkStockOrder sdkStockOrder : stockOrders) {
                        if (sdkStockOrder.getProductUid() == productStockWarning.getProductUid()) {
                            stockOrderUpdateDialog.getQtyInput().setText("" + sdkStockOrder.getQty());
                            supplierUid = sdkStockOrder.getSupplierUid();
                        }
                    }
                }

                // 供应商数据列表
                supplierNames = new ArrayList<String>();
                // Spinner index j maps to AppConfig.suppliers.get(j); the entry added after the
                // loop sits at index suppliers.size().
                for (int j = 0; j < AppConfig.suppliers.size(); j++) {
                    supplierNames.add(AppConfig.suppliers.get(j).getName());
                    if (AppConfig.suppliers.get(j).getUid() == supplierUid) {
                        supplierPosition = j;
                    }
                }
                supplierNames.add("新增供货商 >>");
                ArrayAdapter<String> supplierAdapter = new ArrayAdapter<String>(currentActivity, android.R.layout.simple_spinner_item, supplierNames);
                supplierAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                stockOrderUpdateDialog.getSupplierSpinner().setAdapter(supplierAdapter);
                stockOrderUpdateDialog.getSupplierSpinner().setSelection(supplierPosition);

                stockOrderUpdateDialog.getSupplierSpinner().setOnItemSelectedListener(new StockSupplierSelectedListener(this, stockOrderUpdateDialog));


                if (CollectionUtil.isNotEmpty(productStockWarning.getProductUnits())) {

                    // The default choice is index 0, then the last unit marked isRequest 1, then
                    // the unit of an existing order line for this product, with each later step
                    // overriding the earlier ones.
                    unitPosition = 0;
                    stockOrderUpdateDialog.getProductUnitSpinner().setVisibility(View.VISIBLE);

                    List<String> unitNames = new ArrayList<>();
                    for (int unitPosition = 0; unitPosition < productStockWarning.getProductUnits().size(); unitPosition++) {
                        unitNames.add(productStockWarning.getProductUnits().get(unitPosition).getUnitName());
                        if (productStockWarning.getProductUnits().get(unitPosition).getIsRequest() == 1) {
                            // The loop variable shadows the field, so this. is needed to write the
                            // field.
                            this.unitPosition = unitPosition;
                        }
                    }

                    // 还原上次选择
                    if (CollectionUtil.isNotEmpty(stockOrders)) {
                        // Stays 0 when no order line matches, so the second loop only changes the
                        // choice if some unit uid equals the saved one. For example, units box and
                        // piece with piece marked isRequest give index 1, and a saved line using
                        // the box uid turns that into 0.
                        long productUnitUid = 0;
                        for (SdkStockOrder sdkStockOrder : stockOrders) {
                            if (sdkStockOrder.getProductUid() == productStockWarning.getProductUid()) {
                                productUnitUid = sdkStockOrder.getProductUnitUid();
                            }
                        }
                        for (int unitPosition = 0; unitPosition < productStockWarning.getProductUnits().size(); unitPosition++) {
                            if (productStockWarning.getProductUnits().get(unitPosition).getProductUnitUid() == productUnitUid) {
                                this.unitPosition = unitPosition;
                            }
                        }
                    }

                    ArrayAdapter<String> productUnitAdapter = new ArrayAdapter<String>(currentActivity, android.R.layout.simple_spinner_item, unitNames);
                    stockOrderUpdateDialog.getProductUnitSpinner().setAdapter(productUnitAdapter);
                    // The loop variables are out of scope here, so unitPosition refers to the
                    // field again.
                    ToastUtil.log("productUnitSelectPosition:" + unitPosition);
                    stockOrderUpdateDialog.getProductUnitSpinner().setSelection(unitPosition);
                    stockOrderUpdateDialog.getProductUnitSpinner().setVisibility(View.VISIBLE);
                    stockOrderUpdateDialog.getProductUnitSpinner().setOnItemSelectedListener(new UnitSpinnerListener(this));
                } else {
                    stockOrderUpdateDialog.getProductUnitSpinner().setVisibility(View.GONE);
                }

                // The commit, cancel and delete listeners receive this activity and the dialog;
                // commit and delete also get the tapped product.
                stockOrderUpdateDialog.getCommitButton().setOnClickListener(new CommitWarningClickListener(this, stockOrderUpdateDialog, productStockWarning));

                // 取消按钮
                stockOrderUpdateDialog.getCancelButton().setOnClickListener(new CancelWarningClickListener(this, stockOrderUpdateDialog));

                //设置删除按钮
                stockOrderUpdateDialog.getDeleteIcon().setOnClickListener(new DeleteWarningClickListener(this, productStockWarning, stockOrderUpdateDialog));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Rewrites the account's saved lines, deleting all of them and then inserting each current
        // line, so the table matches stockOrders after every pause.
        stockOrderDb.deleteStockOrdersByAccount(AppConfig.loginAccount.getAccount());

        for (SdkStockOrder stockOrder : stockOrders) {
            ToastUtil.log("sdkStockOrder:" + stockOrder.toString());
            stockOrderDb.insertStockOrderForAccount(stockOrder, AppConfig.loginAccount.getAccount());
        }
    }

    @Override
    protected void onResume() {

        // Fetched lazily and shared by all instances; onResume always runs before onPause, so
        // onPause can rely on it.
        if (stockOrderDb == null) {
            stockOrderDb = StockOrderDao.getInstance();
        }
        // Only an empty list is reloaded, so lines already in memory are never replaced by the
        // saved copy.
        if (CollectionUtil.isEmpty(stockOrders)) {
            stockOrders = stockOrderDb.queryStockOrders("account=?", new String[]{AppConfig.loginAccount.getAccount()});
        }
        // Redraws the product rows against the current lines after returning from another screen.
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
        updateTotals(stockOrders);

        super.onResume();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        switch (view.getId()) {
            case R.id.stock_orders_lv:
                // 滑到底部时加载下一页
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    ToastUtil.log("scrollState");
                    // Each next page passes the postback parameter from the category's last
                    // result, with the same category-uid mapping as the first request.
                    if (!pageFinished[categoryPosition]) {
                        if (categoryPosition == 0) {
                            stockRequester.loadProducts(account.getAccount(), stockProducts.get(categoryPosition).getPostBackParameter(), 0L);
                        } else {
                            stockRequester.loadProducts(account.getAccount(), stockProducts.get(categoryPosition).getPostBackParameter(), categories.get(categoryPosition-1).getUid());
                        }
                    }
                }
        }
    }
}
