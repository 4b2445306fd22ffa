/*
 * Lists sales reports for one shop over a date range and lets the user move between shops and
 * change the range. The shop account and name, the range and a "from" flag come from the intent.
 * initListeners finds the matching shop in AppConfig.shopUserAuthAndCompanys and starts the first
 * load on a one-shot Timer. Every later load calls ReportFetcher.loadSaleReport with the current
 * shop and dates. DurationSummaryHandler puts the returned reports into the list, and tapping a
 * report opens ActivityShopDailySummary for that day.
 */
package cn.valririo.www.activity.report;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.ReportSale;
import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.valririo.www.activity.cashier.ActivityCashierStoreSelector;
import cn.valririo.www.activity.main.ActivityDateSelector;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.AppUtils;
import cn.valririo.www.cashierhttp.ReportFetcher;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.valririo_seller_mobile_android.R;
import cn.valririo.www.util.DateUtils;

import java.util.List;
import java.util.Timer;

/**
 * 营业区间汇总信息
 */
public class ActivityShopDurationSummary extends cn.valririo.www.a.BaseActivity implements View.OnClickListener,
        android.widget.AdapterView.OnItemClickListener {
    private Button returnBtn;// 返回按钮
    private TextView receiptTv;// 收款
    private TextView dateTv;// 时间
    private ImageView preBtn;// 上一个门店按钮
    private ImageView nextBtn;// 下一个门店按钮
    private TextView storeTv;// 当前门店
    ListView listView;
    private RelativeLayout storesTopRl;
    /**
     * Account of the shop to show first, matched case-insensitively against the shop list.
     */
    private String currentStoreAccount;
    private String currentStoreName;
    private List<ShopUserAuthAndCompany> shopList;
    /**
     * Shop whose reports are shown; stays null when no shop matches the account, and then no first
     * load is started.
     */
    ShopUserAuthAndCompany selectedShop;
    /**
     * Reports from the last successful load, set by the handler; item clicks index into it by row
     * position.
     */
    List<ReportSale> reportSales;
    String startDate;
    /**
     * End of the range, one day past the last day shown: the label subtracts a day, while requests
     * send it unchanged.
     */
    String endDate;
    /**
     * When 0 the shop-switching bar is hidden; it comes from the "from" extra and defaults to 0.
     */
    private int from;
    ReportFetcher dataLoader;
    private Handler handler;
    /**
     * Holds the first-load timer so DurationSummaryTask can cancel it.
     */
    Timer timer;
    private boolean backPressed = false;

    private void init() {
        // The handler must exist before the ReportFetcher below is built with it.
        handler = new DurationSummaryHandler(this, currentActivity);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_duration_summary);
        currentStoreAccount = getIntent().getStringExtra("currentStoreAccount");
        currentStoreName = getIntent().getStringExtra("currentStoreName");
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        from = getIntent().getIntExtra("from", 0);
        loadingView = getLoadingView();
        init();
        dataLoader = new ReportFetcher(handler);
    }

    @Override
    protected void initViews() {
        // 初始化视图
        returnBtn = (Button) findViewById(R.id.return_btn);
        receiptTv = (TextView) findViewById(R.id.receipt);
        dateTv = (TextView) findViewById(R.id.date_tv);
        preBtn = (ImageView) findViewById(R.id.pre_btn);
        nextBtn = (ImageView) findViewById(R.id.next_btn);
        storeTv = (TextView) findViewById(R.id.store_tv);
        listView = (ListView) findViewById(R.id.listview);
        storesTopRl = (RelativeLayout) findViewById(R.id.stores_top_rl);
    }

    @Override
    protected void initListeners() {
        // 注册事件监听器
        String realEndDate = DateUtils.addDays(endDate, -1);
        if (startDate.equals(realEndDate)) {
            dateTv.setText(startDate);
        } else {
            dateTv.setText(startDate + "至" + realEndDate);
        }
        // The shop bar is hidden if the caller passes from 0 or the account has fewer than two
        // shops; either condition is enough.
        if (from == 0) {
            storesTopRl.setVisibility(View.GONE);
        }
        if (AppConfig.shopUserAuthAndCompanys.size() < 2) {
            storesTopRl.setVisibility(View.GONE);
        }
        returnBtn.setOnClickListener(this);
        receiptTv.setOnClickListener(this);
        dateTv.setOnClickListener(this);
        preBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        storeTv.setText(currentStoreName);
        storeTv.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // The loading footer is added before the null adapter, so it shows alone until the handler
        // installs the report adapter.
        listView.addFooterView(loadingView);
        listView.setAdapter(null);
        shopList = AppConfig.shopUserAuthAndCompanys;

        // The loop does not break, so if two shops match the account ignoring case, the later one
        // is selected.
        for (ShopUserAuthAndCompany shopUserAuthAndCompany : shopList) {
            if (shopUserAuthAndCompany.getAccount().equalsIgnoreCase(currentStoreAccount)) {
                selectedShop = shopUserAuthAndCompany;
            }
        }

        if (selectedShop == null) {
            Toast.makeText(this, "获取门店数据错误，请联系客服人员！", Toast.LENGTH_SHORT).show();
        } else {
            // The arrows hide at the ends of the list: the first shop hides previous, the last
            // hides next, and a single shop hides both.
            int pos = shopList.indexOf(selectedShop);
            if (pos == 0) {
                preBtn.setVisibility(View.INVISIBLE);
                if (shopList.size() == 1) {
                    nextBtn.setVisibility(View.INVISIBLE);
                }
            } else if (pos == shopList.size() - 1) {
                nextBtn.setVisibility(View.INVISIBLE);
                if (shopList.size() == 1) {
                    preBtn.setVisibility(View.INVISIBLE);
                }
            }
            // This runs on a Timer thread after 50 ms, using the selectedShop found above; the task
            // then ends the thread.
            timer = new Timer();
            timer.schedule(new DurationSummaryTask(this), 50);
        }
    }

    @Override
    protected void releaseResources() {
        // 释放当前activity的资源
    }

    @Override
    protected void onLoadingShown() {
        // loading出现时做的事情
    }

    @Override
    protected void onLoadingDismissed() {
        // loading消失时做的事情
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 更改日期请求处理
            case 1260:
                // Only result code 0 from ActivityDateSelector is taken as a new range; any other
                // result leaves the dates and list as they are.
                if (resultCode == 0) {
                    startDate = data.getStringExtra("startDate");
                    endDate = data.getStringExtra("endDate");
                    // 设置日期在界面上显示
                    String realEndDate = DateUtils.addDays(endDate, -1);
                    if (startDate.equals(realEndDate)) {
                        dateTv.setText(startDate);
                    } else {
                        dateTv.setText(startDate + "至" + realEndDate);
                    }
                    // Clearing the adapter removes the old rows until the handler installs the new
                    // ones.
                    listView.setAdapter(null);
                    // These locals shadow the fields: the time suffix is added only to the request
                    // values, so the fields keep plain dates for the label and later reloads.
                    String startDate = this.startDate + AppUtils.getTimeSuffix();
                    String endDate = this.endDate + AppUtils.getTimeSuffix();
                    dataLoader.loadSaleReport(selectedShop, startDate, endDate);
                }
                break;
            case 9872:
                // The store picker answers with 100 when a shop was chosen; the shop must equal an
                // element of shopList, otherwise indexOf gives -1 and both arrows become visible.
                if (100 == resultCode) {
                    selectedShop = (ShopUserAuthAndCompany) data.getSerializableExtra("shopUserAuthAndCompany");
                    storeTv.setText(selectedShop.getCompany());
                    int pos = shopList.indexOf(selectedShop);
                    preBtn.setVisibility(pos == 0 ? View.INVISIBLE : View.VISIBLE);
                    nextBtn.setVisibility(pos == shopList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
                    ToastUtil.log("FFFFF selectedShopUserAuthAndCompany = " + selectedShop);
                    listView.setAdapter(null);
                    String startDate = this.startDate + AppUtils.getTimeSuffix();
                    String endDate = this.endDate + AppUtils.getTimeSuffix();
                    dataLoader.loadSaleReport(selectedShop, startDate, endDate);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 返回按钮点击事件处理
            case R.id.return_btn:
                backPressed = true;
                finishWithCode(RESULT_CANCELED);
                break;
            // 时间选择点击事件处理
            case R.id.date_tv:
                // The picker receives the stored dates, including the end that lies one day past
                // the last shown day.
                intent = new Intent(this, ActivityDateSelector.class);
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                startActivityForResult(intent, 1260);
                break;
            // 门店选择点击事件处理
            case R.id.store_tv:
                intent = new Intent(this, ActivityCashierStoreSelector.class);
                intent.putExtra("requestType", 9872);
                startActivityForResult(intent, 9872);
                break;
            // 下一个门店点击事件处理
            case R.id.next_btn:
                // Example: with three shops and the second shown, nextPos goes from 1 to 2, the
                // third shop loads and the next arrow hides. With selectedShop null, indexOf gives
                // -1 and the first shop loads.
                int nextPos = shopList.indexOf(selectedShop);
                // Switching stops at the last shop. On reaching it the next arrow hides; the
                // previous arrow is shown again.
                if (nextPos < shopList.size() - 1) {
                    nextPos++;
                    selectedShop = shopList.get(nextPos);
                    String startStr = startDate + AppUtils.getTimeSuffix();
                    String endStr = endDate + AppUtils.getTimeSuffix();
                    // Unlike the picker results, the list is not cleared here, so the old rows
                    // stay until the handler replaces the adapter.
                    dataLoader.loadSaleReport(selectedShop, startStr, endStr);

                    storeTv.setText(selectedShop.getCompany());
                    if (nextPos == shopList.size() - 1) {
                        nextBtn.setVisibility(View.INVISIBLE);
                    }
                    if (nextPos > 0) {
                        preBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(this, "已经是最后一个门店！", Toast.LENGTH_SHORT).show();
                }
                break;
            // 上一个门店点击事件处理
            case R.id.pre_btn:
                // With selectedShop null, indexOf gives -1 and the first-shop message is shown.
                int prePos = shopList.indexOf(selectedShop);
                // Switching stops at the first shop. On reaching it the previous arrow hides; the
                // next arrow is shown again.
                if (prePos > 0) {
                    prePos--;
                    selectedShop = shopList.get(prePos);
                    String startStr = startDate + AppUtils.getTimeSuffix();
                    String endStr = endDate + AppUtils.getTimeSuffix();
                    dataLoader.loadSaleReport(selectedShop, startStr, endStr);
                    storeTv.setText(selectedShop.getCompany());
                    if (prePos == 0) {
                        preBtn.setVisibility(View.INVISIBLE);
                    }
                    if (prePos < shopList.size() - 1) {
                        nextBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(this, "当前为第一个门店！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks before any report has loaded are ignored; the row position is used directly as
        // the index into reportSales.
        if (reportSales != null && reportSales.size() > 0) {
            ReportSale reportSale = reportSales.get(position);
            Intent intent = new Intent(currentActivity, ActivityShopDailySummary.class);
            // The daily screen needs both extras: it reads the date and totals from the report and
            // the credentials from the shop.
            intent.putExtra("reportSale", reportSale);
            intent.putExtra("selectedShopUserAuthAndCompany", selectedShop);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 返回键，activity结束事件
            case KeyEvent.KEYCODE_BACK:
                backPressed = true;
                finishWithCode(RESULT_CANCELED);
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
