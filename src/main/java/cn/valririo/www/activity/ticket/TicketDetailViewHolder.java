/*
 * Holds the six text views of one ticket-detail row, so TicketDetailAdapter can refill a recycled
 * row without looking the views up again.
 */
package cn.valririo.www.activity.ticket;

import android.widget.TextView;

class TicketDetailViewHolder {

    final TicketDetailAdapter adapter;

    TicketDetailViewHolder(TicketDetailAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    TextView amountView;
    TextView priceView;
    TextView barcodeView;
    TextView discountView;
    TextView countView;
}
