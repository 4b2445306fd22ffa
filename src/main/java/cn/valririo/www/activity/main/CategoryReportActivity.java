/*
 * Sales-by-category report for one shop over a date range: it reads the shop summary and dates
 * from the intent, titles the screen with the range, and schedules its report tasks on a private
 * Timer. The loaders are given CategoryReportHandler. buildCategoryReports groups per-product
 * sales under their categories. Tapping the title opens ActivityDateSelector, and a chosen range
 * resets the list and schedules a new query.
 */
package cn.valririo.www.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.BestSellProduct;
import cn.garravan.valririo.sdk.v3.mobile.vo.CategoryProductSellInfo;
import cn.garravan.valririo.sdk.v3.mobile.vo.CategoryReport;
import cn.garravan.valririo.sdk.v3.mobile.vo.ShopSummary;
import cn.garravan.valririo.sdk.v3.vo.SdkCategory;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CategoryReportLoader;
import cn.valririo.www.cashierhttp.ReportFetcher;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.valririo_seller_mobile_android.R;
import cn.valririo.www.util.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class CategoryReportActivity extends BaseActivity implements
        View.OnClickListener {
    private ShopSummary shopSummary;
    private TextView backView;
    private TextView titleView;
    TextView totalTicketView;
    TextView totalMoneyView;
    ListView reportListView;
    List<CategoryReport> categoryReports;
    List<SdkCategory> sdkCategories;
    CategoryReportLoader dataLoader;
    ReportFetcher shopLoader;

    String startDate, endDate;

    private Handler handler;
    /**
     * Must equal the key under which SingleCategoryActivity reads its CategoryReport.
     */
    String categoryKey = "singleCategory";// 报表列表跳转到详情key值
    private BigDecimal totalMoney = new BigDecimal(0);

    // 交易组成

    List<CategoryReport> buildCategoryReports(List<CategoryProductSellInfo> categorySellInfos, List<SdkCategory> categories) {

        // For each category, sums amount and quantity over the sell infos with its uid and keeps
        // each one as a product row; e.g. infos of 10 with quantity 2 and of 5 with quantity 1
        // give a report of 15 and 3 with two rows. Categories whose total quantity is zero or
        // below are left out, sell infos of unlisted categories are dropped, and output follows
        // the category order; cost grows as categories times infos.
        List<CategoryReport> reports = new ArrayList<CategoryReport>();

        for (SdkCategory category : categories) {
            List<BestSellProduct> bestSellProducts = new ArrayList<BestSellProduct>();
            BigDecimal totalAmount = new BigDecimal(0);
            BigDecimal totalQuantity = new BigDecimal(0);

            for (CategoryProductSellInfo sellInfo : categorySellInfos) {
                if (sellInfo.getProductCategoryUid() == category.getUid()) {
                    totalAmount = totalAmount.add(sellInfo.getTotalAmount());
                    totalQuantity = totalQuantity.add(sellInfo.getTotalQuantity());

                    BestSellProduct product = new BestSellProduct(sellInfo.getProductName(), sellInfo.getTotalAmount(), sellInfo.getTotalQuantity(), false, sellInfo.getProductUid(), sellInfo.getProductCategoryUid(), sellInfo.getStock());
                    bestSellProducts.add(product);
                }
            }
            CategoryReport report = new CategoryReport(totalAmount, totalQuantity, category.getName(), category.getUid(), bestSellProducts);

            if (totalQuantity.compareTo(BigDecimal.ZERO) > 0) {
                reports.add(report);
            }
        }
        return reports;
    }

    private void init() {
        handler = new CategoryReportHandler(this, currentActivity);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_categoryreport);
        shopSummary = (ShopSummary) getIntent().getSerializableExtra("selectShopSummary");
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        // A missing selectShopSummary extra throws here, as does the getTotalAmount call in
        // initListeners.
        ToastUtil.log("shopSummary" + shopSummary.toString());
        // initListeners needs loadingView, which it adds as the list footer.
        loadingView = getLoadingView();
        // init() must run before the two loaders below are built, or they would be given a null
        // handler.
        init();
        dataLoader = new CategoryReportLoader(handler);
        shopLoader = new ReportFetcher(handler);
        categoryReports = new ArrayList<CategoryReport>();
    }

    @Override
    protected void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_ReportTitle);
        totalTicketView = (TextView) findViewById(R.id.tv_totalTicket);
        totalMoneyView = (TextView) findViewById(R.id.tv_totalMoneyValue);
        reportListView = (ListView) findViewById(R.id.lv_categoryReport);
    }

    @Override
    protected void initListeners() {
        backView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        // The footer is added before setAdapter, the order older ListView versions require; the
        // null adapter leaves only the loading footer in the list.
        reportListView.addFooterView(loadingView);
        reportListView.setAdapter(null);
        String lastDay = DateUtils.addDays(endDate, -1);
        // endDate is exclusive, so a one-day range has start equal to end minus one and shows a
        // single date; longer ranges show the start, 至 and the last included day.
        if (startDate.equals(lastDay)) {
            titleView.setText(startDate);
        } else {
            titleView.setText(startDate + "至" + lastDay);
        }
        ToastUtil.log("tv_money" + shopSummary.getTotalAmount().toString());

        reportListView.setOnItemClickListener(new CategoryReportItemClickListener(this));

        // The first report load runs on the Timer's thread after 10 ms, off the UI thread. A new
        // range's load runs there too; the thread ends with the screen.
        timer.schedule(new ReportRefreshTask(this), 10);
    }

    @Override
    protected void releaseResources() {
        // After cancel, pending tasks are dropped and any further schedule on this Timer throws
        // IllegalStateException.
        timer.cancel();
    }

    private final Timer timer = new Timer();

    @Override
    protected void onLoadingShown() {

    }

    @Override
    protected void onLoadingDismissed() {

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result code alone: 0 is what the date screens return with a chosen range
        // (the same value as RESULT_CANCELED), while their back path returns 2 and is ignored.
        switch (resultCode) {
            case 0:
                startDate = data.getStringExtra("startDate");
                endDate = data.getStringExtra("endDate");

                // Re-adds the loading footer only when none is attached, so it never appears
                // twice.
                if (reportListView.getFooterViewsCount() == 0) {
                    reportListView.addFooterView(loadingView);
                }
                reportListView.setAdapter(null);
                String lastDay = DateUtils.addDays(endDate, -1);
                if (startDate.equals(lastDay)) {
                    titleView.setText(startDate);
                } else {
                    titleView.setText(startDate + "至" + lastDay);
                }
                timer.schedule(new ReportQueryTask(this), 10);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_ReportTitle:
                Intent intent = new Intent(this, ActivityDateSelector.class);
                intent.putExtra("startDate", startDate);
                intent.putExtra("endDate", endDate);
                // onActivityResult does not check this request code.
                startActivityForResult(intent, 10086);
                break;
            default:
                break;
        }
    }
}
