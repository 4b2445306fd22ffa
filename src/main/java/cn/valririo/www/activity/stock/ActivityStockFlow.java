/*
 * Records one stock-in line for a product and saves it to the local StockFlowTable. The "from"
 * intent extra picks one of four modes: a serialized product, a bare barcode, a barcode plus a
 * name, or an existing stock-flow row being edited. initContentView builds the product, category
 * and supplier from the extras, and initListeners either fills the form at once or schedules a
 * load task after 50 ms. The supplier and category selector screens report back through
 * onActivityResult. On continue the inputs are checked in order, then the edited row is updated,
 * or a state-1 row with the same barcode is updated, or a new unsent row is inserted, with sell
 * prices stored per base unit.
 */
package cn.valririo.www.activity.stock;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockFlow;
import cn.garravan.valririo.sdk.v3.mobile.vo.StockFlowProduct;
import cn.garravan.valririo.sdk.v3.vo.SdkCategory;
import cn.garravan.valririo.sdk.v3.vo.SdkProduct;
import cn.garravan.valririo.sdk.v3.vo.SdkProductUnit;
import cn.garravan.valririo.sdk.v3.vo.SdkSupplier;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.activity.product.ActivityCategorySelector;
import cn.valririo.www.activity.product.ActivitySupplierSelector;
import cn.valririo.www.cashierhttp.CategoryReportLoader;
import cn.valririo.www.database.StockFlowTable;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.util.CollectionUtil;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.util.NumberUtils;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ActivityStockFlow extends BaseActivity implements View.OnClickListener {
    private Button returnBtn;

    private LinearLayout supplierLayout;
    private TextView supplierText;

    private TextView createUidBtn;

    private LinearLayout categoryLayout;
    private TextView categoryText;

    private EditText quantityEt;

    private Button continueBtn;

    private Spinner unitSpinner;
    private TextView unitNameText;

    private TextView historyText;
    private LinearLayout historyLayout;

    /**
     * Mode code from the "from" extra, 11220 when absent: 11220 reads "sdkProduct", 11221 reads
     * "barcode", 11223 reads "barcode" and "productName", 11222 reads "sdkStockFlow" for editing.
     */
    private int fromType;

    /**
     * Set only in the 11222 mode; it is the row that continue updates in place.
     */
    private SdkStockFlow stockFlow;

    SdkSupplier supplier;

    private SdkCategory category;

    /**
     * Units of the loaded product, taken in showProduct; when null or empty, prices are stored as
     * entered and the unit name is "".
     */
    List<SdkProductUnit> productUnits;

    /**
     * Index into productUnits for the chosen unit; both the stored unit name and the sell-price
     * divisor come from this entry.
     */
    int unitIndex = 0;

    StockFlowProduct flowProduct;

    /**
     * When true, tapping the category row opens the selector, and a new row takes its category
     * from the chosen category with product uid 0; when false, both come from product and
     * flowProduct.
     */
    boolean canSelectCategory;

    private final int requestCode = 1234;

    EditText buyPriceEt;
    EditText sellPriceEt;
    View barcodeDivider;
    LinearLayout barcodeLayout;
    EditText barcodeEt;
    EditText nameEt;
    String barcode;
    CategoryReportLoader productLoader;
    SdkProduct product;
    /**
     * Created in init before CategoryReportLoader is built, so the loader is given a non-null
     * handler.
     */
    Handler handler;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_stock_in_new);

        fromType = this.getIntent().getIntExtra("from", 11220);

        if (fromType == 11220) {
            // The extra must be present, since getBarcode is called on it straight away.
            product = (SdkProduct) this.getIntent().getSerializableExtra("sdkProduct");
            barcode = product.getBarcode();

        } else if (fromType == 11221) {
            product = new SdkProduct(0);
            barcode = this.getIntent().getStringExtra("barcode");
            product.setBarcode(barcode);
        } else if (fromType == 11223) {
            product = new SdkProduct(0);
            barcode = this.getIntent().getStringExtra("barcode");
            String productName = this.getIntent().getStringExtra("productName");
            product.setBarcode(barcode);
            product.setName(productName);

        } else if (fromType == 11222) {
            // Rebuilds a product, category and supplier from the stored row so showProduct and the
            // save path can treat an edit like a loaded product.
            stockFlow = (SdkStockFlow) this.getIntent().getSerializableExtra("sdkStockFlow");
            product=new SdkProduct(0);
            product.setUid(stockFlow.getProductUid());
            product.setName(stockFlow.getProductName());
            product.setBarcode(stockFlow.getBarcode());
            product.setBuyPrice(stockFlow.getBuyPrice());
            product.setSellPrice(stockFlow.getSellPrice());
            category = new SdkCategory(0);
            category.setUid(stockFlow.getCategoryUid());
            category.setName(stockFlow.getCategoryName());
            product.setSdkCategory(category);
            supplier = new SdkSupplier(0L);
            supplier.setUid(stockFlow.getSupplierUid());
            supplier.setName(stockFlow.getSupplierName());

            barcode = product.getBarcode();
        }

        // Must run before the loader is created, which takes the handler that init assigns.
        init();

        productLoader = new CategoryReportLoader(handler);
    }


    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);

        nameEt = (EditText) findViewById(R.id.name_et);

        barcodeLayout = (LinearLayout) findViewById(R.id.barcode_ll);

        barcodeEt = (EditText) findViewById(R.id.barcode_et);

        createUidBtn = (TextView) findViewById(R.id.create_uid_btn);

        barcodeDivider = findViewById(R.id.barcode_devider);

        categoryLayout = (LinearLayout) findViewById(R.id.ctg_ll);
        categoryText = (TextView) findViewById(R.id.ctg_tv);

        sellPriceEt = (EditText) findViewById(R.id.sell_price_et);

        quantityEt = (EditText) findViewById(R.id.num_et);

        supplierLayout = (LinearLayout) findViewById(R.id.supplier_ll);
        supplierText = (TextView) findViewById(R.id.supplier_tv);

        buyPriceEt = (EditText) findViewById(R.id.price_et);

        historyText = (TextView) findViewById(R.id.history_tv);
        historyLayout = (LinearLayout) findViewById(R.id.history_ll);

        continueBtn = (Button) findViewById(R.id.continue_btn);
        unitSpinner = (Spinner) findViewById(R.id.product_unit_sp);

        unitNameText = (TextView) findViewById(R.id.product_unit_name_tv);
    }

    @Override
    protected void initListeners() {
        returnBtn.setOnClickListener(this);
        // A passed product or row already holds its data, so the form is filled now; bare barcodes
        // are looked up by a task run after a 50 ms delay.
        if (fromType == 11220
                 || fromType == 11222) {

            showProduct();

        } else {
            Timer timer = new Timer();
            timer.schedule(new NewBarcodeLoadTask(this), 50L);
        }

        if (AppConfig.canModifyPrice) {
            sellPriceEt.setEnabled(true);
            buyPriceEt.setEnabled(true);
        } else {
            sellPriceEt.setEnabled(false);
            buyPriceEt.setEnabled(false);
        }
    }

    @Override
    protected void releaseResources() {

    }

    /**
     * Detaches the click listeners while loading so no selector or save can start mid-request;
     * continue, supplier, category and create are only attached in onLoadingDismissed.
     */
    @Override
    protected void onLoadingShown() {
        returnBtn.setOnClickListener(null);

        continueBtn.setOnClickListener(null);
        supplierLayout.setOnClickListener(null);
        createUidBtn.setOnClickListener(null);
        categoryLayout.setOnClickListener(null);
    }

    @Override
    protected void onLoadingDismissed() {
        returnBtn.setOnClickListener(this);

        continueBtn.setOnClickListener(this);
        supplierLayout.setOnClickListener(this);
        createUidBtn.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
    }

    /**
     * 填充商品信息到页面
     */
    void fillProductInfo(StockFlowProduct flowProduct) {
        nameEt.setText(flowProduct.getProductName());
        nameEt.setEnabled(false);

        if (!CollectionUtil.isNotEmpty(productUnits)) {
            sellPriceEt.setText(MoneyFormatter.format(flowProduct.getSellPrice()));
            buyPriceEt.setText(MoneyFormatter.format(flowProduct.getBuyPrice()));
        }
        String categoryName = flowProduct.getCategoryName();

        if (categoryName != null && !categoryName.equals("")) {
            categoryText.setText(categoryName);
            categoryText.setEnabled(false);
        } else {
            categoryText.setEnabled(true);
        }

        String supplierName = flowProduct.getSupplierName();
        if (supplierName != null && !supplierName.equals("")) {
            supplierText.setText(supplierName);
        }
    }

    /**
     * 清空表单
     */
    void clearForm() {
        nameEt.setText("");
        sellPriceEt.setText("");
        quantityEt.setText("");
        buyPriceEt.setText("");
    }

    /**
     * 处理供应商和分类的选择结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 9850:
                if (resultCode == 0) {
                    supplier = (SdkSupplier) data.getSerializableExtra("sdkSupplier");
                    supplierText.setText(supplier.getName());
                }
                break;
            case 9851:
                if (resultCode == 0) {
                    category = (SdkCategory) data.getSerializableExtra("sdkCategory");
                    categoryText.setText(category.getName());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.return_btn:
                // Leaving without saving returns result 2; a successful save returns 0.
                setResult(2);
                finishWithCode(0);
                break;
            case R.id.ctg_ll:
                if (canSelectCategory) {
                    intent = new Intent(this, ActivityCategorySelector.class);
                    startActivityForResult(intent, 9851);
                }
                break;
            case R.id.supplier_ll:
                intent = new Intent(this, ActivitySupplierSelector.class);
                startActivityForResult(intent, 9850);
                break;
            case R.id.continue_btn:
                // The checks stop at the first failure, which shows a toast and usually focuses
                // the field; success stays false, so the screen stays open.
                boolean success = true;

                String name = nameEt.getText().toString();
                String category = categoryText.getText().toString();
                // sellPrice holds the entered sell price for the selected unit. convertSellPrice
                // turns it into a per-base-unit price.
                String sellPrice = sellPriceEt.getText().toString();
                String quantity = this.quantityEt.getText().toString();
                String price = this.buyPriceEt.getText().toString();
                String supplierName = supplierText.getText().toString();

                // The placeholder text "无" counts as empty for name, category and sell price.
                if (name.equals("") || name.equals("无")) {
                    success = false;
                    Toast.makeText(this, "未填写名称！", Toast.LENGTH_SHORT).show();

                    this.nameEt.requestFocus();

                } else if (category.equals("") || category.equals("无")) {
                    success = false;
                    Toast.makeText(this, "未选择分类！", Toast.LENGTH_SHORT).show();
                } else if (sellPrice.equals("") || sellPrice.equals("无")) {
                    success = false;
                    Toast.makeText(this, "未填写售货价！", Toast.LENGTH_SHORT).show();
                    this.sellPriceEt.requestFocus();
                } else if (quantity.equals("")) {
                    success = false;
                    Toast.makeText(this, "未填写入库数！", Toast.LENGTH_SHORT).show();
                    this.quantityEt.requestFocus();
                } else if (NumberUtils.isNumber(quantity) && new BigDecimal(quantity).signum() <= 0) {
                    success = false;
                    Toast.makeText(this, "入库数需大于0！", Toast.LENGTH_SHORT).show();
                    this.quantityEt.requestFocus();
                } else if (price.equals("")) {
                    success = false;
                    Toast.makeText(this, "未填写进货价！", Toast.LENGTH_SHORT).show();
                    this.buyPriceEt.requestFocus();
                } else {

                    // With no supplier chosen, a placeholder supplier named "无" is used so the row
                    // still gets a supplier uid and name.
                    if (supplierName == null || supplierName.equals("") || supplierName.equals("无")) {
                        supplier = new SdkSupplier(0L);
                        supplier.setName("无");
                    }
                    StockFlowTable stockFlowTable = StockFlowTable.getInstance();

                    // Editing updates the passed row in place. Name, category and unit stay as
                    // stored; the price shown for that unit is stored per base unit.
                    if (fromType == 11222) {
                        stockFlow.setBuyPrice(MoneyFormatter.parse(price));
                        // The entered price is for the row's stored unit and is divided back to a
                        // base-unit price. For example, 24 with an exchange quantity of 12 stores
                        // 2.00, which showProduct shows again as 24.00.
                        stockFlow.setSellPrice(new BigDecimal(sellPrice).divide(stockFlow.getExchangeQuantity(), 2, RoundingMode.HALF_UP));
                        stockFlow.setSupplierUid(supplier.getUid());
                        stockFlow.setSupplierName(supplier.getName());
                        stockFlow.setUpdateStock(MoneyFormatter.parse(quantity));

                        stockFlowTable.update(stockFlow);

                    } else {
                        if (canSelectCategory) {
                            // An unsent line for the same barcode (state 1) is overwritten rather
                            // than duplicated; only the first match is changed.
                            List<SdkStockFlow> findFlows = stockFlowTable.search("state=? AND barcode=?",
                                    new String[]{"1", barcode});

                            String proUnit;
                            if (CollectionUtil.isNotEmpty(productUnits)) {
                                proUnit = productUnits.get(unitIndex).getUnitName();
                            } else {
                                proUnit = "";
                            }

                            if (findFlows.size() > 0) {
                                SdkStockFlow sdkStockFlow = findFlows.get(0);
                                sdkStockFlow.setProductName(name);
                                sdkStockFlow.setUpdateStock(MoneyFormatter.parse(quantity));
                                sdkStockFlow.setBuyPrice(MoneyFormatter.parse(price));
                                sdkStockFlow.setSellPrice(convertSellPrice(sellPrice));
                                sdkStockFlow.setSupplierUid(supplier == null ? 0 : supplier.getUid());
                                sdkStockFlow.setSupplierName(supplierName);
                                sdkStockFlow.setProductUnitName(proUnit);
                                // Stores the divisor that belongs to the unit name, so the sell
                                // price can later be multiplied back for display.
                                sdkStockFlow.setExchangeQuantity(findExchangeQuantity(proUnit));

                                stockFlowTable.update(sdkStockFlow);

                            } else {
                                Long supplierId = supplier.getUid();

                                // Arguments go in constructor order: generated uid, product uid 0,
                                // name, chosen category uid, quantity, buy price, supplier uid,
                                // supplier name, barcode, base-unit sell price, a true flag,
                                // unsent state, current time, category name, unit name and
                                // exchange quantity.
                                stockFlowTable.insert(new SdkStockFlow(
                                        MoneyFormatter.generateUid(),
                                        0,
                                        name,
                                        this.category.getUid(),
                                        MoneyFormatter.parse(quantity),
                                        MoneyFormatter.parse(price),
                                        supplierId == null ? 0 : supplierId,
                                        supplierName,
                                        barcode,
                                        convertSellPrice(sellPrice),
                                        true,
                                        SdkStockFlow.STATE_UNSEND,
                                        DateUtils.now(),
                                        this.category.getName(),
                                        proUnit,
                                        findExchangeQuantity(proUnit)));
                            }
                        } else {
                            List<SdkStockFlow> findFlows = stockFlowTable.search("state=? AND barcode=?",
                                    new String[]{"1", barcode});

                            String proUnit;
                            if (CollectionUtil.isNotEmpty(productUnits)) {
                                proUnit = productUnits.get(unitIndex).getUnitName();
                            } else {
                                proUnit = "";
                            }

                            if (findFlows.size() > 0) {
                                SdkStockFlow sdkStockFlow = findFlows.get(0);
                                sdkStockFlow.setProductName(name);
                                sdkStockFlow.setUpdateStock(MoneyFormatter.parse(quantity));
                                sdkStockFlow.setBuyPrice(MoneyFormatter.parse(price));
                                sdkStockFlow.setSellPrice(convertSellPrice(sellPrice));
                                sdkStockFlow.setSupplierUid(supplier == null ? 0 : supplier.getUid());
                                sdkStockFlow.setSupplierName(supplierName);
                                sdkStockFlow.setProductUnitName(proUnit);
                                sdkStockFlow.setExchangeQuantity(findExchangeQuantity(proUnit));

                                stockFlowTable.update(sdkStockFlow);

                            } else {
                                Long supplierId = supplier.getUid();

                                // Same shape as the insert above, but the product uid and barcode
                                // come from the loaded product and the category from flowProduct.
                                stockFlowTable.insert(new SdkStockFlow(
                                        MoneyFormatter.generateUid(),
                                        product.getUid(),
                                        name,
                                        flowProduct.getCategoryUid(),
                                        MoneyFormatter.parse(quantity),
                                        MoneyFormatter.parse(price),
                                        supplierId == null ? 0 : supplierId.longValue(),
                                        supplierName,
                                        product.getBarcode(),
                                        convertSellPrice(sellPrice),
                                        true,
                                        SdkStockFlow.STATE_UNSEND,
                                        DateUtils.now(),
                                        flowProduct.getCategoryName(),
                                        proUnit,
                                        findExchangeQuantity(proUnit)));
                            }
                        }
                    }

                }

                // Only a save that passed every check closes the screen, with result 0.
                if (success) {
                    showToast("已加入入库列表");

                    setResult(0);
                    finishWithCode(0);
                }

                break;
            case R.id.create_uid_btn:
                // Replaces the barcode with a freshly generated uid; this field value is what the
                // save path searches and inserts under.
                barcode = "" + MoneyFormatter.generateUid();
                barcodeEt.setText(barcode);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(2);
                finishWithCode(0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns the exchange quantity of the first unit whose name equals proUnit, or 1 when there
     * are no units or no match. For example, with units box=12 and piece=1, "box" gives 12 and ""
     * gives 1.
     */
    private BigDecimal findExchangeQuantity(String proUnit) {
        BigDecimal exchangeQ = BigDecimal.ONE;
        if (CollectionUtil.isNotEmpty(productUnits)) {
            for (SdkProductUnit sdkProductUnit : productUnits) {
                if (sdkProductUnit.getUnitName().equals(proUnit)) {
                    exchangeQ = sdkProductUnit.getExchangeQuantity();
                    break;
                }
            }
        }

        return exchangeQ;
    }

    /**
     * Converts the price entered for the selected unit to a base-unit price, rounded half-up to 2
     * places. For example, "36" for a unit of 12 gives 3.00, and "10" for a unit of 3 gives 3.33.
     */
    private BigDecimal convertSellPrice(String sellPriceText) {
        BigDecimal sellPrice = BigDecimal.ZERO;

        if (CollectionUtil.isNotEmpty(productUnits)) {
            sellPrice = new BigDecimal(sellPriceText).divide(productUnits.get(unitIndex).getExchangeQuantity(), 2, RoundingMode.HALF_UP);
            ToastUtil.log("sellPrice:" + sellPrice);
        } else {
            sellPrice = new BigDecimal(sellPriceText);
        }

        // Without units the entered price is rounded the same way, half-up to 2 places.
        return sellPrice.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * 创建处理请求结果的 Handler
     */
    private void init() {
        // currentActivity comes from BaseActivity; the handler is bound to both this screen and
        // that reference.
        handler = new StockFlowHandler(this, currentActivity);
    }

    /**
     * 用商品信息填充页面并设置单位选择
     */
    final void showProduct() {
        nameEt.setText(product.getName());
        nameEt.setEnabled(false);

        categoryText.setText(product.getSdkCategory().getName());

        buyPriceEt.setText(MoneyFormatter.format(product.getBuyPrice()));

        quantityEt.requestFocus();

        productUnits = product.getProductUnits();

        // When editing, the stored base-unit sell price is multiplied back by the row's exchange
        // quantity for display. No load task runs, so listeners are attached here directly.
        if (fromType == 11222) {
            sellPriceEt.setText(MoneyFormatter.format(stockFlow.getSellPrice().multiply(stockFlow.getExchangeQuantity())));
            quantityEt.setText(MoneyFormatter.format(stockFlow.getUpdateStock()));
            supplierText.setText(supplier.getName());

            onLoadingDismissed();
        } else {
            // Other modes fetch the full product in a task after 50 ms.
            Timer timer = new Timer();
            timer.schedule(new ProductLoadTask(this), 50L);
        }

        unitSpinner.setOnItemSelectedListener(new UnitSelectedListener(this));

        // A unit spinner appears only for a passed product that has units. The default is the last
        // unit with isRequest 1, else index 0; for example, flags 0,1,1 select index 2.
        if (fromType == 11220) {
            if (CollectionUtil.isNotEmpty(productUnits)) {
                List<String> spinnerString = new ArrayList<>();
                int defaultIndex = 0;
                for (int index = 0; index < productUnits.size(); index++) {
                    spinnerString.add(productUnits.get(index).getUnitName());

                    if (productUnits.get(index).getIsRequest() == 1) {
                        defaultIndex = index;
                    }
                }

                ArrayAdapter spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spinnerString);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                unitSpinner.setAdapter(spinnerAdapter);
                unitSpinner.setSelection(defaultIndex);
                unitSpinner.setVisibility(View.VISIBLE);
            }
        } else {
            // Other modes show the stored row's unit name as fixed text from stockFlow.
            unitNameText.setText(stockFlow.getProductUnitName());
            unitNameText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Counts the logged-in account's state-1 rows and shows the count on the continue button,
        // refreshed on each resume.
        StockFlowTable stockFlowTable = StockFlowTable.getInstance();
        int pendingCount = stockFlowTable.search("state=? AND account=?",
                new String[]{"1", AppConfig.loginAccount.getAccount()}).size();
        if (pendingCount > 0) {
            continueBtn.setText("加入入库列表" + "(" + pendingCount + ")");
        } else {
            continueBtn.setText("加入入库列表");
        }

        super.onResume();
    }
}
