/*
 * Robolectric tests of the category sales report for shop lanshan01: one period's rows and totals,
 * one category's best sellers and the product detail they open, a new date range from the date
 * selector, and a refused request. open() builds CategoryReportActivity with a ShopSummary and the
 * start and end dates as extras, and ListRows.adapter and rows read the list back. Each test logs
 * in first, and the refused test then swaps the static login account for one with a different
 * password.
 */
package cn.valririo.www.activity.main;

import static cn.valririo.www.activity.report.ListRows.adapter;
import static cn.valririo.www.activity.report.ListRows.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopSummary;
import cn.valririo.www.StandIn;
import cn.valririo.www.activity.product.ActivityProductDetail;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.mo.Account;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 5: category sales for a period and one category's best sellers (shop lanshan01). */
@RunWith(RobolectricTestRunner.class)
public class CategoryReportTest {

    @Before
    public void logIn() {
        StandIn.start();
        StandIn.loginAs("lanshan01", "dm0101");
    }

    /**
     * Dates are strings from DateUtils; the shop summary carries the shop id lanshan01 and zero
     * amounts.
     */
    private static CategoryReportActivity open(String start, String end) {
        Intent intent = new Intent()
                .putExtra("selectShopSummary", new ShopSummary("lanshan01", "蓝山便利·东门店", BigDecimal.ZERO, BigDecimal.ZERO, null, BigDecimal.ZERO))
                .putExtra("startDate", start)
                .putExtra("endDate", end);
        return Robolectric.buildActivity(CategoryReportActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void categorySalesForAPeriodAndOneCategorysBestSellers() {
        // Yesterday: drinks 9 sold, snacks 3; household goods only had a refund (-1) and are left out.
        CategoryReportActivity report = open(DateUtils.getDateAfterDays(-1), DateUtils.getToday());
        ListView list = (ListView) report.findViewById(R.id.lv_categoryReport);
        StandIn.waitFor(() -> adapter(list) != null);

        // The report title shows the start date.
        assertEquals(DateUtils.getDateAfterDays(-1), text(report, R.id.tv_ReportTitle));
        assertEquals(Arrays.asList("饮料 ￥21.50 销量：9.00", "零食 ￥24.94 销量：3.00"), rows(list));
        // The totals add up the rows: 9 + 3 = 12.00 sold and 21.50 + 24.94 = 46.44.
        assertEquals("12.00", text(report, R.id.tv_totalTicket));
        assertEquals("46.44", text(report, R.id.tv_totalMoneyValue));

        // Row 0 opens SingleCategoryActivity for drinks; its total 9.00 is 6 + 2 + 1 from the
        // listed items, whose amounts 12.00 + 6.00 + 3.50 make the category's 21.50.
        list.performItemClick(null, 0, 0);
        Intent toCategory = shadowOf(report).getNextStartedActivity();
        SingleCategoryActivity drinks = Robolectric.buildActivity(SingleCategoryActivity.class, toCategory).setup().get();
        assertEquals("饮料", text(drinks, R.id.tv_CategoryName));
        assertEquals("9.00", text(drinks, R.id.tv_totalTicket1));
        ListView best = (ListView) drinks.findViewById(R.id.lv_sellItems);
        assertEquals(Arrays.asList(
                "农夫山泉550ml 销量：6.00 ¥：12.00 库存：120.00",
                "可口可乐330ml 销量：2.00 ¥：6.00 库存：18.00",
                "冰红茶500ml 销量：1.00 ¥：3.50 库存：60.00"), rows(best));

        // The best seller's row passes its product uid, 1101, to the product detail screen.
        best.performItemClick(null, 0, 0);
        Intent toProduct = shadowOf(drinks).getNextStartedActivity();
        assertEquals(ActivityProductDetail.class.getName(), toProduct.getComponent().getClassName());
        assertEquals(1101L, toProduct.getLongExtra("productUid", 0));

        drinks.findViewById(R.id.tv_back2).performClick();
        assertTrue(drinks.isFinishing());
    }

    @Test
    public void aNewRangeReloadsAndDropsTheCategoryWithoutSales() {
        CategoryReportActivity report = open(DateUtils.getDateAfterDays(-1), DateUtils.getToday());
        ListView list = (ListView) report.findViewById(R.id.lv_categoryReport);
        StandIn.waitFor(() -> adapter(list) != null);
        // Kept so the reload can be detected: the wait below requires a different, non-null
        // adapter.
        ListAdapter first = adapter(list);

        report.findViewById(R.id.tv_ReportTitle).performClick();
        Intent toSelector = shadowOf(report).getNextStartedActivity();
        assertEquals(ActivityDateSelector.class.getName(), toSelector.getComponent().getClassName());
        // Six days ago: no snacks were sold.
        String day = DateUtils.getDateAfterDays(-6);
        // The date selector's result is delivered by hand, with result code 0 and the new dates.
        shadowOf(report).receiveResult(toSelector, 0,
                new Intent().putExtra("startDate", day).putExtra("endDate", DateUtils.getDateAfterDays(-5)));
        StandIn.waitFor(() -> adapter(list) != first && adapter(list) != null);

        assertEquals(day, text(report, R.id.tv_ReportTitle));
        // The new rows are drinks 4 and household goods 2, summing to 6.00.
        assertEquals(Arrays.asList("饮料 ￥14.00 销量：4.00", "日用品 ￥26.30 销量：2.00"), rows(list));
        assertEquals("6.00", text(report, R.id.tv_totalTicket));
    }

    @Test
    public void refusedCategoryListIsToldAndStopsLoading() {
        // Replaces the static login account with one whose password differs, so the server refuses
        // the request.
        AppConfig.loginAccount = new Account("lanshan01", "changed-elsewhere");
        CategoryReportActivity report = open(DateUtils.getToday(), DateUtils.getDateAfterDays(1));
        StandIn.waitFor(() -> report.loadingView.getVisibility() == View.GONE);

        assertEquals("输入的帐号或者密码错误！", ShadowToast.getTextOfLatestToast());
        // After the refusal, loading ends with a toast and the list never gets a
        // CategoryReportAdapter.
        assertFalse(adapter((ListView) report.findViewById(R.id.lv_categoryReport)) instanceof CategoryReportAdapter);
    }
}
