package cn.valririo.www.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.LoginManager;
import cn.valririo.www.database.LoginUserTable;
import cn.valririo.www.mo.Account;
import cn.valririo.www.util.DeviceUtils;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;
import java.util.Timer;

/**
 * 启动页: logs the saved auto-login account in, else leads to the login screen after a short wait.
 */
public class ActivityWelcome extends BaseActivity {

    Handler handler;
    LoginManager loginManager;
    /** Logs in once dispatch has set the server domains (31240). */
    Thread autoLoginTask;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_welcome);
        handler = new LoginMessageHandler(this);
        loginManager = new LoginManager(handler);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.version_tv)).setText(DeviceUtils.getVersionName());
    }

    @Override
    protected void initListeners() {
        List<Account> accounts = LoginUserTable.getInstance().search("autoLogin=?", new String[]{"1"});
        if (accounts.isEmpty()) {
            new Thread(new DelayedLoginRunnable(this)).start();
        } else {
            autoLoginTask = new Thread(new AutoLoginRunnable(this, accounts.get(0)));
            handler.sendEmptyMessage(31249);
            new Timer().schedule(new LoginDispatchTask(this, accounts), 0);
        }
    }

    /** After the "not opened / expired" notice, whichever button: on to the login screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101010) {
            handler.sendEmptyMessage(31230);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void releaseResources() {
    }

    @Override
    protected void onLoadingShown() {
    }

    @Override
    protected void onLoadingDismissed() {
    }
}
