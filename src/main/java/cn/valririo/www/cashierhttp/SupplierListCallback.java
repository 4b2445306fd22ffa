/*
 * Stores the supplier list for PrefetchTask and posts nothing on success or on rejection.
 * AppConfig.suppliers is replaced only when status is 0 and both parsing steps succeed; otherwise
 * it keeps its earlier value.
 */
package cn.valririo.www.cashierhttp;

import cn.garravan.valririo.sdk.v3.vo.SdkSupplier;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the "data" array of suppliers into AppConfig.suppliers.
 */
class SupplierListCallback implements HttpCallback {
    final PrefetchTask owner;
    final String url;
    final JSONObject params;
    int retries;

    SupplierListCallback(PrefetchTask owner, String url, JSONObject params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        // A non-zero status ends quietly, and no handler message is sent.
        if (new JsonData(body).getStatus() != 0) {
            return;
        }
        try {
            String json = new JSONObject(body).getJSONArray("data").toString();
            List<SdkSupplier> suppliers = owner.gson.fromJson(json, new SupplierListType(this).getType());
            // The assignment comes after both parses, so a parse failure never leaves a partial
            // list in AppConfig.
            AppConfig.suppliers = suppliers;
        } catch (JsonSyntaxException e) {
            ToastUtil.logException(e);
        } catch (JSONException e) {
            ToastUtil.logException(e);
        }
    }

    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(1261);
    }

    @Override
    public void onFailure(int code) {
        retries--;
        // After the third failure nothing is sent, so the screen hears nothing from this request
        // beyond 1261 from onError.
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        }
    }
}
