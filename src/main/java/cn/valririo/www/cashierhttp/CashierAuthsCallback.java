/*
 * HttpCallback for CashierEditPresenter's permission request. On status 0 it forwards the whole
 * reply text for the screen to parse; otherwise it forwards the server's message. After a failure
 * it posts the same request again on a new thread until three attempts are used, while onError
 * reports 1261 at once.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import org.json.JSONObject;

/**
 * 1250 with the reply's text (the screen reads its "sdkCashierAuths" array), 1251 with a message,
 * 1261 on error.
 */
class CashierAuthsCallback implements HttpCallback {
    final String url;
    final JSONObject jsonObj;
    final CashierEditPresenter host;

    CashierAuthsCallback(CashierEditPresenter host, String url, JSONObject jsonObj) {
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
        // Counts down from 3, so the request is posted at most three times before 1251 is sent
        // with a fixed text.
        retryTime--;
        if (retryTime > 0) {
            HttpPostTask posTask = new HttpPostTask(url, jsonObj.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 1251;
            msg.obj = "获取收银员权限失败！";
            host.handler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(String jsonStr) {
        ToastUtil.log("DDDDDD cashierAuths.getStr = " + jsonStr);
        JsonData jsonData = new JsonData(jsonStr);
        Message msg = new Message();
        if (jsonData.getStatus() == 0) {
            msg.what = 1250;
            // The payload is the raw JSON string, not a parsed object.
            msg.obj = jsonStr;
        } else {
            msg.what = 1251;
            msg.obj = jsonData.getMsg();
        }
        host.handler.sendMessage(msg);
    }

    int retryTime;
}
