package cn.valririo.www.activity.customer;

import java.util.TimerTask;

/**
 * Runs once on a Timer thread, so it only starts the request for the first page and touches no
 * views.
 */
class CustomerLoadTask extends TimerTask {
    final ActivityCustomerList activity;

    CustomerLoadTask(ActivityCustomerList activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loader.load(activity.filterIntent, activity.offset);
    }
}
