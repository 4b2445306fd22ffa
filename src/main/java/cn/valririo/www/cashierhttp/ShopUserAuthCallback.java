/*
 * Handles the reply to ReportFetcher.loadShopUserAuth: the shopUserAuthAndCompanies array is read
 * by Gson into a list of ShopUserAuthAndCompany and posted as 1250. A non-zero status or a third
 * failed attempt posts 1251 with a message, an error posts 1261, and each failed attempt before
 * the third is resent on a new thread.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShopUserAuthCallback implements HttpCallback {
    final ReportFetcher owner;
    final String url;
    final JSONObject params;
    int retries;

    ShopUserAuthCallback(ReportFetcher owner, String url, JSONObject params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("DDDDDD httpLogin.getStr = " + body);

        JsonData jsonData = new JsonData(body);

        if (jsonData.getStatus() == 0) {
            JSONObject json;
            List<ShopUserAuthAndCompany> shopUserAuthAndCompanies = null;
            try {
                json = new JSONObject(body);
                // A missing or non-array key becomes an empty array for Gson, so the list is then
                // empty rather than null.
                JSONArray js = json.optJSONArray("shopUserAuthAndCompanies");
                Type type = new ShopUserAuthListType(this).getType();
                shopUserAuthAndCompanies = owner.gson.fromJson(js != null ? js.toString() : "[]", type);

            } catch (JsonSyntaxException e) {
                ToastUtil.logException(e);
            } catch (JSONException e) {
                ToastUtil.logException(e);
            }
            Message msg = new Message();
            msg.what = 1250;
            msg.obj = shopUserAuthAndCompanies;
            owner.handler.sendMessage(msg);

        } else {
            Message msg = new Message();
            msg.what = 1251;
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
        // retries begins at 3: the first two failures resend the request, the third posts 1251.
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 1251;
            msg.obj = "获取门店数据失败！";
            owner.handler.sendMessage(msg);
        }
    }
}
