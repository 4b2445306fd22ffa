/*
 * Receives TicketRequester results for ActivityTicketDetail and touches its views only while the
 * activity exists and is not finishing. Message 1240 carries the ticket items. On 1240 the handler
 * installs a TicketDetailAdapter, sums item quantities into the count view and hides the loading
 * footer. On 1241 it shows the message text as a toast, and on 1261 it opens dialog 1122.
 */
package cn.valririo.www.activity.ticket;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkTicketItem;
import cn.valririo.www.a.WeakActivityHandler;

import java.math.BigDecimal;
import java.util.List;

class TicketDetailHandler extends WeakActivityHandler {
    final ActivityTicketDetail detail;

    TicketDetailHandler(ActivityTicketDetail detail, Activity activity){
        super(activity);
        this.detail = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        // 如果当前Activity都不存在的时候我们就直接不进行任何的UI代码
        if (detail.currentActivity != null && !detail.currentActivity.isFinishing()) {
            if (activityRef.get() != null) {
                switch (msg.what) {
                    case 1240:
                        detail.dismissLoading();
                        detail.ticketItems = (List<SdkTicketItem>) msg.obj;
                        TicketDetailAdapter ticketDetailAdapter = new TicketDetailAdapter(detail, detail.ticketItems);
                        detail.listView.setAdapter(ticketDetailAdapter);
                        // Quantities are BigDecimal and summed exactly; e.g. items of 2 and 1.5
                        // show as 3.5 via toPlainString, and an empty list shows 0.
                        BigDecimal cntBigDecimal = BigDecimal.ZERO;
                        for (SdkTicketItem itm : detail.ticketItems) {
                            cntBigDecimal = cntBigDecimal.add(itm.getQuantity());
                        }
                        detail.countView.setText(cntBigDecimal.toPlainString());
                        detail.loadingView.setVisibility(View.GONE);
                        break;
                    case 1261:
                        detail.showDialog(1122);
                        break;
                    case 1241:
                        Toast.makeText(detail, (String) msg.obj, Toast.LENGTH_SHORT).show();
                        detail.dismissLoading();
                        break;
                }
                // Reached for every message once both liveness checks pass, including codes the
                // switch does not list.
                super.handleMessage(msg);
            }
        }
    }
}
