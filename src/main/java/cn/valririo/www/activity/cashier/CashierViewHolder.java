/*
 * Holds the four text views of a cashier row; CashierAdapter stores the holder as the row's tag.
 */
package cn.valririo.www.activity.cashier;

import android.widget.TextView;

class CashierViewHolder {
    TextView nameView;
    TextView numView;
    TextView telView;
    TextView enableView;

    final CashierAdapter adapter;

    CashierViewHolder(CashierAdapter adapter) {
        this.adapter = adapter;
    }
}
