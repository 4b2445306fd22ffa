/*
 * Login screen built on the welcome activity: it puts in its own layout, LoginHandler and
 * LoginManager, and prefills the fields from the first stored account. On the button it checks the
 * input and the network before scheduling a LoginDispatchTask on a fresh Timer with that one
 * account. saveAccount stores the account with the two checkbox choices, and the loading hooks
 * disable the button while a login runs.
 */
package cn.valririo.www.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.valririo.www.cashierhttp.LoginManager;
import cn.valririo.www.config.NetworkState;
import cn.valririo.www.database.LoginUserTable;
import cn.valririo.www.mo.Account;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.Collections;
import java.util.List;
import java.util.Timer;

/**
 * 登录: the welcome screen's login path, started by hand; a good login is saved for the next start.
 */
public class ActivityLogin extends ActivityWelcome implements View.OnClickListener {

    private EditText accountEt;
    private EditText passwordEt;
    private CheckBox rememberCb;
    private CheckBox autoLoginCb;
    private Button loginBtn;
    private Account account;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login);
        // The handler is created before LoginManager, which is given it for its replies.
        handler = new LoginHandler(this);
        loginManager = new LoginManager(handler);
    }

    @Override
    protected void initViews() {
        accountEt = (EditText) findViewById(R.id.et_account);
        passwordEt = (EditText) findViewById(R.id.et_password);
        rememberCb = (CheckBox) findViewById(R.id.cb_remember);
        autoLoginCb = (CheckBox) findViewById(R.id.cb_auto_login);
        loginBtn = (Button) findViewById(R.id.login_btn);

        // Only the first stored account prefills the fields, and the remember box is ticked only
        // when its stored password is non-empty.
        List<Account> accounts = LoginUserTable.getInstance().search(null, null);
        if (!accounts.isEmpty()) {
            Account last = accounts.get(0);
            accountEt.setText(last.getAccount());
            passwordEt.setText(last.getPassword());
            rememberCb.setChecked(last.getPassword() != null && last.getPassword().length() > 0);
            autoLoginCb.setChecked(last.getAutoLogin() == 1);
        }
    }

    @Override
    protected void initListeners() {
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = accountEt.getText().toString().trim();
        // The password is not trimmed, so spaces count as input, while the account name is
        // trimmed.
        String password = passwordEt.getText().toString();
        if (name.length() == 0) {
            showToast("请输入账号！");
            return;
        }
        if (password.length() == 0) {
            showToast("请输入密码！");
            return;
        }
        int type = NetworkState.getNetworkType(this);
        // Only network types 1 and 2 let the login go on; any other type shows the network error
        // dialog.
        if (type != 1 && type != 2) {
            showDialog(netErrorDialogId);
            return;
        }
        account = new Account(name, password);
        // The thread is created but not started in this method.
        autoLoginTask = new Thread(new AutoLoginRunnable(this, account));
        showLoading("登录中...");
        // The login runs right away on a Timer thread, so the click returns while the loading view
        // is up.
        new Timer().schedule(new LoginDispatchTask(this, Collections.singletonList(account)), 0);
    }

    /** Saves the account that just logged in, newest first for the next start. */
    void saveAccount() {
        account.setAutoLogin(autoLoginCb.isChecked() ? 1 : 0);
        account.setLoginDateTime(DateUtils.now());
        // The flag passed is true when either box is ticked; for example, auto-login on with
        // remember off still passes true.
        LoginUserTable.getInstance().save(account, rememberCb.isChecked() || autoLoginCb.isChecked());
    }

    /** The "not opened / expired" notice leaves the user here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onLoadingShown() {
        loginBtn.setEnabled(false);
    }

    @Override
    protected void onLoadingDismissed() {
        loginBtn.setEnabled(true);
    }
}
