/*
 * Lists SdkCategory names, one row each. When the list is empty it shows a single row with the
 * no-data layout and a fixed no-category text instead. getView binds a name into a row whose
 * TextView is cached in a CategoryViewHolder held as the view tag. It reuses a recycled view only
 * when that view carries such a holder.
 */
package cn.valririo.www.activity.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkCategory;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private List<SdkCategory> categories;

    public CategoryAdapter(Context context, List<SdkCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    public int getCount() {
        // An empty list still yields one row so the placeholder appears; three categories yield
        // three rows.
        return categories.size() == 0 ? 1 : categories.size();
    }


    public Object getItem(int position) {
        return null;
    }


    public long getItemId(int position) {
        return 0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView;

        // Placeholder rows are inflated fresh each time and never tagged, so a recycled
        // placeholder fails the holder check below and is not reused for a category.
        if (position == 0 && categories.size() == 0) {
            returnView = View.inflate(context, R.layout.adapter_no_data, null);
            TextView clearTv = (TextView) returnView.findViewById(R.id.clear_tv);
            clearTv.setText("暂无分类");
            returnView.setMinimumHeight(70);
        } else {
            final SdkCategory category = categories.get(position);
            CategoryViewHolder viewHolder;
            if (convertView == null) {
                returnView = View.inflate(context, R.layout.adapter_catogory, null);
                returnView.setMinimumHeight(48);
                viewHolder = new CategoryViewHolder(CategoryAdapter.this);
                viewHolder.nameView = (TextView) returnView.findViewById(R.id.name);

                returnView.setTag(viewHolder);
            } else {
                viewHolder = (CategoryViewHolder) convertView.getTag();
                if (viewHolder == null) {
                    returnView = View.inflate(context, R.layout.adapter_catogory, null);
                    returnView.setMinimumHeight(48);
                    viewHolder = new CategoryViewHolder(CategoryAdapter.this);
                    viewHolder.nameView = (TextView) returnView.findViewById(R.id.name);
                    returnView.setTag(viewHolder);
                } else {
                    returnView = convertView;
                }
            }

            viewHolder.nameView.setText(category.getName());
        }

        return returnView;
    }

}
