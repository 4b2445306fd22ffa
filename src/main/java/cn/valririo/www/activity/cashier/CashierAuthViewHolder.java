/*
 * Holds an auth row's name view and checkbox; CashierAuthAdapter stores the holder as the row's
 * tag.
 */
package cn.valririo.www.activity.cashier;

import android.widget.CheckBox;
import android.widget.TextView;

class CashierAuthViewHolder {
    TextView authNameView;
    CheckBox checkBox;

    final CashierAuthAdapter adapter;

    CashierAuthViewHolder(CashierAuthAdapter adapter) {
        this.adapter = adapter;
    }
}
