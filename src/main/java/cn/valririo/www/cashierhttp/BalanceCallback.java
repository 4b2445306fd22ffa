/*
 * Receives the reply to the balance query started by SmsBalanceFetcher.loadBalance and reports it
 * through the owner's Handler: 9813 carrying the balance as a BigDecimal, 9814 carrying the
 * server's or a fixed message, and 1261 with no payload on error. Each failed attempt re-posts the
 * same URL and JSON body on a new thread until three attempts have failed.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import java.math.BigDecimal;

import org.json.JSONObject;

class BalanceCallback implements HttpCallback {
    final SmsBalanceFetcher owner;
    final String url;
    final JSONObject params;
    /**
     * Attempts still allowed; starts at 3 and is counted down only in onFailure, so the request is
     * sent at most three times in all.
     */
    int retries;

    BalanceCallback(SmsBalanceFetcher owner, String url, JSONObject params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("DDDDDD httpSummary.getStr = " + body);

        JsonData jsonData = new JsonData(body);
        // On status 0 with a null or missing data field, or a data value that getDouble cannot
        // read, no message is posted at all; the read error is only logged.
        if (jsonData.getStatus() == 0) {
            try {
                JSONObject js = new JSONObject(body);
                if (!js.isNull("data")) {
                    Message msg = new Message();
                    msg.what = 9813;
                    // valueOf keeps the amount as written, e.g. 24.90 and not 24.899999…
                    msg.obj = BigDecimal.valueOf(js.getDouble("data"));
                    owner.handler.sendMessage(msg);
                }
            } catch (Exception e) {
                ToastUtil.logException(e);
            }
        } else {
            Message msg = new Message();
            msg.what = 9814;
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
        // Trace: the first failure leaves 2 and resends, the second leaves 1 and resends, and the
        // third leaves 0 and posts 9814.
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 9814;
            msg.obj = "发送短信失败！";
            owner.handler.sendMessage(msg);
        }
    }
}
