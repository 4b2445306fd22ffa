/*
 * Holds a checkbox row's label and checkbox; CashierDetailAdapter stores the holder as the row's
 * tag.
 */
package cn.valririo.www.activity.cashier;

import android.widget.CheckBox;
import android.widget.TextView;

class DetailViewHolder {
    TextView nameView;
    CheckBox checkBox;

    final CashierDetailAdapter adapter;

    DetailViewHolder(CashierDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
