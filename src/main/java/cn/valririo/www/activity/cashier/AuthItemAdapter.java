/*
 * Lists AuthItems as rows with a name and a checkbox. A row shows as checked when any of its auth
 * values is in a selection list that the caller, this adapter and AuthCheckListener all share.
 * Clicks change that list through AuthCheckListener, and toggleAll changes it all at once and then
 * redraws the rows.
 */
package cn.valririo.www.activity.cashier;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.AuthItem;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.ArrayList;
import java.util.List;

public class AuthItemAdapter extends BaseAdapter {

    private Context context;
    private List<AuthItem> authItems;
    /**
     * Package-visible so that AuthCheckListener can edit it. It is the same list object the caller
     * passed in, so the caller sees every change.
     */
    List<String> selectedValues;

    public AuthItemAdapter(Context context, List<AuthItem> authItems, List<String> selectedValues) {
        this.context = context;
        this.authItems = authItems;
        this.selectedValues = selectedValues;
    }

    // Clears the selection when everything is selected, otherwise selects all
    public void toggleAll() {
        // Everything is selected when each item's values are all in the selection.
        List<String> allValues = new ArrayList<String>();
        for (AuthItem authItem : authItems) {
            allValues.addAll(authItem.getAuthValues());
        }
        // For example, with items holding [a,b] and [c], a selection of [a,b,c] is cleared, while
        // a selection of [a] becomes [a,b,c]. With no items, allValues is empty and containsAll
        // returns true, so the selection is cleared.
        if (selectedValues.containsAll(allValues)) {
            selectedValues.clear();
        } else {
            // Clearing first means values that belong to no item don't stay behind, and values
            // that were already selected aren't added twice.
            selectedValues.clear();
            selectedValues.addAll(allValues);
        }
        // Redraws every row so that each checkbox reflects the new selection.
        AuthItemAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return authItems.size();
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
        AuthItemViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_auth, null);
            // setMinimumHeight takes pixels, not dp.
            convertView.setMinimumHeight(48);
            viewHolder = new AuthItemViewHolder(this);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_auth);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_auth);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses the holder that was stored as its tag when it was first
            // inflated.
            viewHolder = (AuthItemViewHolder) convertView.getTag();
        }

        if (viewHolder != null) {
            AuthItem authItem = authItems.get(position);
            viewHolder.nameView.setText(authItem.getAuthName());
            boolean checked = false;
            for (String authValue : authItem.getAuthValues()) {
                // The row shows as checked if at least one of its values is selected, so a partly
                // selected item appears fully checked. An item with no values stays unchecked.
                checked = checked || selectedValues.contains(authValue);
            }
            viewHolder.checkBox.setChecked(checked);
            // The tag and a new listener are set on every bind, so a recycled checkbox reports the
            // item now at this position rather than the one it showed before.
            viewHolder.checkBox.setTag(authItem);
            viewHolder.checkBox.setOnClickListener(new AuthCheckListener(this));
        }

        return convertView;
    }
}
