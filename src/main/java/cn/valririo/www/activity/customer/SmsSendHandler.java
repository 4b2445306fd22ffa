/*
 * Turns the SMS fetcher's messages into UI steps on the send screen. 9809 shows the loading view,
 * 9810 and 9811 dismiss it with a toast, 9810 also finishes the screen, and 1261 shows dialog
 * 1122.
 */
package cn.valririo.www.activity.customer;

import android.app.Activity;
import android.os.Message;

import cn.valririo.www.a.WeakActivityHandler;

/**
 * Shows the SMS send's progress and outcome; a sent message closes the screen.
 */
class SmsSendHandler extends WeakActivityHandler {
    final ActivitySmsSend send;

    SmsSendHandler(ActivitySmsSend send, Activity activity) {
        super(activity);
        this.send = send;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages for a finishing or collected screen are dropped before any toast or dialog is
        // shown, and the early return also skips the super call.
        if (send.currentActivity == null || send.currentActivity.isFinishing() || activityRef.get() == null) {
            return;
        }
        switch (msg.what) {
            case 9809:
                send.showLoading("正在发送短信");
                break;
            case 9810:
                send.dismissLoading();
                send.showToast("短信发送成功");
                send.finishWithCode(0);
                break;
            case 9811:
                send.dismissLoading();
                send.showToast((String) msg.obj);
                break;
            case 1261:
                send.dismissLoading();
                send.showDialog(1122);
                break;
        }
        super.handleMessage(msg);
    }
}
