/*
 * Keeps the four text views of one stock history row, so StockHistoryAdapter can rebind a reused
 * row without lookups.
 */
package cn.valririo.www.activity.stock;

import android.widget.TextView;

class StockHistoryViewHolder {
    TextView supplierView;
    TextView timeView;
    TextView priceView;
    TextView numView;
    final StockHistoryAdapter adapter;

    StockHistoryViewHolder(StockHistoryAdapter adapter){
        this.adapter = adapter;
    }
}
