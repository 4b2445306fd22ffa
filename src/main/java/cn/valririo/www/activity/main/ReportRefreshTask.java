/*
 * Timer task that calls the activity's dataLoader.load() each time it runs, on the Timer's thread.
 */
package cn.valririo.www.activity.main;

import java.util.TimerTask;

class ReportRefreshTask extends TimerTask {

    final CategoryReportActivity activity;

    ReportRefreshTask(CategoryReportActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.dataLoader.load();
    }

}
