/*
 * Turns one member-page reply for CustomerLoader into a single message on the loader's handler. A
 * successful page is tagged with the offset it was requested for, so the receiver can place it. It
 * runs on the request's worker thread. On a failed HTTP status it resends the kept params with
 * this same object, so the retry count covers every attempt for that page.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.vo.SdkCustomer;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a member page reply: 12701 with the "data" list and the page's offset in arg1, 12702
 * with a message, 1261 on error.
 */
class CustomerPageCallback implements HttpCallback {
    final CustomerLoader owner;
    /**
     * Copied into arg1 of the 12701 message; for example, a request for offset 20 answers with
     * arg1 = 20, whatever order the replies arrive in.
     */
    final int offset;
    final String url;
    final JSONObject params;
    int retries;

    CustomerPageCallback(CustomerLoader owner, int offset, String url, JSONObject params) {
        this.owner = owner;
        this.offset = offset;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("DDDDDD httpCustomers.getStr = " + body);

        JsonData jsonData = new JsonData(body);

        // One message is filled by whichever branch runs and is sent once at the end.
        Message msg = new Message();
        if (jsonData.getStatus() == 0) {
            try {
                // A missing or non-array "data" throws JSONException, which turns into 12702 with
                // the fixed text.
                JSONArray js = new JSONObject(body).getJSONArray("data");
                Type type = new CustomerListType(this).getType();
                List<SdkCustomer> customers = owner.gson.fromJson(js.toString(), type);
                msg.what = 12701;
                msg.arg1 = offset;
                msg.obj = customers;
            } catch (JSONException e) {
                ToastUtil.logException(e);
                msg.what = 12702;
                msg.obj = "获取会员失败！";
            }
        } else {
            msg.what = 12702;
            msg.obj = jsonData.getMsg();
        }
        owner.handler.sendMessage(msg);
    }

    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(1261);
    }

    @Override
    public void onFailure(int code) {
        // Three attempts in all, then 12702 with a fixed message.
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 12702;
            msg.obj = "获取会员失败！";
            owner.handler.sendMessage(msg);
        }
    }
}
