/*
 * Robolectric tests of ActivityMain, the home screen, run against the server from StandIn.start()
 * with an account signed in through StandIn.loginAs. home() builds the screen and polls until
 * loading has set selectedShopSummary and the current page's list has dropped its loading footer.
 * Tests compare screen texts with what server.data() holds, drive clicks and receiveResult calls,
 * and check AppConfig's static session fields. Two paths end the process, so exiting() turns
 * System.exit into an exception the test can check.
 */
package cn.valririo.www.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import cn.valririo.www.StandIn;
import cn.valririo.www.activity.login.ActivityLogin;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.PathConfig;
import cn.valririo.www.database.LoginUserTable;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.io.File;
import java.math.BigDecimal;
import java.security.Permission;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ShopData;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Server whose data() is read for expected values and edited before a screen loads.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    /**
     * Loading finishes asynchronously, so the screen is only returned once its summary and first
     * list are filled; pageViews is indexed from 0 while currentPage counts from 1.
     */
    private static ActivityMain home() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // the page's loading footer goes once its list is filled
        StandIn.waitFor(() -> main.selectedShopSummary != null
                && ((ListView) main.pageViews.get(main.currentPage - 1)).getFooterViewsCount() == 0);
        return main;
    }

    /**
     * Today's tickets run from midnight today up to, not including, midnight tomorrow, read from
     * the server's data so the expectation does not depend on the app.
     */
    private List<ShopData.Ticket> todaysTickets(String account) {
        return server.data().account(account).ticketsBetween(LocalDate.now().atStartOfDay(), LocalDate.now().plusDays(1).atStartOfDay());
    }

    @Test
    public void homeShowsTodaysSummaryAndBestSellersAndRefreshes() {
        StandIn.loginAs("lanshan01", "dm0101");
        ActivityMain main = home();

        List<ShopData.Ticket> tickets = todaysTickets("lanshan01");
        // Amounts are summed as BigDecimal so the value given to MoneyFormatter matches the
        // screen's text exactly.
        BigDecimal amount = BigDecimal.ZERO;
        for (ShopData.Ticket ticket : tickets) {
            amount = amount.add(ticket.totalAmount);
        }
        // Requires tickets today, so the check cannot pass with both sides reading zero.
        assertTrue(tickets.size() > 0);
        assertEquals("" + tickets.size(), ((TextView) main.findViewById(R.id.ticket_num_tv)).getText().toString());
        assertEquals(MoneyFormatter.format(amount), ((TextView) main.findViewById(R.id.all_money_tv)).getText().toString());
        ListView bestSellers = (ListView) main.pageViews.get(0);
        assertTrue(main.selectedShopSummary.getBestSellProducts().size() > 0);
        // The list must hold at least one row for each best-selling product.
        assertTrue(bestSellers.getAdapter().getCount() >= main.selectedShopSummary.getBestSellProducts().size());

        // Refresh is proven by a new adapter instance, since the data behind it does not change.
        Object before = bestSellers.getAdapter();
        main.findViewById(R.id.refrush).performClick();
        StandIn.waitFor(() -> bestSellers.getAdapter() != before);
        assertNotSame(before, bestSellers.getAdapter());
    }

    @Test
    public void masterComparesItsShopsAndSwitchesToOne() {
        // Signed in as lanshan, the first page lists 2 shops to compare.
        StandIn.loginAs("lanshan", "ls8888");
        ActivityMain main = home();

        assertEquals("lanshan", main.selectedShopSummary.getAccount());
        assertEquals(2, ((ListView) main.pageViews.get(0)).getAdapter().getCount());

        // Moving the pager to item 1 picks a shop; its summary reloads and AppConfig.loginAccount
        // switches from lanshan to that shop's account.
        main.bestSellPager.setCurrentItem(1);
        StandIn.waitFor(() -> main.selectedShopSummary.getBestSellProducts() != null);
        assertEquals(main.selectedShopSummary.getAccount(), AppConfig.loginAccount.getAccount());
        assertTrue(!"lanshan".equals(AppConfig.loginAccount.getAccount()));
    }

    @Test
    public void sessionIsRestoredInANewProcess() {
        StandIn.loginAs("lanshan", "ls8888");
        // With the process list emptied, pause and stop are where the session must be kept; the
        // three AppConfig fields are then nulled as a new process would have them, and create()
        // alone must fill them again.
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityManager manager = (ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.emptyList());
        controller.pause().stop();

        AppConfig.loginAccount = null;
        AppConfig.loginParentAccount = null;
        AppConfig.shopUserAuthAndCompanys = null;
        Robolectric.buildActivity(ActivityMain.class).create();

        assertEquals("lanshan", AppConfig.loginAccount.getAccount());
        assertEquals("lanshan", AppConfig.loginParentAccount.getAccount());
        // lanshan's session holds 3 entries in shopUserAuthAndCompanys.
        assertEquals(3, AppConfig.shopUserAuthAndCompanys.size());
    }

    /** Runs the action, which ends the process; the exit is caught instead. */
    private static void exiting(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            // AssertionError is not caught by the SecurityException handler, so an action that
            // returns fails the test.
            throw new AssertionError("no exit");
        } catch (SecurityException expected) {
            // Only exit status 0 is accepted.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void twoBackPressesWithinASecondExit() {
        StandIn.loginAs("lanshan01", "dm0101");
        ActivityMain main = home();

        // The first back press only shows a toast and keeps the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次返回键退出程序！", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());

        // A second press straight after the first must exit and finish the screen.
        exiting(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutFromSettingsForgetsTheAccountAndOpensTheLoginScreen() {
        StandIn.loginAs("lanshan01", "dm0101");
        ActivityMain main = home();
        main.findViewById(R.id.setting_btn).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();

        // Result code 11 from settings logs out; the stored login row is deleted and ActivityLogin
        // started before the process exits.
        exiting(() -> shadowOf(main).receiveResult(settings, 11, null));

        assertEquals(0, LoginUserTable.getInstance().search("name=?", new String[]{"lanshan01"}).size());
        assertEquals(ActivityLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changedDateRangeReloadsTheSummary() {
        StandIn.loginAs("lanshan01", "dm0101");
        ActivityMain main = home();
        main.findViewById(R.id.date_tv).performClick();
        Intent selector = shadowOf(main).getNextStartedActivity();
        String yesterday = DateUtils.getDateAfterDays(-1);
        // The expected count is taken from the server's data for yesterday's window alone, before
        // the result is handed in.
        int expected = server.data().account("lanshan01").ticketsBetween(LocalDate.now().minusDays(1).atStartOfDay(), LocalDate.now().atStartOfDay()).size();

        // The selector's end is exclusive, so yesterday..today covers yesterday only.
        shadowOf(main).receiveResult(selector, 0, new Intent().putExtra("startDate", yesterday).putExtra("endDate", DateUtils.getToday()));

        TextView tickets = main.findViewById(R.id.ticket_num_tv);
        // The count updates asynchronously, and date_tv shows the start of the new range.
        StandIn.waitFor(() -> tickets.getText().toString().equals("" + expected));
        assertEquals(yesterday, ((TextView) main.findViewById(R.id.date_tv)).getText().toString());
    }

    @Test
    public void aNewerVersionOfferedAtHomeIsDownloadedAndOpenedForInstall() {
        // The version is edited under the data object's lock so a request handled meanwhile never
        // sees a half-made change.
        synchronized (server.data()) {
            server.data().appVersion.number = "1.1";
            // a build of under 80 KB
            server.data().appVersion.apkSize = 20480;
        }
        StandIn.loginAs("lanshan01", "dm0101");
        // Built without home(): the update offer arrives as an AlertDialog that must be answered
        // first.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The download finishes asynchronously; peek leaves the ACTION_VIEW intent that opens the
        // file for install queued.
        StandIn.waitFor(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        // The saved file must be exactly apkSize, 20480 bytes.
        assertEquals(20480, new File(PathConfig.downloadDir + "valririo_myshop.apk").length());
    }
}
