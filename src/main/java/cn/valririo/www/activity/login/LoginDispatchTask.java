/*
 * Timer task that, after a two-second pause, signs in with the first saved account. When dispatch
 * is on, login needs per-area domain settings: stored ones are installed and used if any exist,
 * otherwise a dispatch request is made in place of the login.
 */
package cn.valririo.www.activity.login;

import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.AppUtils;
import cn.valririo.www.cashierhttp.ApiUrls;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.Account;
import cn.valririo.www.mo.AreaDomainConfig;
import cn.valririo.www.util.CollectionUtil;

import java.util.List;
import java.util.TimerTask;

class LoginDispatchTask extends TimerTask {
    final ActivityWelcome activity;
    final List accounts;

    LoginDispatchTask(ActivityWelcome activity, List accounts) {
        this.activity = activity;
        this.accounts = accounts;
    }

    public void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            ToastUtil.logException(e);
        }
        // The list must hold at least one Account; only the first is used, and an empty list
        // throws here.
        Account account = (Account) this.accounts.get(0);
        if (AppConfig.dispatchEnabled) {
            @SuppressWarnings("unchecked") List<AreaDomainConfig> areaDomains = AppUtils.getAreaDomainConfigs(account.getAccount());
            // Stored domains are set on ApiUrls before login so its requests use them; with none
            // stored, requestDispatch runs and no login is started here.
            if (CollectionUtil.isNotEmpty(areaDomains)) {
                ApiUrls.setAreaDomainConfigs(areaDomains);
                this.activity.loginManager.login(account.getAccount(), account.getPassword());
                return;
            }
            ToastUtil.log("GGGGGG dispatch get");
            this.activity.loginManager.requestDispatch(account.getAccount());
            return;
        }
        this.activity.loginManager.login(account.getAccount(), account.getPassword());
    }
}
