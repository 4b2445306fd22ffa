/*
 * Caches the four text views of one order row, stored as that row's tag by StockOrderAdapter.
 */
package cn.valririo.www.activity.stock;

import android.widget.TextView;

class ViewHolder {
    TextView nameTv;
    TextView supplierTv;
    TextView qtyTv;
    TextView amountTv;
    final StockOrderAdapter adapter;

    ViewHolder(StockOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
