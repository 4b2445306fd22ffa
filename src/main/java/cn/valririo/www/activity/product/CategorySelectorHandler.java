/*
 * Applies the category loader's messages to ActivityCategorySelector by writing straight into its
 * fields. A 132400 message stores the loaded list in activity.categories and builds the list
 * view's adapter from the category names, so activity.listView must already be set when it
 * arrives.
 */
package cn.valririo.www.activity.product;

import android.app.Activity;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkCategory;
import cn.valririo.www.a.WeakActivityHandler;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Category list results for ActivityCategorySelector: 132400 the categories (one row each, in
 * order), 50003 a message, 1261 network error.
 */
class CategorySelectorHandler extends WeakActivityHandler {
    final ActivityCategorySelector activity;

    CategorySelectorHandler(ActivityCategorySelector activity, Activity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops a message once activityRef no longer yields the owner or the screen is finishing,
        // so no view is touched on a closing activity.
        if (activityRef.get() == null || activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 132400:
                // names is built in the same order as the stored list, so row i shows the name of
                // categories.get(i).
                activity.categories = (List<SdkCategory>) msg.obj;
                List<String> names = new ArrayList<>();
                for (SdkCategory category : activity.categories) {
                    names.add(category.getName());
                }
                activity.listView.setAdapter(new ArrayAdapter<>(activity, R.layout.adapter_categoryitem, R.id.tv_categoryItemName, names));
                break;

            case 50003:
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;

            case 1261:
                // A network error opens dialog id 1122 here, not the id carried by the message.
                activity.showDialog(1122);
                break;
        }
    }
}
