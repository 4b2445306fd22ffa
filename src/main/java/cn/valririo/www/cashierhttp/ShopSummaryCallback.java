/*
 * Receives the shop summary reply for ReportFetcher.loadShopSummary: the whole body is read by
 * Gson into AllShopSummaries, summaries without an account get the account the request was made
 * with, and the first is handed to the owner's Handler. Each failed attempt resends the same URL
 * and JSON body on a new thread, up to three attempts, after which a fixed message follows; errors
 * post 1261.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.mobile.vo.AllShopSummaries;
import cn.garravan.valririo.sdk.v3.mobile.vo.ShopSummary;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.Account;
import cn.valririo.www.mo.JsonData;

import java.util.List;

import org.json.JSONObject;

/**
 * Handles the shop summary reply. It posts only the first summary (null when there is none) under
 * 322426, or 322437 with a message.
 */
class ShopSummaryCallback implements HttpCallback {
    final ReportFetcher owner;
    /**
     * Account the request was sent for; its account name fills in summaries whose account is null
     * or empty.
     */
    final Account account;
    final String url;
    final JSONObject params;
    int retries;

    ShopSummaryCallback(ReportFetcher owner, Account account, String url, JSONObject params) {
        this.owner = owner;
        this.account = account;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("KKKKK httpSummary.getStr = " + body);

        JsonData jsonData = new JsonData(body);
        if (jsonData.getStatus() == 0) {
            AllShopSummaries shopSummaries = owner.gson.fromJson(body, AllShopSummaries.class);

            List<ShopSummary> lists = shopSummaries.getShopSummaries();

            for (ShopSummary ss : lists) {
                // Both null and empty count as missing, so an empty string from the server is
                // replaced too.
                if (ss.getAccount() == null || ss.getAccount().isEmpty()) {
                    ss.setAccount(this.account.getAccount());
                }
            }

            ShopSummary shopSummary = lists.isEmpty() ? null : lists.get(0);

            Message msg = new Message();
            msg.what = 322426;
            msg.obj = shopSummary;
            owner.handler.sendMessage(msg);

        } else {
            Message msg = new Message();
            msg.what = 322437;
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
        // Counts down from 3; the third consecutive failure posts 322437.
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 322437;
            msg.obj = "获取销售汇总失败";
            owner.handler.sendMessage(msg);
        }
    }
}
