/*
 * Reads the version-check reply on the worker thread and passes a parsed SdkVersion to the owner's
 * handler; when the server cannot be reached it sends 1261 instead.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

/**
 * Sends 11 with the server's newest version; a rejection or a reply without one sends nothing.
 */
class VersionCallback implements HttpCallback {
    final ClientRequester owner;

    VersionCallback(ClientRequester owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String body) {
        JsonData jsonData = new JsonData(body);
        JSONObject data = jsonData.getJsonData();
        // getJsonData falls back to the root object, so "sdkVersion" is found either inside "data"
        // or at the top level.
        if (jsonData.getStatus() != 0 || data.isNull("sdkVersion")) {
            return;
        }
        try {
            Message msg = new Message();
            msg.what = 11;
            // optString yields the value's JSON text, which Gson then parses into SdkVersion.
            msg.obj = owner.gson.fromJson(data.optString("sdkVersion"), SdkVersion.class);
            owner.handler.sendMessage(msg);
        } catch (JsonSyntaxException e) {
            ToastUtil.logException(e);
        }
    }

    @Override
    public void onError() {
        owner.handler.sendEmptyMessage(1261);
    }
}
