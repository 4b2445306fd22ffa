/*
 * Drives the cashier operation screen from messages. The paired failure codes show the text in
 * msg.obj as a toast, and the paired start codes show the loading dialog. A delivered auth list
 * becomes a CashierAuthAdapter, and the completion code shows a done message and closes the
 * screen.
 */
package cn.valririo.www.activity.cashier;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkCashierAuth;

import java.util.List;

class OperationHandler extends Handler {
    final ActivityCashierOperation activity;

    OperationHandler(ActivityCashierOperation activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1241:
            case 1251:
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                activity.dismissLoading();
                break;
            case 1242:
            case 1252:
                activity.showLoadingDialog();
                break;
            case 1250:
                // msg.obj must be a List<SdkCashierAuth>. It is kept on the screen alongside the
                // adapter, whose checked array follows the same order.
                activity.selectedAuths = (List<SdkCashierAuth>) msg.obj;
                activity.authSource = new CashierAuthAdapter(activity, activity.selectedAuths);
                activity.listView.setAdapter(activity.authSource);
                activity.dismissLoading();
                break;
            case 1240:
                Toast.makeText(activity, "修改收银员权限完成！", Toast.LENGTH_SHORT).show();
                activity.dismissLoading();
                // The loading dialog is dismissed before the screen finishes with code 0.
                activity.finishWithCode(0);
                break;
            case 1261:
                activity.showDialog(1122);
                break;
            default:
                break;
        }
    }
}
