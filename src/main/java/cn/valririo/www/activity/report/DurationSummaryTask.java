/*
 * Makes the first sale report request of ActivityShopDurationSummary off the UI thread, using the
 * activity's current shop and dates with the time suffix appended, then cancels the timer that ran
 * it.
 */
package cn.valririo.www.activity.report;

import java.util.TimerTask;

import cn.valririo.www.config.AppUtils;

class DurationSummaryTask extends TimerTask {
    final ActivityShopDurationSummary durationSummary;

    DurationSummaryTask(ActivityShopDurationSummary activityShopDurationSummary) {
        this.durationSummary = activityShopDurationSummary;
    }

    @Override
    public void run() {
        String startStr = durationSummary.startDate + AppUtils.getTimeSuffix();
        String endStr = durationSummary.endDate + AppUtils.getTimeSuffix();
        durationSummary.dataLoader.loadSaleReport(durationSummary.selectedShop, startStr, endStr);
        durationSummary.timer.cancel();
    }
}
