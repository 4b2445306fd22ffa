/*
 * Fetches a shop user's authorities and stores them in the shared AppConfig.userAuthMap, keyed by
 * the account of the company object given at construction; a successful reply is not posted to the
 * handler. On status 0 the "result" array is parsed with the host's Gson into a list, and a
 * non-zero status is ignored. Failures re-post the same body on a new thread with this callback
 * and share retryTime; after the third failed attempt nothing further is done. onError still sends
 * code 1261 to the host's handler.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class UserAuthCallback implements HttpCallback {
    final String url;
    final ShopUserAuthAndCompany company;
    final JSONObject jsonObject;
    final CashierEditPresenter host;

    UserAuthCallback(CashierEditPresenter host, ShopUserAuthAndCompany company, String url, JSONObject jsonObject) {
        this.host = host;
        this.company = company;
        this.url = url;
        this.jsonObject = jsonObject;
        this.retryTime = 3;
    }

    @Override
    public void onError() {
        host.handler.sendEmptyMessage(1261);
    }

    @Override
    public void onFailure(int status) {
        retryTime--;
        if (retryTime > 0) {
            HttpPostTask posTask = new HttpPostTask(url, jsonObject.toString(), this);
            new Thread(posTask).start();
        }
    }

    @Override
    public void onSuccess(String jsonStr) {
        ToastUtil.log("DDDDDD httpLogin.getStr = " + jsonStr);
        JsonData jsonData = new JsonData(jsonStr);

        if (jsonData.getStatus() == 0) {
            try {
                // This local jsonObject shadows the request-body field of the same name; that
                // field is used only for retries.
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray jsonArrayResult = jsonObject.optJSONArray("result");
                Type type = new UserAuthTypeToken(this).getType();
                List userAuthList = host.gson.fromJson(jsonArrayResult.toString(), type);
                AppConfig.userAuthMap.put(company.getAccount(), userAuthList);
            } catch (Exception e) {
                ToastUtil.logException(e);
            }
        }
    }

    int retryTime;
}
