/*
 * HTTP callback for ActivitySetting's update check that turns each outcome into a handler message.
 * A response with status 0 is sent whole as message 11, and status 1 sends the server's message as
 * 12. An error sends 1261. A failure posts the same url and body again on a new thread while
 * triesLeft stays above zero, and otherwise sends 12 with a fixed text.
 */
package cn.valririo.www.activity.setting;

import android.os.Message;

import cn.valririo.www.cashierhttp.HttpCallback;
import cn.valririo.www.cashierhttp.HttpPostTask;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import org.json.JSONObject;

class UpdateCheckCallback implements HttpCallback {
  private final ActivitySetting activity;

  private final String url;

  private final JSONObject param;

  /**
   * triesLeft is the total number of attempts. It starts at 1, so the first failure brings it to 0
   * and reports failure without a retry, while a value of 3 would allow two retries.
   */
  int triesLeft;

  UpdateCheckCallback(ActivitySetting activity, String url, JSONObject param) {
    this.activity = activity;
    this.url = url;
    this.param = param;
    triesLeft = 1;
  }

  @Override
  public void onError() {
    activity.handler.sendEmptyMessage(1261);

  }

  @Override
  public void onFailure(int err_code) {

    ToastUtil.log("DDDDDD onError errorCode = " + err_code);

    triesLeft--;
    if (triesLeft > 0) {
      try {
        // Waits 50 ms before the retry. An interrupt is only logged, and the retry still goes
        // ahead.
        Thread.sleep(50);
      } catch (InterruptedException e) {
        ToastUtil.logException(e);
      }
      // The retry reuses this callback, so the counter keeps falling across attempts.
      new Thread(new HttpPostTask(url, param.toString(), this)).start();
    } else {
      Message message = new Message();
      message.what = 12;
      message.obj = "升级检测失败！";
      activity.handler.sendMessage(message);
    }
  }

  @Override
  public void onSuccess(String response) {

    ToastUtil.log("DDDDDD onSuccess = " + response);

    JsonData jsonData = new JsonData(response);
    // A status other than 0 or 1 sends no message at all.
    if (jsonData.getStatus() == 0) {
      Message message = new Message();
      message.what = 11;

      message.obj = response;
      activity.handler.sendMessage(message);

    } else if (jsonData.getStatus() == 1) {
      Message message = new Message();
      message.what = 12;
      message.obj = jsonData.getMsg();

      activity.handler.sendMessage(message);
    }
  }
}
