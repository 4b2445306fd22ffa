/*
 * Dispatches messages for the camera list screen: loading the account's cameras, installing the
 * received list in a new CctvAdapter, showing load errors as a toast and hiding the loading view,
 * opening dialog 1122, and connecting a chosen camera.
 */
package cn.valririo.www.activity.cctv;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkCameraSetting;
import cn.valririo.www.a.WeakActivityHandler;

import java.util.List;

/**
 * 79458 loads the store's cameras; 98101 shows them; 98098 connects the camera chosen in the list.
 * Messages are dropped once the screen is finishing or gone.
 */
class CctvListHandler extends WeakActivityHandler {
    final ActivityCctvList list;

    CctvListHandler(ActivityCctvList list, Activity activity) {
        super(activity);
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        // Checked before the switch, so messages that arrive after the screen closes touch no
        // views.
        if (list.currentActivity == null || list.currentActivity.isFinishing() || activityRef.get() == null) {
            return;
        }
        switch (msg.what) {
            case 79458:
                list.cameraLoader.loadAccount(list.account);
                break;
            case 98101:
                // Unchecked cast; the sender must put a List of SdkCameraSetting in obj.
                list.cameraList = (List<SdkCameraSetting>) msg.obj;
                list.cameraListView.removeFooterView(list.loadingView);
                // fromSource 0 builds the plain adapter; any other value builds mode 1, which
                // highlights selectedIndex.
                if (list.fromSource == 0) {
                    list.cameraAdapter = new CctvAdapter(list, list.cameraList);
                } else {
                    list.cameraAdapter = new CctvAdapter(list, list.cameraList, 1, list.selectedIndex);
                }
                list.cameraListView.setAdapter(list.cameraAdapter);
                break;
            case 98111:
                Toast.makeText(list, (String) msg.obj, Toast.LENGTH_SHORT).show();
                list.loadingView.setVisibility(View.GONE);
                break;
            case 1261:
                list.showDialog(1122);
                break;
            case 98098:
                list.startPPPP((SdkCameraSetting) msg.obj);
                break;
        }
        // Reached only for messages that passed the guard above.
        super.handleMessage(msg);
    }
}
