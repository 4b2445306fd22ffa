/*
 * Handles the reply to ReportFetcher.loadTicketSummary: on status 0 the whole body is read by Gson
 * into AllShopSummaries and posted as 31242, otherwise 31243 carries the server's message. Errors
 * post 1261; failures are resent on a new thread until three attempts have failed, then 31243
 * carries a fixed message.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.mobile.vo.AllShopSummaries;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import org.json.JSONObject;

class TicketSummaryCallback implements HttpCallback {
    final ReportFetcher owner;
    final String url;
    final JSONObject params;
    int retries;

    TicketSummaryCallback(ReportFetcher owner, String url, JSONObject params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("KKKKK httpSummary.getStr = " + body);

        JsonData jsonData = new JsonData(body);

        if (jsonData.getStatus() == 0) {
            // Unlike ShopSummaryCallback, the full AllShopSummaries is posted, with no account
            // filling and no choice of a first entry.
            AllShopSummaries shopSummaries = owner.gson.fromJson(body, AllShopSummaries.class);

            Message msg = new Message();
            msg.what = 31242;
            msg.obj = shopSummaries;
            owner.handler.sendMessage(msg);

        } else {
            Message msg = new Message();
            msg.what = 31243;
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
        // Counts down from 3, giving at most three attempts in all.
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 31243;
            msg.obj = "输入的帐号或者密码错误！";
            owner.handler.sendMessage(msg);
        }
    }
}
