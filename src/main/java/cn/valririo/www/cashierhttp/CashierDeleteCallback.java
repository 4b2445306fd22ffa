/*
 * HttpCallback for CashierEditPresenter's delete request. Status 0 posts 3308 with no payload, and
 * any other status posts 3309 with the server's message. A failed request is posted again on a new
 * thread with the same body until the attempt count, set to 3, runs out; onError reports 1261
 * without retrying.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import org.json.JSONObject;

/**
 * 3308 when the cashier is deleted, 3309 with a message, 1261 on error.
 */
class CashierDeleteCallback implements HttpCallback {
    final String url;
    final JSONObject jsonObj;
    final CashierEditPresenter host;

    CashierDeleteCallback(CashierEditPresenter host, String url, JSONObject jsonObj) {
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
        // The first failure leaves 2 and retries, and the second leaves 1 and retries. The third
        // reaches 0 and reports 3309 with a fixed text.
        retryTime--;
        if (retryTime > 0) {
            HttpPostTask posTask = new HttpPostTask(url, jsonObj.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 3309;
            msg.obj = "删除收银员失败！";
            host.handler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(String jsonStr) {
        ToastUtil.log("DDDDDD cashierDelete.getStr = " + jsonStr);
        JsonData jsonData = new JsonData(jsonStr);
        if (jsonData.getStatus() == 0) {
            host.handler.sendEmptyMessage(3308);
        } else {
            Message msg = new Message();
            msg.what = 3309;
            msg.obj = jsonData.getMsg();
            host.handler.sendMessage(msg);
        }
    }

    int retryTime;
}
