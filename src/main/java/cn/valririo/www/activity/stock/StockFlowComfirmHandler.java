/*
 * Applies stock-in submission results to ActivityStockFlowComfirm on the handler's thread.
 * Messages are ignored once the activity is gone or finishing. On success, the submitted rows are
 * removed from local storage before the screen closes.
 */
package cn.valririo.www.activity.stock;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockFlow;
import cn.valririo.www.a.WeakActivityHandler;

/**
 * Stock-in submission results for ActivityStockFlowComfirm: 81242 started, 81240 done (the
 * submitted pending rows are deleted and the screen closes with 0), 81241 refused, 1261 network
 * error.
 */
class StockFlowComfirmHandler extends WeakActivityHandler {
    final ActivityStockFlowComfirm activity;

    StockFlowComfirmHandler(ActivityStockFlowComfirm activity, Activity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message can arrive after the screen has gone away; touching its views or dialogs then
        // would act on a dead window, so the message is dropped.
        if (activityRef.get() == null || activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 81242:
                activity.showLoadingDialog();
                break;

            case 81240:
                // Deletes the rows in activity.stockFlows from local storage only after the server
                // accepted them, so a refused or failed submit leaves them stored.
                for (SdkStockFlow stockFlow : activity.stockFlows) {
                    activity.dataManager.delete(stockFlow);
                }
                Toast.makeText(activity, "进货成功！", Toast.LENGTH_SHORT).show();
                activity.setResult(0);
                activity.finishWithCode(0);
                break;

            case 81241:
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
