/*
 * Dialog button listener whose onClick is empty, so pressing the button adds no action of its own.
 */
package cn.valririo.www.activity.setting;

import android.content.DialogInterface;

class SettingNoopClickListener implements DialogInterface.OnClickListener {
  private final ActivitySetting activity;

  SettingNoopClickListener(ActivitySetting activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
  }
}
