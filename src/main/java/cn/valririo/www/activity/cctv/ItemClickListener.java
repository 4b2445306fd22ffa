package cn.valririo.www.activity.cctv;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garravan.valririo.sdk.v3.vo.SdkCameraSetting;

/**
 * In selector mode (from 1) the tapped camera is returned under "sdkCctv"; otherwise it is
 * connected, and BroadcastHandler opens it once it is online.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityCctvList list;

    ItemClickListener(ActivityCctvList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (list.cameraList == null || position >= list.cameraList.size()) {
            return;
        }
        SdkCameraSetting camera = list.cameraList.get(position);
        if (list.fromSource == 1) {
            Intent data = new Intent();
            data.putExtra("sdkCctv", camera);
            list.setResult(Activity.RESULT_OK, data);
            list.finishWithCode(Activity.RESULT_OK);
        } else {
            list.selectedCamera = camera;
            list.showLoadingDialog();
            list.startCamera(camera);
        }
    }
}
