/*
 * Applies order submission messages to ActivityStockOrderList, whose cart is the in-memory
 * activity.orders list. A success clears that list, shows a toast and closes the screen. A refusal
 * dismisses the loading and shows the text carried in msg.obj.
 */
package cn.valririo.www.activity.stock;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import cn.valririo.www.a.WeakActivityHandler;

/**
 * Order submission results for ActivityStockOrderList: 91242 started, 91240 done (the cart is
 * emptied, so its saved rows go on pause, and the screen closes), 91241 refused, 1261 network
 * error.
 */
class OrderListHandler extends WeakActivityHandler {
    final ActivityStockOrderList activity;

    OrderListHandler(ActivityStockOrderList activity, Activity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops a message once activityRef no longer yields the owner or the screen is finishing,
        // so a late reply touches nothing.
        if (activityRef.get() == null || activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 91242:
                activity.showLoadingDialog();
                break;

            case 91240:
                activity.orders.clear();
                Toast.makeText(activity, "订货成功！", Toast.LENGTH_SHORT).show();
                activity.finishWithCode(0);
                break;

            case 91241:
                activity.dismissLoading();
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;

            case 1261:
                activity.dismissLoading();
                // A network error dismisses the loading first and then opens dialog id 1122.
                activity.showDialog(1122);
                break;
        }
    }
}
