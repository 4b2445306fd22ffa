/*
 * Applies order submission messages to ActivityStockOrderComfirm, whose order lines are stored
 * rows reached through stockOrderDao. A success deletes those rows for the account in
 * AppConfig.loginAccount, shows a toast, sets result 0 and closes the screen. A refusal dismisses
 * the loading and shows msg.obj as text.
 */
package cn.valririo.www.activity.stock;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import cn.valririo.www.a.WeakActivityHandler;
import cn.valririo.www.config.AppConfig;

/**
 * Order submission results for ActivityStockOrderComfirm: 91242 started, 91240 done (the
 * account's pending order rows are deleted and the screen closes with 0), 91241 refused, 1261
 * network error.
 */
class OrderSubmitHandler extends WeakActivityHandler {
    final ActivityStockOrderComfirm activity;

    OrderSubmitHandler(ActivityStockOrderComfirm activity, Activity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops a message once the owner is gone or the screen is finishing, so a late reply
        // neither updates the views nor deletes rows.
        if (activityRef.get() == null || activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 91242:
                activity.showLoadingDialog();
                break;

            case 91240:
                // Rows are deleted only after the server has accepted the order, so a refused or
                // failed submission leaves the stored lines in place.
                activity.stockOrderDao.deleteStockOrdersByAccount(AppConfig.loginAccount.getAccount());
                Toast.makeText(activity, "订货成功！", Toast.LENGTH_SHORT).show();
                activity.setResult(0);
                activity.finishWithCode(0);
                break;

            case 91241:
                activity.dismissLoading();
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;

            case 1261:
                activity.dismissLoading();
                activity.showDialog(1122);
                break;
        }
    }
}
