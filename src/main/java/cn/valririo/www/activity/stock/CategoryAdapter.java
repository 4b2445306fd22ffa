/*
 * Feeds a ListView of categories with one extra leading row: position 0 shows a fixed "全部" label
 * and position n shows the category at index n-1. The adapter keeps a single selected position.
 * Setting a new one redraws the list, and getView paints that row with the highlight drawable and
 * every other row with the normal one. Rows are inflated once and then reused through a
 * CategoryViewHolder stored as the view tag.
 */
package cn.valririo.www.activity.stock;

import android.content.Context;
import android.view.LayoutInflater;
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
    private SdkCategory currentCategory;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    int initialPosition = 0;

    public CategoryAdapter(List<SdkCategory> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only a real change triggers a redraw; passing the current position again does nothing.
        if(this.selectedPosition != selectedPosition){
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // One more than the list, for the leading "全部" row; an empty list still yields that one
        // row.
        return categories.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if(convertView == null){
            holder = new CategoryViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_categoryitem, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_categoryItemName);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        if(position == 0){
            holder.nameView.setText("全部");
        } else {
            // Shifted by one because row 0 is the fixed label; e.g. position 3 shows the category
            // at index 2.
            currentCategory = categories.get(position - 1);
            holder.nameView.setText(currentCategory.getName());
        }

        if(position == selectedPosition){
            convertView.setBackgroundResource(R.drawable.listitem_highlight);
        } else {
            convertView.setBackgroundResource(R.drawable.listitem_normal);
        }

        return convertView;
    }


}
