/*
 * Opens camera playback at a ticket's time for a list position. With more than one camera in
 * AppConfig.sdkCctvs, a selection dialog lets the user pick one; otherwise the first camera goes
 * straight to ActivityPlayBack. When the camera list is null, nothing happens.
 */
package cn.valririo.www.activity.ticket;

import android.content.Intent;

import cn.valririo.www.activity.cctv.ActivityPlayBack;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.dialog.CameraSelectDialog;

class TicketPlayBackCallback implements PlayBackCallback {

    final ActivityTicketList ticketList;

    TicketPlayBackCallback(ActivityTicketList ticketList) {
        this.ticketList = ticketList;
    }


    @Override
    public void onPlayBack(int position) {
        if (AppConfig.sdkCctvs != null) {
            if (AppConfig.sdkCctvs.size() > 1) {
                final CameraSelectDialog dialog = CameraSelectDialog.create(ticketList);
                dialog.show();

                // Picks from the dialog are handled by TicketDialogItemClickListener, which
                // receives this callback, the ticket position and the dialog itself.
                dialog.getCameraList().setOnItemClickListener(new TicketDialogItemClickListener(this, position, dialog));
            } else {
                Intent intent = new Intent(ticketList.currentActivity, ActivityPlayBack.class);
                intent.putExtra("playBcakDatetime", ticketList.tickets.get(position).getDatetime());
                intent.putExtra("sdkCctv", AppConfig.sdkCctvs.get(0));
                ticketList.startActivity(intent);
            }
        }
    }
}
