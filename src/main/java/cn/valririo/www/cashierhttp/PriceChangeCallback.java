/*
 * Turns a price-change reply into a handler message for CategoryReportLoader. It carries the
 * products the server returns, mapped through ProductListType. The stored url and params let
 * onFailure replay the same change through this instance.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.vo.SdkProduct;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the price change reply: 102035 with the changed products from the "data" array, 102036
 * with a message, 1261 on error.
 */
class PriceChangeCallback implements HttpCallback {
    final CategoryReportLoader owner;
    final String url;
    final JSONObject params;
    /**
     * Starts at 3. Resends happen while it stays above 0 after the decrement.
     */
    int retries;

    PriceChangeCallback(CategoryReportLoader owner, String url, JSONObject params) {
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
                // The body is parsed a second time with org.json to lift out the data array, then
                // re-serialised so Gson can map it. A missing or non-array data throws
                // JSONException.
                JSONArray js = new JSONObject(body).getJSONArray("data");
                // ProductListType carries the generic element type. With a raw List, Gson would
                // leave each element as a generic map instead of an SdkProduct.
                List<SdkProduct> products = owner.gson.fromJson(js.toString(), new ProductListType(this).getType());

                Message msg = new Message();
                msg.what = 102035;
                msg.obj = products;
                owner.handler.sendMessage(msg);
            } catch (JSONException e) {
                ToastUtil.logException(e);
                Message msg = new Message();
                msg.what = 102036;
                msg.obj = "修改价格失败";
                owner.handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 102036;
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
        // Three attempts in all, then 102036 with a fixed message.
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 102036;
            msg.obj = "修改价格失败";
            owner.handler.sendMessage(msg);
        }
    }
}
