/*
 * Holds the five text views of one stock warning row. StockWarningAdapter stores it as the row tag
 * so it can rebind the row without lookups.
 */
package cn.valririo.www.activity.stock;

import android.widget.TextView;

class StockWarningViewHolder {
    TextView nameView;
    TextView barcodeView;
    TextView stockInfoView;
    TextView minStockInfoView;
    TextView maxStockInfoView;
    final StockWarningAdapter adapter;

    StockWarningViewHolder(StockWarningAdapter adapter){
        this.adapter = adapter;
    }
}
