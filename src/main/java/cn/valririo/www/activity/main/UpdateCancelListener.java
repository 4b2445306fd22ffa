/*
 * Closes the update dialog without starting any download, so the installed version stays as it is.
 */
package cn.valririo.www.activity.main;

import android.content.DialogInterface;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;

/**
 * Not now.
 */
class UpdateCancelListener implements DialogInterface.OnClickListener {
    final ActivityMain activity;
    final SdkVersion version;

    UpdateCancelListener(ActivityMain activity, SdkVersion version) {
        this.activity = activity;
        this.version = version;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
