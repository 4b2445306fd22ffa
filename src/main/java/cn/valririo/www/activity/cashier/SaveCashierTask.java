package cn.valririo.www.activity.cashier;

import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;
import cn.valririo.www.cashierhttp.PayTask2;
import cn.valririo.www.config.AppConfig;

/**
 * Loads what the cashier edit screen needs, and logs in only when the account is not cached yet.
 */
class SaveCashierTask implements Runnable {
    final ActivityCashierEdit activity;

    SaveCashierTask(ActivityCashierEdit activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.presenter.loadData(activity.shopUserAuth);

        // A null cashier means a new one is being created, so an empty object is started instead
        // of loading one.
        if (activity.cashier != null) {
            activity.presenter.loadCashier(activity.shopUserAuth, activity.cashier.getId());
        } else {
            activity.cashier = new SdkCashierNew();
        }

        // Login is skipped when accountCache already holds this account.
        if (!AppConfig.accountCache.containsKey(activity.shopUserAuth.getAccount())) {
            new PayTask2(activity.handler).login(activity.shopUserAuth.getAccount(), activity.shopUserAuth.getPassword());
        }
    }
}
