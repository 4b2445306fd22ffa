/*
 * Robolectric tests of getting in: the welcome screen's routing with or without a saved account,
 * the login form's local checks and server replies, and auto-login with and without area dispatch.
 * Each test starts StandIn and rebuilds the local tables so LoginUserTable begins empty, and the
 * static dispatch flag is turned off after each test. next() waits for and pops the next started
 * intent. Assertions read AppConfig statics and the saved accounts.
 */
package cn.valririo.www.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.valririo.www.StandIn;
import cn.valririo.www.activity.main.ActivityCustomerConfirm;
import cn.valririo.www.activity.main.ActivityMain;
import cn.valririo.www.cashierhttp.ApiUrls;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.AppUtils;
import cn.valririo.www.database.DatabaseHelper;
import cn.valririo.www.database.LoginUserTable;
import cn.valririo.www.mo.Account;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.start();
        // Dropping and re-creating all tables empties LoginUserTable, whose content decides
        // whether the welcome screen goes to login or logs in on its own.
        DatabaseHelper.dropAllTables();
        DatabaseHelper.upgrade();
    }

    @After
    public void dispatchOff() {
        // dispatchEnabled is a static and outlives the test, so it is reset here; only the
        // dispatch test sets it.
        AppConfig.dispatchEnabled = false;
    }

    /**
     * Waits until an activity has been started, then pops that intent so a later call sees the
     * next one.
     */
    private static Intent next(android.app.Activity activity) {
        StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds a new login screen for each attempt, so input from an earlier attempt does not carry
     * over.
     */
    private static ActivityLogin loginWith(String account, String password) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void startWithoutSavedAccountReachesTheLoginScreen() {
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();

        assertEquals(ActivityLogin.class.getName(), next(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() {
        // Empty account and empty password are refused before any request: their toasts are there
        // right after the click, with no wait.
        loginWith("", "x");
        assertEquals("请输入账号！", ShadowToast.getTextOfLatestToast());
        loginWith("lanshan01", "");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());

        ActivityLogin login = loginWith("lanshan01", "wrong");
        // The wrong-password message comes back from the server asynchronously; after it, no
        // account is saved and no screen is started.
        StandIn.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, LoginUserTable.getInstance().search(null, null).size());
        assertEquals(null, shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void shopWhoseServiceIsNotActiveGetsTheNotOpenedNotice() {
        // Correct credentials for lanshan01 still lead to ActivityCustomerConfirm while its
        // service is inactive; the msg extra carries the notice and nothing is saved.
        ActivityLogin login = loginWith("lanshan01", "dm0101");

        Intent notice = next(login);
        assertEquals(ActivityCustomerConfirm.class.getName(), notice.getComponent().getClassName());
        assertTrue(notice.getStringExtra("msg").contains("未开通"));
        assertEquals(0, LoginUserTable.getInstance().search(null, null).size());
    }

    @Test
    public void goodLoginIsSavedAndOpensTheHomeScreen() {
        // Parent account lanshan becomes loginParentAccount, lists three shop users with itself
        // first, and is the first account saved.
        StandIn.loginAs("lanshan", "ls8888");

        assertEquals("lanshan", AppConfig.loginParentAccount.getAccount());
        assertEquals(3, AppConfig.shopUserAuthAndCompanys.size());
        assertEquals("lanshan", AppConfig.shopUserAuthAndCompanys.get(0).getAccount());
        List<Account> saved = LoginUserTable.getInstance().search(null, null);
        assertEquals("lanshan", saved.get(0).getAccount());
    }

    private void autoLoginReachesHome() {
        // Clears any parent left in the static by an earlier login, activates lanshan01's service,
        // and saves the account with autoLogin 1 so the welcome screen logs in on its own.
        AppConfig.loginParentAccount = null;
        server.setServiceActive("lanshan01", true);
        Account account = new Account("lanshan01", "dm0101");
        account.setAutoLogin(1);
        LoginUserTable.getInstance().save(account, true);

        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();

        assertEquals(ActivityMain.class.getName(), next(welcome).getComponent().getClassName());
        assertEquals("lanshan01", AppConfig.loginAccount.getAccount());
        // A direct shop login leaves loginParentAccount null.
        assertEquals(null, AppConfig.loginParentAccount);
    }

    @Test
    public void savedAutoLoginAccountLogsInWithoutDispatch() {
        autoLoginReachesHome();
        // Without dispatch no area-domain configs are stored for the account.
        assertEquals(null, AppUtils.getAreaDomainConfigs("lanshan01"));
    }

    @Test
    public void savedAutoLoginAccountLogsInThroughDispatch() {
        AppConfig.dispatchEnabled = true;
        // apiUrl starts at a URL other than the server's, so after the dispatched login its
        // equality with server.baseUrl() shows it was replaced, alongside the one stored
        // area-domain config.
        ApiUrls.apiUrl = "http://127.0.0.1:1/";

        autoLoginReachesHome();

        assertEquals(1, AppUtils.getAreaDomainConfigs("lanshan01").size());
        assertEquals(server.baseUrl(), ApiUrls.apiUrl);
    }

    @Test
    public void rejectedAutoLoginForgetsTheSavedAccounts() {
        // The saved password no longer matches, so auto-login is refused: the welcome screen goes
        // to login and the saved accounts are removed.
        Account account = new Account("lanshan01", "changed");
        account.setAutoLogin(1);
        LoginUserTable.getInstance().save(account, true);

        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();

        assertEquals(ActivityLogin.class.getName(), next(welcome).getComponent().getClassName());
        assertEquals(0, LoginUserTable.getInstance().search(null, null).size());
    }
}
