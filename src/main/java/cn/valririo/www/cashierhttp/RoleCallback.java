/*
 * Handles the reply to a single employee-role POST and reports it on the host presenter's handler.
 * Status 0 parses the "result" object with the host's Gson into an SdkEmployeeRole and sends code
 * 3305. A non-zero status, a parse failure or three failed attempts each send 3306, with either
 * the server's message or a fixed text, and onError sends 1261. Failures re-post the same body on
 * a new thread with this same callback, so retryTime counts down across attempts.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.vo.SdkEmployeeRole;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

class RoleCallback implements HttpCallback {

    final String url;
    final JSONObject jsonObj;
    final CashierEditPresenter host;

    RoleCallback(CashierEditPresenter host, String url, JSONObject jsonObj) {
        this.host = host;
        this.url = url;
        this.jsonObj = jsonObj;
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
            HttpPostTask posTask = new HttpPostTask(url, jsonObj.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 3306;
            msg.obj = "获取员工角色失败！";
            host.handler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(String jsonStr) {
        ToastUtil.log("DDDDDD httpLogin.getStr = " + jsonStr);
        JsonData jsonData = new JsonData(jsonStr);
        if (jsonData.getStatus() == 0) {
            // A missing "result" or a Gson error here ends in code 3306, not in a success message
            // with a null payload.
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                TypeToken<SdkEmployeeRole> typeToken = new RoleTypeToken(this);
                SdkEmployeeRole role = host.gson.fromJson(jsonObjectResult.toString(), typeToken.getType());
                Message msg = new Message();
                msg.what = 3305;
                msg.obj = role;
                host.handler.sendMessage(msg);
            } catch (Exception e) {
                ToastUtil.logException(e);
                Message msg = new Message();
                msg.what = 3306;
                msg.obj = "获取员工角色失败！";
                host.handler.sendMessage(msg);
            }
        } else {
            Message msg = new Message();
            msg.what = 3306;
            msg.obj = jsonData.getMsg();
            host.handler.sendMessage(msg);
        }
    }

    int retryTime;
}
