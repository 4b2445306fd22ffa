/*
 * Handler tied to the looper of the thread that creates it; it reacts only to what 0 for
 * ActivityCctv's own device and ignores everything while the screen is exiting or finishing.
 */
package cn.valririo.www.activity.cctv;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import vstc2.nativecaller.NativeCaller;

/**
 * Connection states of the camera (type 0, state in "msgparam"): online (2) starts the live
 * stream once; a failed connection (past 2) is shown.
 */
class CctvEventHandler extends Handler {
    final ActivityCctv activity;

    CctvEventHandler(ActivityCctv activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0 || activity.exiting || activity.isFinishing()
                || !activity.deviceId.equals(msg.getData().getString("did"))) {
            return;
        }
        int state = msg.getData().getInt("msgparam");
        if (state == 2) {
            // The flag keeps repeated online events from starting the stream twice.
            if (!activity.livestreamStarted) {
                activity.livestreamStarted = true;
                NativeCaller.StartPPPPLivestream(activity.deviceId, activity.livestreamFps, 1);
            }
        } else if (state > 2) {
            // A failure hides the spinner and shows the error text but leaves the screen open.
            activity.progressBar.setVisibility(View.GONE);
            activity.statusText.setText("连接失败");
        }
    }
}
