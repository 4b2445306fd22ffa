/*
 * Timer task that requests product sales info for the activity's date range, with the AppUtils
 * time suffix appended to each date, using the logged-in account; it runs on the Timer's thread.
 */
package cn.valririo.www.activity.main;

import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.AppUtils;

import java.util.TimerTask;

class ReportQueryTask extends TimerTask {

    final CategoryReportActivity activity;

    ReportQueryTask(CategoryReportActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String startTime = activity.startDate + AppUtils.getTimeSuffix();
        String endTime = activity.endDate + AppUtils.getTimeSuffix();
        activity.shopLoader.loadProductSellInfo(startTime, endTime, AppConfig.loginAccount);
    }

}
