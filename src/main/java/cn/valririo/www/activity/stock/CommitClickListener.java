/*
 * Each instance is tied to one row index of ActivityStockOrderList when it is built. It checks the
 * dialog's quantity and supplier, then changes that row of activity.orders in memory. The supplier
 * position indexes AppConfig.suppliers, and the adapter and updateTotals are called afterwards so
 * the list and totals show the new values.
 */
package cn.valririo.www.activity.stock;

import android.view.View;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockOrder;
import cn.garravan.valririo.sdk.v3.vo.SdkSupplier;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.dialog.StockOrderUpdateDialog;
import cn.valririo.www.util.NumberUtils;

/**
 * Changes a cart line's quantity (above 0) and supplier (required), then refreshes the list and
 * the totals.
 */
class CommitClickListener implements View.OnClickListener {
    final ActivityStockOrderList activity;
    final StockOrderUpdateDialog dialog;
    final int position;

    CommitClickListener(ActivityStockOrderList activity, StockOrderUpdateDialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String qty = dialog.getQtyInput().getText().toString();
        int supplierIndex = dialog.getSupplierSpinner().getSelectedItemPosition();
        // The checks run in order and stop at the first failure; -1 or a position past the
        // suppliers counts as none chosen.
        if (qty.equals("")) {
            Toast.makeText(activity, "订货量未输入", Toast.LENGTH_SHORT).show();
        } else if (!NumberUtils.isNumeric(qty) || Integer.parseInt(qty) <= 0) {
            Toast.makeText(activity, "订货量需大于0", Toast.LENGTH_SHORT).show();
        } else if (supplierIndex < 0 || supplierIndex >= AppConfig.suppliers.size()) {
            Toast.makeText(activity, "供货商未选择", Toast.LENGTH_SHORT).show();
        } else {
            SdkSupplier supplier = AppConfig.suppliers.get(supplierIndex);
            // position was fixed when the dialog opened, so a removal from the list before this
            // click shifts the rows and this index then points at a different line.
            SdkStockOrder line = activity.orders.get(position);
            line.setQty(Integer.parseInt(qty));
            line.setSupplierUid(supplier.getUid());
            line.setSupplierName(supplier.getName());
            line.setSupplierTel(supplier.getTel());
            activity.adapter.notifyDataSetChanged();
            activity.updateTotals();
            dialog.dismiss();
        }
    }
}
