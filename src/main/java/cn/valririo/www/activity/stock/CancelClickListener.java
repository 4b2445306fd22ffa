/*
 * Handles the cart line dialog's cancel button by dismissing the dialog only; the activity
 * argument is never kept.
 */
package cn.valririo.www.activity.stock;

import android.view.View;

import cn.valririo.www.dialog.StockOrderUpdateDialog;

/**
 * Closes the cart line dialog without changes.
 */
class CancelClickListener implements View.OnClickListener {
    final StockOrderUpdateDialog dialog;

    CancelClickListener(ActivityStockOrderList activity, StockOrderUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
