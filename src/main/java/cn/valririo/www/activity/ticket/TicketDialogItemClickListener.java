/*
 * Handles a tap in a CameraSelectDialog. It opens ActivityPlayBack with one ticket's datetime and
 * the chosen camera, then dismisses the dialog. Two positions meet here. The field, fixed at
 * construction, picks the ticket. The onItemClick argument picks the camera.
 */
package cn.valririo.www.activity.ticket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.valririo.www.activity.cctv.ActivityPlayBack;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.dialog.CameraSelectDialog;

class TicketDialogItemClickListener implements AdapterView.OnItemClickListener {

    final TicketPlayBackCallback callback;
    final int position;
    final CameraSelectDialog dialog;

    TicketDialogItemClickListener(TicketPlayBackCallback callback, int position, CameraSelectDialog dialog) {
        this.callback = callback;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(callback.ticketList.currentActivity, ActivityPlayBack.class);
        // this.position is the ticket row captured at construction and indexes
        // callback.ticketList.tickets. Extras are looked up by exact string, so the reader must
        // use this key's spelling.
        intent.putExtra("playBcakDatetime", callback.ticketList.tickets.get(this.position).getDatetime());
        // The position parameter is the tapped dialog row. It indexes AppConfig.sdkCctvs, so
        // dialog row n maps to the camera at index n.
        intent.putExtra("sdkCctv", AppConfig.sdkCctvs.get(position));
        callback.ticketList.startActivity(intent);
        dialog.dismiss();
    }
}
