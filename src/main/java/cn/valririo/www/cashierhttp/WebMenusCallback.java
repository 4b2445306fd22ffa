/*
 * Stores the web back-office menus that the server returns for one company's account in a map
 * shared across threads, keyed by that account; nothing is posted to the host's handler on
 * success. The request URL and body are kept so that a failed POST can be resent from a new thread
 * with this callback.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.garravan.valririo.sdk.v3.vo.SdkWebSiteMenu;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Puts the shop's web back-office menus ("result" array) into AppConfig.webSiteMenusByAccount.
 */
class WebMenusCallback implements HttpCallback {
    final String url;
    final ShopUserAuthAndCompany company;
    final JSONObject jsonObject;
    final CashierEditPresenter host;

    WebMenusCallback(CashierEditPresenter host, ShopUserAuthAndCompany company, String url, JSONObject jsonObject) {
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
        // retryTime runs 3, 2, 1: that gives two resends, and after the third failure nothing
        // further is sent or reported.
        retryTime--;
        if (retryTime > 0) {
            HttpPostTask posTask = new HttpPostTask(url, jsonObject.toString(), this);
            new Thread(posTask).start();
        }
    }

    @Override
    public void onSuccess(String jsonStr) {
        ToastUtil.log("DDDDDD webMenus.getStr = " + jsonStr);
        JsonData jsonData = new JsonData(jsonStr);

        if (jsonData.getStatus() == 0) {
            try {
                // optJSONArray gives null when "result" is missing; the toString call then throws,
                // and the catch below logs it, leaving any earlier menus for the account in place.
                JSONArray jsonArrayResult = new JSONObject(jsonStr).optJSONArray("result");
                Type type = new WebMenusTypeToken(this).getType();
                List<SdkWebSiteMenu> menus = host.gson.fromJson(jsonArrayResult.toString(), type);
                AppConfig.webSiteMenusByAccount.put(company.getAccount(), menus);
            } catch (Exception e) {
                ToastUtil.logException(e);
            }
        }
    }

    int retryTime;
}
