/*
 * Starts the SMS balance query and SMS sends for a screen's Handler, each on its own thread
 * through HttpPostTask. loadBalance posts 9812 and leaves the answer to BalanceCallback; sendSms
 * posts 9809 and leaves it to SmsSendCallback. Both callbacks read handler from this object to
 * post their results.
 */
package cn.valririo.www.cashierhttp;

import android.os.Handler;

import cn.valririo.www.log.ToastUtil;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmsBalanceFetcher {

    private final Gson gson = new Gson();
    Handler handler;

    public SmsBalanceFetcher(Handler handler) {
        this.handler = handler;
    }

    public void loadBalance() {
        handler.sendEmptyMessage(9812);
        JSONObject js = new JSONObject();
        String url = ApiUrls.posUrl("pos/v1/user/queryUserBalance/");

        HttpCallback httpCallback = new BalanceCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    public void sendSms(List<String> tels, String text) {
        handler.sendEmptyMessage(9809);
        JSONObject js = new JSONObject();
        try {
            // Gson writes the phone list as JSON text, which is parsed back into a JSONArray for
            // the body; an empty list gives an empty array.
            JSONArray jsonArray = new JSONArray(gson.toJson(tels));
            js.put("telephones", jsonArray);
            js.put("smsContent", text);
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.myshopUrl("myshop/v1/sms/Send/");

        HttpCallback httpCallback = new SmsSendCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }
}
