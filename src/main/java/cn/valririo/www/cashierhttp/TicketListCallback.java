/*
 * Handles the reply to a request for one page of tickets, on the worker thread that sent it, and
 * reports the result to the owner's handler. It keeps the URL and body so that, on failure, it can
 * post the same request again from a new thread as its own callback, with one retry counter shared
 * by all attempts.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.vo.SdkTicket;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one page of tickets: 1240 with List<SdkTicket>, 1241 with a message, 1261 on error.
 */
class TicketListCallback implements HttpCallback {
    final TicketRequester owner;
    final String url;
    final JSONObject params;
    int retries;

    TicketListCallback(TicketRequester owner, String url, JSONObject params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("TTTTT tickets = " + body);

        JsonData jsonData = new JsonData(body);

        // A non-JSON body also lands in the else branch, since JsonData sets status -1.
        if (jsonData.getStatus() == 0) {
            List<SdkTicket> tickets = null;
            try {
                String list = new JSONObject(body).getJSONArray("tickets").toString();
                tickets = owner.gson.fromJson(list, new TicketListType(this).getType());
            } catch (JSONException e) {
                ToastUtil.logException(e);
            } catch (JsonSyntaxException e) {
                ToastUtil.logException(e);
            }
            // Parse errors are only logged; 1240 is sent either way, carrying null when the
            // "tickets" array was missing or malformed.
            Message msg = new Message();
            msg.what = 1240;
            msg.obj = tickets;
            owner.handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 1241;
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
        // Three attempts in all, then 1241 with a fixed message.
        retries--;
        // The counter goes from 3 to 2 to 1 across two resends; the third failure brings it to 0
        // and reports instead.
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 1241;
            msg.obj = "获取小票失败！";
            owner.handler.sendMessage(msg);
        }
    }
}
