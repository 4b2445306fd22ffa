/*
 * Tests the store notice list, its filter, adding notices and deleting one under Robolectric, with
 * a new test server per test and a login chosen by each test. openList builds the list, advances
 * the main looper past the delayed first-page request and waits for the adapter. titles reads an
 * account's notices straight from the server data under its lock and sorts them newest first, the
 * order the list should show. shown reads what the adapter holds. Each started screen's result is
 * handed back to its caller with receiveResult.
 */
package cn.valririo.www.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.StoreNotice;
import cn.valririo.www.StandIn;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ShopData;
import standin.StandInServer;

/** Store notices of the master lanshan (six in the data: three still effective, three expired; five a page). */
@RunWith(RobolectricTestRunner.class)
public class StoreNoticeTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
    }

    private static ActivityStoreNoticeList openList() {
        ActivityStoreNoticeList list = Robolectric.buildActivity(ActivityStoreNoticeList.class).setup().get();
        // the first page is asked for 100 ms after start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // noticeAdapter stays null until a page arrives; the filter and delete tests wait on it
        // again after the list reloads.
        StandIn.waitFor(() -> list.noticeAdapter != null);
        return list;
    }

    /** The account's notices on the server, newest first. */
    private List<String> titles(String account) {
        List<ShopData.Notice> notices;
        synchronized (server.data()) {
            // The notices are copied while holding the lock and sorted outside it, so the server's
            // own list is never reordered.
            notices = new ArrayList<>(server.data().account(account).notices);
        }
        // Comparing b to a rather than a to b puts the newest first.
        notices.sort((a, b) -> b.createdDatetime.compareTo(a.createdDatetime));
        List<String> titles = new ArrayList<>();
        for (ShopData.Notice n : notices) {
            titles.add(n.title);
        }
        return titles;
    }

    private static List<String> shown(ActivityStoreNoticeList list) {
        List<String> titles = new ArrayList<>();
        for (StoreNotice n : list.noticeAdapter.getNotices()) {
            titles.add(n.getTitle());
        }
        return titles;
    }

    @Test
    public void listLoadsPageByPageAndFilters() {
        StandIn.loginAs("lanshan", "ls8888");
        ActivityStoreNoticeList list = openList();
        // The first page holds five of the six notices.
        assertEquals(titles("lanshan").subList(0, 5), shown(list));

        // scrolling near the end asks for the next page
        shadowOf(list.noticeListView).getOnScrollListener().onScrollStateChanged(list.noticeListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The sixth notice completes the list, and getIsOver then reports that no page is left.
        StandIn.waitFor(() -> list.noticeAdapter.getNotices().size() == 6);
        assertEquals(titles("lanshan"), shown(list));
        assertTrue(list.storeNotice.getIsOver());

        list.findViewById(R.id.selector_rl).performClick();
        Intent toSelector = shadowOf(list).getNextStartedActivity();
        ActivityStoreNoticeSelector selector = Robolectric.buildActivity(ActivityStoreNoticeSelector.class, toSelector).setup().get();
        // expired_ll picks the expired filter; the list reloads, and only the three notices no
        // longer effective come back.
        selector.findViewById(R.id.expired_ll).performClick();
        shadowOf(list).receiveResult(toSelector, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals("过期通知", ((TextView) list.findViewById(R.id.condition_tv)).getText().toString());
        StandIn.waitFor(() -> list.noticeAdapter != null);
        assertEquals(3, list.noticeAdapter.getNotices().size());
        for (StoreNotice n : list.noticeAdapter.getNotices()) {
            assertFalse(n.getIsEffective());
        }
    }

    private static void save(ActivityStoreNoticeEdit edit, String toast) {
        edit.findViewById(R.id.save_btn).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addingANoticeForSeveralStoresAsksForEachField() {
        StandIn.loginAs("lanshan", "ls8888");
        ActivityStoreNoticeEdit edit = Robolectric.buildActivity(ActivityStoreNoticeEdit.class).setup().get();
        // Each save with a field missing toasts the first gap, in order: stores, deadline, title,
        // content.
        save(edit, "请选择通知门店");

        // the store list leaves out the account working
        edit.findViewById(R.id.store_tv).performClick();
        Intent toStores = shadowOf(edit).getNextStartedActivity();
        ActivityMulStoreSelector stores = Robolectric.buildActivity(ActivityMulStoreSelector.class, toStores).setup().get();
        // Selecting all yields only the two shop accounts, and store_tv then shows their count.
        stores.findViewById(R.id.all_select_btn).performClick();
        stores.findViewById(R.id.confirm_btn).performClick();
        assertEquals(Arrays.asList("lanshan01", "lanshan02"), shadowOf(stores).getResultIntent().getStringArrayListExtra("accounts"));
        shadowOf(edit).receiveResult(toStores, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
        assertEquals("2", ((TextView) edit.findViewById(R.id.store_tv)).getText().toString());
        save(edit, "请选择有效期");

        edit.findViewById(R.id.deadline_tv).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 0 is January.
        picker.updateDate(2031, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click queued on the main looper before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2031-01-05", ((TextView) edit.findViewById(R.id.deadline_tv)).getText().toString());
        save(edit, "请填写通知标题");
        ((EditText) edit.findViewById(R.id.title_et)).setText("盘点安排");
        save(edit, "请填写通知内容");
        ((EditText) edit.findViewById(R.id.content_et)).setText("周日晚闭店后盘点。");

        edit.findViewById(R.id.save_btn).performClick();
        StandIn.waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        synchronized (server.data()) {
            // Index 6 follows the six notices already in the data, so the new notice is appended
            // at the end.
            ShopData.Notice added = server.data().account("lanshan").notices.get(6);
            assertEquals("盘点安排", added.title);
            // The picked day is stored with its last second, so the notice lasts through that day.
            assertEquals("2031-01-05 23:59:59", added.endDatetime);
            assertEquals(Arrays.asList("lanshan01", "lanshan02"), added.assignToAccounts);
        }
    }

    @Test
    public void aSingleStoreSendsToItself() {
        StandIn.loginAs("lanshan01", "dm0101");
        ActivityStoreNoticeEdit edit = Robolectric.buildActivity(ActivityStoreNoticeEdit.class).setup().get();
        // A single-store account has no store row to fill.
        assertEquals(View.GONE, edit.findViewById(R.id.store_ll).getVisibility());
        // Calling the listener directly sets the deadline without opening the picker.
        edit.dateSetListener.onDateSet(null, 2031, 0, 5);
        ((EditText) edit.findViewById(R.id.title_et)).setText("补货");
        ((EditText) edit.findViewById(R.id.content_et)).setText("明早补饮料。");
        edit.findViewById(R.id.save_btn).performClick();
        StandIn.waitFor(edit::isFinishing);
        synchronized (server.data()) {
            // With no store row, the new notice is assigned to the account itself.
            assertEquals(Arrays.asList("lanshan01"), server.data().account("lanshan01").notices.get(0).assignToAccounts);
        }
    }

    @Test
    public void aNoticeOpensReadOnlyAndIsDeletedOnlyAfterTheConfirmation() {
        StandIn.loginAs("lanshan", "ls8888");
        ActivityStoreNoticeList list = openList();
        String first = list.noticeAdapter.getNotices().get(0).getTitle();
        list.noticeListView.performItemClick(null, 0, 0);
        Intent toEdit = shadowOf(list).getNextStartedActivity();
        ActivityStoreNoticeEdit edit = Robolectric.buildActivity(ActivityStoreNoticeEdit.class, toEdit).setup().get();
        assertEquals(first, ((EditText) edit.findViewById(R.id.title_et)).getText().toString());
        // Opening an existing notice hides the button row, leaving the fields read-only.
        assertEquals(View.GONE, edit.findViewById(R.id.btn_container_ll).getVisibility());

        edit.findViewById(R.id.delete_btn).performClick();
        // Deleting goes through a confirmation screen; a cancelled result leaves the notice on the
        // server and the screen open.
        Intent confirm = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(confirm, Activity.RESULT_CANCELED, null);
        assertFalse(edit.isFinishing());
        assertTrue(titles("lanshan").contains(first));

        // Only an OK confirmation removes the notice on the server and finishes the screen.
        shadowOf(edit).receiveResult(confirm, Activity.RESULT_OK, null);
        StandIn.waitFor(edit::isFinishing);
        assertFalse(titles("lanshan").contains(first));

        // Handing back the edit's result makes the list reload, which clears the adapter until the
        // new page arrives.
        shadowOf(list).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        // a row tapped before the list is back opens nothing
        shadowOf(list).clearNextStartedActivities();
        list.noticeListView.performItemClick(null, 0, 0);
        assertNull(shadowOf(list).getNextStartedActivity());
        StandIn.waitFor(() -> list.noticeAdapter != null);
        assertFalse(shown(list).contains(first));
    }
}
