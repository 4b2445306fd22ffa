/*
 * Forwards a click on a ticket row's flag icon to the adapter's playBackListener. It passes the
 * row position captured when that row was bound.
 */
package cn.valririo.www.activity.ticket;

import android.view.View;

class TicketPlayBackClickListener implements View.OnClickListener {

    final TicketListAdapter adapter;
    final int position;

    TicketPlayBackClickListener(TicketListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.playBackListener.onPlayBack(position);
    }
}
