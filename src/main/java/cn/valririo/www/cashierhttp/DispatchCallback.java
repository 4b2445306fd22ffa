/*
 * Handles the reply that gives LoginManager the server domains for an account before the login
 * itself. When the status is 0, it stores the raw "data" JSON under the account through AppUtils,
 * sets AppConfig.areaDomainConfigs and hands the same list to ApiUrls, so URLs built later use
 * these domains. A failed HTTP status resends the same request with this object. After three
 * attempts in all, it reports a fixed message as a rejection.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.AppUtils;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.AreaDomainConfig;
import cn.valririo.www.mo.JsonData;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the account's server domains (for the next start too) and points ApiUrls at them, then
 * posts 31240 so the login goes out; a rejection posts 31241.
 */
class DispatchCallback implements HttpCallback {
    final LoginManager owner;
    final String account;
    final String url;
    final JSONObject params;
    int retries;

    DispatchCallback(LoginManager owner, String account, String url, JSONObject params) {
        this.owner = owner;
        this.account = account;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        JsonData jsonData = new JsonData(body);

        // If parsing fails, the error is only logged, and both messages below are still sent, so
        // the login step is triggered even then.
        if (jsonData.getStatus() == 0) {
            try {
                String json = new JSONObject(body).getJSONArray("data").toString();
                List<AreaDomainConfig> configs = owner.gson.fromJson(json, new AreaDomainConfigListType(this).getType());
                // Saving comes only after Gson has parsed the list, so an array Gson rejects is
                // neither stored nor applied.
                AppUtils.saveAreaDomainConfigs(account, json);
                AppConfig.areaDomainConfigs = configs;
                ApiUrls.setAreaDomainConfigs(configs);
            } catch (JsonSyntaxException e) {
                ToastUtil.logException(e);
            } catch (JSONException e) {
                ToastUtil.logException(e);
            }
            owner.handler.sendEmptyMessage(212123);
            owner.handler.sendEmptyMessage(31240);
        } else {
            sendRejection(jsonData.getMsg());
        }
    }

    /**
     * A server rejection and exhausted retries both end in 31241, so the receiver handles them
     * alike.
     */
    private void sendRejection(String text) {
        Message msg = new Message();
        msg.what = 31241;
        msg.obj = text;
        owner.handler.sendMessage(msg);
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
            sendRejection("获取服务器地址失败！");
        }
    }
}
