/*
 * Turns a purchase-order submission reply into a handler message for CategoryReportLoader. The
 * stored url and params let onFailure replay the exact submission through this same instance.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.valririo.www.mo.JsonData;

import org.json.JSONObject;

/**
 * Handles the purchase order submission reply: 91240 on success, 91241 with a message, 1261 on
 * error.
 */
class OrderSubmitCallback implements HttpCallback {
    final CategoryReportLoader owner;
    final String url;
    final JSONObject params;
    /**
     * Counts down from 3. Each failure above 0 resends, so the submission is posted at most three
     * times.
     */
    int retries;

    OrderSubmitCallback(CategoryReportLoader owner, String url, JSONObject params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        JsonData jsonData = new JsonData(body);

        if (jsonData.getStatus() == 0) {
            // Success carries no payload, only the message code.
            owner.handler.sendEmptyMessage(91240);
        } else {
            Message msg = new Message();
            msg.what = 91241;
            // The server's reason is forwarded for display.
            msg.obj = jsonData.getMsg();
            owner.handler.sendMessage(msg);
        }
    }

    @Override
    public void onError() {
        // Not retried; only onFailure resends.
        owner.handler.sendEmptyMessage(1261);
    }

    @Override
    public void onFailure(int code) {
        // Three attempts in all, then 91241 with a fixed message.
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 91241;
            msg.obj = "订货提交失败";
            owner.handler.sendMessage(msg);
        }
    }
}
