package cn.valririo.www.cashierhttp;

import android.os.Handler;

import cn.garravan.valririo.sdk.v3.mobile.vo.PostBackParameter;
import cn.garravan.valririo.sdk.v3.mobile.vo.StoreNotice;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.log.ToastUtil;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store notices of the account worked with: the list page by page, adding one for several stores,
 * deleting one. Each request runs on a new thread and answers through the handler.
 */
public class StoreNoticeRequest {
    Handler handler;

    final Gson gson = new Gson();

    /** The list's filter, sent with every page: 0 all, 1 still effective, 2 expired. */
    public int filter;

    public StoreNoticeRequest(Handler handler) {
        this.handler = handler;
    }

    /** One page; null asks for the first. 11001 first, then 11002 with an SdkStoreNotice or 11003. */
    public void queryNotices(PostBackParameter postBackParameter) {
        handler.sendEmptyMessage(11001);
        JSONObject js = credentials();
        try {
            js.put("filter", filter);
            if (postBackParameter != null) {
                js.put("postBackParameter", new JSONObject(gson.toJson(postBackParameter)));
            }
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.authUrl("auth/mobile/shop/notice/get/");

        HttpCallback httpCallback = new NoticeListCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /** One notice for each of the accounts. 11004 first, then 11005 or 11006. */
    public void addNotice(StoreNotice notice, List<String> accounts) {
        handler.sendEmptyMessage(11004);
        JSONObject js = credentials();
        try {
            js.put("notice", new JSONObject(gson.toJson(notice)));
            js.put("accounts", new JSONArray(gson.toJson(accounts)));
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.authUrl("auth/mobile/shop/notice/add/");

        HttpCallback httpCallback = new NoticeAddCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    /** 11007 first, then 11008 or 11009. */
    public void deleteNotice(long uid) {
        handler.sendEmptyMessage(11007);
        JSONObject js = credentials();
        try {
            js.put("uid", uid);
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        String url = ApiUrls.authUrl("auth/mobile/shop/notice/delete/");

        HttpCallback httpCallback = new NoticeDeleteCallback(this, url, js);

        HttpPostTask posTask = new HttpPostTask(url, js.toString(), httpCallback);
        new Thread(posTask).start();
    }

    private JSONObject credentials() {
        JSONObject js = new JSONObject();
        try {
            js.put("account", AppConfig.loginAccount.getAccount());
            js.put("password", AppConfig.loginAccount.getPassword());
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
        return js;
    }
}
