package cn.valririo.www.cashierhttp;

import android.os.Handler;

import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.util.DeviceUtils;

import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientRequester {
    Handler handler;

    final Gson gson = new Gson();

    private static final long REFRESH_PERIOD = 5 * 60 * 1000;

    public ClientRequester(Handler handler) {
        this.handler = handler;
    }

    /**
     * Asks the server for the newest app version: 11 with the SdkVersion, or 1261.
     */
    public void checkVersion() {
        JSONObject js = new JSONObject();
        try {
            js.put("edition", "android_myshop");
            js.put("clientVersion", DeviceUtils.getVersionName());
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.getUrl("");

        HttpCallback httpCallback = new VersionCallback(this);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Posts 12345 (refresh the summary) every five minutes.
     */
    public void startRefresh() {
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(12345);
            }
        }, REFRESH_PERIOD, REFRESH_PERIOD);
    }

    /**
     * Logs the shop in as the POS does and caches the POS menus it answers with in
     * AppConfig.clientMenusByAccount. Posts nothing but 1261.
     */
    public void login(String account, String password) {
        JSONObject js = new JSONObject();
        try {
            js.put("account", account);
            js.put("password", password);
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.posUrl("pos/v1/user/login/");

        HttpCallback httpCallback = new ClientLoginCallback(this, account, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Asks for the order of a product (sms100, sms300, sms500, camer, smstest): 41240 when it
     * starts, then 41843 with the order-info string, 41844 on failure, or 1261.
     */
    public void requestOrder(String account, String password, String product) {
        handler.sendEmptyMessage(41240);
        JSONObject js = new JSONObject();
        try {
            js.put("account", account);
            js.put("password", password);
            js.put("product", product);
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.posUrl("pos/v1/pay/createOrder/");

        HttpCallback httpCallback = new OrderCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }
}
