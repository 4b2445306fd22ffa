/*
 * A Runnable that starts the loading for the cashier edit screen. It asks the presenter for the
 * roles, then for the cashier being edited if one was passed in. It then logs in through
 * ClientRequester unless that account's client menus are already cached.
 */
package cn.valririo.www.activity.cashier;

import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;
import cn.valririo.www.cashierhttp.ClientRequester;
import cn.valririo.www.config.AppConfig;

class CashierLoadTask implements Runnable {
    final ActivityCashierEdit activity;

    CashierLoadTask(ActivityCashierEdit activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.presenter.loadRoles(activity.userAuth);

        if (activity.cashier != null) {
            activity.presenter.loadCashier(activity.userAuth, activity.cashier.getId());
        } else {
            // With no existing cashier, a blank one is created so that later edits on the screen
            // have an object to write into.
            activity.cashier = new SdkCashierNew();
        }

        // Login is skipped when the account's client menus are already cached.
        if (!AppConfig.clientMenusByAccount.containsKey(activity.userAuth.getAccount())) {
            new ClientRequester(activity.handler).login(activity.userAuth.getAccount(), activity.userAuth.getPassword());
        }
    }
}
