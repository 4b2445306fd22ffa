/*
 * Handles messages for the cashier selector screen. A delivered cashier list replaces the list's
 * adapter, a failure message is shown as a toast before the screen closes, and the remaining codes
 * show the loading dialog or a dialog.
 */
package cn.valririo.www.activity.cashier;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;
import cn.valririo.www.a.WeakActivityHandler;

import java.util.List;

class CashierSelectorHandler extends WeakActivityHandler {
    final ActivityCashierSelector activity;

    CashierSelectorHandler(ActivityCashierSelector activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the screen has gone or while it is finishing are dropped, so
        // the views of a dead screen are never touched.
        if (activity.currentActivity == null || activity.currentActivity.isFinishing() || activityRef.get() == null) {
            return;
        }

        switch (msg.what) {
            case 1270:
                activity.cashiers = (List<SdkCashierNew>) msg.obj;
                // A new CashierAdapter is built for each delivered list, so the rows from a later
                // filter result fully replace the earlier ones.
                activity.cashierAdapter = new CashierAdapter(activity, activity.cashiers);
                activity.listView.setAdapter(activity.cashierAdapter);
                activity.dismissLoading();
                break;
            case 1271:
                activity.dismissLoading();
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                // The failure case closes the screen with code 0 after the toast.
                activity.finishWithCode(0);
                break;
            case 1272:
                activity.showLoadingDialog();
                break;
            case 1261:
                activity.showDialog(1122);
                break;
            default:
                break;
        }
        // Messages that got past the check above are then passed on to the base handler.
        super.handleMessage(msg);
    }
}
