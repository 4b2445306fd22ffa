/*
 * Adapts a list of ProductSearchResult to list rows. The count and items come straight from the
 * list it was given, and getView fills in each row's name and description. It keeps the caller's
 * list rather than a copy, so changes to that list show up after notifyDataSetChanged.
 */
package cn.valririo.www.activity.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ProductSearchResult;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

/**
 * One row per search result: its name and description. The list is the screen's own.
 */
class SearchResultAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProductSearchResult> results;

    SearchResultAdapter(Context context, List<ProductSearchResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the result's uid, so an item click's id argument is that uid.
        return results.get(position).getUid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given, otherwise a new row is inflated. Both text
        // views are set on every call, so no old text is left behind.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.adapter_product_search, null);
        ProductSearchResult result = results.get(position);
        ((TextView) view.findViewById(R.id.name_tv)).setText(result.getName());
        ((TextView) view.findViewById(R.id.desc_tv)).setText(result.getDescription());
        return view;
    }
}
