package cn.valririo.www.activity.customer;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkCustomer;
import cn.valririo.www.a.WeakActivityHandler;
import cn.valririo.www.cashierhttp.CustomerLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the member pages to the list screen. Messages are ignored once the screen is finishing
 * or gone.
 */
class CustomerHandler extends WeakActivityHandler {
    final ActivityCustomerList list;

    CustomerHandler(ActivityCustomerList list, Activity activity) {
        super(activity);
        this.list = list;
    }

    @Override
    public void handleMessage(Message msg) {
        if (list.currentActivity == null || list.currentActivity.isFinishing() || activityRef.get() == null) {
            return;
        }
        switch (msg.what) {
            case 12700:
                list.loading = true;
                break;
            case 12701: {
                List<SdkCustomer> page = (List<SdkCustomer>) msg.obj;
                // A page from offset 0 starts the rows afresh, with an adapter for the current mode.
                if (list.customers == null) {
                    list.customers = new ArrayList<SdkCustomer>();
                } else if (msg.arg1 == 0) {
                    list.customers.clear();
                }
                list.customers.addAll(page);
                list.offset = list.customers.size();
                if (msg.arg1 == 0) {
                    list.adapter = new CustomerAdapter(list,
                            list.sendMode ? ShowType.SHOW_TYPE_SEND_SMS : ShowType.SHOW_TYPE_NORMAL,
                            list.customers);
                    list.listView.setAdapter(list.adapter);
                } else {
                    list.adapter.notifyDataSetChanged();
                }
                // A short page is the last: the loading footer goes, and comes back for a new filter.
                if (page.size() < CustomerLoader.PAGE_SIZE) {
                    list.listView.removeFooterView(list.loadingView);
                } else if (list.listView.getFooterViewsCount() == 0) {
                    list.listView.addFooterView(list.loadingView);
                }
                list.loading = false;
                break;
            }
            case 12702:
                Toast.makeText(list, (String) msg.obj, Toast.LENGTH_SHORT).show();
                list.loading = false;
                break;
            case 1261:
                list.loading = false;
                list.showDialog(1122);
                break;
        }
        super.handleMessage(msg);
    }
}
