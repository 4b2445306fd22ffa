/*
 * Holds a row's name view and checkbox; AuthItemAdapter stores the holder as the row's tag.
 */
package cn.valririo.www.activity.cashier;

import android.widget.CheckBox;
import android.widget.TextView;

class AuthItemViewHolder {
    TextView nameView;
    CheckBox checkBox;

    final AuthItemAdapter adapter;

    AuthItemViewHolder(AuthItemAdapter adapter) {
        this.adapter = adapter;
    }
}
