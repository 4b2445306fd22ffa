/*
 * Thread whose run calls ActivitySetting.downloadApk for the version given at construction, so the
 * download runs off the thread that starts it.
 */
package cn.valririo.www.activity.setting;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;

class UpgradeThread extends Thread {
  private final ActivitySetting activity;
  private final SdkVersion sdkVersion;

  UpgradeThread(ActivitySetting activity, SdkVersion sdkVersion) {
    this.activity = activity;
    this.sdkVersion = sdkVersion;
  }

  @Override
  public void run() {
    activity.downloadApk(sdkVersion);
  }
}
