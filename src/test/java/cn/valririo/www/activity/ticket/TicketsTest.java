/*
 * Drives the ticket list and ticket detail screens under Robolectric against the server returned
 * by StandIn.start(), logged in before every test. fromHome opens the list by clicking the store
 * info on the main activity, and lastNineDays answers the date selector with a range and waits for
 * a first page of 15 tickets. scrollToEnd then fakes an idle scroll at the bottom, which makes the
 * list load its next page. Expected tickets are read from the server's own data for the same
 * account, so the checks follow that data rather than fixed values.
 */
package cn.valririo.www.activity.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.valririo.www.StandIn;
import cn.valririo.www.activity.main.ActivityDateSelector;
import cn.valririo.www.activity.main.ActivityMain;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ShopData;
import standin.StandInServer;

/** Issue 5: a period's tickets page by page, and one ticket's detail. */
@RunWith(RobolectricTestRunner.class)
public class TicketsTest {

    /**
     * Kept so tests can read the very tickets the screens are expected to show for the logged-in
     * account.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        // The server must be running before the login, and every test then runs as this one
        // account, the same one queried through server.data().
        server = StandIn.start();
        StandIn.loginAs("lanshan01", "dm0101");
    }

    /** The home screen's store info opens today's tickets. */
    private static ActivityTicketList fromHome() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TextView count = (TextView) main.findViewById(R.id.ticket_num_tv);
        // Waits until the home count has text, so the click comes after the home screen has its
        // data.
        StandIn.waitFor(() -> count.getText().length() > 0);
        main.findViewById(R.id.store_info_ll).performClick();
        // Under Robolectric the click only records an intent, so the list activity is built from
        // it and receives whatever extras the home screen put in.
        ActivityTicketList list = Robolectric.buildActivity(ActivityTicketList.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Returning before ticketAdapter is set would let callers read tickets before any answer
        // came back.
        StandIn.waitFor(() -> list.ticketAdapter != null);
        return list;
    }

    /** Picks the last nine days in the list's date field and waits for the first page. */
    private static void lastNineDays(ActivityTicketList list) {
        list.findViewById(R.id.date_tv).performClick();
        Intent toSelector = shadowOf(list).getNextStartedActivity();
        // The selector must be opened with today as its start, the list's initial day.
        assertEquals(ActivityDateSelector.class.getName(), toSelector.getComponent().getClassName());
        assertEquals(DateUtils.getToday(), toSelector.getStringExtra("startDate"));
        // Answers the selector directly with a range from 8 days ago to tomorrow; the test below
        // expects the field to show today as the end.
        shadowOf(list).receiveResult(toSelector, 0, new Intent()
                .putExtra("startDate", DateUtils.getDateAfterDays(-8))
                .putExtra("endDate", DateUtils.getDateAfterDays(1)));
        // 15 is the first page's size; waiting for the exact count also rules out the new page
        // being added to today's 5 tickets, which would give 20.
        StandIn.waitFor(() -> list.tickets.size() == 15);
    }

    /** Scrolls to the list's end, as a finger would, and lets the answer come back. */
    private static void scrollToEnd(ActivityTicketList list) {
        // setSelection alone fires no scroll state change, so the test waits until the last row is
        // laid out and then calls the listener with SCROLL_STATE_IDLE itself.
        list.listView.setSelection(list.listView.getCount() - 1);
        StandIn.waitFor(() -> list.listView.getLastVisiblePosition() == list.listView.getCount() - 1);
        shadowOf(list.listView).getOnScrollListener().onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Builds a fresh row view for the position and reads the colour of its date and amount text,
     * which marks the ticket's state.
     */
    private int colour(ActivityTicketList list, int row) {
        return ((TextView) list.ticketAdapter.getView(row, null, list.listView).findViewById(R.id.date_money_tv)).getCurrentTextColor();
    }

    @Test
    public void browsesAPeriodPageByPageWithReversedAndRefundedMarked() {
        ActivityTicketList list = fromHome();
        // Opened from home, the list holds only today's 5 tickets.
        assertEquals(5, list.tickets.size());

        lastNineDays(list);
        // Start and end are joined with 至, and the end shown is today even though tomorrow was
        // sent.
        assertEquals(DateUtils.getDateAfterDays(-8) + "至" + DateUtils.getToday(),
                ((TextView) list.findViewById(R.id.date_tv)).getText().toString());
        scrollToEnd(list);
        // The next page brings 3 more, 18 over the nine days.
        StandIn.waitFor(() -> list.tickets.size() == 18);

        // Same window as selected: from the start of the day 8 days ago to the start of tomorrow.
        List<ShopData.Ticket> all = server.data().account("lanshan01").ticketsBetween(
                LocalDate.now().minusDays(8).atStartOfDay(), LocalDate.now().plusDays(1).atStartOfDay());
        for (int i = 0; i < 18; i++) {
            // ticketsBetween gives the tickets in the reverse of the list's order, so row i is
            // matched with element 17 - i; row 0 goes with index 17.
            ShopData.Ticket expected = all.get(17 - i);
            assertEquals(expected.datetime, list.tickets.get(i).getDatetime());
            int shown = colour(list, i);
            // Reversed is checked before refunded, so a ticket with both flags must be green; only
            // tickets with neither flag are black.
            if (expected.reversed == 1) {
                assertEquals(Color.rgb(131, 184, 115), shown);
            } else if (expected.refund == 1) {
                assertEquals(Color.rgb(202, 99, 109), shown);
            } else {
                assertEquals(Color.rgb(0, 0, 0), shown);
            }
        }
    }

    @Test
    public void theLastPageStopsThePaging() {
        ActivityTicketList list = fromHome();
        lastNineDays(list);
        // After a full first page of 15, more may follow.
        assertTrue(!list.reachedEnd);
        // the loading row under the tickets opens nothing
        shadowOf(list).clearNextStartedActivities();
        // Position 15 is one past the 15 tickets, which is the loading row.
        list.listView.performItemClick(null, 15, 15);
        assertNull(shadowOf(list).getNextStartedActivity());

        scrollToEnd(list);
        StandIn.waitFor(() -> list.tickets.size() == 18);
        // Once the 3-ticket page has arrived, reachedEnd is set and the loading row is gone.
        assertTrue(list.reachedEnd);
        assertEquals(0, list.listView.getFooterViewsCount());

        scrollToEnd(list);
        // Runs anything the second scroll queued; pageIndex must then be 15 and the count still
        // 18, so no further page was asked for.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(15, list.pageIndex);
        assertEquals(18, list.tickets.size());
    }

    @Test
    public void opensATicketWithItsItemsCashierAndTotals() {
        ActivityTicketList list = fromHome();
        ShopData.Ticket expected = null;
        // The ticket with uid 110003 must be the third row of today's list.
        for (ShopData.Ticket t : server.data().account("lanshan01").tickets) {
            if (t.uid == 110003) {
                expected = t;
            }
        }
        assertEquals(expected.datetime, list.tickets.get(2).getDatetime());

        list.listView.performItemClick(null, 2, 0);
        // The detail activity is built from the intent the row click recorded.
        ActivityTicketDetail detail = Robolectric.buildActivity(ActivityTicketDetail.class, shadowOf(list).getNextStartedActivity()).setup().get();
        StandIn.waitFor(() -> detail.ticketItems != null);

        // Serial, amount, discount and profit must match the server ticket, the money values
        // through MoneyFormatter.
        assertEquals("流水号：" + expected.sn, text(detail, R.id.sn));
        assertEquals("陈静-1001", text(detail, R.id.cashier));
        assertEquals(MoneyFormatter.format(expected.totalAmount), text(detail, R.id.amount_tv));
        assertEquals(MoneyFormatter.format(expected.discount), text(detail, R.id.discount_tv));
        assertEquals(MoneyFormatter.format(expected.totalProfit), text(detail, R.id.money_tv1));
        assertEquals("2", text(detail, R.id.cnt_tv));
        // Footer views are subtracted so only item rows are counted.
        assertEquals(2, detail.listView.getAdapter().getCount() - detail.listView.getFooterViewsCount());
        assertEquals("抽纸3包装", ((TextView) detail.listView.getAdapter().getView(0, null, detail.listView).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("6900000011081", ((TextView) detail.listView.getAdapter().getView(1, null, detail.listView).findViewById(R.id.barcode_tv)).getText().toString());
    }

    private static String text(ActivityTicketDetail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
