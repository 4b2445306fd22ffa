/*
 * Handles a long press on a camera row by showing the rename dialog and attaching
 * CameraRenameListener to its commit button.
 */
package cn.valririo.www.activity.cctv;

import android.view.View;
import android.widget.AdapterView;

import cn.valririo.www.dialog.CameraNameDialog;

/**
 * A long tap renames the camera in the list (CameraNameDialog).
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ActivityCctvList list;

    ItemLongClickListener(ActivityCctvList list) {
        this.list = list;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond the list, such as the single no-data row, return false so the long
        // press is not consumed.
        if (list.cameraList == null || position >= list.cameraList.size()) {
            return false;
        }
        CameraNameDialog dialog = CameraNameDialog.create(list);
        dialog.show();
        dialog.getCommitButton().setOnClickListener(new CameraRenameListener(list, list.cameraList.get(position), dialog));
        return true;
    }
}
