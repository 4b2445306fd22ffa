/*
 * Dismisses only the InfoDialog it was built with; the ActivityStockFlowList argument is never
 * kept.
 */
package cn.valririo.www.activity.stock;

import android.view.View;

import cn.valririo.www.dialog.InfoDialog;

/**
 * Closes the remove question without removing anything.
 */
class DismissDialogListener implements View.OnClickListener {
    final InfoDialog dialog;

    DismissDialogListener(ActivityStockFlowList activity, InfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
