/*
 * Receives sale report results for ActivityShopDurationSummary and updates its list. On success it
 * stores the report list in the activity, where item clicks read it, and installs a new
 * SaleReportAdapter. On failure it shows the message as a toast. Both paths hide the loading
 * footer, and messages for a finishing or collected activity are ignored.
 */
package cn.valririo.www.activity.report;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import cn.garravan.valririo.sdk.v3.mobile.vo.ReportSale;
import cn.valririo.www.a.WeakActivityHandler;

class DurationSummaryHandler extends WeakActivityHandler {
    final ActivityShopDurationSummary durationSummary;

    DurationSummaryHandler(ActivityShopDurationSummary activityShopDurationSummary, Activity activity) {
        super(activity);
        this.durationSummary = activityShopDurationSummary;
    }

    @Override
    public void handleMessage(Message msg) {
        if (durationSummary.currentActivity == null || durationSummary.currentActivity.isFinishing() || activityRef.get() == null) {
            return;
        }
        switch (msg.what) {
            case 1261:
                durationSummary.showDialog(1122);
                break;
            case 1240:// 拉取分店销售数据成功
                // Unchecked cast: the fetcher must post a List of ReportSale with this code.
                durationSummary.reportSales = (List<ReportSale>) msg.obj;
                SaleReportAdapter adapter = new SaleReportAdapter(durationSummary, durationSummary.reportSales);
                durationSummary.listView.setAdapter(adapter);
                durationSummary.loadingView.setVisibility(View.GONE);
                break;
            case 1241:
                Toast.makeText(durationSummary, (String) msg.obj, Toast.LENGTH_SHORT).show();
                durationSummary.loadingView.setVisibility(View.GONE);
                break;
        }
        super.handleMessage(msg);
    }
}
