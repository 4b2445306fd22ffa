/*
 * A TimerTask that, when the timer fires, requests the auth list for the cashier of
 * ActivityCashierOperationNew by the cashier's uid.
 */
package cn.valririo.www.activity.cashier;

import java.util.TimerTask;

class OperationNewSyncTask extends TimerTask {
    final ActivityCashierOperationNew activity;

    OperationNewSyncTask(ActivityCashierOperationNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cashierRequest.loadCashierAuths(activity.userAuth, activity.cashier.getUid());
    }
}
