/*
 * Receives the drop broadcast on the playback screen; when the ifdrop extra exceeds 2 it hides the
 * progress bar and shows the disconnect text and the connect prompt. A missing extra reads as 0,
 * so nothing changes.
 */
package cn.valririo.www.activity.cctv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * The "drop" broadcast: a lost connection (a state past online) is shown.
 */
class PlaybackDropReceiver extends BroadcastReceiver {
    final ActivityPlayBack activity;

    PlaybackDropReceiver(ActivityPlayBack activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("ifdrop", 0) > 2) {
            activity.progressBar.setVisibility(View.GONE);
            activity.fileNotExistView.setText("断线");
            activity.fileNotExistView.setVisibility(View.VISIBLE);
            activity.connectPromptLayout.setVisibility(View.VISIBLE);
        }
    }
}
