/*
 * Runs the ticket detail request on the Timer's thread, then cancels that Timer so it ends after
 * this single run.
 */
package cn.valririo.www.activity.ticket;

import java.util.TimerTask;

class TicketDetailLoadTask extends TimerTask {
    final ActivityTicketDetail detail;

    TicketDetailLoadTask(ActivityTicketDetail detail){
        this.detail = detail;
    }

    @Override
    public void run() {
        detail.ticketRequester.requestTicketDetail(detail.ticket, detail.account);
        detail.timer.cancel();
    }
}
