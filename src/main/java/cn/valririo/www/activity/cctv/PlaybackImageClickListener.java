/*
 * Toggles playback on a tap, with the play icon's visibility standing for the paused state. A
 * visible icon means playback resumes at the seek bar's progress, and a hidden one means playback
 * stops and the icon shows.
 */
package cn.valririo.www.activity.cctv;

import android.view.View;

import vstc2.nativecaller.NativeCaller;

/**
 * A tap on the picture stops the playback, or plays on from the seek bar's place.
 */
class PlaybackImageClickListener implements View.OnClickListener {
    final ActivityPlayBack activity;

    PlaybackImageClickListener(ActivityPlayBack activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Until a record file has been found, there is nothing to start or stop, so the tap is
        // ignored.
        if (activity.recordPath == null) {
            return;
        }
        if (activity.playIcon.getVisibility() == View.VISIBLE) {
            activity.playIcon.setVisibility(View.GONE);
            NativeCaller.PPPPStartPlayBack(activity.deviceId, activity.recordPath, activity.seekBar.getProgress());
        } else {
            NativeCaller.PPPPStopPlayBack(activity.deviceId);
            activity.playIcon.setVisibility(View.VISIBLE);
        }
    }
}
