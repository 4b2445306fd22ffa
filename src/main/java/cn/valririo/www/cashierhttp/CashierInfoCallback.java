/*
 * Receives the reply to a cashier-info POST and turns it into messages on the host presenter's
 * handler. HttpPostTask runs the request and calls back into onError, onFailure or onSuccess. A
 * failure re-posts the same url and body with this same callback, so retryTime is shared across
 * all attempts. A status 0 reply has its "result" object parsed with the host's Gson into an
 * SdkCashierNew and sent as code 1250. A non-zero status sends code 1251 with the server's
 * message, and onError sends only code 1261.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import java.lang.reflect.Type;

import org.json.JSONObject;

class CashierInfoCallback implements HttpCallback {
    final String url;
    final JSONObject jsonObj;
    final CashierEditPresenter host;

    CashierInfoCallback(CashierEditPresenter host, String url, JSONObject jsonObj) {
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
        // There are three attempts in total: the first failure leaves 2 and retries, the second
        // leaves 1 and retries, and the third leaves 0 and reports.
        retryTime--;
        if (retryTime > 0) {
            HttpPostTask posTask = new HttpPostTask(url, jsonObj.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 1251;
            msg.obj = "获取收银员信息失败！";
            host.handler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(String jsonStr) {
        ToastUtil.log("DDDDDD httpLogin.getStr = " + jsonStr);

        JsonData jsonData = new JsonData(jsonStr);
        if (jsonData.getStatus() == 0) {
            try {
                SdkCashierNew sdkCashierInfo;
                try {
                    // If "result" is missing or not an object, optJSONObject returns null and
                    // toString throws, so the catch sends code 1250 with a null payload rather
                    // than an error code.
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONObject jsonObjectResult = jsonObject.optJSONObject("result");
                    Type type = new CashierInfoTypeToken(this).getType();
                    sdkCashierInfo = host.gson.fromJson(jsonObjectResult.toString(), type);
                } catch (Exception e) {
                    ToastUtil.logException(e);
                    sdkCashierInfo = null;
                }
                Message msg = new Message();
                msg.what = 1250;
                msg.obj = sdkCashierInfo;
                host.handler.sendMessage(msg);
            } catch (Exception e) {
                ToastUtil.logException(e);
            }
        } else {
            Message msg = new Message();
            msg.what = 1251;
            msg.obj = jsonData.getMsg();
            host.handler.sendMessage(msg);
        }
    }

    int retryTime;
}
