/*
 * On each broadcast, counts the stored orders not yet read for the logged-in account and writes
 * that count into the message center badge.
 */
package cn.valririo.www.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.valririo.www.config.AppConfig;
import cn.valririo.www.database.SocketOrderTable;

/**
 * New online orders were stored: the unread count follows.
 */
class SocketOrderReceiver extends BroadcastReceiver {
    final ActivityMain activity;

    SocketOrderReceiver(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The count is recomputed from the table each time rather than incremented, so repeated
        // broadcasts cannot make it drift.
        int unread = SocketOrderTable.getInstance().search("isRead=? AND account=?",
                new String[]{"0", AppConfig.loginAccount.getAccount()}).size();
        activity.msgCenterCount.setText("" + unread);
    }
}
