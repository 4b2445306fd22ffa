/*
 * Takes the reply to SmsBalanceFetcher.sendSms and reports the outcome through the owner's
 * Handler. A failed attempt resends the same URL and body on a new thread until three attempts
 * have failed, then posts 9811 with a fixed message.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import org.json.JSONObject;

/**
 * Handles the SMS send reply: 9810 with no payload on success, 9811 with the reply's message on
 * rejection, 1261 on error.
 */
class SmsSendCallback implements HttpCallback {
    final SmsBalanceFetcher owner;
    final String url;
    final JSONObject params;
    /**
     * Starts at 3 and drops by one per failure; at zero no retry is made.
     */
    int retries;

    SmsSendCallback(SmsBalanceFetcher owner, String url, JSONObject params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("DDDDDD httpSummary.getStr = " + body);

        JsonData jsonData = new JsonData(body);

        if (jsonData.getStatus() == 0) {
            // Success carries nothing, so the receiver only learns that the server accepted the
            // send.
            owner.handler.sendEmptyMessage(9810);
        } else {
            Message msg = new Message();
            msg.what = 9811;
            msg.obj = jsonData.getMsg();
            owner.handler.sendMessage(msg);
        }
    }

    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(1261);
    }

    @Override
    public void onFailure(int code) {
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 9811;
            msg.obj = "发送短信失败！";
            owner.handler.sendMessage(msg);
        }
    }
}
