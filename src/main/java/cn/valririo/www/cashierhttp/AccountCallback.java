/*
 * HttpCallback for the account load posted by AccountService. For a status-0 reply, the
 * sdkCameraSettings array is parsed with the service's Gson and stored globally before the handler
 * is told; any other status forwards the server's message. After a failed request, the same URL
 * and body are posted again on a new thread until the attempts run out, whereas onError reports at
 * once without retrying.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.vo.SdkCameraSetting;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import com.google.gson.JsonSyntaxException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the account load: its cameras go to AppConfig.sdkCctvs, then 98101 with the list; 98111
 * with a message, 1261 on error.
 */
class AccountCallback implements HttpCallback {
    final AccountService owner;
    final String url;
    final JSONObject params;
    /**
     * Attempts left, counting the first request; onFailure decrements it before deciding whether
     * to retry.
     */
    int retries;

    AccountCallback(AccountService owner, String url, JSONObject params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("AAAAA account = " + body);

        JsonData jsonData = new JsonData(body);

        if (jsonData.getStatus() == 0) {
            List<SdkCameraSetting> cameras = null;
            try {
                String list = new JSONObject(body).getJSONArray("sdkCameraSettings").toString();
                // CameraListType supplies the full generic List type, since a plain List.class
                // would leave Gson without the element type.
                cameras = owner.gson.fromJson(list, new CameraListType(this).getType());
            } catch (JSONException e) {
                ToastUtil.logException(e);
            } catch (JsonSyntaxException e) {
                ToastUtil.logException(e);
            }
            // This line also runs when parsing failed; AppConfig.sdkCctvs and the 98101 payload
            // are then null rather than an older list.
            AppConfig.sdkCctvs = cameras;

            Message msg = new Message();
            msg.what = 98101;
            msg.obj = cameras;
            owner.handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 98111;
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
        // Three attempts in all, then 98111 with a fixed message.
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 98111;
            msg.obj = "获取门店信息失败！";
            owner.handler.sendMessage(msg);
        }
    }
}
