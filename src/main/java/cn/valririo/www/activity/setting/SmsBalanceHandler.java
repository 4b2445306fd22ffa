/*
 * Main-thread handler that turns the balance task's messages into UI for ActivitySmsBalance.
 * Message 1 starts loading the balance and 9812 shows a loading dialog. Message 9813 displays the
 * returned balance and 9814 reports failure, and each of those two closes the dialog.
 */
package cn.valririo.www.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.valririo.www.valririo_seller_mobile_android.R;

import java.math.BigDecimal;

/**
 * Handler
 */
class SmsBalanceHandler extends Handler {
  private final ActivitySmsBalance activity;

  SmsBalanceHandler(ActivitySmsBalance activity) {
    this.activity = activity;
  }

  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        activity.smsTask.loadBalance();
        break;
      case 9812:
        activity.showLoading("获取短信余额");
        break;
      case 9813: {
        // msg.obj must be a BigDecimal. The value is also kept on the activity as its balance.
        activity.balance = (BigDecimal) msg.obj;
        // intValue truncates, so 9.99 counts as below 10 and is shown in red, while 10.00 is shown
        // in black.
        if (activity.balance.intValue() < 10) {
          activity.moneyTv.setTextColor(activity.getResources().getColor(R.color.red_text));
          activity.numTv.setTextColor(activity.getResources().getColor(R.color.red_text));
        } else {
          activity.moneyTv.setTextColor(activity.getResources().getColor(R.color.black));
          activity.numTv.setTextColor(activity.getResources().getColor(R.color.black));
        }
        activity.moneyTv.setText(String.format("￥%.2f", activity.balance));
        // The message count is the balance times 10, truncated, so ￥3.47 gives 34 messages.
        activity.numTv.setText(String.format("%d条", activity.balance.multiply(new BigDecimal(10)).intValue()));

        activity.dismissLoading();
        break;
      }
      case 9814:
        Toast.makeText(activity, "短信余额获取失败", Toast.LENGTH_LONG).show();
        activity.dismissLoading();
        break;
    }
  }
}
