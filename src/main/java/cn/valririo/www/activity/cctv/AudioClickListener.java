package cn.valririo.www.activity.cctv;

import android.view.View;

/**
 * Switches the camera's sound on or off (audioStarted); the view shows it as selected.
 */
class AudioClickListener implements View.OnClickListener {
    final ActivityCctv activity;

    AudioClickListener(ActivityCctv activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.audioStarted) {
            activity.stopAudio();
        } else {
            activity.startAudio();
        }
        activity.audioStarted = !activity.audioStarted;
        v.setSelected(activity.audioStarted);
    }
}
