/*
 * Backs a list view of camera settings, drawing each row from the store-row layout with the
 * camera's shown name or its device id. An empty list still yields one row, the no-data layout, so
 * the list never looks blank. The two-argument constructor gives mode 0 with no selection (-1);
 * mode 1 colours the row at selectedIndex blue and the rest black.
 */
package cn.valririo.www.activity.cctv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkCameraSetting;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

/**
 * Rows of a store's cameras: the name, or the device id when it has none. In selector mode (1) the
 * current camera is shown in blue.
 */
class CctvAdapter extends BaseAdapter {

    private final Context context;
    private final List<SdkCameraSetting> cameras;
    private final int mode;
    private final int selectedIndex;

    CctvAdapter(Context context, List<SdkCameraSetting> cameras) {
        this(context, cameras, 0, -1);
    }

    CctvAdapter(Context context, List<SdkCameraSetting> cameras, int mode, int selectedIndex) {
        this.context = context;
        this.cameras = cameras;
        this.mode = mode;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return cameras.size() == 0 ? 1 : cameras.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (cameras.size() == 0) {
            return View.inflate(context, R.layout.adapter_no_data, null);
        }
        // A recycled no-data row has no store_name view, so it is inflated anew instead of reused.
        if (convertView == null || convertView.findViewById(R.id.store_name) == null) {
            convertView = View.inflate(context, R.layout.adapter_store, null);
        }
        SdkCameraSetting camera = cameras.get(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.store_name);
        String name = camera.getShowName();
        nameView.setText(name == null || name.isEmpty() ? camera.getDeviceId() : name);
        boolean selected = mode == 1 && position == selectedIndex;
        // The colour is set on every call because recycled rows keep the colour from their last
        // position.
        nameView.setTextColor(context.getResources().getColor(selected ? R.color.blue : R.color.black));
        return convertView;
    }
}
