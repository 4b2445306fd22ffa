/*
 * Drives the SMS purchase flow for ActivitySmsPay on the main thread. Message 3 requests an order
 * for the logged-in account and the product. Messages 41240, 41843 and 41844 report that request's
 * progress, and 41843 stores the order string and enables the pay button. Message 1 carries the
 * raw Alipay result from AlipayPayRunnable; its status leads to success, pending or failure.
 * Success and failure are sent to analytics as events.
 */
package cn.valririo.www.activity.setting;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.valririo.www.config.AppConfig;
import cn.valririo.www.log.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class SmsPayHandler extends Handler {
  private final ActivitySmsPay activity;

  SmsPayHandler(ActivitySmsPay activity) {
    this.activity = activity;
  }

  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1: {
        // Reads the status out of the raw result string. The branches below compare it as text.
        String payStatus = new com.alipay.sdk.a_2((String) msg.obj).a();

        // 判断resultStatus 为非“9000”则代表可能支付失败
        // “9000”代表支付成功,具体状态码代表含义可参考接口文档
        if (TextUtils.equals(payStatus, "9000")) {
          Map<String, String> map = new HashMap<>();
          map.put("product", activity.product);

          // Records the success event with the product attached under "product".
          MobclickAgent.onEvent(activity, "pay_success", map);

          Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
          // RESULT_OK tells the calling screen that the purchase went through before this one
          // closes.
          activity.setResult(Activity.RESULT_OK);
          activity.finishWithCode(0);
        } else {
          // 判断resultStatus 为“8000”则代表支付结果确认中，支付可能已经成功了，商户应该及时去查询支付结果（AliPayQuery）；
          // 所以这里不能简单的认定支付发生了异常
          if (TextUtils.equals(payStatus, "8000")) {
            // Unlike the failure branch, this branch neither logs an event nor changes the pay
            // button.
            Toast.makeText(activity, "支付结果确认中,请勿重复支付", Toast.LENGTH_SHORT).show();
          } else {
            // 其他值就可以判断为支付失败，可能是用户中途取消了支付、也可能是系统返回的错误
            Map<String, String> map = new HashMap<>();
            map.put("product", activity.product);
            // The failure event carries the status string as well as the product.
            map.put("result_status", payStatus);

            MobclickAgent.onEvent(activity, "pay_failed", map);

            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

            // Failure turns the pay button back on so another payment can be started.
            activity.affirmPayBtn.setEnabled(true);
          }
        }
        break;
      }
      case 3: {
        // With no logged-in account no order is requested and nothing is shown.
        if (AppConfig.loginAccount != null) {
          activity.payTask.requestOrder(AppConfig.loginAccount.getAccount(), AppConfig.loginAccount.getPassword(), activity.product);
        }
        break;
      }
      case 41240:
        activity.showLoading("获取订单");
        break;
      case 41843:
        // Holds the order string that AlipayPayRunnable later passes to PayTask.pay.
        activity.payResult = (String) msg.obj;
        ToastUtil.log("payInfokkkk:" + activity.payResult);

        activity.orderPriceTv.setText(activity.getOrderPrice());
        activity.affirmPayBtn.setEnabled(true);
        activity.dismissLoading();
        break;
      case 41844:
        // Re-enables the pay button even though there is no order string for this request.
        Toast.makeText(activity, "订单获取失败,请刷新订单重新获取", Toast.LENGTH_LONG).show();
        activity.affirmPayBtn.setEnabled(true);
        activity.dismissLoading();
        break;
    }
  }
}
