package cn.valririo.www.activity.login;

import cn.valririo.www.mo.Account;

/**
 * The login that waits for dispatch: runs as autoLoginTask once 31240 arrives.
 */
class AutoLoginRunnable implements Runnable {
    final ActivityWelcome activity;
    final Account account;

    AutoLoginRunnable(ActivityWelcome activity, Account account) {
        this.activity = activity;
        this.account = account;
    }

    public void run() {
        activity.loginManager.login(account.getAccount(), account.getPassword());
    }
}
