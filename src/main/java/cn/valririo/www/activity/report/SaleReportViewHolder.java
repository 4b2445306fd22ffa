/*
 * Caches the date, weekday, amount and profit views of one sales row, including both progress
 * bars, plus the adapter that created it.
 */
package cn.valririo.www.activity.report;

import android.widget.ProgressBar;
import android.widget.TextView;

class SaleReportViewHolder {
    final SaleReportAdapter adapter;
    TextView dateTv;
    TextView weekTv;
    TextView amountTv;
    ProgressBar amountBar;
    TextView profitTv;
    ProgressBar profitBar;

    SaleReportViewHolder(SaleReportAdapter adapter) {
        this.adapter = adapter;
    }
}
