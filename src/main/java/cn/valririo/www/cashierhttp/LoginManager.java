package cn.valririo.www.cashierhttp;

import android.os.Handler;

import cn.valririo.www.log.ToastUtil;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in for the welcome and login screens. Results come back as handler messages: 31241 rejected
 * (msg.obj the reason), 31842 shop service not opened, 31843 expired, 1261 server unreachable; a
 * good login saves the session (212122) and loads the shops the account may act for (1252, 1250,
 * 1251 through ReportFetcher.loadShopUserAuth). requestDispatch posts 31240 once the domains are set.
 */
public class LoginManager {
    Handler handler;

    final Gson gson = new Gson();

    public LoginManager(Handler handler) {
        this.handler = handler;
    }

    public void login(String account, String password) {
        handler.sendEmptyMessage(212121);
        JSONObject js = new JSONObject();
        try {
            js.put("account", account);
            js.put("password", password);
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.authUrl("auth/mobile/login/");

        HttpCallback httpCallback = new LoginCallback(this, account, password, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    public void requestDispatch(String account) {
        JSONObject js = new JSONObject();
        try {
            js.put("account", account);
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.authUrl("auth/mobile/dispatch/");

        HttpCallback httpCallback = new DispatchCallback(this, account, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }
}
