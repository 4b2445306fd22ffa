/*
 * Turns the reply to the category query from CategoryReportLoader.load into a message on the
 * loader's handler, and sends the request again when the HTTP status is not 200. It runs on the
 * request's worker thread, so it reaches the UI side only through owner.handler. The url and
 * params are kept so a resend posts the same body. Because the resend passes this same object, the
 * retries counter carries over from one attempt to the next.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.vo.SdkCategory;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the category list reply: 132400 with the list from the "data" array, 50003 with a
 * message, 1261 on error.
 */
class CategoryListCallback implements HttpCallback {
    final CategoryReportLoader owner;
    final String url;
    final JSONObject params;
    /**
     * Starts at 3 and drops by one for each failed HTTP status; onError leaves it alone and never
     * resends.
     */
    int retries;

    CategoryListCallback(CategoryReportLoader owner, String url, JSONObject params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        JsonData jsonData = new JsonData(body);

        // A status of 0 means the server succeeded; any other status forwards the server's own
        // message.
        if (jsonData.getStatus() == 0) {
            try {
                JSONArray js = new JSONObject(body).getJSONArray("data");
                // A TypeToken subclass lets Gson see List<SdkCategory> rather than a raw List.
                Type type = new CategoryListType(this).getType();
                List<SdkCategory> categories = owner.gson.fromJson(js.toString(), type);

                Message msg = new Message();
                msg.what = 132400;
                msg.obj = categories;
                owner.handler.sendMessage(msg);
            } catch (JSONException e) {
                ToastUtil.logException(e);
                Message msg = new Message();
                msg.what = 50003;
                msg.obj = "获取分类失败";
                owner.handler.sendMessage(msg);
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
        // Three attempts in all, then 50003 with a fixed message.
        retries--;
        // Trace: the first two failures take 3 to 2 and then 1, and each resends; the third
        // failure reaches 0 and posts the message instead.
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 50003;
            msg.obj = "获取分类失败";
            owner.handler.sendMessage(msg);
        }
    }
}
