/*
 * Reports to StoreNoticeRequest's handler how a delete-notice post ended. The url and params are
 * kept so that onFailure can resend the identical body through this same instance.
 */
package cn.valririo.www.cashierhttp;

import android.os.Message;

import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import org.json.JSONObject;

/**
 * 11008 when the server took it, 11009 with a message, 1261 on error.
 */
class NoticeDeleteCallback implements HttpCallback {
    final StoreNoticeRequest owner;
    final String url;
    final JSONObject params;
    /**
     * Shared by every resend. It goes 3 to 2 to 1 with a resend each time, and reaching 0 on the
     * third failure posts 11009 with a fixed message instead.
     */
    int retries;

    NoticeDeleteCallback(StoreNoticeRequest owner, String url, JSONObject params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
        this.retries = 3;
    }

    @Override
    public void onSuccess(String body) {
        ToastUtil.log("DDDDDD deleteNotice.getStr = " + body);

        JsonData jsonData = new JsonData(body);
        if (jsonData.getStatus() == 0) {
            owner.handler.sendEmptyMessage(11008);
        } else {
            Message msg = new Message();
            msg.what = 11009;
            // The server's rejection text goes to the screen unchanged.
            msg.obj = jsonData.getMsg();
            owner.handler.sendMessage(msg);
        }
    }

    @Override
    public void onError() {
        // Not retried, unlike onFailure.
        owner.handler.sendEmptyMessage(1261);
    }

    @Override
    public void onFailure(int code) {
        retries--;
        if (retries > 0) {
            HttpPostTask posTask = new HttpPostTask(url, params.toString(), this);
            new Thread(posTask).start();
        } else {
            Message msg = new Message();
            msg.what = 11009;
            msg.obj = "删除门店通知失败！";
            owner.handler.sendMessage(msg);
        }
    }
}
