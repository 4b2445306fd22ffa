package cn.valririo.www.cashierhttp;

import android.os.Handler;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.garravan.valririo.sdk.v3.vo.SdkCashierAuth;
import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;
import cn.valririo.www.log.ToastUtil;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cashier, role and permission requests of one shop. Each request carries the shop's account and
 * password; results come back to the handler as messages.
 */
public class CashierEditPresenter {
    Handler handler;

    final Gson gson = new Gson();

    public CashierEditPresenter(Handler handler) {
        this.handler = handler;
    }

    /**
     * enable: 1 enabled, 0 disabled, -1 all. 1272, then 1270 with the list or 1271 with a message.
     */
    public void loadCashiers(ShopUserAuthAndCompany sua, int enable) {
        handler.sendEmptyMessage(1272);
        JSONObject js = shopParams(sua);
        put(js, "enable", enable);
        String url = ApiUrls.authUrl("auth/mobile/cashier/list/");

        HttpCallback httpCallback = new CashiersListCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Caches all the shop's cashiers in AppConfig.userAuthMap; posts nothing but 1261.
     */
    public void loadCashiers(ShopUserAuthAndCompany sua) {
        JSONObject js = shopParams(sua);
        put(js, "enable", -1);
        String url = ApiUrls.authUrl("auth/mobile/cashier/list/");

        HttpCallback httpCallback = new UserAuthCallback(this, sua, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Caches the shop's web back-office menus in AppConfig.webSiteMenusByAccount; posts nothing
     * but 1261.
     */
    public void loadWebAuths(ShopUserAuthAndCompany sua) {
        JSONObject js = shopParams(sua);
        String url = ApiUrls.authUrl("auth/mobile/cashier/webmenus/get/");

        HttpCallback httpCallback = new WebMenusCallback(this, sua, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * The shop's roles: 3302 with the list or 3303 with a message.
     */
    public void loadRoles(ShopUserAuthAndCompany sua) {
        JSONObject js = shopParams(sua);
        String url = ApiUrls.authUrl("auth/mobile/employeerole/list/");

        HttpCallback httpCallback = new RoleListCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * 1252, then 1250 with the cashier or 1251 with a message.
     */
    public void loadCashier(ShopUserAuthAndCompany sua, long cashierId) {
        handler.sendEmptyMessage(1252);
        JSONObject js = shopParams(sua);
        put(js, "id", cashierId);
        String url = ApiUrls.authUrl("auth/mobile/cashier/get/");

        HttpCallback httpCallback = new CashierInfoCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * 3305 with the role and its menus, or 3306 with a message.
     */
    public void loadRole(ShopUserAuthAndCompany sua, long roleId) {
        JSONObject js = shopParams(sua);
        put(js, "id", roleId);
        String url = ApiUrls.authUrl("auth/mobile/employeerole/get/");

        HttpCallback httpCallback = new RoleCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Adds the cashier when its id is 0, else changes it. 1242, then 1240 or 1241 with a message.
     */
    public void saveCashier(ShopUserAuthAndCompany sua, SdkCashierNew cashier) {
        handler.sendEmptyMessage(1242);
        JSONObject js = shopParams(sua);
        try {
            js.put("cashier", new JSONObject(gson.toJson(cashier)));
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.authUrl("auth/mobile/cashier/save/");

        HttpCallback httpCallback = new CashierUpdateCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Deletes the cashier: 3307, then 3308 or 3309 with a message.
     */
    public void deleteCashier(ShopUserAuthAndCompany sua, long cashierId) {
        handler.sendEmptyMessage(3307);
        JSONObject js = shopParams(sua);
        put(js, "id", cashierId);
        String url = ApiUrls.authUrl("auth/mobile/cashier/delete/");

        HttpCallback httpCallback = new CashierDeleteCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * 1252, then 1250 with the reply's JSON text (array "sdkCashierAuths") or 1251 with a message.
     */
    public void loadCashierAuths(ShopUserAuthAndCompany sua, long cashierUid) {
        handler.sendEmptyMessage(1252);
        JSONObject js = shopParams(sua);
        put(js, "uid", cashierUid);
        String url = ApiUrls.authUrl("auth/mobile/cashier/auths/get/");

        HttpCallback httpCallback = new CashierAuthsCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /**
     * Saves the two flags and the checked auths: 1242, then 1240 or 1241 with a message.
     */
    public void saveCashierAuth(ShopUserAuthAndCompany sua, SdkCashierNew cashier, boolean authFrontend,
                                boolean authBackend, List<SdkCashierAuth> auths, boolean[] checked) {
        handler.sendEmptyMessage(1242);
        JSONObject js = shopParams(sua);
        JSONArray authUids = new JSONArray();
        for (int i = 0; i < auths.size(); i++) {
            if (checked[i]) {
                authUids.put(auths.get(i).getTxtAuthUid());
            }
        }
        put(js, "uid", cashier.getUid());
        put(js, "authFrontend", authFrontend);
        put(js, "authBackend", authBackend);
        put(js, "authUids", authUids);
        String url = ApiUrls.authUrl("auth/mobile/cashier/auths/save/");

        HttpCallback httpCallback = new CashierUpdateCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    private static JSONObject shopParams(ShopUserAuthAndCompany sua) {
        JSONObject js = new JSONObject();
        put(js, "account", sua.getAccount());
        put(js, "password", sua.getPassword());
        return js;
    }

    private static void put(JSONObject js, String key, Object value) {
        try {
            js.put(key, value);
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
    }
}
