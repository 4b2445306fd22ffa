/*
 * Closes the update dialog, then has ActivityMain show download progress for the chosen version.
 */
package cn.valririo.www.activity.main;

import android.content.DialogInterface;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;

/**
 * Update now: downloads the new version with a progress dialog.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final ActivityMain activity;
    final SdkVersion version;

    UpdateConfirmListener(ActivityMain activity, SdkVersion version) {
        this.activity = activity;
        this.version = version;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The choice dialog is dismissed first, so only the progress view remains.
        dialog.dismiss();
        activity.showUpdateProgress(version);
    }
}
