/*
 * Runs once on a Timer thread to request the day's cashier summaries, sending the report date with
 * the time suffix and the shop's account and password; the result reaches the activity through
 * DailySummaryHandler.
 */
package cn.valririo.www.activity.report;

import java.util.TimerTask;

import cn.valririo.www.config.AppUtils;

class DailySummaryTask extends TimerTask {
    final ActivityShopDailySummary activityShopDailySummary;

    DailySummaryTask(ActivityShopDailySummary activityShopDailySummary) {
        this.activityShopDailySummary = activityShopDailySummary;
    }

    @Override
    public void run() {
        String dateDaily = activityShopDailySummary.reportSale.getReportSaleXAxis().getDate() + AppUtils.getTimeSuffix();
        activityShopDailySummary.dataLoader.loadCashierSummaries(dateDaily,
                activityShopDailySummary.shopUserAuth.getAccount(),
                activityShopDailySummary.shopUserAuth.getPassword());
    }
}
