/*
 * Robolectric tests of the cashier screens, each against a fresh StandIn server after logging in
 * as lanshan: the store selector, the cashier list with its enable filter, the edit screen with
 * its role, permission and lowest-discount fields, deletion and the required-field checks. Screens
 * are built one at a time; when one starts another, the test takes the queued intent, builds the
 * next screen from it and hands the result back with receiveResult, replaying the start-for-result
 * chain by hand. Replies arrive on other threads, so waits go through StandIn.waitFor, and saved
 * data is checked by reading the server's list endpoint directly instead of the screens.
 */
package cn.valririo.www.activity.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.garravan.valririo.sdk.v3.vo.SdkCashierAuth;
import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;
import cn.garravan.valririo.sdk.v3.vo.SdkCashierWebAuth;
import cn.valririo.www.StandIn;
import cn.valririo.www.activity.main.ActivityCustomerConfirm;
import cn.valririo.www.cashierhttp.ApiUrls;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.valririo_seller_mobile_android.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    /**
     * Auth uid that the edited cashier must still hold after saving; the one below must be gone
     * once the 退货 row is unticked.
     */
    private static final String DISCOUNT_AUTH = "1356752328991462543";
    private static final String REFUND_AUTH = "1356752351230011001";

    /**
     * The lanshan01 entry from the login's shop list; stays null if the login returned no such
     * account.
     */
    private ShopUserAuthAndCompany shop;
    private StandInServer server;

    @Before
    public void loginAsMaster() {
        // These AppConfig maps are static and outlive a test in the same JVM; without clearing,
        // startEdit's and openFromSelector's containsKey waits would pass at once on the previous
        // test's data.
        AppConfig.userAuthMap.clear();
        AppConfig.clientMenusByAccount.clear();
        AppConfig.webSiteMenusByAccount.clear();
        // start stops any earlier server and loads fresh data, so changes made by one test never
        // reach the next.
        server = StandIn.start();
        StandIn.loginAs("lanshan", "ls8888");
        // Keeps the last match should the account appear more than once.
        for (ShopUserAuthAndCompany s : AppConfig.shopUserAuthAndCompanys) {
            if (s.getAccount().equals("lanshan01")) {
                shop = s;
            }
        }
    }

    @Test
    public void pickAStoreThenListAndFilterItsCashiers() {
        ActivityCashierStoreSelector stores = Robolectric.buildActivity(ActivityCashierStoreSelector.class).setup().get();
        ListView storeList = stores.findViewById(R.id.listview);
        // Three stores; tapping position 1 must open the cashier selector, not hand a store back.
        assertEquals(3, storeList.getAdapter().getCount());
        storeList.performItemClick(null, 1, 0);
        Intent next = shadowOf(stores).getNextStartedActivity();
        assertEquals(ActivityCashierSelector.class.getName(), next.getComponent().getClassName());

        // Built from the queued intent so it receives the chosen store's extras.
        ActivityCashierSelector selector = Robolectric.buildActivity(ActivityCashierSelector.class, next).setup().get();
        assertEquals("蓝山便利·东门店", text(selector, R.id.store_name));
        // Each row reads name, then (job number), then status, as joined in waitForRows; the
        // initial filter lists only the two enabled cashiers.
        assertEquals(List.of("陈静(1001)状态：启用", "李强(1002)状态：启用"), waitForRows(selector, 2));

        // Filter position 1 lists the disabled cashier and position 2 all three; each change
        // reloads from the server, hence waiting on the row count.
        select(selector.findViewById(R.id.spinner_enable), 1);
        assertEquals(List.of("王芳(1003)状态：禁用"), waitForRows(selector, 1));
        select(selector.findViewById(R.id.spinner_enable), 2);
        assertEquals(3, waitForRows(selector, 3).size());
    }

    @Test
    public void inReportModeTheStoreSelectorHandsTheStoreBack() {
        // With this requestType a tap finishes the selector with the store at that position, index
        // 2 being lanshan02, instead of starting the cashier list.
        Intent i = new Intent().putExtra("requestType", 9872);
        ActivityCashierStoreSelector stores = Robolectric.buildActivity(ActivityCashierStoreSelector.class, i).setup().get();
        assertEquals("选择门店", text(stores, R.id.title_tv));
        ((ListView) stores.findViewById(R.id.listview)).performItemClick(null, 2, 0);
        assertEquals(100, shadowOf(stores).getResultCode());
        ShopUserAuthAndCompany chosen = (ShopUserAuthAndCompany) shadowOf(stores).getResultIntent()
                .getSerializableExtra("shopUserAuthAndCompany");
        assertEquals("lanshan02", chosen.getAccount());
        assertTrue(stores.isFinishing());
    }

    @Test
    public void addACashierWithRoleAndLowestDiscount() {
        ActivityCashierSelector selector = startSelector();
        waitForRows(selector, 2);
        selector.findViewById(R.id.add_btn).performClick();
        Intent addIntent = shadowOf(selector).getNextStartedActivity();
        ActivityCashierEdit edit = startEdit(addIntent);
        assertEquals(View.GONE, edit.findViewById(R.id.lowest_discount_ll).getVisibility());

        type(edit, R.id.et_code, "1009");
        type(edit, R.id.et_name, "周敏");
        type(edit, R.id.et_password, "pw1009");
        type(edit, R.id.et_phone, "13900001009");
        // Picking role 0 loads its menus from the server; the wait holds until the front-end label
        // reads 5 of its total.
        select(edit.findViewById(R.id.sp_role), 0);
        StandIn.waitFor(() -> text(edit, R.id.tv_auths).startsWith("5/"));
        // The front-end screen hands the role's menus back; the discount row then shows.
        Intent authIntent = click(edit, R.id.ll_auth);
        // Returning the auth screen untouched still hands its selection back to the edit screen.
        Activity setAuth = Robolectric.buildActivity(ActivitySetAuth.class, authIntent).setup().get();
        returnResult(edit, authIntent, setAuth);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.lowest_discount_ll).getVisibility());
        type(edit, R.id.et_lowest_discount, "85");

        // Saving is asynchronous and the screen finishes only after the server accepts, so
        // isFinishing serves as the success signal.
        edit.findViewById(R.id.save_btn).performClick();
        StandIn.waitFor(edit::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        SdkCashierNew added = serverCashier("1009");
        assertEquals("周敏", added.getName());
        assertEquals("13900001009", added.getTel());
        // These values come from the server's list, not the screen, so they show what the save
        // request actually carried.
        assertEquals(20101L, (long) added.getCashierExt().getEmployeeRoleUid());
        assertEquals(85, (int) added.getCashierExt().getLowestDiscount());
        assertEquals(7, added.getSelectedWebSiteMenuNum());

        // The selector reloads only when given the edit screen's result by hand; the default
        // enabled filter then shows three rows.
        shadowOf(selector).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(waitForRows(selector, 3).contains("周敏(1009)状态：启用"));
    }

    @Test
    public void editRoleAndBothPermissionScreensAreSaved() {
        // Opening an existing cashier disables the job number field, so the number cannot be
        // changed.
        ActivityCashierEdit edit = startEdit(openFromSelector("1002"));
        assertFalse(edit.findViewById(R.id.et_code).isEnabled());
        assertEquals("1002", text(edit, R.id.et_code));

        select(edit.findViewById(R.id.sp_role), 0);
        // Role 0 reloads both menu sets; the wait is on the back-office label reaching 7 of its
        // total.
        StandIn.waitFor(() -> text(edit, R.id.tv_webauths).startsWith("7/"));

        // Front end: take refunds away.
        Intent authIntent = click(edit, R.id.ll_auth);
        ActivitySetAuth setAuth = Robolectric.buildActivity(ActivitySetAuth.class, authIntent).setup().get();
        toggleRow(setAuth, "退货");
        returnResult(edit, authIntent, setAuth);

        // Back office: untick 进货管理 under 商品中心.
        Intent webIntent = click(edit, R.id.ll_web_auth);
        ActivityWebMenuSelector web = Robolectric.buildActivity(ActivityWebMenuSelector.class, webIntent).setup().get();
        ListView menus = web.findViewById(R.id.listview);
        // Labels read ticked/total: unticking one sub-menu moves this row from 3/3 to 2/3 and the
        // edit screen's total from 7/7 to 6/7.
        assertEquals("3/3", ((TextView) row(menus, 0).findViewById(R.id.tv_auth_num)).getText().toString());
        menus.performItemClick(null, 0, 0);
        Intent subIntent = shadowOf(web).getNextStartedActivity();
        ActivitySetAuth sub = Robolectric.buildActivity(ActivitySetAuth.class, subIntent).setup().get();
        toggleRow(sub, "进货管理");
        // Each level returns to its own caller: the sub-menu screen to the menu list, then the
        // menu list to the edit screen.
        returnResult(web, subIntent, sub);
        assertEquals("2/3", ((TextView) row(menus, 0).findViewById(R.id.tv_auth_num)).getText().toString());
        returnResult(edit, webIntent, web);
        assertEquals("6/7", text(edit, R.id.tv_webauths));

        edit.findViewById(R.id.save_btn).performClick();
        StandIn.waitFor(edit::isFinishing);
        SdkCashierNew saved = serverCashier("1002");
        assertEquals(20101L, (long) saved.getCashierExt().getEmployeeRoleUid());
        List<String> auths = new ArrayList<>();
        for (SdkCashierAuth a : saved.getCashierAuths()) {
            auths.add(a.getTxtAuthUid());
        }
        assertTrue(auths.contains(DISCOUNT_AUTH));
        assertFalse(auths.contains(REFUND_AUTH));
        List<Integer> webIds = new ArrayList<>();
        for (SdkCashierWebAuth w : saved.getCashierWebAuths()) {
            webIds.add(w.getWebMenuId());
        }
        // The expected ids are exact and ordered, so a change in the order they are saved also
        // fails here.
        assertEquals(List.of(101, 102, 201, 203, 301, 302), webIds);
    }

    @Test
    public void deleteACashierAfterTheConfirmation() {
        // 1003 is the disabled cashier, reachable because openFromSelector switches the filter to
        // all.
        ActivityCashierEdit edit = startEdit(openFromSelector("1003"));
        edit.findViewById(R.id.delete_btn).performClick();
        Intent confirmIntent = shadowOf(edit).getNextStartedActivity();
        ActivityCustomerConfirm confirm = Robolectric.buildActivity(ActivityCustomerConfirm.class, confirmIntent).setup().get();
        assertEquals("确认要删除该收银员资料吗？", text(confirm, R.id.info_tv));
        // Still three before the confirm tap, so the delete button alone removes nothing.
        assertEquals(3, serverCashiers().size());

        confirm.findViewById(R.id.commit_btn).performClick();
        // Relaying the confirm screen's result code by hand is what sends the delete request.
        shadowOf(edit).receiveResult(confirmIntent, shadowOf(confirm).getResultCode(), null);
        StandIn.waitFor(edit::isFinishing);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("delete", shadowOf(edit).getResultIntent().getStringExtra("operate"));
        assertNull(serverCashier("1003"));
    }

    @Test
    public void eachRequiredFieldLeftEmptyShowsItsToastAndNothingIsSaved() {
        // Only the shop and no sdkCashier extra opens the screen to add a cashier, so startEdit
        // skips waiting for a job number.
        ActivityCashierEdit edit = startEdit(new Intent().putExtra("shopUserAuthAndCompany", shop));
        // Each step pairs the expected toast with text typed before saving, and fields gives the
        // field for that text, 0 meaning none: step 0 types nothing, step 1 puts 9001 in the code,
        // step 2 puts a name.
        String[][] steps = {{"收银员编号必填", null}, {"收银员姓名必填", "9001"}, {" 密码必填", "新员工"}};
        int[] fields = {0, R.id.et_code, R.id.et_name};
        for (int i = 0; i < steps.length; i++) {
            if (fields[i] != 0) {
                type(edit, fields[i], steps[i][1]);
            }
            edit.findViewById(R.id.save_btn).performClick();
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
        }
        // Each check stops at the first empty field before any request, so the screen stays open
        // and 9001 never reaches the server.
        assertFalse(edit.isFinishing());
        assertNull(serverCashier("9001"));
    }

    @Test
    public void aRefusedSaveShowsTheReasonAndStaysOpen() {
        ActivityCashierEdit edit = startEdit(new Intent().putExtra("shopUserAuthAndCompany", shop));
        // 1002 already exists, so the local checks pass and the server refuses; its reason becomes
        // the toast.
        type(edit, R.id.et_code, "1002");
        type(edit, R.id.et_name, "重号");
        type(edit, R.id.et_password, "x");
        edit.findViewById(R.id.save_btn).performClick();
        // Waits on the toast itself because the refusal arrives on another thread.
        StandIn.waitFor(() -> "收银员编号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals(3, serverCashiers().size());
    }

    @Test
    public void lowestDiscountTakesOnlyZeroToHundred() {
        ActivityCashierEdit edit = startEdit(openFromSelector("1001"));
        EditText discount = edit.findViewById(R.id.et_lowest_discount);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.lowest_discount_ll).getVisibility());
        // Cashier 1001 has 80 saved; appending 0 would give 800 and is refused, 100 is accepted,
        // and appending 1 to make 1001 is refused.
        assertEquals("80", discount.getText().toString());
        discount.getText().append("0");
        assertEquals("80", discount.getText().toString());
        discount.setText("");
        discount.getText().append("100");
        assertEquals("100", discount.getText().toString());
        discount.getText().append("1");
        assertEquals("100", discount.getText().toString());
    }

    @Test
    public void noRoleClearsTheMenusAndHidesTheDiscount() {
        ActivityCashierEdit edit = startEdit(openFromSelector("1001"));
        Spinner roles = edit.findViewById(R.id.sp_role);
        // The last entry is checked by its label before being selected, so a reordered spinner
        // fails here rather than below.
        assertEquals("无", roles.getAdapter().getItem(roles.getCount() - 1).toString());
        select(roles, roles.getCount() - 1);
        assertTrue(text(edit, R.id.tv_auths).startsWith("0/"));
        assertEquals("0/7", text(edit, R.id.tv_webauths));
        assertEquals(View.GONE, edit.findViewById(R.id.lowest_discount_ll).getVisibility());
        // Read from the activity's cashier field because the role uid has no view of its own.
        assertNull(edit.cashier.getCashierExt().getEmployeeRoleUid());
    }

    @Test
    public void checkAllCountsItemsNotValuesAndAMenuWithoutSubMenusOpensEmpty() {
        // Clears the third back-office menu's sub-menus on the server before any screen loads
        // them.
        server.data().account(shop.getAccount()).webSiteMenus.get(2).subWebsiteMenus = null;
        ActivityCashierEdit edit = startEdit(openFromSelector("1002"));
        ActivitySetAuth setAuth = Robolectric.buildActivity(ActivitySetAuth.class, click(edit, R.id.ll_auth)).setup().get();
        ListView list = setAuth.findViewById(R.id.listview);
        // Unticks every ticked row so the count starts from nothing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((CheckBox) row(list, i).findViewById(R.id.cb_auth)).isChecked()) {
                ((CheckBox) row(list, i).findViewById(R.id.cb_auth)).performClick();
            }
        }
        // five of the seven items, holding seven values
        for (String name : new String[]{"单品打折/改价", "整单打折/改价", "退货", "会员充值", "查看交班报表"}) {
            toggleRow(setAuth, name);
        }
        // Five ticked rows holding seven values match the seven-row total, so check-all must go by
        // ticked rows for every row to end up ticked.
        setAuth.findViewById(R.id.check_all_btn).performClick();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(((CheckBox) row(list, i).findViewById(R.id.cb_auth)).isChecked());
        }

        ActivityWebMenuSelector web = Robolectric.buildActivity(ActivityWebMenuSelector.class, click(edit, R.id.ll_web_auth)).setup().get();
        ListView menus = web.findViewById(R.id.listview);
        assertEquals("0/0", ((TextView) row(menus, 2).findViewById(R.id.tv_auth_num)).getText().toString());
        // Position 2 is the menu whose sub-menus were cleared; the third argument is the row id.
        menus.performItemClick(null, 2, 2);
        Intent subIntent = shadowOf(web).getNextStartedActivity();
        ActivitySetAuth sub = Robolectric.buildActivity(ActivitySetAuth.class, subIntent).setup().get();
        assertEquals(0, ((ListView) sub.findViewById(R.id.listview)).getAdapter().getCount());
    }

    // ---- helpers ----

    private ActivityCashierSelector startSelector() {
        Intent i = new Intent().putExtra("shopUserAuthAndCompany", shop);
        return Robolectric.buildActivity(ActivityCashierSelector.class, i).setup().get();
    }

    /** Lists all the shop's cashiers and taps the one with this job number. */
    private Intent openFromSelector(String jobNumber) {
        ActivityCashierSelector selector = startSelector();
        waitForRows(selector, 2);
        // Filter position 2 lists all three, so disabled cashiers can be opened too.
        select(selector.findViewById(R.id.spinner_enable), 2);
        List<String> rows = waitForRows(selector, 3);
        StandIn.waitFor(() -> AppConfig.webSiteMenusByAccount.containsKey(shop.getAccount()));
        for (int i = 0; i < rows.size(); i++) {
            // Matches the (job number) part of a row; if nothing matches no row is tapped and the
            // returned intent is null.
            if (rows.get(i).contains("(" + jobNumber + ")")) {
                selector.listView.performItemClick(null, i, 0);
            }
        }
        return shadowOf(selector).getNextStartedActivity();
    }

    /** Starts the edit screen and waits for its roles, its cashier and the shop's menus. */
    private ActivityCashierEdit startEdit(Intent intent) {
        ActivityCashierEdit edit = Robolectric.buildActivity(ActivityCashierEdit.class, intent).setup().get();
        // Runs pending main-thread work so the screen's first requests go out before polling
        // starts.
        idle(200);
        // Intents from the selector carry sdkCashier and also wait for the job number to be filled
        // in.
        boolean editing = intent.hasExtra("sdkCashier");
        // More than one role shows the server's role list has arrived.
        StandIn.waitFor(() -> edit.roles.size() > 1 && (!editing || text(edit, R.id.et_code).length() > 0)
                && AppConfig.clientMenusByAccount.containsKey(shop.getAccount()));
        // the spinner's first selection loads the cashier's role: let that answer land too
        long settled = System.currentTimeMillis() + 500;
        // Half a second of real time with the looper kept running, since nothing visible marks
        // that role load as done.
        StandIn.waitFor(() -> System.currentTimeMillis() > settled);
        return edit;
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the intent the tap queued, or null if it started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the screen's return button and hands its result to the screen that started it. */
    private static void returnResult(Activity caller, Intent request, Activity screen) {
        screen.findViewById(R.id.return_btn).performClick();
        // Copies the result code and data from the returning screen to its caller, as Android does
        // when a screen finishes.
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Matches the row label exactly and clicks its checkbox once; no matching label fails the test
     * rather than passing silently.
     */
    private static void toggleRow(Activity setAuth, String name) {
        ListView list = setAuth.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (((TextView) row.findViewById(R.id.tv_auth)).getText().toString().equals(name)) {
                ((CheckBox) row.findViewById(R.id.cb_auth)).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter rather than a laid-out child, so any position
        // can be read whether or not the list has drawn it.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> waitForRows(ActivityCashierSelector selector, int count) {
        // Waits on the backing list's size, so it returns only once the load ends with exactly
        // count rows; any other final count times out.
        StandIn.waitFor(() -> selector.cashierAdapter != null && selector.cashiers.size() == count);
        ListAdapter adapter = selector.listView.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View row = adapter.getView(i, null, selector.listView);
            // Example row: 陈静 + (1001) + 状态：启用 gives "陈静(1001)状态：启用".
            rows.add(text(row, R.id.name) + text(row, R.id.num) + text(row, R.id.tv_enable));
        }
        return rows;
    }

    /**
     * Robolectric's setSelection(int) calls the listener itself before Android's own notice, so a
     * role would be loaded twice; this form notifies once, as a tap does.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position, false);
        // Lets the selection callback queued by setSelection run.
        idle(50);
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs what falls due, without sleeping in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The shop's cashiers as the stand-in holds them, read over its list endpoint. */
    private List<SdkCashierNew> serverCashiers() {
        JsonObject body = new JsonObject();
        body.addProperty("account", shop.getAccount());
        body.addProperty("password", shop.getPassword());
        // enable -1 returns disabled cashiers as well, which the counts of three and the 1003
        // lookups rely on.
        body.addProperty("enable", -1);
        try {
            // Goes straight to the server from the test thread, outside the app and its looper;
            // asking for output turns the request into a POST.
            HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.authUrl("auth/mobile/cashier/list/")).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                // The list sits under result; the TypeToken keeps the SdkCashierNew element type
                // that a bare List class would lose.
                JsonObject reply = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
                return new Gson().fromJson(reply.get("result"), new TypeToken<List<SdkCashierNew>>() { }.getType());
            }
        } catch (java.io.IOException e) {
            // IO failures become assertion failures so the test stops at this point.
            throw new AssertionError(e);
        }
    }

    /**
     * null when no cashier has this job number, which the delete and required-field tests assert.
     */
    private SdkCashierNew serverCashier(String jobNumber) {
        for (SdkCashierNew c : serverCashiers()) {
            if (c.getJobNumber().equals(jobNumber)) {
                return c;
            }
        }
        return null;
    }
}
