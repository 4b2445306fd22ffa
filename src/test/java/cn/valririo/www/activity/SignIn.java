package cn.valririo.www.activity;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import cn.valririo.www.StandIn;
import cn.valririo.www.activity.login.ActivityLogin;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.valririo_seller_mobile_android.R;

import org.robolectric.Robolectric;

import standin.StandInServer;

/**
 * Test support: begins a test behind the login. The shop's service is marked active by the test's
 * own call on the stand-in, then the login screen logs in as a person would, which sets the
 * session the other screens read.
 */
public final class SignIn {

    private SignIn() {
    }

    public static void as(StandInServer server, String account, String password) {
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
        StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }
}
