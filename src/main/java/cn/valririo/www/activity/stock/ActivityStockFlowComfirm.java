/*
 * Confirms a batch of stock-flow rows passed in the "sdkStockFlows" extra before submitting them.
 * It sums quantities and buy cost, shows the total, and prefills the paid amount with it. On
 * continue, each row is copied into a StockFlowsInItem and sent with the paid amount and the
 * "checked" flag through CategoryReportLoader, whose results go to StockFlowComfirmHandler. A
 * missing or empty list shows a toast and closes the screen, and both return and back report
 * result 1.
 */
package cn.valririo.www.activity.stock;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockFlow;
import cn.garravan.valririo.sdk.v3.mobile.vo.StockFlowsInItem;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CategoryReportLoader;
import cn.valririo.www.database.StockFlowTable;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ActivityStockFlowComfirm extends BaseActivity implements View.OnClickListener {
    private Button returnBtn;
    private Button continueBtn;

    private EditText paidEt;
    private TextView totalNumText;
    private TextView amountText;

    /**
     * Both totals start at zero and are added to only in sumTotals.
     */
    private BigDecimal totalStock = BigDecimal.ZERO;
    private BigDecimal totalAmount = BigDecimal.ZERO;

    List<SdkStockFlow> stockFlows;

    final StockFlowTable dataManager = StockFlowTable.getInstance();
    /**
     * Taken from the "checked" extra, true when absent, and passed unchanged to submit.
     */
    private boolean isChecked;

    private Handler handler;
    private CategoryReportLoader submitter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_stock_comfirm);
        stockFlows = (List<SdkStockFlow>) this.getIntent().getSerializableExtra("sdkStockFlows");
        // A null or empty batch has nothing to confirm, so the screen closes without building the
        // handler or the loader.
        if (stockFlows == null || stockFlows.size() == 0) {
            Toast.makeText(this, "入库数据错误，请重新尝试！", Toast.LENGTH_SHORT).show();
            finishWithCode(0);
        } else {
            this.isChecked = this.getIntent().getBooleanExtra("checked", true);
            // The handler must exist before the submitter is constructed with it.
            init();

            submitter = new CategoryReportLoader(handler);

            // initListeners displays these totals, so they are summed here first.
            sumTotals();
        }
    }


    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        continueBtn = (Button) findViewById(R.id.continue_btn);

        totalNumText = (TextView) findViewById(R.id.num_tv);
        amountText = (TextView) findViewById(R.id.amount_tv);

        paidEt = (EditText) findViewById(R.id.paid_et);
    }

    @Override
    protected void initListeners() {
        returnBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);

        totalNumText.setText("" + totalStock);

        String amountStr = MoneyFormatter.format(totalAmount);
        amountText.setText(amountStr);
        paidEt.setText(amountStr);
        // Puts the cursor after the prefilled amount so typing appends to it.
        paidEt.setSelection(amountStr.length());
    }


    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onLoadingShown() {
        returnBtn.setOnClickListener(null);
        continueBtn.setOnClickListener(null);
    }

    @Override
    protected void onLoadingDismissed() {
        returnBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                // Result 1 tells the caller the batch was not submitted.
                setResult(1);
                finishWithCode(0);
                break;
            case R.id.continue_btn:
                String paid = paidEt.getText().toString();
                // Only an empty paid field is rejected; the text then goes to
                // MoneyFormatter.parse.
                if (paid.equals("")) {
                    Toast.makeText(this, "未输入已付款金额！", Toast.LENGTH_SHORT).show();
                } else {
                    // Copies only the fields the submit call needs; the local uid, state, time,
                    // category name and exchange quantity are left out.
                    List<StockFlowsInItem> stockFlowsInItems = new ArrayList<>();
                    for (SdkStockFlow flow : stockFlows) {
                        StockFlowsInItem item = new StockFlowsInItem();
                        item.setProductUid(flow.getProductUid());
                        item.setProductName(flow.getProductName());
                        item.setCategoryUid(flow.getCategoryUid());
                        item.setUpdateStock(flow.getUpdateStock());
                        item.setBuyPrice(flow.getBuyPrice());
                        item.setSupplierUid(flow.getSupplierUid());
                        item.setSupplierName(flow.getSupplierName());
                        item.setBarcode(flow.getBarcode());
                        item.setSellPrice(flow.getSellPrice());
                        item.setProductUnitName(flow.getProductUnitName());

                        stockFlowsInItems.add(item);
                    }

                    submitter.submit(MoneyFormatter.parse(paid), isChecked, stockFlowsInItems);
                }
                break;
        }
    }

    //按下回退键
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

    private void init() {
        handler = new StockFlowComfirmHandler(this, currentActivity);
    }

    /**
     * 累计入库总数量和总进货金额
     */
    private void sumTotals() {
        // Adds each row's quantity and quantity times buy price. For example, rows (2 at 3.50) and
        // (5 at 1.20) give a stock of 7 and an amount of 7.00 + 6.00 = 13.00.
        for (SdkStockFlow stockFlow : stockFlows) {
            totalStock = totalStock.add(stockFlow.getUpdateStock());
            totalAmount = totalAmount.add(stockFlow.getBuyPrice().multiply(stockFlow.getUpdateStock()));
        }
    }
}
