package cn.valririo.www.activity.cctv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The "drop" broadcast: a lost connection (a state past online) closes the screen (968).
 */
class CctvReceiver extends BroadcastReceiver {
    final ActivityCctv activity;

    CctvReceiver(ActivityCctv activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("ifdrop", 0) > 2) {
            activity.messageHandler.sendEmptyMessage(activity.dropMsg);
        }
    }
}
