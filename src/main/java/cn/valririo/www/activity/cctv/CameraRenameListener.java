/*
 * Handles the rename dialog's commit button: trims the typed name, stores it on the camera object,
 * refreshes the list adapter, and closes the dialog.
 */
package cn.valririo.www.activity.cctv;

import android.view.View;

import cn.garravan.valririo.sdk.v3.vo.SdkCameraSetting;
import cn.valririo.www.dialog.CameraNameDialog;

/**
 * The rename dialog's commit: a name that is not blank becomes the camera's shown name.
 */
class CameraRenameListener implements View.OnClickListener {
    final ActivityCctvList list;
    final SdkCameraSetting camera;
    final CameraNameDialog dialog;

    CameraRenameListener(ActivityCctvList list, SdkCameraSetting camera, CameraNameDialog dialog) {
        this.list = list;
        this.camera = camera;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = dialog.getNameInput().getText().toString().trim();
        // Input that is empty after trimming, such as only spaces, keeps the old name and just
        // closes the dialog.
        if (!name.isEmpty()) {
            camera.setShowName(name);
            list.cameraAdapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
