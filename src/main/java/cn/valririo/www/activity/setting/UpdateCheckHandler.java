/*
 * Main-thread handler for ActivitySetting's update check and APK download. Messages 10 to 12 cover
 * the check: 11 parses the response, reads sdkVersion from its data, and offers the upgrade dialog
 * when the server's version number is higher than the installed one. Messages 20 and 21 come from
 * the download. Message 20 moves the progress bar and text. Message 21 compares the saved APK's
 * MD5 with the expected one, opens the installer on a match, and finishes the activity either way.
 */
package cn.valririo.www.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;
import cn.valririo.www.file.md5.FileMd5Utils;
import cn.valririo.www.config.PathConfig;
import cn.valririo.www.util.DeviceUtils;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.JsonData;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

class UpdateCheckHandler extends Handler {
  private final ActivitySetting activity;

  UpdateCheckHandler(ActivitySetting activity) {
    this.activity = activity;
  }

  public void handleMessage(Message msg) {
    SdkVersion sdkVersion;
    String md5;
    Intent intent;
    switch (msg.what) {
      case 10: {
        activity.showLoading("升级检测中……");
        break;
      }
      case 11: {
        //获取最新app信息
        activity.dismissLoading();

        ToastUtil.log("TTTTTT MSG_UPDATE_CHECK_OK");

        JsonData jsonData = new JsonData((String) msg.obj);
        // The status is checked again here. The sdkVersion field must be present, non-null and
        // non-empty; otherwise neither a dialog nor a toast is shown.
        if (jsonData.getStatus() == 0) {
          ToastUtil.log("TTTTTT MSG_UPDATE_CHECK_OK STATUS_OK");

          JSONObject dataObj = jsonData.getJsonData();

          if (dataObj.has("sdkVersion") && !dataObj.isNull("sdkVersion")) {

            ToastUtil.log("TTTTTT MSG_UPDATE_CHECK_OK sdkVersion");

            String sdkVersionStr = dataObj.optString("sdkVersion");

            if (sdkVersionStr != null && !sdkVersionStr.equals("")) {
              ToastUtil.log("TTTTTT MSG_UPDATE_CHECK_OK sdkVersionStr = " + sdkVersionStr);

              sdkVersion = activity.gson.fromJson(sdkVersionStr, SdkVersion.class);
              // A server number that compares equal to or lower than the installed one gets the
              // "no new version" toast.
              if (sdkVersion.getNumber().compareTo(DeviceUtils.getVersionNumber()) > 0) {
                activity.showUpdateDialog(sdkVersion);
              } else {
                Toast.makeText(activity, "没有新版本！", Toast.LENGTH_SHORT).show();
              }
            }
          }
        }
        break;
      }
      case 12: {
        activity.dismissLoading();
        String errorMsg = (String) msg.obj;
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
        break;
      }
      case 20: {
        // arg1 is a percentage, so 42 moves the bar to 42 and shows 42%. The value is also kept in
        // updateStatus.
        activity.progressBar.setProgress(msg.arg1);
        activity.updateStatus = msg.arg1;
        activity.progressText.setText("已为您加载了：" + activity.updateStatus + "%");

        break;
      }
      case 21: {
        // Stays null if hashing throws, and the check below then treats the download as failed.
        md5 = null;
        try {
          //应用md5对比
          md5 = FileMd5Utils.getFileMd5(new File(PathConfig.downloadDir + "valririo_myshop.apk"));
        } catch (IOException e) {
          ToastUtil.logException(e);
        }
        sdkVersion = (SdkVersion) msg.obj;
        // equalsIgnoreCase lets the hex digests match regardless of letter case.
        if (md5 != null && md5.equalsIgnoreCase(sdkVersion.getMd5())) {
          // ACTION_VIEW on the file URI with the APK MIME type hands the downloaded file to the
          // system package installer.
          intent = new Intent(Intent.ACTION_VIEW);
          intent.setDataAndType(Uri.fromFile(new File(PathConfig.downloadDir + "valririo_myshop.apk")),
              "application/vnd.android.package-archive");
          activity.startActivity(intent);
          activity.finishWithCode(0);
        } else {
          Toast.makeText(activity, "文件下载失败！", Toast.LENGTH_SHORT).show();
          activity.finishWithCode(0);
        }
        break;
      }
      //显示对话框
      case 1261:
        activity.showDialog(1261);
        break;
    }
  }
}
