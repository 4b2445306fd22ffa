/*
 * Holds the playback activity but overrides no handleMessage, so plain messages sent to it are
 * dropped.
 */
package cn.valririo.www.activity.cctv;

import android.os.Handler;

class PlaybackStateHandler extends Handler {
    final ActivityPlayBack activity;

    PlaybackStateHandler(ActivityPlayBack activity) {
        super();
        this.activity = activity;
    }
}
