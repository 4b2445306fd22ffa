/*
 * Shows the sales summary of one shop for one day and lets the user switch between per-cashier
 * breakdowns. The day's ReportSale and the shop come from the intent, and initListeners first
 * shows the day totals from the report. A Timer task then asks ReportFetcher for the cashier
 * summaries. DailySummaryHandler receives them, shows cashier 0, requests the day's coupons and
 * fills the coupon and payment lists. Choosing another cashier goes through
 * ActivityCashierSelector and returns in onActivityResult; the handler, task and listener read and
 * write this activity's package-private fields directly.
 */
package cn.valririo.www.activity.report;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.Coupon;
import cn.garravan.valririo.sdk.v3.mobile.vo.CustomPaymethodTotalAmounts;
import cn.garravan.valririo.sdk.v3.mobile.vo.ReportSale;
import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.garravan.valririo.sdk.v3.vo.SdkCashierSummaryDetail;
import cn.garravan.valririo.sdk.v3.vo.SdkShopCashiersSummary;
import cn.valririo.www.activity.cashier.ActivityCashierStoreSelector;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.cashierhttp.ReportFetcher;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.valririo_seller_mobile_android.R;
import cn.valririo.www.util.MoneyFormatter;

import java.math.BigDecimal;
import java.util.List;
import java.util.Timer;

/**
 * 营业日报汇总界面
 */
public class ActivityShopDailySummary extends cn.valririo.www.a.BaseActivity implements View.OnClickListener {
    private Button returnBtn;// 返回按钮
    private TextView dateTv;// 日期
    private RelativeLayout storeRl;// 门店选择布局
    private TextView storeTv;// 门店
    private TextView allMoneyTv;// 全部金额
    private TextView profitMoneyTv;// 全部利润
    private LinearLayout cashierLl;// 销售员布局
    private TextView cashierTv;// 销售员
    private ListView cashierDetailLv;// 销售员营业详情
    private Handler handler;
    ListView paymentLv;// 付款
    ListView couponLv;// 优惠劵
    TextView paymentTitleTv;// 付款标题
    TextView couponTitleTv;// 优惠劵标题
    /**
     * Set by DailySummaryHandler when the cashier summary request succeeds; null until then, which
     * is why the cashier row ignores clicks before data arrives.
     */
    SdkShopCashiersSummary cashiersSummary;
    ReportSale reportSale;
    /**
     * Coupon usage for the report day, filled by the handler once the coupon request succeeds.
     */
    Coupon coupon;
    ReportFetcher dataLoader;
    private CashierSummaryDataAdapter detailAdapter;// 所有员工销售详情加载
    PayMethodAdapter paymentAdapter;// 付款加载
    /**
     * Shop chosen by the caller; its account and password are the credentials for both the cashier
     * summary and the coupon requests.
     */
    ShopUserAuthAndCompany shopUserAuth;
    List<CustomPaymethodTotalAmounts> paymethodTotalAmounts;// 付款方式
    /**
     * Index into cashiersSummary.getData() of the cashier being shown; entry 0 is the one the item
     * click listener treats as the overall totals.
     */
    int selectPos = 0;// 当前收银员选择
    /**
     * Copied from shopUserAuth by the handler just before the coupon request.
     */
    String account, password;

    private void init() {
        // The handler must exist before ReportFetcher is built in initContentView, because the
        // fetcher is given this handler for its results.
        handler = new DailySummaryHandler(this, currentActivity);
    }

    /**
     * 设置当前收银员的收银详情
     *
     * @param position
     */
    void showCashierDetail(int position) {
        // The position must be valid for the data list, so callers pass 0 or a position returned
        // by the cashier selector for this same summary.
        showDetail(cashiersSummary.getData().get(position));
    }

    /**
     * 单个收银员信息展示
     *
     * @param detail
     */
    private void showDetail(SdkCashierSummaryDetail detail) {
        BigDecimal myAmount = detail.getTotalAmount();
        BigDecimal myProfit = detail.getTotalProfit();
        if (MoneyFormatter.isNegative(myAmount)) {
            allMoneyTv.setText("￥" + MoneyFormatter.format(myAmount));
        } else {
            allMoneyTv.setText("￥" + MoneyFormatter.format(myAmount));
        }
        if (MoneyFormatter.isNegative(myProfit)) {
            profitMoneyTv.setText("￥" + MoneyFormatter.format(myProfit));
        } else {
            profitMoneyTv.setText("￥" + MoneyFormatter.format(myProfit));
        }
        cashierTv.setText(detail.getCashierName());
        // The adapter's flag is computed from the field selectPos, not from the detail shown,
        // which is why onActivityResult updates selectPos before calling showCashierDetail.
        detailAdapter = new CashierSummaryDataAdapter(currentActivity, detail, selectPos == 0);
        cashierDetailLv.setAdapter(detailAdapter);
        // The height is recomputed for the new adapter's rows; see setListViewHeight.
        setListViewHeight(cashierDetailLv);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_daily_summary);
        // The caller must pass a ReportSale with an X-axis date; it is dereferenced right away in
        // the log line and later for the title and request dates.
        reportSale = (ReportSale) getIntent().getSerializableExtra("reportSale");
        ToastUtil.log("reportSale时间" + reportSale.getReportSaleXAxis().getDate());
        shopUserAuth = (ShopUserAuthAndCompany) getIntent().getSerializableExtra("selectedShopUserAuthAndCompany");
        // loadingView must exist here because initListeners adds it as a footer of the cashier
        // list and the handler hides it when loading ends.
        loadingView = getLoadingView();
        init();
        dataLoader = new ReportFetcher(handler);
    }

    /**
     * 根据ListView的子项来设置其长度，避免这个长度多了空白行
     */
    public void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // When footers were added, getAdapter returns the wrapping adapter, so footer rows are
        // counted and measured too; each row is measured with unspecified size (0, 0) to get its
        // natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Divider height is counted once more than the row count. Example: three rows of 40 px and
        // a 1 px divider give 120 + 1 × 4 = 124 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() + 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    protected void initViews() {
        // 初始化视图
        returnBtn = (Button) findViewById(R.id.return_btn);
        dateTv = (TextView) findViewById(R.id.date_tv);
        storeRl = (RelativeLayout) findViewById(R.id.store_rl);
        storeTv = (TextView) findViewById(R.id.store_tv);
        allMoneyTv = (TextView) findViewById(R.id.all_money_tv);
        profitMoneyTv = (TextView) findViewById(R.id.profit_money_tv);
        cashierLl = (LinearLayout) findViewById(R.id.cashier_ll);
        cashierTv = (TextView) findViewById(R.id.cashier_tv);
        cashierDetailLv = (ListView) findViewById(R.id.cashier_detail_lv);
        paymentLv = (ListView) findViewById(R.id.lv_payment);
        couponLv = (ListView) findViewById(R.id.lv_coupon);
        couponTitleTv = (TextView) findViewById(R.id.tv_couponTitle);
        paymentTitleTv = (TextView) findViewById(R.id.tv_paymentTitle);
    }

    @Override
    protected void initListeners() {
        // 注册事件监听器
        if (AppConfig.shopUserAuthAndCompanys.size() < 2) {
            storeRl.setVisibility(View.GONE);
        }
        returnBtn.setOnClickListener(this);
        cashierLl.setOnClickListener(this);
        // The footer is added before the null adapter is set, so the loading footer shows on its
        // own until the handler installs the cashier adapter.
        cashierDetailLv.addFooterView(loadingView);
        cashierDetailLv.setAdapter(null);
        cashierDetailLv.setOnItemClickListener(new DailySummaryItemClickListener(this));
        dateTv.setText(reportSale.getReportSaleXAxis().getDate() + "日报表");
        storeTv.setText(shopUserAuth.getCompany());
        // These report totals are shown first and are replaced by cashier 0's totals once the
        // cashier summary arrives.
        BigDecimal myAmount = reportSale.getReportSaleYAxis().getSellTotalAmount();
        BigDecimal myProfit = reportSale.getReportSaleYAxis().getSellTotalProfit();
        allMoneyTv.setText("￥" + MoneyFormatter.format(myAmount));
        profitMoneyTv.setText("￥" + MoneyFormatter.format(myProfit));
        // The cashier summary request starts on a Timer thread after 100 ms rather than in this
        // UI-thread call; its result comes back through the handler.
        new Timer().schedule(new DailySummaryTask(this), 100);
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
        // 279408 is the request code used when opening ActivityCashierSelector from the cashier
        // row; only an OK result carries a position.
        if (requestCode == 279408 && resultCode == RESULT_OK) {
            selectPos = data.getIntExtra("selectPos", 0);
            // selectPos is stored before showCashierDetail so the adapter flag matches the new
            // choice.
            showCashierDetail(selectPos);
            // 显示收银员对应的付款方式
            List<CustomPaymethodTotalAmounts> customPaymethodTotalAmounts = cashiersSummary.getData()
                    .get(selectPos).getCustomPaymethodTotalAmounts();

            // With no payment methods for this cashier, the title and list are hidden so a
            // previous cashier's payments do not stay on screen.
            if (customPaymethodTotalAmounts == null || customPaymethodTotalAmounts.size() == 0) {
                paymentTitleTv.setVisibility(View.GONE);
                paymentLv.setVisibility(View.GONE);
            } else {
                paymentAdapter = new PayMethodAdapter(customPaymethodTotalAmounts, this);
                paymentLv.setAdapter(paymentAdapter);
                paymentTitleTv.setVisibility(View.VISIBLE);
                paymentLv.setVisibility(View.VISIBLE);
            }
            ToastUtil.log("FFFFFFFF" + " selectPos = " + selectPos);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 返回按钮点击事件处理
            case R.id.return_btn:
                finishWithCode(RESULT_CANCELED);
                break;
            // 门店名称点击事件处理
            case R.id.store_tv:
                // 开启门店选择对话框
                intent = new Intent(this, ActivityCashierStoreSelector.class);
                intent.putExtra("requestType", 9872);
                startActivityForResult(intent, 9872);
                break;
            // 收银点点击事件处理
            case R.id.cashier_ll:
                // Until the cashier summary has loaded, tapping the cashier row does nothing.
                if (cashiersSummary != null) {
                    Intent i = new Intent(currentActivity, ActivityCashierSelector.class);
                    i.putExtra("selectPos", selectPos);
                    // The whole summary is passed so the selector can list the cashiers without
                    // another request; selectPos marks the current one.
                    i.putExtra("sdkShopCashiersSummary", cashiersSummary);
                    startActivityForResult(i, 279408);
                }
                break;
            default:
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 返回键，activity结束事件
            case KeyEvent.KEYCODE_BACK:
                finishWithCode(RESULT_CANCELED);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
