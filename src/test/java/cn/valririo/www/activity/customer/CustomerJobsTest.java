/*
 * Robolectric tests of lanshan01's member list: paging, money, points and birthday range filters,
 * the detail screen's call and text actions, and texting the members chosen in the list. Each test
 * begins with a loaded ActivityCustomerList whose queued start intents have been drained. The
 * filter helper drives the round trip list, then ActivityCustomerSelector, then a range screen,
 * and feeds each screen's result back by hand with receiveResult in reverse order. Assertions read
 * list.customers, the condition text and toasts.
 */
package cn.valririo.www.activity.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkCustomer;
import cn.valririo.www.StandIn;
import cn.valririo.www.activity.setting.ActivitySmsBalance;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Members: browse and filter, open and call, text them (lanshan01 has 11 enabled members). */
@RunWith(RobolectricTestRunner.class)
public class CustomerJobsTest {

    /**
     * Set in openMemberList; tests read its customers, loading, listView and adapter fields
     * directly.
     */
    private ActivityCustomerList list;

    @Before
    public void openMemberList() {
        StandIn.start();
        StandIn.loginAs("lanshan01", "dm0101");
        list = Robolectric.buildActivity(ActivityCustomerList.class).setup().get();
        // The first page is ready once customers is non-null and loading is cleared.
        StandIn.waitFor(() -> list.customers != null && !list.loading);
        // started activities are recorded app-wide: drop the login's
        while (shadowOf(list).getNextStartedActivity() != null) {
        }
    }

    /**
     * Member numbers in list order, so assertions check both which members pass a filter and their
     * order.
     */
    private List<String> numbers() {
        List<String> numbers = new ArrayList<>();
        for (SdkCustomer c : list.customers) {
            numbers.add(c.getNumber());
        }
        return numbers;
    }

    /** Picks a range on a selector screen and hands it back through ActivityCustomerSelector to the list. */
    private void filter(int layoutId, Activity rangeScreen) {
        // The selector is given the range screen's result before its own result is read and passed
        // to the list, so the range reaches the list through the selector.
        list.findViewById(R.id.selector_rl).performClick();
        Intent toSelector = shadowOf(list).getNextStartedActivity();
        ActivityCustomerSelector selector = Robolectric.buildActivity(ActivityCustomerSelector.class, toSelector).setup().get();
        selector.findViewById(layoutId).performClick();
        Intent toRange = shadowOf(selector).getNextStartedActivity();
        // The range screen was built without the selector's intent; only its fields and its result
        // are used here.
        rangeScreen.findViewById(R.id.ok_btn).performClick();
        shadowOf(selector).receiveResult(toRange, shadowOf(rangeScreen).getResultCode(), shadowOf(rangeScreen).getResultIntent());
        shadowOf(list).receiveResult(toSelector, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // Returns once loading is done and at least one member is listed.
        StandIn.waitFor(() -> !list.loading && !list.customers.isEmpty());
    }

    /**
     * Fills min_et and max_et, ids that the money and points screens both use.
     */
    private Activity rangeScreen(Class<? extends Activity> type, String min, String max) {
        Activity screen = Robolectric.buildActivity(type).setup().get();
        ((EditText) screen.findViewById(R.id.min_et)).setText(min);
        ((EditText) screen.findViewById(R.id.max_et)).setText(max);
        return screen;
    }

    @Test
    public void membersComePageByPageAndFilterByMoneyAndPoints() {
        // The first page holds 10 of the 11 members, with a loading footer below it.
        assertEquals(10, list.customers.size());
        assertEquals(1, list.listView.getFooterViewsCount());

        // scrolling to the loading footer brings the last page, and the footer goes
        list.listView.setSelection(list.listView.getCount() - 1);
        StandIn.waitFor(() -> list.listView.getLastVisiblePosition() == list.listView.getCount() - 1);
        // Fires SCROLL_STATE_IDLE on the list's own scroll listener while the footer is visible,
        // which loads the last page; with all 11 members in, the footer is removed.
        shadowOf(list.listView).getOnScrollListener().onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        StandIn.waitFor(() -> list.customers.size() == 11);
        assertEquals(0, list.listView.getFooterViewsCount());

        filter(R.id.money_ll, rangeScreen(ActivityCustomerSelectorMoney.class, "50", "300"));
        assertEquals(List.of("M0003", "M0007", "M0009", "M0011"), numbers());

        // a second range narrows the first one
        filter(R.id.point_ll, rangeScreen(ActivityCustomerSelectorPoint.class, "500", "1000"));
        // Points 500 to 1000 drops M0007 from the money result, so the ranges combine, and the
        // condition text shows both.
        assertEquals(List.of("M0003", "M0009", "M0011"), numbers());
        assertEquals("金额:[50, 300], 积分:[500, 1000]", ((TextView) list.findViewById(R.id.condition_tv)).getText().toString());
    }

    @Test
    public void birthdayRangeKeepsMonthAndDayOnlyAndAllMembersClearsTheFilter() {
        // DatePicker months are zero-based: (2020, 11, 20) is December 20 and (2021, 0, 10) is
        // January 10; the years are dropped, giving 12-20 to 01-10.
        ActivityCustomerSelectorBirthday birthday = Robolectric.buildActivity(ActivityCustomerSelectorBirthday.class).setup().get();
        ((DatePicker) birthday.findViewById(R.id.min_dp)).updateDate(2020, 11, 20);
        ((DatePicker) birthday.findViewById(R.id.max_dp)).updateDate(2021, 0, 10);
        filter(R.id.birthday_ll, birthday);

        assertEquals("生日:[12-20, 01-10]", ((TextView) list.findViewById(R.id.condition_tv)).getText().toString());
        // the range runs over the year's end: 12-24, 12-30 and 01-05
        assertEquals(List.of("M0005", "M0010", "M0011"), numbers());

        list.findViewById(R.id.selector_rl).performClick();
        Intent toSelector = shadowOf(list).getNextStartedActivity();
        ActivityCustomerSelector selector = Robolectric.buildActivity(ActivityCustomerSelector.class, toSelector).setup().get();
        // all_str_tv returns straight from the selector with no range screen, so only the list
        // receives a result; it goes back to the first page of 10 and the condition text is
        // emptied.
        selector.findViewById(R.id.all_str_tv).performClick();
        shadowOf(list).receiveResult(toSelector, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        StandIn.waitFor(() -> list.customers.size() == 10);
        assertEquals("", ((TextView) list.findViewById(R.id.condition_tv)).getText().toString());
    }

    @Test
    public void openedMemberCanBeDialledAndTextedButOneWithoutPhoneCannot() {
        // Row 0's detail shows the name and the balance with two decimals.
        list.listView.performItemClick(null, 0, 0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        ActivityCustomerDetail detail = Robolectric.buildActivity(ActivityCustomerDetail.class, toDetail).setup().get();
        assertEquals("周晓梅", ((TextView) detail.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("356.50", ((TextView) detail.findViewById(R.id.money_tv)).getText().toString());

        // Calling opens the dialer with ACTION_DIAL and a tel: URI of the member's number instead
        // of placing the call.
        detail.findViewById(R.id.call_btn).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000001", dial.getDataString());
        // one member is texted from here
        detail.findViewById(R.id.send_btn).performClick();
        // The detail screen's send button passes a list of exactly one member under sdkCustomers.
        assertEquals(1, ((List<?>) shadowOf(detail).getNextStartedActivity().getSerializableExtra("sdkCustomers")).size());

        // M0006 has no phone
        list.listView.performItemClick(null, 5, 5);
        detail = Robolectric.buildActivity(ActivityCustomerDetail.class, shadowOf(list).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.call_btn).performClick();
        assertEquals("该会员没有登记电话号码！", ShadowToast.getTextOfLatestToast());
        // Without a phone number only a toast is shown and nothing is started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void chosenMembersAreTextedAndNoneChosenIsRefused() {
        // before any member has loaded, send mode does not open
        ActivityCustomerList early = Robolectric.buildActivity(ActivityCustomerList.class).setup().get();
        // early is not waited on, so no member has loaded when send_msg is clicked: the toast
        // appears and the buttons bar stays hidden.
        early.findViewById(R.id.send_msg).performClick();
        assertEquals("没有会员，无法发送短信。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, early.findViewById(R.id.buttons_ll).getVisibility());

        list.findViewById(R.id.send_msg).performClick();
        // Send mode is open but no box is ticked, so send is refused with a toast and no intent.
        list.findViewById(R.id.send_btn).performClick();
        assertEquals("未选择联系人！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // Ticks rows 0 and 2 through checkboxes on freshly inflated row views, relying on the
        // adapter's listeners to record the choice.
        for (int row : new int[] {0, 2}) {
            ((CheckBox) list.adapter.getView(row, null, list.listView).findViewById(R.id.select_cb)).performClick();
        }
        list.findViewById(R.id.send_btn).performClick();
        Intent toSend = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivitySmsSend.class.getName(), toSend.getComponent().getClassName());

        ActivitySmsSend send = Robolectric.buildActivity(ActivitySmsSend.class, toSend).setup().get();
        ((EditText) send.findViewById(R.id.content_et)).setText("本周会员日，全场九五折");
        // Sending finishes the screen and then shows the success toast.
        send.findViewById(R.id.send_btn).performClick();
        StandIn.waitFor(send::isFinishing);
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());

        // two messages at 0.1 each came off the 25.00 balance
        ActivitySmsBalance balance = Robolectric.buildActivity(ActivitySmsBalance.class).setup().get();
        // The balance text is filled asynchronously, so the test waits for it before comparing.
        TextView money = balance.findViewById(R.id.money_tv);
        StandIn.waitFor(() -> money.getText().length() > 0);
        assertEquals("￥24.80", money.getText().toString());
    }
}
