/*
 * Creates or edits one pending stock order for a single product. The "from" extra picks the mode:
 * 0 builds a new order from an SdkProduct and offers its units in a spinner, and any other value
 * edits the SdkStockOrder passed in and shows its unit as fixed text. Continue validates the
 * quantity and the supplier label, then writes through StockOrderDao. A new order either raises
 * the quantity of an existing pending order for the same product, supplier and account, or is
 * inserted. An edit rewrites the row under its own uid. On success the screen sets result 97321
 * and closes.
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

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockOrder;
import cn.garravan.valririo.sdk.v3.vo.SdkProduct;
import cn.garravan.valririo.sdk.v3.vo.SdkProductUnit;
import cn.garravan.valririo.sdk.v3.vo.SdkSupplier;
import cn.valririo.www.activity.product.ActivityProductDetail;
import cn.valririo.www.activity.product.ActivitySupplierSelector;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CategoryReportLoader;
import cn.valririo.www.database.StockOrderDao;
import cn.valririo.www.valririo_seller_mobile_android.R;
import cn.valririo.www.util.CollectionUtil;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.util.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ActivityStockOrder extends BaseActivity implements View.OnClickListener {

    private Handler handler;
    private Button back;
    private TextView name_tv;
    private TextView detail_btn;
    private EditText num_et;
    private LinearLayout supplier_ll;
    private TextView supplier_tv;
    private TextView info_tv;
    private String productName;
    private long productUid;
    private Button continue_btn;
    private int fromType;
    private LinearLayout info_ll;
    private SdkSupplier sdkSupplier;
    /**
     * This field is set only in new-order mode, and its buy price becomes the price of an inserted
     * order.
     */
    private SdkProduct sdkProduct;
    private int pendingCount;
    private CategoryReportLoader categoryReportLoader;
    private SdkStockOrder sdkStockOrder;
    private Spinner product_unit_sp;
    /**
     * The selected unit, read when saving. Both fields start as 0 and empty, and in edit mode
     * initListeners copies them from the order.
     */
    long productUnitUid = 0;
    String productUnitName = "";
    private TextView product_unit_name_tv;
    List<SdkProductUnit> sdkProductUnits;
    private final int requestCode = 1234;

    @Override
    protected void onLoadingShown() {

        back.setOnClickListener(null);
        supplier_ll.setOnClickListener(null);
        continue_btn.setOnClickListener(null);
        detail_btn.setOnClickListener(null);

    }

    @Override
    protected void onLoadingDismissed() {

        back.setOnClickListener(this);
        supplier_ll.setOnClickListener(this);
        continue_btn.setOnClickListener(this);
        detail_btn.setOnClickListener(this);

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_order);
        fromType = getIntent().getIntExtra("from", 0);
        // Extras are read here because initListeners later needs productName and, in edit mode,
        // sdkStockOrder to be set.
        if (fromType == 0) {
            sdkProduct = (SdkProduct) getIntent().getSerializableExtra("sdkProduct");
            // A missing product leaves productName null, productUid 0 and sdkProductUnits unset.
            if (sdkProduct != null) {
                productName = sdkProduct.getName();
                productUid = sdkProduct.getUid();
                sdkProductUnits = sdkProduct.getProductUnits();
            }
        } else {
            sdkStockOrder = (SdkStockOrder) getIntent().getSerializableExtra("sdkStockOrder");
            // Edit mode rebuilds the supplier from the order's stored uid, name and tel, so saving
            // works without opening the picker again.
            sdkSupplier = new SdkSupplier(0L);
            sdkSupplier.setUid(sdkStockOrder.getSupplierUid());
            sdkSupplier.setName(sdkStockOrder.getSupplierName());
            sdkSupplier.setTel(sdkStockOrder.getSupplierTel());
            productName = sdkStockOrder.getProductName();
            productUid = sdkStockOrder.getProductUid();
        }

        // The handler has to exist before CategoryReportLoader is built, because the loader
        // receives it in its constructor.
        init();

        categoryReportLoader = new CategoryReportLoader(handler);

    }

    private void init() {
        handler = new StockOrderHandler(this, currentActivity);
    }

    @Override
    protected void initViews() {
        back = (Button) findViewById(R.id.return_btn);
        name_tv = (TextView) findViewById(R.id.name_tv);
        detail_btn = (TextView) findViewById(R.id.detail_btn);
        num_et = (EditText) findViewById(R.id.num_et);
        supplier_ll = (LinearLayout) findViewById(R.id.supplier_ll);
        supplier_tv = (TextView) findViewById(R.id.supplier_tv);
        info_tv = (TextView) findViewById(R.id.info_tv);
        info_ll = (LinearLayout) findViewById(R.id.info_ll);
        continue_btn = (Button) findViewById(R.id.continue_btn);
        product_unit_sp = (Spinner) findViewById(R.id.product_unit_sp);
        product_unit_name_tv = (TextView) findViewById(R.id.product_unit_name_tv);
    }

    @Override
    protected void initListeners() {
        back.setOnClickListener(this);
        supplier_ll.setOnClickListener(this);
        continue_btn.setOnClickListener(this);
        detail_btn.setOnClickListener(this);
        // Edit mode pre-fills the quantity and the supplier label from the order, and the supplier
        // label is the text that continue checks.
        if (fromType != 0) {
            num_et.setText(sdkStockOrder.getQty() + "");
            supplier_tv.setText(sdkStockOrder.getSupplierName());
        }
        name_tv.setText(productName);

        product_unit_sp.setOnItemSelectedListener(new UnitSelectedListener(this));

        if (fromType == 0) {

            if (CollectionUtil.isNotEmpty(sdkProductUnits)) {
                List<String> unitNames = new ArrayList<>();

                // The default is the last unit flagged isRequest 1, or the first unit if none is
                // flagged. Example: flags 0, 1, 1 select index 2, and flags 0, 0 select index 0.
                int selectIndex = 0;
                for (int i = 0; i < sdkProductUnits.size(); i++) {
                    unitNames.add(sdkProductUnits.get(i).getUnitName());
                    if (sdkProductUnits.get(i).getIsRequest() == 1) {
                        selectIndex = i;
                    }
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, unitNames);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                product_unit_sp.setAdapter(adapter);
                product_unit_sp.setSelection(selectIndex);
                // The spinner is shown only when the product has at least one unit.
                product_unit_sp.setVisibility(View.VISIBLE);
            }

        } else {
            // Edit mode keeps the order's own unit, and no spinner adapter is set in this mode.
            productUnitUid = sdkStockOrder.getProductUnitUid();
            productUnitName = sdkStockOrder.getProductUnitName();
            product_unit_name_tv.setText(sdkStockOrder.getProductUnitName());
            product_unit_name_tv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void releaseResources() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 9850:
                if (resultCode == 0) {
                    // Only result code 0 replaces the supplier. The label is updated with it, so
                    // the continue check and the saved supplier agree.
                    sdkSupplier = (SdkSupplier) data.getSerializableExtra("sdkSupplier");
                    supplier_tv.setText(sdkSupplier.getName());
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                finishWithCode(0);
                break;
            case R.id.supplier_ll:
                startActivityForResult(new Intent(this, ActivitySupplierSelector.class), 9850);
                break;
            case R.id.detail_btn:
                Intent intent = new Intent(this, ActivityProductDetail.class);
                intent.putExtra("from", 123);
                intent.putExtra("productUid", productUid);
                startActivity(intent);
                break;
            case R.id.continue_btn:
                String qty = num_et.getText().toString();
                String supplier = supplier_tv.getText().toString();
                // Checks run in order: a quantity that is no int above 0, then empty quantity, then
                // empty supplier. The supplier test reads the label text, not sdkSupplier.
                if (!qty.equals("") && (!NumberUtils.isNumeric(qty) || Integer.parseInt(qty) <= 0)) {
                    Toast.makeText(this, "订货量需大于0", Toast.LENGTH_SHORT).show();
                } else if (qty.equals("")) {
                    Toast.makeText(this, "订货量未输入", Toast.LENGTH_SHORT).show();
                } else if (supplier.equals("")) {
                    Toast.makeText(this, "供货商未选择", Toast.LENGTH_SHORT).show();
                } else {
                    StockOrderDao stockOrderDao = StockOrderDao.getInstance();
                    if (fromType == 0) {
                        // Looks for a pending (state 1) order of the same product and supplier for
                        // this account. When one exists, only its quantity is replaced, so its
                        // stored unit, price and date stay even if another unit is selected now.
                        List<SdkStockOrder> sdkStockOrders = stockOrderDao.queryStockOrders("state=? AND productUid=? AND supplierUid=? AND account=?", new String[]{"1", productUid + "", sdkSupplier.getUid() + "", AppConfig.loginAccount.getAccount()});
                        if (sdkStockOrders.size() > 0) {
                            SdkStockOrder orderInfo = sdkStockOrders.get(0);
                            orderInfo.setQty(Integer.parseInt(qty));
                            stockOrderDao.updateStockOrder(orderInfo);
                        } else {
                            // 在规格列表中找到所选单位，取其exchangeQuantity和isBase
                            SdkProductUnit sdkProductUnit = new SdkProductUnit();
                            if (CollectionUtil.isNotEmpty(sdkProductUnits)) {
                                for (SdkProductUnit productUnit : sdkProductUnits) {
                                    if (productUnitUid == productUnit.getProductUnitUid()) {
                                        sdkProductUnit = productUnit;
                                        break;
                                    }
                                }
                            }
                            // A new order gets a generated uid, state STATE_UNSEND, the current
                            // time, the product's buy price and a BigDecimal zero argument. It
                            // also takes the matched unit's exchange quantity and base flag. When
                            // no unit uid matches, those two values come from the freshly
                            // constructed SdkProductUnit.
                            stockOrderDao.insertStockOrder(new SdkStockOrder(MoneyFormatter.generateUid(), productUid, productName, Integer.parseInt(qty), sdkProduct.getBuyPrice(), sdkSupplier.getUid(), sdkSupplier.getName(), sdkSupplier.getTel(), SdkStockOrder.STATE_UNSEND, DateUtils.now(), productUnitUid, productUnitName, BigDecimal.ZERO, sdkProductUnit.getExchangeQuantity(), sdkProductUnit.getIsBase()));
                        }
                    } else {
                        // 在规格列表中找到所选单位，取其exchangeQuantity和isBase
                        // Without the unit list the order keeps its own exchange quantity and base flag.
                        SdkProductUnit sdkProductUnit = new SdkProductUnit();
                        sdkProductUnit.setExchangeQuantity(sdkStockOrder.getExchangeQuantity());
                        sdkProductUnit.setIsBase(sdkStockOrder.getIsBase());
                        if (CollectionUtil.isNotEmpty(sdkProductUnits)) {
                            for (SdkProductUnit productUnit : sdkProductUnits) {
                                if (productUnitUid == productUnit.getProductUnitUid()) {
                                    sdkProductUnit = productUnit;
                                    break;
                                }
                            }
                        }
                        // The edit keeps the order's uid, product, buy price and original date. It
                        // replaces quantity, supplier and unit and sets the state to STATE_UNSEND
                        // again.
                        stockOrderDao.updateStockOrder(new SdkStockOrder(sdkStockOrder.getUid(), sdkStockOrder.getProductUid(), sdkStockOrder.getProductName(), Integer.parseInt(qty), sdkStockOrder.getBuyPrice(), sdkSupplier.getUid(), sdkSupplier.getName(), sdkSupplier.getTel(), SdkStockOrder.STATE_UNSEND, sdkStockOrder.getDatetime(), productUnitUid, productUnitName, BigDecimal.ZERO, sdkProductUnit.getExchangeQuantity(), sdkProductUnit.getIsBase()));
                    }
                    showToast("已加入订货列表");
                    // Result 97321 is set only after a successful save, while back and return go
                    // through finishWithCode(0) instead.
                    setResult(97321);
                    finish();
                }
                break;

        }
    }

    @Override
    protected void onResume() {

        if (fromType == 0) {
            // Counts every pending order of the account, not only this product's. Example: three
            // pending orders give the label ending in (3), and none gives the plain label.
            pendingCount = StockOrderDao.getInstance().queryStockOrders("state=? AND account=?", new String[]{"1", AppConfig.loginAccount.getAccount()}).size();
            if (pendingCount > 0) {
                continue_btn.setText("加入订货列表(" + pendingCount + ")");
            } else {
                continue_btn.setText("加入订货列表");
            }
        } else {
            // Edit mode shows the edit label without any count.
            continue_btn.setText("编辑该订货");
        }

        super.onResume();
    }
}
