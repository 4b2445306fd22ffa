package cn.valririo.www.cashierhttp;

import android.os.Handler;

import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.Account;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a shop account's settings; the app keeps its cameras (AppConfig.sdkCctvs).
 */
public class AccountService {
    Handler handler;

    final Gson gson = new Gson();

    public AccountService(Handler handler) {
        this.handler = handler;
    }

    /**
     * 98101 with List<SdkCameraSetting> once AppConfig.sdkCctvs holds the account's cameras,
     * 98111 with a message, 1261 when the server cannot be reached.
     */
    public void loadAccount(Account account) {
        JSONObject js = new JSONObject();
        try {
            js.put("account", account.getAccount());
            js.put("password", account.getPassword());
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.authUrl("auth/mobile/shop/account/get/");

        HttpCallback httpCallback = new AccountCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }
}
