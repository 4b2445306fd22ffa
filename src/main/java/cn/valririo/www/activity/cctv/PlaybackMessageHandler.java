package cn.valririo.www.activity.cctv;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Connection states of the camera (type 0, state in "msgparam"): online (2) starts the record
 * search at segmentIndex; a failed connection (past 2) is shown.
 */
class PlaybackMessageHandler extends Handler {
    final ActivityPlayBack activity;

    PlaybackMessageHandler(ActivityPlayBack activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0 || activity.isExiting || !msg.getData().getString("did").equals(activity.deviceId)) {
            return;
        }
        int state = msg.getData().getInt("msgparam");
        if (state == 2) {
            activity.cameraNameView.setText("当前监控：" + activity.deviceId);
            activity.frameHandler.sendEmptyMessage(activity.MSG_REFRESH);
        } else if (state > 2) {
            activity.progressBar.setVisibility(View.GONE);
            activity.fileNotExistView.setText("连接失败");
        }
    }
}
