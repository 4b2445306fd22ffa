/*
 * Handles the order dialog's cancel button by dismissing the dialog and nothing else; the
 * StockOrderNewActivity argument is never kept.
 */
package cn.valririo.www.activity.stock;

import android.view.View;

import cn.valririo.www.dialog.StockOrderUpdateDialog;

/**
 * Closes the order dialog without changes.
 */
class CancelWarningClickListener implements View.OnClickListener {
    final StockOrderUpdateDialog dialog;

    CancelWarningClickListener(StockOrderNewActivity activity, StockOrderUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
