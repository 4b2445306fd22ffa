/*
 * Turns one notice-page reply into a handler message for StoreNoticeRequest. The same instance,
 * with its stored url and params, is reused for resends, so the page and filter requested stay
 * fixed across retries.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.vo.SdkStoreNotice;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

/**
 * Handles a notice page: 11002 with the whole body as an SdkStoreNotice, 11003 with a message,
 * 1261 on error.
 */
class NoticeListCallback implements HttpCallback {
    final StoreNoticeRequest owner;
    final String url;
    final JSONObject params;
    /**
     * Begins at 3 and is decremented per failure; resends happen at 2 and 1, and 0 ends with
     * 11003.
     */
    int retries;

    NoticeListCallback(StoreNoticeRequest owner, String url, JSONObject params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("DDDDDD storeNotice.getStr = " + body);

        JsonData jsonData = new JsonData(body);
        if (jsonData.getStatus() == 0) {
            Message msg = new Message();
            try {
                // Gson maps the whole reply body rather than a data field, so SdkStoreNotice has
                // to match the reply's top-level shape.
                msg.obj = owner.gson.fromJson(body, SdkStoreNotice.class);
                // what is set only after parsing succeeds. On JsonSyntaxException the catch
                // overwrites both what and obj, so exactly one message still goes out.
                msg.what = 11002;
            } catch (JsonSyntaxException e) {
                ToastUtil.logException(e);
                msg.what = 11003;
                msg.obj = "获取门店通知失败！";
            }
            owner.handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 11003;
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
            msg.what = 11003;
            msg.obj = "获取门店通知失败！";
            owner.handler.sendMessage(msg);
        }
    }
}
