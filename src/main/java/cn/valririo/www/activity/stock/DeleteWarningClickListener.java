/*
 * Removes every line whose product uid equals the warned product's from the static
 * StockOrderNewActivity.stockOrders list. It then recomputes the totals from that list and
 * refreshes the product adapter.
 */
package cn.valririo.www.activity.stock;

import android.view.View;

import cn.garravan.valririo.sdk.v3.mobile.vo.ProductStockWarning;
import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockOrder;
import cn.valririo.www.dialog.StockOrderUpdateDialog;

import java.util.Iterator;

/**
 * Takes the product out of the order and closes the dialog.
 */
class DeleteWarningClickListener implements View.OnClickListener {
    final StockOrderNewActivity activity;
    final ProductStockWarning product;
    final StockOrderUpdateDialog dialog;

    DeleteWarningClickListener(StockOrderNewActivity activity, ProductStockWarning product, StockOrderUpdateDialog dialog) {
        this.activity = activity;
        this.product = product;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An Iterator lets lines be removed during the walk; removing through the list inside a
        // for-each loop could throw ConcurrentModificationException. Every matching line is
        // removed, not just the first.
        Iterator<SdkStockOrder> it = StockOrderNewActivity.stockOrders.iterator();
        while (it.hasNext()) {
            if (it.next().getProductUid() == product.getProductUid()) {
                it.remove();
            }
        }
        activity.updateTotals(StockOrderNewActivity.stockOrders);
        activity.productAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
