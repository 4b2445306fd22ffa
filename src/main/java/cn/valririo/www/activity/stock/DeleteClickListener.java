/*
 * Removes the row at the index captured when the dialog opened from activity.orders, then
 * refreshes the adapter and the totals so the screen matches the list.
 */
package cn.valririo.www.activity.stock;

import android.view.View;

import cn.valririo.www.dialog.StockOrderUpdateDialog;

/**
 * Deletes a cart line, then refreshes the list and the totals.
 */
class DeleteClickListener implements View.OnClickListener {
    final ActivityStockOrderList activity;
    final StockOrderUpdateDialog dialog;
    final int position;

    DeleteClickListener(ActivityStockOrderList activity, StockOrderUpdateDialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Removing by index shifts every later row down by one.
        activity.orders.remove(position);
        activity.adapter.notifyDataSetChanged();
        activity.updateTotals();
        dialog.dismiss();
    }
}
