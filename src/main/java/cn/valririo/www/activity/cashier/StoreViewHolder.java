/*
 * Caches the name TextView of one store row for StoreAdapter's view recycling.
 */
package cn.valririo.www.activity.cashier;

import android.widget.TextView;

class StoreViewHolder {
    TextView nameView;

    StoreViewHolder(final StoreAdapter adapter) {
    }
}
