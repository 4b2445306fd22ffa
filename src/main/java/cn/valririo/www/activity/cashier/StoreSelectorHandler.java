/*
 * Handles messages for the store selector screen. A delivered store list is shown through a new
 * StoreAdapter, a failure message is shown as a toast, and the remaining codes show the loading
 * dialog or a dialog. Messages are dropped once the screen is gone or finishing.
 */
package cn.valririo.www.activity.cashier;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import cn.valririo.www.a.WeakActivityHandler;

import java.util.List;

class StoreSelectorHandler extends WeakActivityHandler {
    final ActivityCashierStoreSelector activity;

    StoreSelectorHandler(ActivityCashierStoreSelector activity, Activity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.currentActivity == null || activity.currentActivity.isFinishing() || activityRef.get() == null) {
            return;
        }

        switch (msg.what) {
            case 1250:
                // Only the list is kept on the screen; the StoreAdapter lives only in the
                // ListView.
                activity.stores = (List) msg.obj;
                StoreAdapter adapter = new StoreAdapter(activity, activity.stores);
                activity.listView.setAdapter(adapter);
                activity.dismissLoading();
                break;
            case 1251:
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                // A failure here leaves the screen open, unlike in CashierSelectorHandler.
                activity.dismissLoading();
                break;
            case 1252:
                activity.showLoadingDialog();
                break;
            case 1261:
                activity.showDialog(1122);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
