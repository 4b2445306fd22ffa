/*
 * Robolectric tests of how online orders reach the device. SystemService, built with buildService,
 * fetches orders from the server into SocketOrderTable, where rows with isRead 0 for an account
 * are its unread messages. signIn drops and recreates every table before each test so no earlier
 * rows remain, then signs in lanshan01. receiveOrders starts the service once and waits for an
 * exact unread count. Tests then check the home screen's unread badge, ActivityMsgCenterList's
 * filters, opening and swipe-deleting, and ActivityMsgCenterDetail's totals.
 */
package cn.valririo.www.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.SocketOrder;
import cn.valririo.www.StandIn;
import cn.valririo.www.activity.main.ActivityMain;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.database.DatabaseHelper;
import cn.valririo.www.database.SocketOrderTable;
import cn.valririo.www.mo.Account;
import cn.valririo.www.service.SystemService;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import standin.OrderFeed;
import standin.StandInServer;

/**
 * Online orders: lanshan01 holds two on the stand-in (李强 today, 王丽 yesterday), lanshan02 one.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderMessagesTest {

    private StandInServer server;
    /**
     * One controller is kept across receiveOrders calls so only one service runs; stopService
     * destroys it after each test.
     */
    private ServiceController<SystemService> service;

    @Before
    public void signIn() {
        // Tables are dropped and rebuilt before login, so each test starts with an empty order
        // table.
        DatabaseHelper.dropAllTables();
        DatabaseHelper.upgrade();
        server = StandIn.start();
        StandIn.loginAs("lanshan01", "dm0101");
    }

    @After
    public void stopService() {
        // Null when the test never received orders.
        if (service != null) {
            service.destroy();
        }
    }

    private static List<SocketOrder> unread(String account) {
        // isRead is matched as the string "0", and the account narrows the rows to one shop.
        return SocketOrderTable.getInstance().search("isRead=? AND account=?", new String[]{"0", account});
    }

    /**
     * The service is created only on the first call; later calls just wait, and the count must
     * match exactly, not at least.
     */
    private void receiveOrders(String account, int unread) {
        if (service == null) {
            service = Robolectric.buildService(SystemService.class).create().startCommand(0, 1);
        }
        StandIn.waitFor(() -> unread(account).size() == unread);
    }

    @Test
    public void ordersHeldAndAddedLaterReachTheHomeScreensUnreadCount() {
        // The home screen is built before any order arrives, so its badge must update live.
        ActivityMain home = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TextView count = home.findViewById(R.id.msg_center_cnt);

        receiveOrders("lanshan01", 2);
        StandIn.waitFor(() -> "2".equals(count.getText().toString()));

        // Adds one line of product 1103, quantity 3, and returns the new order's id.
        long id = OrderFeed.addOrder(server, "lanshan01", "孙悦", "13600009999", "东门路8号",
                Collections.singletonMap(1103L, 3));
        receiveOrders("lanshan01", 3);
        StandIn.waitFor(() -> "3".equals(count.getText().toString()));
        // The newest order comes first, so row 0 must be the one just added.
        SocketOrder added = unread("lanshan01").get(0);
        assertEquals(id, added.getSdkSocketOrder().getId());
        assertEquals("孙悦", added.getSdkSocketOrder().getCustomerName());
        assertEquals(1, added.getSdkSocketOrder().getSdkSocketOrderItems().size());
    }

    @Test
    public void unreadOrdersAreCountedPerAccount() {
        receiveOrders("lanshan01", 2);
        // the master's home screen switches to the other shop
        AppConfig.loginAccount = new Account("lanshan02", "xh0202");
        // With AppConfig.loginAccount switched, the running service also stores lanshan02's order,
        // and lanshan01's two unread rows stay as they were.
        receiveOrders("lanshan02", 1);
        assertEquals(2, unread("lanshan01").size());
    }

    /**
     * Receives lanshan01's two orders first, then opens the message list.
     */
    private ActivityMsgCenterList openList() {
        receiveOrders("lanshan01", 2);
        return Robolectric.buildActivity(ActivityMsgCenterList.class).setup().get();
    }

    private static String title(ListView listView, int position) {
        View row = listView.getAdapter().getView(position, null, listView);
        return ((TextView) row.findViewById(R.id.msg_title)).getText().toString();
    }

    @Test
    public void theListShowsAllOrTodaysMessages() {
        // the other shop's order of today is held on the device too
        receiveOrders("lanshan01", 2);
        AppConfig.loginAccount = new Account("lanshan02", "xh0202");
        receiveOrders("lanshan02", 1);
        AppConfig.loginAccount = new Account("lanshan01", "dm0101");
        // openList's wait returns at once here, as lanshan01 already holds two unread orders.
        ActivityMsgCenterList list = openList();
        ListView listView = list.findViewById(R.id.listview);
        // Only lanshan01's two messages are listed, though lanshan02's order is held on the device
        // too.
        assertEquals(2, listView.getAdapter().getCount());
        // Rows come newest first, each showing the customer and the total quantity with two
        // decimals.
        assertEquals("李强    购买13.00件商品", title(listView, 0));
        assertEquals("王丽    购买8.00件商品", title(listView, 1));

        // today_btn keeps only today's order; all_btn brings both back.
        list.findViewById(R.id.today_btn).performClick();
        assertEquals(1, listView.getAdapter().getCount());
        assertTrue(title(listView, 0).startsWith("李强"));
        assertTrue(unread("lanshan01").get(0).getSdkSocketOrder().getDatetime().startsWith(DateUtils.getToday()));

        list.findViewById(R.id.all_btn).performClick();
        assertEquals(2, listView.getAdapter().getCount());
    }

    @Test
    public void openingAMessageMarksItReadAndShowsTheOrder() {
        ActivityMsgCenterList list = openList();
        ListView listView = list.findViewById(R.id.listview);
        // Opening a row marks it read, so the unread count drops from 2 to 1.
        listView.performItemClick(null, 0, 0);
        assertEquals(1, unread("lanshan01").size());

        Intent toDetail = shadowOf(list).getNextStartedActivity();
        // The detail screen is built from the intent the list started.
        ActivityMsgCenterDetail detail = Robolectric.buildActivity(ActivityMsgCenterDetail.class, toDetail).setup().get();
        assertEquals("姓名：李强", text(detail, R.id.customer_name));
        assertEquals("电话：13900002222", text(detail, R.id.customer_tel));
        assertEquals("东门新村7栋102", text(detail, R.id.address_remark_tv));
        assertEquals(2, ((ListView) detail.findViewById(R.id.listview)).getAdapter().getCount());
        // the item rows have amount_tv and discount_tv too: read the totals bar
        View totals = (View) detail.findViewById(R.id.cnt_tv).getParent().getParent();
        assertEquals("13.00", text(totals, R.id.cnt_tv));
        assertEquals("36.80", text(totals, R.id.amount_tv));
        assertEquals("0.00", text(totals, R.id.discount_tv));
        assertEquals("16.10", text(totals, R.id.profit_tv));
    }

    /**
     * Searches the decor view so an id anywhere in the window is found.
     */
    private static String text(ActivityMsgCenterDetail detail, int id) {
        return text(detail.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Down time and event time are the same instant; the event is recycled once dispatched.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void swipingAMessageDeletesIt() {
        ActivityMsgCenterList list = openList();
        ListView listView = list.findViewById(R.id.listview);
        // y sits 5 px below the first row's top so both events land on it; a down at x 20 and an
        // up at x 200, with no move events between, counts as a swipe.
        float y = listView.getChildAt(0).getTop() + 5;
        touch(listView, MotionEvent.ACTION_DOWN, 20, y);
        touch(listView, MotionEvent.ACTION_UP, 200, y);
        assertEquals("删除了第1条消息！", ShadowToast.getTextOfLatestToast());
        // The swiped message goes from the list and from the table alike.
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(1, SocketOrderTable.getInstance().search("account=?", new String[]{"lanshan01"}).size());

        // a new process's feed brings only what came since, not the deleted message
        service.destroy();
        // Cleared so receiveOrders builds a new service, as a new process would.
        service = null;
        long id = OrderFeed.addOrder(server, "lanshan01", "孙悦", "13600009999", "东门路8号",
                Collections.singletonMap(1103L, 3));
        // Two unread means the survivor plus the new order; the deleted message is not fetched
        // again.
        receiveOrders("lanshan01", 2);
        synchronized (SocketOrderTable.getInstance()) { // a poll's insertAll runs to its end first
            List<SocketOrder> held = SocketOrderTable.getInstance().search("account=?", new String[]{"lanshan01"});
            assertEquals(2, held.size());
            // The order added after the delete is held first.
            assertEquals(id, held.get(0).getSdkSocketOrder().getId());
        }
    }
}
