/*
 * Receives the POS login reply for one account and, when the status is 0, stores the parsed menu
 * list under that account in the shared AppConfig.clientMenusByAccount. It runs on the request's
 * worker thread and posts to the handler only on a connection error. A failed HTTP status resends
 * the same body with this same object, so the retries count is shared. After the third failure it
 * stops without posting anything.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkClientMenu;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Puts the POS menus the shop's login answers with ("data" array) into
 * AppConfig.clientMenusByAccount; posts nothing but 1261.
 */
class ClientLoginCallback implements HttpCallback {
    final ClientRequester owner;
    final String account;
    final String url;
    final JSONObject params;
    int retries;

    ClientLoginCallback(ClientRequester owner, String account, String url, JSONObject params) {
        this.owner = owner;
        this.account = account;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("DDDDDD clientLogin.getStr = " + body);

        JsonData jsonData = new JsonData(body);
        if (jsonData.getStatus() == 0) {
            try {
                // optJSONArray yields null when "data" is absent, so menus.toString() then throws;
                // the broad catch logs this and stores nothing.
                JSONArray menus = new JSONObject(body).optJSONArray("data");
                Type type = new ClientMenusTypeToken(this).getType();
                List<SdkClientMenu> clientMenus = owner.gson.fromJson(menus.toString(), type);
                AppConfig.clientMenusByAccount.put(account, clientMenus);
            } catch (Exception e) {
                ToastUtil.logException(e);
            }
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
        }
    }
}
