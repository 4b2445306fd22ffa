/*
 * Holds a web menu row's title and value text views for WebMenuAdapter.
 */
package cn.valririo.www.activity.cashier;

import android.widget.TextView;

class WebMenuViewHolder {
    TextView titleView;
    TextView valueView;

    final WebMenuAdapter adapter;

    WebMenuViewHolder(WebMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
