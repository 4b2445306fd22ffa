/*
 * Waits two seconds on the calling thread, then posts what-code 31230 to the welcome screen's
 * handler; an interrupt only logs and posts at once.
 */
package cn.valririo.www.activity.login;

import cn.valririo.www.log.ToastUtil;

class DelayedLoginRunnable implements Runnable {
    final ActivityWelcome activity;

    DelayedLoginRunnable(ActivityWelcome activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            ToastUtil.logException(e);
        }
        this.activity.handler.sendEmptyMessage(31230);
    }
}
