/*
 * Turns the order reply for ClientRequester into one handler message. The instance keeps its url
 * and params so that a failed post can be replayed with the same body.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import org.json.JSONObject;

/**
 * Handles the order reply: 41843 with the order-info string in "data", 41844 with a message, 1261
 * on error.
 */
class OrderCallback implements HttpCallback {
    final ClientRequester owner;
    final String url;
    final JSONObject params;
    /**
     * Shared by every resend of this instance, since onFailure passes this to the new HttpPostTask
     * rather than a new callback.
     */
    int retries;

    OrderCallback(ClientRequester owner, String url, JSONObject params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("DDDDDD httpOrder.getStr = " + body);

        JsonData jsonData = new JsonData(body);

        // One Message serves both outcomes. Only what and obj differ, and it is sent once after
        // the branch.
        Message msg = new Message();
        if (jsonData.getStatus() == 0) {
            msg.what = 41843;
            // The order info is passed on as a raw string; any further parsing is left to the
            // handler.
            msg.obj = jsonData.getJsonData().optString("data");
        } else {
            msg.what = 41844;
            msg.obj = jsonData.getMsg();
        }
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(1261);
    }

    @Override
    public void onFailure(int code) {
        // Three attempts in all, then 41844 with a fixed message.
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 41844;
            msg.obj = "获取订单失败！";
            owner.handler.sendMessage(msg);
        }
    }
}
