package cn.valririo.www.activity.main;

import java.util.TimerTask;

/**
 * A second Back press counts only within a second of the first.
 */
class ExitResetTask extends TimerTask {
    final ActivityMain activity;

    ExitResetTask(ActivityMain activity) {
        this.activity = activity;
    }

    public void run() {
        activity.exitPending = false;
    }
}
