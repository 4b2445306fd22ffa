/*
 * Triggers the next ticket page when the list stops or is touch-scrolled with its last visible row
 * within five rows of the end.
 */
package cn.valririo.www.activity.ticket;

import android.widget.AbsListView;

import cn.valririo.www.config.AppUtils;

class TicketListScrollListener implements AbsListView.OnScrollListener {
    final ActivityTicketList list;

    TicketListScrollListener(ActivityTicketList list){
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // dataRestored blocks repeats until message 10101 clears it three seconds later. E.g. with
        // 15 tickets plus the footer, the count is 16, so the last visible position must reach 11.
        if (list.tickets != null && (view.getLastVisiblePosition() >= view.getCount() - 5 && scrollState == SCROLL_STATE_IDLE || view.getLastVisiblePosition() >= view.getCount() - 5 && scrollState == SCROLL_STATE_TOUCH_SCROLL) && (list.pageIndex != list.tickets.size() || !list.dataRestored)) {
            list.dataRestored = true;

            list.handler.sendEmptyMessageDelayed(10101, 3000);

            if (!list.reachedEnd) {
                // The offset sent is the number of tickets held, e.g. 15 after a full first page.
                list.pageIndex = list.tickets.size();
                String start = list.startDate + AppUtils.getTimeSuffix();
                String end = list.endDate + AppUtils.getTimeSuffix();
                list.ticketRequester.requestTicketList(start, end, list.pageIndex, list.account);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
