/*
 * Dispatches loader and requester messages for ActivityTicketList and ignores them once the
 * activity is gone or finishing. Message 202020 starts the account load, and 98101 requests the
 * page at the current offset. Message 1240 merges a returned page into the ticket list, sorts it
 * and shows it. 1241 and 98111 toast their string and hide the loading footer, 1242 shows the
 * footer, and 10101 clears the flag that blocks page requests.
 */
package cn.valririo.www.activity.ticket;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkTicket;
import cn.valririo.www.a.WeakActivityHandler;
import cn.valririo.www.config.AppUtils;

import java.util.Collections;
import java.util.List;

class TicketListHandler extends WeakActivityHandler {
    final ActivityTicketList list;

    TicketListHandler(ActivityTicketList list, Activity activity){
        super(activity);
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        // 如果当前Activity都不存在的时候我们就直接不进行任何的UI代码
        if (list.currentActivity != null && !list.currentActivity.isFinishing()) {
            if (activityRef.get() != null) {
                switch (msg.what) {
                    case 1240:
                        List<SdkTicket> newData = (List<SdkTicket>) msg.obj;
                        // The first page becomes the list itself, so later pages are appended to
                        // that same object.
                        if(list.tickets == null){
                            list.tickets = newData;
                        } else {
                            // A page whose tickets are all already listed is dropped; otherwise
                            // the whole page is appended.
                            if(!list.tickets.containsAll(newData)) {
                                list.tickets.addAll(newData);
                            }
                        }

                        // A short page marks the end.
                        list.reachedEnd = newData.size() < list.pageSize;

                        // Sorting uses SdkTicket's natural order, so the ticket type must be
                        // Comparable.
                        Collections.sort(list.tickets);

                        // Page 0 gets a new adapter; later pages only refresh the existing one,
                        // which must already exist.
                        if(list.pageIndex == 0){
                            list.ticketAdapter = new TicketListAdapter(list, list.tickets, list.playBackCallback);
                            list.listView.setAdapter(list.ticketAdapter);
                        } else {
                            list.ticketAdapter.notifyDataSetChanged();
                        }

                        list.loadingView.setVisibility(View.GONE);
                        // Once the end is reached, the footer is removed, so scrolling no longer
                        // shows it.
                        if (list.reachedEnd) {
                            list.listView.removeFooterView(list.loadingView);
                        }
                        break;
                    case 1261:
                        list.showDialog(1122);
                        break;
                    case 1241:
                        Toast.makeText(list, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        list.loadingView.setVisibility(View.GONE);
                        break;
                    case 98101:

                        // Builds the range the same way as the other request sites, with the time
                        // suffix added to both dates.
                        String start = list.startDate + AppUtils.getTimeSuffix();
                        String end = list.endDate + AppUtils.getTimeSuffix();
                        list.ticketRequester.requestTicketList(start, end, list.pageIndex, list.account);
                        break;
                    case 98111:
                        Toast.makeText(list, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        list.loadingView.setVisibility(View.GONE);
                        break;
                    case 1242:
                        list.loadingView.setVisibility(View.VISIBLE);
                        break;
                    case 10101:
                        // allow the next page to be requested again
                        list.dataRestored = false;
                        break;
                    case 202020:
                        list.dataLoader.loadAccount(list.account);
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }
}
