/*
 * Handles the reply to ReportFetcher.loadCashierSummaries: the whole body is read by Gson into an
 * SdkShopCashiersSummary, its data list is sorted, and the result goes to the owner's Handler as
 * 31262. A non-zero status, a null data list or a third failed attempt posts 31263 with a message,
 * and an error posts 1261 with no payload.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.vo.SdkShopCashiersSummary;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import java.util.Collections;

import org.json.JSONObject;

class CashierSummaryCallback implements HttpCallback {
    final ReportFetcher owner;
    final String url;
    final JSONObject params;
    /**
     * Counts down from 3 on each failure; a retry is started only while it stays above zero.
     */
    int retries;

    CashierSummaryCallback(ReportFetcher owner, String url, JSONObject params) {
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
            SdkShopCashiersSummary shopCashiersSummary = owner.gson.fromJson(body, SdkShopCashiersSummary.class);
            // Checked before sorting, because Collections.sort cannot take a null list.
            if (shopCashiersSummary.getData() == null) {
                Message msg = new Message();
                msg.what = 31263;
                msg.obj = "获取日报表出错！";
                owner.handler.sendMessage(msg);
                return;
            }

            // Sorts in place using the elements' own compareTo, so the receiver gets the list
            // already ordered.
            Collections.sort(shopCashiersSummary.getData());

            Message msg = new Message();
            msg.what = 31262;
            msg.obj = shopCashiersSummary;
            owner.handler.sendMessage(msg);

        } else {
            Message msg = new Message();
            msg.what = 31263;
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
            msg.what = 31263;
            msg.obj = "获取日报表出错！";
            owner.handler.sendMessage(msg);
        }
    }
}
