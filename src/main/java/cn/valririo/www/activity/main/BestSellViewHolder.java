/*
 * Caches one best-seller row's subviews, found once at inflation, so a recycled row can be rebound
 * without findViewById; it also keeps the adapter that created it.
 */
package cn.valririo.www.activity.main;

import android.widget.ImageView;
import android.widget.TextView;

class BestSellViewHolder {

    final BestSellAdapter bestSellAdapter;
    TextView numView;
    TextView nameView;
    TextView salesQuantityView;
    TextView salesAmountView;
    TextView stockView;
    ImageView arrowView;

    BestSellViewHolder(BestSellAdapter bestSellAdapter) {
        this.bestSellAdapter = bestSellAdapter;
    }
}
