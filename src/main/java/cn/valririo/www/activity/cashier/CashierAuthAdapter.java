/*
 * Shows a cashier's auth entries as rows with a name and a checkbox, and keeps their checked
 * states in a boolean array indexed by list position. The array starts from each entry's enable
 * flag. CashierAuthCheckListener writes clicks into it and getView reads from it, so each row's
 * state survives recycling. Callers read the edited states back through getChecked.
 */
package cn.valririo.www.activity.cashier;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkCashierAuth;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

public class CashierAuthAdapter extends BaseAdapter {
    private Context context;
    private List<SdkCashierAuth> auths;
    /**
     * One slot per entry, in the same order as auths. Package-visible so that
     * CashierAuthCheckListener can write to it.
     */
    boolean[] checked;

    public CashierAuthAdapter(Context ctx, List<SdkCashierAuth> list) {
        this.context = ctx;
        this.auths = list;
        // Here getCount equals auths.size(), so the array has exactly one slot per entry.
        checked = new boolean[getCount()];
        for (int i = 0; i < auths.size(); i++) {
            // Only an enable value of exactly 1 starts checked; every other value starts
            // unchecked.
            checked[i] = auths.get(i).getEnable() == 1;
        }
    }

    public boolean[] getChecked() {
        // Returns the array itself, so later clicks show up in what the caller holds.
        return checked;
    }

    @Override
    public int getCount() {
        return auths.size();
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
        SdkCashierAuth auth = auths.get(position);
        CashierAuthViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_cashier_auth, null);
            convertView.setMinimumHeight(48);
            viewHolder = new CashierAuthViewHolder(this);
            viewHolder.authNameView = (TextView) convertView.findViewById(R.id.auth_str_tv);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.auth_cb);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CashierAuthViewHolder) convertView.getTag();
            if (viewHolder == null) {
                convertView = View.inflate(context, R.layout.adapter_cashier_auth, null);
                convertView.setMinimumHeight(48);
                viewHolder = new CashierAuthViewHolder(this);
                viewHolder.authNameView = (TextView) convertView.findViewById(R.id.auth_str_tv);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.auth_cb);
                convertView.setTag(viewHolder);
            }
        }
        viewHolder.authNameView.setText(auth.getSdkAuth().getName());
        // The state is read from the array and not from the recycled checkbox, so a row scrolled
        // back into view shows what was clicked.
        viewHolder.checkBox.setChecked(checked[position]);
        // A new listener is created on each bind to tie the checkbox to this position, replacing
        // the listener from the row's earlier position.
        viewHolder.checkBox.setOnClickListener(new CashierAuthCheckListener(this, position));
        return convertView;
    }
}
