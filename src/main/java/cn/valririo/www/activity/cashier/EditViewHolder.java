package cn.valririo.www.activity.cashier;

import android.widget.TextView;

/**
 * Row holder with a title view and a value view, tied to the WebMenuAdapter that created it.
 */
class EditViewHolder {
    TextView titleView;
    TextView valueView;

    final WebMenuAdapter adapter;

    EditViewHolder(WebMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
