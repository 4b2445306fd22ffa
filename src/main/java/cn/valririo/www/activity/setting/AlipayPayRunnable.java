/*
 * Runs an Alipay PayTask on the order string held in the activity's payResult. It posts the raw
 * result string to the activity's handler as message 1, where SmsPayHandler reads the status,
 * rather than touching any views itself.
 */
package cn.valririo.www.activity.setting;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 开启支付宝支付
 */
class AlipayPayRunnable implements Runnable {
  private final ActivitySmsPay activity;

  AlipayPayRunnable(ActivitySmsPay activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    PayTask alipay = new PayTask(activity);

    String result = alipay.pay(activity.payResult);

    Message msg = new Message();
    msg.what = 1;
    msg.obj = result;
    activity.handler.sendMessage(msg);
  }
}
