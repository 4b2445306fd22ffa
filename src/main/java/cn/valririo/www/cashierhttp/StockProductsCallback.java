/*
 * Turns one page of a category's stocked products into a handler message for CategoryReportLoader.
 * This instance keeps the url and params so that a failed page request can be resent unchanged,
 * with the same page asked for again.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.mobile.vo.StockOrderProduct;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one page of a category's products with their stock: 8883 with the StockOrderProduct read
 * from "data", 8884 with a message, 1261 on error.
 */
class StockProductsCallback implements HttpCallback {
    final CategoryReportLoader owner;
    final String url;
    final JSONObject params;
    /**
     * Starts at 3. Each failure decrements it, and a resend happens only while it stays above 0.
     */
    int retries;

    StockProductsCallback(CategoryReportLoader owner, String url, JSONObject params) {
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
                // data is a single object here, one StockOrderProduct per page, unlike the array
                // replies of the search and price-change callbacks. A missing or non-object data
                // throws JSONException.
                JSONObject data = new JSONObject(body).getJSONObject("data");
                Message msg = new Message();
                msg.what = 8883;
                // Gson maps the re-serialised data object, so StockOrderProduct must match the
                // shape of that object, not of the whole reply.
                msg.obj = owner.gson.fromJson(data.toString(), StockOrderProduct.class);
                owner.handler.sendMessage(msg);
            } catch (JSONException e) {
                ToastUtil.logException(e);
                Message msg = new Message();
                msg.what = 8884;
                // Same fixed text as the exhausted-retry path, so the screen cannot tell a
                // malformed reply from repeated failures.
                msg.obj = "获取商品失败";
                owner.handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 8884;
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
        // Three attempts in all, then 8884 with a fixed message.
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 8884;
            msg.obj = "获取商品失败";
            owner.handler.sendMessage(msg);
        }
    }
}
