/*
 * Handles the reply to ReportFetcher.loadProductSellInfo: on status 0 the body's data array is
 * read by Gson into a list of CategoryProductSellInfo and posted as 50002. A non-zero status or a
 * third failed attempt posts 50003 with a message, and an error posts 1261.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.mobile.vo.CategoryProductSellInfo;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductSellInfoCallback implements HttpCallback {
    final ReportFetcher owner;
    final String url;
    final JSONObject params;
    int retries;

    ProductSellInfoCallback(ReportFetcher owner, String url, JSONObject params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("KKKKK httpProductSellInfo.getStr = " + body);

        JsonData jsonData = new JsonData(body);

        if (jsonData.getStatus() == 0) {
            JSONObject json;
            try {
                json = new JSONObject(body);
                // optJSONArray returns null when data is missing or not an array; that case is
                // given to Gson as an empty array, so 50002 then carries an empty list rather than
                // null.
                JSONArray js = json.optJSONArray("data");
                // A TypeToken subclass keeps the element type at runtime, which a plain List.class
                // would lose.
                Type type = new CategoryProductSellListType(this).getType();
                List<CategoryProductSellInfo> sellInfos = owner.gson.fromJson(js != null ? js.toString() : "[]", type);

                Message msg = new Message();
                msg.what = 50002;
                msg.obj = sellInfos;
                owner.handler.sendMessage(msg);
            } catch (JSONException e) {
                ToastUtil.logException(e);
            }

        } else {
            Message msg = new Message();
            msg.what = 50003;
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
            msg.what = 50003;
            msg.obj = "获取热销分类失败";
            owner.handler.sendMessage(msg);
        }
    }
}
