/*
 * Handles the reply to ReportFetcher.loadCoupon: on status 0 it reads the body's data object into
 * a Coupon with the owner's Gson and posts 41001 with it. A non-zero status, a data field that is
 * missing or not an object, or a third failed attempt posts 41002 with a message, and an error
 * posts 1261. Failed attempts before the third are resent on a new thread with the same URL and
 * body.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.garravan.valririo.sdk.v3.mobile.vo.Coupon;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import org.json.JSONException;
import org.json.JSONObject;

class CouponCallback implements HttpCallback {
    final ReportFetcher owner;
    final String url;
    final JSONObject params;
    int retries;

    CouponCallback(ReportFetcher owner, String url, JSONObject params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("GGGGG httpCouponGet.getStr = " + body);

        JsonData jsonData = new JsonData(body);

        if (jsonData.getStatus() == 0) {
            JSONObject json = null;
            JSONObject data = null;
            Coupon coupon = null;

            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            try {
                // getJSONObject throws when data is absent or not an object, which becomes 41002
                // with a fixed message instead of a Coupon.
                data = json.getJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 41002;
                msg.obj = "获优惠券出错！";
                owner.handler.sendMessage(msg);
                return;
            }
            // Gson maps the fields of the data object by name onto Coupon; the object is handed
            // over as JSON text through toString.
            coupon = owner.gson.fromJson(data.toString(), Coupon.class);
            ToastUtil.log("GGGGG coupon String" + coupon.toString());


            Message msg = new Message();
            msg.what = 41001;
            msg.obj = coupon;
            owner.handler.sendMessage(msg);

        } else {
            Message msg = new Message();
            msg.what = 41002;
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
        // Starts at 3, so three failures in a row end in 41002.
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
            // log the request without the password
            try {
                // The password is removed from a copy, because params itself is sent again by any
                // later retry and must keep it.
                JSONObject loggedParams = new JSONObject(params.toString());
                loggedParams.remove("password");
                ToastUtil.log("优惠券json" + loggedParams.toString());
            } catch (JSONException e) {
                ToastUtil.logException(e);
            }
        } else {
            Message msg = new Message();
            msg.what = 41002;
            msg.obj = "获优惠券出错！";
            owner.handler.sendMessage(msg);
        }
    }
}
