/*
 * Adapts the store list to rows that each show a store's company name. The row count follows the
 * list passed in, which ActivityCashierStoreSelector shares with
 * AppConfig.shopUserAuthAndCompanys, so edits to that list appear once the adapter is notified.
 */
package cn.valririo.www.activity.cashier;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

public class StoreAdapter extends BaseAdapter {
    private Context context;
    private List<ShopUserAuthAndCompany> stores;

    public StoreAdapter(Context context, List<ShopUserAuthAndCompany> stores) {
        this.context = context;
        this.stores = stores;
    }
    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int position) {
        // Item and id are null and 0, so click handlers must look stores up by position in their
        // own list, as the store selector does.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ShopUserAuthAndCompany store = stores.get(position);

        StoreViewHolder viewHolder = null;
        // A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
        // inflated, as for a new one.
        if (convertView == null) {
            view = View.inflate(context, R.layout.adapter_store, null);
            // The minimum height is in pixels.
            view.setMinimumHeight(48);

            viewHolder = new StoreViewHolder(this);
            viewHolder.nameView = (TextView) view.findViewById(R.id.store_name);
            view.setTag(viewHolder);
        } else {
            view = convertView;

            viewHolder = (StoreViewHolder) view.getTag();

            if (viewHolder == null) {
                view = View.inflate(context, R.layout.adapter_store, null);
                view.setMinimumHeight(48);

                viewHolder = new StoreViewHolder(this);
                viewHolder.nameView = (TextView) view.findViewById(R.id.store_name);
                view.setTag(viewHolder);
            }
        }

        viewHolder.nameView.setText(store.getCompany());
        return view;
    }
}
