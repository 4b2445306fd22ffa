package cn.valririo.www.service;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkSocketOrder;
import cn.valririo.www.cashierhttp.ApiUrls;
import cn.valririo.www.cashierhttp.HttpCallback;
import cn.valririo.www.cashierhttp.HttpPostTask;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.h.KeyValueStore;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.Account;
import cn.valririo.www.mo.JsonData;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order feed: asks the socket domain every few seconds for the orders of the account worked
 * with that are newer than the last one received, which is kept across processes (a deleted one
 * does not come again). SocketOrderTable.insertAll skips the ones it already holds.
 */
class OrderFeedThread extends Thread implements HttpCallback {
    static final long POLL_MILLIS = 3000;
    static final String LAST_ID_KEY = "socketOrderLastId";

    private final SystemService service;
    private final Gson gson = new Gson();
    /** The account the last answer was for, and the newest order id received for it. */
    private String account;
    private long lastId;

    OrderFeedThread(SystemService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            Account login = AppConfig.loginAccount;
            if (login != null && ApiUrls.socketDomain != null) {
                if (!login.getAccount().equals(account)) {
                    account = login.getAccount();
                    lastId = Long.parseLong(KeyValueStore.get(LAST_ID_KEY + account, "0"));
                }
                JSONObject js = new JSONObject();
                try {
                    js.put("account", login.getAccount());
                    js.put("password", login.getPassword());
                    js.put("lastId", lastId);
                } catch (JSONException e) {
                    ToastUtil.logException(e);
                }
                String url = "http://" + ApiUrls.socketDomain + "/pos/v1/socketOrder/get/";
                new HttpPostTask(url, js.toString(), this).run();
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Failures and errors are left to the next poll. */
    @Override
    public void onSuccess(String body) {
        if (new JsonData(body).getStatus() != 0) {
            return;
        }
        try {
            JSONArray data = new JSONObject(body).optJSONArray("data");
            List<SdkSocketOrder> orders = gson.fromJson(String.valueOf(data),
                    new TypeToken<List<SdkSocketOrder>>() {
                    }.getType());
            if (orders != null && !orders.isEmpty()) {
                lastId = orders.get(0).getId();
                service.receive(orders);
                KeyValueStore.put(LAST_ID_KEY + account, String.valueOf(lastId));
            }
        } catch (JSONException | JsonSyntaxException e) {
            ToastUtil.logException(e);
        }
    }
}
