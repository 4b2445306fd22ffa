/*
 * Starts a supplier fetch with the logged-in account's credentials and lets SupplierListCallback
 * store the result in AppConfig. Success posts nothing, so readers check AppConfig.suppliers
 * themselves.
 */
package cn.valririo.www.cashierhttp;

import android.os.Handler;

import cn.valririo.www.config.AppConfig;
import cn.valririo.www.log.ToastUtil;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads, for the shop worked with, what the stock and product screens pick from: the suppliers
 * (AppConfig.suppliers). Posts only 1261.
 */
public class PrefetchTask {
    Handler handler;

    /**
     * Read by SupplierListCallback to parse the list.
     */
    final Gson gson = new Gson();

    public PrefetchTask(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        JSONObject js = new JSONObject();
        try {
            // Reads AppConfig.loginAccount, which LoginCallback sets on a good login, so start
            // must run after that.
            js.put("account", AppConfig.loginAccount.getAccount());
            js.put("password", AppConfig.loginAccount.getPassword());
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.posUrl("pos/v1/supplier/querySuppliers");

        HttpCallback httpCallback = new SupplierListCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }
}
