/*
 * A drag is tracked through isSeeking, which the frame handler reads so that incoming frames don't
 * move the bar under the finger. On release, playback restarts at the bar's progress.
 */
package cn.valririo.www.activity.cctv;

import android.view.View;
import android.widget.SeekBar;

import vstc2.nativecaller.NativeCaller;

/**
 * Playback goes on from where the seek bar is let go (a byte offset in the file).
 */
class PlaybackSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ActivityPlayBack activity;

    PlaybackSeekBarListener(ActivityPlayBack activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.isSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.isSeeking = false;
        // If no record file has been found yet, letting go only clears isSeeking.
        if (activity.recordPath != null) {
            // Hiding the icon keeps the picture's tap listener reading the state as playing, so
            // the next tap stops playback.
            activity.playIcon.setVisibility(View.GONE);
            NativeCaller.PPPPStartPlayBack(activity.deviceId, activity.recordPath, seekBar.getProgress());
        }
    }
}
