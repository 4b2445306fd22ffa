package cn.valririo.www.activity.cctv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkCameraSetting;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.valririo_seller_mobile_android.R;

/**
 * Rows of CameraSelectDialog: the cameras of AppConfig.sdkCctvs in their order, so a row's
 * position is the camera's index there. Each shows its name, or the device id when it has none.
 */
public class CameraListAdapter extends BaseAdapter {

    private final Context context;

    public CameraListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return AppConfig.sdkCctvs == null ? 0 : AppConfig.sdkCctvs.size();
    }

    @Override
    public Object getItem(int position) {
        return AppConfig.sdkCctvs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_store, null);
        }
        SdkCameraSetting camera = AppConfig.sdkCctvs.get(position);
        String name = camera.getShowName();
        ((TextView) convertView.findViewById(R.id.store_name)).setText(name == null || name.isEmpty() ? camera.getDeviceId() : name);
        return convertView;
    }
}
