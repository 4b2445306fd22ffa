/*
 * Turns the login reply into handler messages for LoginManager's screens and, on success, stores
 * the session before anything that needs it runs. LoginManager builds one instance per login from
 * the body it posted. The same instance is handed to a fresh HttpPostTask on each retry, so the
 * retries counter is shared across attempts.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.valririo.www.config.AppConfig;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.Account;
import cn.valririo.www.mo.JsonData;

import org.json.JSONObject;

/**
 * Status 0 is a good login (its data says whether the shop may change prices), 2 a shop whose
 * service is not opened, 3 one whose service expired; anything else is a rejection with the
 * server's text.
 */
class LoginCallback implements HttpCallback {
    final LoginManager owner;
    final String account;
    final String password;
    final String url;
    final JSONObject params;
    /**
     * Counts down from 3 on each failure and a resend happens while it stays above 0, so there are
     * at most three posts in all.
     */
    int retries;

    LoginCallback(LoginManager owner, String account, String password, String url, JSONObject params) {
        this.owner = owner;
        this.account = account;
        this.password = password;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("LLLLLL login = " + body);

        JsonData jsonData = new JsonData(body);

        switch (jsonData.getStatus()) {
            case 0:
                // Set before 212122 goes out and before the shop-auth load, since later requests
                // such as PrefetchTask and StoreNoticeRequest read their credentials from
                // AppConfig.loginAccount.
                AppConfig.loginAccount = new Account(account, password);
                AppConfig.canModifyPrice = jsonData.getJsonData().optBoolean("canModifyPrice");
                owner.handler.sendEmptyMessage(212122);
                new ReportFetcher(owner.handler).loadShopUserAuth();
                break;
            case 2:
                owner.handler.sendEmptyMessage(31842);
                break;
            case 3:
                owner.handler.sendEmptyMessage(31843);
                break;
            default:
                sendRejection(jsonData.getMsg());
        }
    }

    private void sendRejection(String text) {
        Message msg = new Message();
        msg.what = 31241;
        msg.obj = text;
        owner.handler.sendMessage(msg);
    }

    /**
     * A transport error is reported once and not retried; only onFailure resends.
     */
    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(1261);
    }

    @Override
    public void onFailure(int code) {
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            sendRejection("登录失败！");
        }
    }
}
