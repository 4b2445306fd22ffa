/*
 * Cancel listener whose onCancel is empty, so cancelling the dialog triggers no action of its own.
 */
package cn.valririo.www.activity.setting;

import android.content.DialogInterface;

class SettingCancelListener implements DialogInterface.OnCancelListener {
  private final ActivitySetting activity;

  SettingCancelListener(ActivitySetting activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
  }
}
