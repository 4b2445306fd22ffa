/*
 * Confirm-button listener for the upgrade dialog. It opens the download dialog for its version
 * through ActivitySetting.showDownloadDialog, and only then dismisses the upgrade dialog.
 */
package cn.valririo.www.activity.setting;

import android.content.DialogInterface;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;

/**
 * 版本更新
 */
class UpgradeConfirmListener implements DialogInterface.OnClickListener {
  private final ActivitySetting activity;
  private final SdkVersion sdkVersion;

  UpgradeConfirmListener(ActivitySetting activity, SdkVersion sdkVersion) {
    this.activity = activity;
    this.sdkVersion = sdkVersion;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    //确定
    activity.showDownloadDialog(sdkVersion);
    dialog.dismiss();
  }
}
