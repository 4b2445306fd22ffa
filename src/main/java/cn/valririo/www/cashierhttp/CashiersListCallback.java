/*
 * Handles the reply to a cashier-list POST and forwards it to the host presenter's handler. A
 * status 0 reply has its "result" array parsed with the host's Gson into a List of SdkCashierNew
 * and sent as code 1270. A non-zero status sends 1271 with the server's message, and onError sends
 * 1261. Each failure re-runs the same POST on a new thread with this callback, so retryTime is
 * shared, and after three failed attempts code 1251 is sent with a fixed text.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CashiersListCallback implements HttpCallback {

    final String url;
    final JSONObject jsonObj;
    final CashierEditPresenter host;

    CashiersListCallback(CashierEditPresenter host, String url, JSONObject jsonObj) {
        this.host = host;
        this.url = url;
        this.jsonObj = jsonObj;
        this.retryTime = 3;
    }

    @Override
    public void onError() {
        host.handler.sendEmptyMessage(1261);
    }

    @Override
    public void onFailure(int status) {
        retryTime--;
        if (retryTime > 0) {
            HttpPostTask posTask = new HttpPostTask(url, jsonObj.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 1251;
            msg.obj = "获取收银员失败！";
            host.handler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(String jsonStr) {
        ToastUtil.log("DDDDDD httpCashiersGet.getStr = " + jsonStr);

        JsonData jsonData = new JsonData(jsonStr);
        if (jsonData.getStatus() == 0) {
            List<SdkCashierNew> cashierList;
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // If "result" is missing or not an array, optJSONArray gives null and toString
                // throws; the catch then leaves the list null, which is still sent under 1270.
                JSONArray jsonArrayResult = jsonObject.optJSONArray("result");
                Type type = new CashiersListTypeToken(this).getType();
                cashierList = host.gson.fromJson(jsonArrayResult.toString(), type);

            } catch (Exception e) {
                ToastUtil.logException(e);
                cashierList = null;
            }

            Message msg = new Message();
            msg.what = 1270;
            msg.obj = cashierList;
            host.handler.sendMessage(msg);
        } else {
            ToastUtil.log("DDDDDD httpCashiersGet error");
            Message msg = new Message();
            msg.what = 1271;
            msg.obj = jsonData.getMsg();
            host.handler.sendMessage(msg);
        }
    }

    int retryTime;
}
