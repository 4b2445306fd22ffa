package cn.valririo.www.cashierhttp;

import android.os.Handler;

import cn.garravan.valririo.sdk.v3.vo.SdkTicket;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.Account;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ticket list and ticket items of one shop account. Results come back as handler messages: 1240
 * with the list, 1241 with a message, 1261 when the server cannot be reached.
 */
public class TicketRequester {
    Handler handler;

    final Gson gson = new Gson();

    public TicketRequester(Handler handler) {
        this.handler = handler;
    }

    /**
     * One page of 15 tickets, newest first, starting at offset (the count already loaded). Posts
     * 1242 first.
     */
    public void requestTicketList(String st, String et, int offset, Account account) {
        handler.sendEmptyMessage(1242);
        JSONObject js = new JSONObject();
        try {
            js.put("account", account.getAccount());
            js.put("password", account.getPassword());
            js.put("startDate", st);
            js.put("endDate", et);
            js.put("offset", offset);
            js.put("pageSize", 15);
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.authUrl("auth/mobile/shop/tickets/get/");

        HttpCallback httpCallback = new TicketListCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    public void requestTicketDetail(SdkTicket ticket, Account account) {
        JSONObject js = new JSONObject();
        try {
            js.put("account", account.getAccount());
            js.put("password", account.getPassword());
            js.put("uid", ticket.getUid());
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.authUrl("auth/mobile/shop/ticketitems/get/");

        HttpCallback httpCallback = new TicketItemsCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }
}
