/*
 * Turns a product-detail reply into a handler message for CategoryReportLoader. It carries the
 * product as the message object and its stock in the message's Bundle. The stored url and params
 * let a failed post be replayed by this instance.
 */
package cn.valririo.www.cashierhttp;

import android.os.Bundle;
import android.os.Message;

import cn.garravan.valririo.sdk.v3.vo.SdkProduct;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the product detail reply: 102032 with the SdkProduct from "data" and its stock (a
 * BigDecimal) under "stock" in the message's data, 102033 with a message, 1261 on error.
 */
class ProductDetailCallback implements HttpCallback {
    final CategoryReportLoader owner;
    final String url;
    final JSONObject params;
    /**
     * Starts at 3 and is shared across resends. The third failure posts 102033 rather than
     * resending.
     */
    int retries;

    ProductDetailCallback(CategoryReportLoader owner, String url, JSONObject params) {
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
                JSONObject json = new JSONObject(body);
                Message msg = new Message();
                msg.what = 102032;
                // The product is mapped from the nested data object only.
                msg.obj = owner.gson.fromJson(json.getJSONObject("data").toString(), SdkProduct.class);
                Bundle data = new Bundle();
                // stock is read from the top level of the reply, beside data, not inside it. Going
                // through the string keeps the decimal exact, e.g. "2.50" becomes BigDecimal 2.50
                // with scale 2. A missing stock throws JSONException, so this half-built 102032
                // message is dropped and 102033 is sent.
                data.putSerializable("stock", new BigDecimal(json.getString("stock")));
                // Receivers read it with msg.getData().getSerializable("stock").
                msg.setData(data);
                owner.handler.sendMessage(msg);
            } catch (JSONException e) {
                ToastUtil.logException(e);
                Message msg = new Message();
                msg.what = 102033;
                msg.obj = "获取商品信息失败";
                owner.handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 102033;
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
        // Three attempts in all, then 102033 with a fixed message.
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 102033;
            msg.obj = "获取商品信息失败";
            owner.handler.sendMessage(msg);
        }
    }
}
