/*
 * Click handler for a dialog button that asks the list activity to remove the row at the index
 * captured when the dialog was built, then closes that dialog.
 */
package cn.valririo.www.activity.stock;

import android.view.View;

import cn.valririo.www.dialog.InfoDialog;

/**
 * Removes the long-pressed pending row and closes the question.
 */
class RemoveItemListener implements View.OnClickListener {
    final ActivityStockFlowList activity;
    final int selectItem;
    final InfoDialog dialog;

    RemoveItemListener(ActivityStockFlowList activity, int selectItem, InfoDialog dialog) {
        this.activity = activity;
        this.selectItem = selectItem;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.removeItem(selectItem);
        dialog.dismiss();
    }
}
