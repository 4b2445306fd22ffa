package cn.valririo.www.activity.main;

import java.util.TimerTask;

/**
 * Reloads the summary for a changed date range.
 */
class ReloadTask extends TimerTask {
    final ActivityMain activity;

    ReloadTask(ActivityMain activity) {
        this.activity = activity;
    }

    public void run() {
        activity.messageHandler.sendEmptyMessage(activity.refreshMsg);
    }
}
