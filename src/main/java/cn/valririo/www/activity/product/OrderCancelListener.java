/*
 * Handles the order dialog's cancel button by dismissing only the dialog it was built with; the
 * activity argument is never kept.
 */
package cn.valririo.www.activity.product;

import android.view.View;

import cn.valririo.www.dialog.StockOrderUpdateDialog;

/**
 * Closes the order dialog without changes.
 */
class OrderCancelListener implements View.OnClickListener {
    final StockOrderUpdateDialog dialog;

    OrderCancelListener(ActivityProductDetail activity, StockOrderUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
