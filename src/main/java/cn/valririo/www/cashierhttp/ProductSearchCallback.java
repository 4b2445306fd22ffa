/*
 * Turns a product-search reply into a handler message for CategoryReportLoader. The result list is
 * mapped through ProductSearchListType. The kept url and params let onFailure repeat the same
 * query through this instance.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.mobile.vo.ProductSearchResult;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the product search reply: 102041 with the list from the "data" array, 102042 with a
 * message, 1261 on error.
 */
class ProductSearchCallback implements HttpCallback {
    final CategoryReportLoader owner;
    final String url;
    final JSONObject params;
    /**
     * Counts down from 3 across resends. A failure that leaves it above 0 resends, and the one
     * that reaches 0 reports 102042.
     */
    int retries;

    ProductSearchCallback(CategoryReportLoader owner, String url, JSONObject params) {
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
                // Reparses the body to pull out the data array; a missing or non-array data lands
                // in the JSONException branch.
                JSONArray js = new JSONObject(body).getJSONArray("data");
                // ProductSearchListType preserves the element type so that Gson builds
                // ProductSearchResult objects rather than generic maps.
                List<ProductSearchResult> results = owner.gson.fromJson(js.toString(), new ProductSearchListType(this).getType());

                Message msg = new Message();
                msg.what = 102041;
                msg.obj = results;
                owner.handler.sendMessage(msg);
            } catch (JSONException e) {
                ToastUtil.logException(e);
                Message msg = new Message();
                msg.what = 102042;
                // Same fixed text as the exhausted-retry branch, so a malformed reply and repeated
                // failures look alike on screen.
                msg.obj = "搜索商品失败";
                owner.handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 102042;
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
        // Three attempts in all, then 102042 with a fixed message.
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 102042;
            msg.obj = "搜索商品失败";
            owner.handler.sendMessage(msg);
        }
    }
}
