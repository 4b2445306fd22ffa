/*
 * Holds the four text views of one stock flow row; StockFlowAdapter stores it as the row tag so it
 * can reuse the row.
 */
package cn.valririo.www.activity.stock;

import android.widget.TextView;

class StockFlowViewHolder {
    TextView nameView;
    TextView supplierView;
    TextView quantityView;
    TextView amountView;
    final StockFlowAdapter adapter;

    StockFlowViewHolder(StockFlowAdapter adapter){
        this.adapter = adapter;
    }
}
