/*
 * Main-thread handler that maps StoreNoticeRequest messages to the edit screen's UI. The add
 * sequence (11004 to 11006) and the delete sequence (11007 to 11009) each show a loading dialog
 * first. Each then either finishes with RESULT_OK, so the list screen reloads, or closes the
 * dialog and shows the message string as a toast. Message 1261 shows the activity's dialog with
 * that id.
 */
package cn.valririo.www.activity.setting;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 门店通知编辑Handler
 */
class StoreNoticeEditHandler extends Handler {

    private final ActivityStoreNoticeEdit activity;

    StoreNoticeEditHandler(ActivityStoreNoticeEdit activity){
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1261:
                //显示对话框
                activity.showDialog(1261);
                break;
            case 11004:
                activity.showLoading("新增门店通知…");
                break;
            case 11005:
                activity.dismissLoading();
                activity.setResult(Activity.RESULT_OK);
                activity.finishWithCode(0);
                break;
            case 11006:
                activity.dismissLoading();
                // msg.obj must be a String. The screen stays open with the data that was entered.
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 11007:
                activity.showLoading("删除门店通知…");
                break;
            case 11008:
                activity.dismissLoading();
                activity.setResult(Activity.RESULT_OK);
                activity.finishWithCode(0);
                break;
            case 11009:
                activity.dismissLoading();
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
