/*
 * The return button's tap goes straight to the activity's startExit with true, and the listener
 * keeps no state of its own.
 */
package cn.valririo.www.activity.cctv;

import android.view.View;

/**
 * Leaves the playback as Back does.
 */
class PlaybackReturnClickListener implements View.OnClickListener {
    final ActivityPlayBack activity;

    PlaybackReturnClickListener(ActivityPlayBack activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startExit(true);
    }
}
