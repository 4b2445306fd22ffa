package cn.valririo.www.activity.cctv;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Connection states of the camera chosen in the list (type 0, state in "msgparam"): once it is
 * online its live view opens; a failed connection is told in a toast.
 */
class BroadcastHandler extends Handler {
    final ActivityCctvList list;

    BroadcastHandler(ActivityCctvList list) {
        super();
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0 || list.selectedCamera == null || list.isFinishing()
                || !list.selectedCamera.getDeviceId().equals(msg.getData().getString("did"))) {
            return;
        }
        int state = msg.getData().getInt("msgparam");
        if (state == 2) {
            Intent intent = new Intent(list, ActivityCctv.class);
            intent.putExtra("sdkCctv", list.selectedCamera);
            list.selectedCamera = null;
            list.dismissLoading();
            list.startActivity(intent);
        } else if (state > 2) {
            list.selectedCamera = null;
            list.dismissLoading();
            list.showToast("连接失败");
        }
    }
}
