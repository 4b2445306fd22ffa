/*
 * Holds the views of one ticket-list row, so TicketListAdapter can rebind a recycled row without
 * repeating findViewById lookups.
 */
package cn.valririo.www.activity.ticket;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TicketListViewHolder {

    final TicketListAdapter adapter;

    TicketListViewHolder(TicketListAdapter adapter) {
        this.adapter = adapter;
    }

    TextView cashierView;
    TextView dateMoneyView;
    TextView saleAmountView;

    LinearLayout allLayout;

    ImageView flagView;
}
