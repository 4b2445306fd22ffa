/*
 * Drives the shop report screens under Robolectric against a test server that is started before
 * each test, with a login as the master account. duration builds the duration summary from an
 * intent carrying the store, a day range given as offsets from today, and the from flag. nextDays
 * polls until the list holds a new adapter and reduces each row to its date and amount. day builds
 * the expected strings the same way. The tests click through store switching, date selection, the
 * daily summary and the cashier selector, and hand each started activity's result back with
 * receiveResult.
 */
package cn.valririo.www.activity.report;

import static cn.valririo.www.activity.report.ListRows.adapter;
import static cn.valririo.www.activity.report.ListRows.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.valririo.www.StandIn;
import cn.valririo.www.activity.cashier.ActivityCashierStoreSelector;
import cn.valririo.www.activity.main.ActivityDateSelector;
import cn.valririo.www.activity.main.ActivityDialog;
import cn.valririo.www.activity.ticket.ActivityTicketList;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.dialog.StoreSelectDialog;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Jobs 2-4 for the master lanshan (shops lanshan01 东门店 and lanshan02 西湖店): the store switch,
 * a shop's report day by day, and a day's report by cashier.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopReportTest {

    /**
     * These must equal the shop names exactly as the dialog rows and store_tv show them.
     */
    private static final String EAST = "蓝山便利·东门店";
    private static final String WEST = "蓝山便利·西湖店";

    /**
     * Kept so a test can edit the server's data under its lock before opening a screen.
     */
    private StandInServer server;

    @Before
    public void logIn() {
        server = StandIn.start();
        StandIn.loginAs("lanshan", "ls8888");
    }

    /**
     * fromDay and toDay are offsets from today passed through DateUtils.getDateAfterDays, and the
     * rows end before toDay: -8 to 1 gives nine rows, days -8 through 0. from goes in as an int
     * extra; with 0 the switch bar is hidden, and the other tests pass 1.
     */
    private static ActivityShopDurationSummary duration(String account, String company, int fromDay, int toDay, int from) {
        Intent intent = new Intent()
                .putExtra("currentStoreAccount", account)
                .putExtra("currentStoreName", company)
                .putExtra("startDate", DateUtils.getDateAfterDays(fromDay))
                .putExtra("endDate", DateUtils.getDateAfterDays(toDay))
                .putExtra("from", from);
        // setup() runs create, start and resume, so the report's load has already begun when the
        // activity is returned.
        return Robolectric.buildActivity(ActivityShopDurationSummary.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the list's next adapter, then gives "date amount" per row. */
    private static List<String> nextDays(ListView list, ListAdapter before) {
        // The wait compares by identity against the adapter seen before an action, so it returns
        // only once the screen has set a different one; pass null before the first load.
        StandIn.waitFor(() -> adapter(list) != null && adapter(list) != before);
        List<String> days = new ArrayList<>();
        for (String row : rows(list)) {
            // Rows split on single spaces, and fields 0 and 2 are kept: a row "d x 9.50" gives "d
            // 9.50". A row needs at least three fields, and the date must hold no space.
            String[] parts = row.split(" ");
            days.add(parts[0] + " " + parts[2]);
        }
        return days;
    }

    private static String day(int offset, String amount) {
        return DateUtils.getDateAfterDays(offset) + " " + amount;
    }

    @Test
    public void storeDialogListsTheShopsAndTheComparisonOpensAShopWithoutTheSwitchBar() {
        // ActivityDialog is built only to host the dialog.
        ActivityDialog host = Robolectric.buildActivity(ActivityDialog.class).setup().get();
        StoreSelectDialog dialog = StoreSelectDialog.create(host, AppConfig.shopUserAuthAndCompanys);
        dialog.show();
        assertEquals(Arrays.asList("蓝山便利总部", EAST, WEST), rows(dialog.getStoreList()));
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());

        // With from 0 the report opens on one shop and hides the switch bar; the range 0 to 1
        // yields today alone.
        ActivityShopDurationSummary west = duration("lanshan02", WEST, 0, 1, 0);
        assertEquals(View.GONE, west.findViewById(R.id.stores_top_rl).getVisibility());
        assertEquals(Arrays.asList(day(0, "47.25")), nextDays(west.listView, null));
    }

    @Test
    public void aShopsReportDayByDayWithMovingBetweenShops() {
        ActivityShopDurationSummary report = duration("lanshan01", EAST, -8, 1, 1);
        List<String> days = nextDays(report.listView, null);
        // Days without sales still get a row, shown as 0.00, so the count is the full nine.
        assertEquals(9, days.size());
        assertEquals(day(-8, "9.50"), days.get(0));
        assertEquals(day(-7, "0.00"), days.get(1));
        assertEquals(day(-4, "0.00"), days.get(4));
        assertEquals(day(0, "104.30"), days.get(8));

        // next_btn steps to the following shop; the west shop is last, so the button is then
        // hidden, and a further click only toasts.
        report.findViewById(R.id.next_btn).performClick();
        assertEquals(WEST, text(report, R.id.store_tv));
        // The east shop's adapter is captured before waiting, so its rows aren't mistaken for the
        // west shop's.
        days = nextDays(report.listView, adapter(report.listView));
        assertEquals(day(-5, "0.00"), days.get(3));
        assertEquals(day(0, "47.25"), days.get(8));
        assertEquals(View.INVISIBLE, report.findViewById(R.id.next_btn).getVisibility());
        report.findViewById(R.id.next_btn).performClick();
        assertEquals("已经是最后一个门店！", ShadowToast.getTextOfLatestToast());

        // Tapping the store name starts the store selector for a result, with requestType 9872 in
        // its intent.
        report.findViewById(R.id.store_tv).performClick();
        Intent toStores = shadowOf(report).getNextStartedActivity();
        assertEquals(9872, toStores.getIntExtra("requestType", 0));
        ActivityCashierStoreSelector stores = Robolectric.buildActivity(ActivityCashierStoreSelector.class, toStores).setup().get();
        ((ListView) stores.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        // Captured before the result, so the wait below demands a list built after the switch
        // back.
        ListAdapter west = adapter(report.listView);
        shadowOf(report).receiveResult(toStores, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        assertEquals(EAST, text(report, R.id.store_tv));
        // Back in the middle of the store list, both step buttons are visible.
        assertEquals(View.VISIBLE, report.findViewById(R.id.pre_btn).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.next_btn).getVisibility());
        assertEquals(day(0, "104.30"), nextDays(report.listView, west).get(8));

        // Stepping back from the east shop reaches the first entry, whose today shows 0.00;
        // stepping back again only toasts, as nothing comes before it.
        report.findViewById(R.id.pre_btn).performClick();
        assertEquals("蓝山便利总部", text(report, R.id.store_tv));
        assertEquals(day(0, "0.00"), nextDays(report.listView, adapter(report.listView)).get(8));
        report.findViewById(R.id.pre_btn).performClick();
        assertEquals("当前为第一个门店！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewRangeEndsBeforeItsEndDateAndFillsADayWithoutSales() {
        ActivityShopDurationSummary report = duration("lanshan01", EAST, -8, 1, 1);
        nextDays(report.listView, null);

        report.findViewById(R.id.date_tv).performClick();
        Intent toSelector = shadowOf(report).getNextStartedActivity();
        assertEquals(ActivityDateSelector.class.getName(), toSelector.getComponent().getClassName());
        // The result comes with code 0, and the report still takes up the dates it carries.
        shadowOf(report).receiveResult(toSelector, 0, new Intent()
                .putExtra("startDate", DateUtils.getDateAfterDays(-4))
                .putExtra("endDate", DateUtils.getDateAfterDays(-3)));

        assertEquals(DateUtils.getDateAfterDays(-4), text(report, R.id.date_tv));
        assertEquals(Arrays.asList(day(-4, "0.00")), nextDays(report.listView, adapter(report.listView)));
    }

    @Test
    public void aDaysReportByCashierWithPayMethodsAndCoupons() {
        ActivityShopDurationSummary report = duration("lanshan01", EAST, -1, 1, 1);
        nextDays(report.listView, null);
        // Position 1 in the range -1 to 1 is today's row; clicking it starts the daily summary.
        report.listView.performItemClick(null, 1, 0);
        Intent toDay = shadowOf(report).getNextStartedActivity();
        ActivityShopDailySummary daily = Robolectric.buildActivity(ActivityShopDailySummary.class, toDay).setup().get();
        assertEquals(DateUtils.getToday() + "日报表", text(daily, R.id.date_tv));
        assertEquals(EAST, text(daily, R.id.store_tv));
        // couponLv turning visible marks the daily load as complete, so the checks below read
        // loaded values.
        StandIn.waitFor(() -> daily.couponLv.getVisibility() == View.VISIBLE);

        assertEquals("全部", text(daily, R.id.cashier_tv));
        assertEquals("￥104.30", text(daily, R.id.all_money_tv));
        List<String> detail = rows((ListView) daily.findViewById(R.id.cashier_detail_lv));
        // The first detail rows include 5, matching the five tickets listed below, and 104.30,
        // today's total in the day report.
        assertEquals(Arrays.asList("5", "104.30", "11.50"), detail.subList(0, 3));
        assertEquals(Arrays.asList("微信支付 17.91", "支付宝 15.90"), rows(daily.paymentLv));
        assertEquals(Arrays.asList("1", "5.00"), rows(daily.couponLv));

        // the first row (all cashiers) opens that day's tickets
        ((ListView) daily.findViewById(R.id.cashier_detail_lv)).performItemClick(null, 0, 0);
        ActivityTicketList tickets = Robolectric.buildActivity(ActivityTicketList.class, shadowOf(daily).getNextStartedActivity()).setup().get();
        StandIn.waitFor(() -> rows((ListView) tickets.findViewById(R.id.listview)).size() == 5);

        daily.findViewById(R.id.cashier_ll).performClick();
        Intent toCashiers = shadowOf(daily).getNextStartedActivity();
        ActivityCashierSelector cashiers = Robolectric.buildActivity(ActivityCashierSelector.class, toCashiers).setup().get();
        ListView names = (ListView) cashiers.findViewById(R.id.listview);
        assertEquals(Arrays.asList("全部", "李强", "陈静"), rows(names));
        // Position 2 is the second named cashier; choosing it finishes the selector, and its
        // result, passed back by hand, narrows the summary to that cashier.
        names.performItemClick(null, 2, 0);
        assertTrue(cashiers.isFinishing());
        shadowOf(daily).receiveResult(toCashiers, shadowOf(cashiers).getResultCode(), shadowOf(cashiers).getResultIntent());

        assertEquals("陈静", text(daily, R.id.cashier_tv));
        assertEquals("￥58.99", text(daily, R.id.all_money_tv));
        assertEquals("2", rows((ListView) daily.findViewById(R.id.cashier_detail_lv)).get(0));
        // For a single cashier the payment list is hidden.
        assertEquals(View.GONE, daily.paymentLv.getVisibility());
    }

    @Test
    public void theAllCashiersRowStaysFirstAheadOfANameThatSortsBeforeIt() {
        // The rename is made under the data object's lock before the report opens, so every later
        // request sees the new name.
        synchronized (server.data()) {
            // The new name sorts ahead of the all-cashiers entry, and the selector must still list
            // that entry first.
            server.data().account("lanshan01").cashier(30102).name = "丁强";
        }
        ActivityShopDurationSummary report = duration("lanshan01", EAST, -1, 1, 1);
        nextDays(report.listView, null);
        report.listView.performItemClick(null, 1, 0);
        ActivityShopDailySummary daily = Robolectric.buildActivity(ActivityShopDailySummary.class, shadowOf(report).getNextStartedActivity()).setup().get();
        StandIn.waitFor(() -> daily.couponLv.getVisibility() == View.VISIBLE);

        assertEquals("全部", text(daily, R.id.cashier_tv));
        daily.findViewById(R.id.cashier_ll).performClick();
        ActivityCashierSelector cashiers = Robolectric.buildActivity(ActivityCashierSelector.class, shadowOf(daily).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList("全部", "丁强", "陈静"), rows((ListView) cashiers.findViewById(R.id.listview)));
    }
}
