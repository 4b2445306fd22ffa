/*
 * HttpCallback for a barcode lookup issued by CategoryReportLoader. On status 0 it parses the
 * reply again to extract the data object and converts it with the loader's Gson; otherwise it
 * passes the server's message on. Unreadable JSON and exhausted retries end in the same 61244
 * message. Each retry posts the saved URL and parameters again on a new thread.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.mobile.vo.StockFlowProduct;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the stock-in barcode lookup: 101245 with the StockFlowProduct read from "data", 101246
 * when the reply has no "data" (an unknown barcode), 61244 with a message, 1261 on error.
 */
class BarcodeQueryCallback implements HttpCallback {
    final CategoryReportLoader owner;
    final String url;
    final JSONObject params;
    /**
     * Attempts left, counting the first request; each onFailure uses one.
     */
    int retries;

    BarcodeQueryCallback(CategoryReportLoader owner, String url, JSONObject params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        JsonData jsonData = new JsonData(body);

        if (jsonData.getStatus() == 0) {
            try {
                // optJSONObject returns null for a missing or non-object "data" instead of
                // throwing, which is what routes an unknown barcode to 101246.
                JSONObject data = new JSONObject(body).optJSONObject("data");
                if (data == null) {
                    owner.handler.sendEmptyMessage(101246);
                } else {
                    Message msg = new Message();
                    msg.what = 101245;
                    msg.obj = owner.gson.fromJson(data.toString(), StockFlowProduct.class);
                    owner.handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                // Only org.json parsing errors are caught here; the user then sees the same text
                // as after running out of retries.
                ToastUtil.logException(e);
                Message msg = new Message();
                msg.what = 61244;
                msg.obj = "查询商品失败";
                owner.handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 61244;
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
        // Three attempts in all, then 61244 with a fixed message.
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 61244;
            msg.obj = "查询商品失败";
            owner.handler.sendMessage(msg);
        }
    }
}
