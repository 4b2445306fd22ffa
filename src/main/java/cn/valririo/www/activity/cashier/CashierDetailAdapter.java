/*
 * Builds one list for a cashier's detail screen: three read-only data rows, then two checkboxes
 * for the frontend and backend flags, then one checkbox per auth entry. The adapter holds the
 * edited state itself, as the two flags plus a boolean array for the entries. The listener classes
 * write that state on click, and the getters hand it back to the caller. Every row's kind is
 * chosen from its position alone, so getCount, getView and DetailAuthCheckListener must all use
 * the same offset of 5.
 */
package cn.valririo.www.activity.cashier;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkCashierAuth;
import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

public class CashierDetailAdapter extends BaseAdapter {
    private Context context;
    private SdkCashierNew cashier;
    private List<SdkCashierAuth> auths;
    boolean[] checked;
    boolean frontendAuth;
    boolean backendAuth;

    public CashierDetailAdapter(Context ctx, SdkCashierNew defaultCashier, List<SdkCashierAuth> list) {
        this.context = ctx;
        // The cashier embedded in the first auth entry takes precedence over the one passed in.
        // The passed-in cashier is used when the list is null or empty, or when its first entry
        // has no cashier.
        if (list == null || list.size() <= 0) {
            this.cashier = defaultCashier;
        } else {
            SdkCashierNew authCashier = list.get(0).getSdkCashier();
            if (authCashier != null) {
                this.cashier = authCashier;
            } else {
                this.cashier = defaultCashier;
            }
        }
        this.auths = list;
        // The array is sized by getCount, which is the number of entries plus 5, and entry i uses
        // index i. For example, 2 entries give an array of 7 slots, of which only indexes 0 and 1
        // are used.
        checked = new boolean[getCount()];
        // The flags are read once here. Later clicks change only these fields, not the cashier
        // object.
        frontendAuth = cashier.getAuthFrontend();
        backendAuth = cashier.getAuthBackend();
        for (int i = 0; i < auths.size(); i++) {
            // Only an enable value of exactly 1 starts checked.
            checked[i] = auths.get(i).getEnable() == 1;
        }
    }

    public boolean getFrontendAuth() {
        return frontendAuth;
    }

    public boolean getBackendAuth() {
        return backendAuth;
    }

    public boolean[] getChecked() {
        return checked;
    }

    // Rows 0-2 show cashier data, rows 3-4 the frontend/backend flags, the rest the auth items
    @Override
    public int getCount() {
        return auths.size() + 5;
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
        // convertView is never reused: every call inflates a fresh row. This way a recycled view
        // with one of the other layouts is never filled as the wrong kind of row.
        if (position < 3) {
            convertView = View.inflate(context, R.layout.adapter_cashier_data, null);
            TextView fun = (TextView) convertView.findViewById(R.id.fun_str_tv);
            TextView data = (TextView) convertView.findViewById(R.id.fun_data_tv);

            if (position == 0) {
                fun.setText("工号");
                data.setText(cashier.getJobNumber());
            } else if (position == 1) {
                fun.setText("姓名");
                data.setText(cashier.getName());
            } else if (position == 2) {
                fun.setText("电话");
                data.setText(cashier.getTel());
            }
        } else {
            convertView = View.inflate(context, R.layout.adapter_cashier_auth, null);
            convertView.setMinimumHeight(48);
            DetailViewHolder viewHolder = new DetailViewHolder(this);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.auth_str_tv);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.auth_cb);
            convertView.setTag(viewHolder);

            // Position 5 and above map to entry position minus 5. For example, position 7 shows
            // entry 2 and its state in checked[2].
            if (position > 4) {
                SdkCashierAuth auth = auths.get(position - 5);
                viewHolder.nameView.setText(auth.getSdkAuth().getName());
                viewHolder.checkBox.setChecked(checked[position - 5]);
                // The listener receives the row position, not the entry index, because
                // DetailAuthCheckListener subtracts 5 itself.
                viewHolder.checkBox.setOnClickListener(new DetailAuthCheckListener(this, position));
            } else if (position == 3) {
                viewHolder.nameView.setText("前台权限");
                viewHolder.checkBox.setChecked(frontendAuth);
                viewHolder.checkBox.setOnClickListener(new FrontendAuthListener(this));
            } else if (position == 4) {
                viewHolder.nameView.setText("后台权限");
                viewHolder.checkBox.setChecked(backendAuth);
                viewHolder.checkBox.setOnClickListener(new BackendAuthListener(this));
            }
        }
        return convertView;
    }
}
