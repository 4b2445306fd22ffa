package cn.valririo.www;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.valririo.www.activity.login.ActivityLogin;
import cn.valririo.www.cashierhttp.ApiUrls;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.StandInServer;

/**
 * Test support: a fresh in-process stand-in server with the app pointed at it, a bounded wait that
 * runs the main looper while requests come back on other threads, and the login that tests of the
 * jobs behind it begin with.
 */
public final class StandIn {

    private static StandInServer server;

    private StandIn() {
    }

    /** Starts a server with fresh data on a free loopback port (stopping the last one). */
    public static StandInServer start() {
        if (server != null) {
            server.stop();
        }
        server = StandInServer.start(0);
        ApiUrls.apiUrlBase = server.baseUrl();
        ApiUrls.apiUrl = server.baseUrl();
        ApiUrls.storeApiUrl = server.baseUrl();
        ApiUrls.socketDomain = "127.0.0.1:" + server.port();
        return server;
    }

    /** Runs the main looper (its clock moving with real time) until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Marks the shop's service active by the test's own call on the stand-in, then logs in on the
     * login screen as a person would, which sets the session the other screens read.
     */
    public static void loginAs(String account, String password) {
        // a fresh process holds no session
        AppConfig.loginAccount = null;
        AppConfig.loginParentAccount = null;
        AppConfig.shopUserAuthAndCompanys = null;
        AppConfig.sdkCctvs = null;
        AppConfig.areaDomainConfigs = null;
        server.setServiceActive(account, true);

        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }
}
