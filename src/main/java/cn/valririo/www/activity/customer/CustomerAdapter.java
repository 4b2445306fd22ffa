/*
 * Builds member rows for a list view over a list shared with the list screen, which appends pages
 * to it. A parallel boolean array records which rows are checked, and notifyDataSetChanged resizes
 * it to follow the list's growth. Each row's checkbox carries its position as a tag, so a tap
 * writes straight back to that slot.
 */
package cn.valririo.www.activity.customer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkCustomer;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.Arrays;
import java.util.List;

/**
 * Member rows over the list screen's own list; in SMS mode each row has a checkbox, and
 * getCheckedStates()[i] tells whether customers.get(i) is chosen.
 */
class CustomerAdapter extends BaseAdapter implements View.OnClickListener {
    private final Context context;
    private final ShowType showType;
    private final List<SdkCustomer> customers;
    private boolean[] checks;

    CustomerAdapter(Context context, ShowType showType, List<SdkCustomer> customers) {
        this.context = context;
        this.showType = showType;
        this.customers = customers;
        // The array is sized to the list here, and every later size change has to go through
        // notifyDataSetChanged so that getView's position stays inside the array.
        this.checks = new boolean[customers.size()];
    }

    ShowType getShowType() {
        return showType;
    }

    boolean[] getCheckedStates() {
        // Returns the array itself; notifyDataSetChanged replaces it, so a reference held across
        // that call no longer tracks taps.
        return checks;
    }

    void selectAll() {
        Arrays.fill(checks, true);
        notifyDataSetChanged();
    }

    void invertSelection() {
        for (int i = 0; i < checks.length; i++) {
            checks[i] = !checks[i];
        }
        notifyDataSetChanged();
    }

    /**
     * Example: with 20 rows, 3 of them checked, a further page of 20 goes through copyOf, which
     * keeps the 3 checks and fills slots 20 to 39 with false.
     */
    @Override
    public void notifyDataSetChanged() {
        // Rows of a later page start unchecked.
        checks = Arrays.copyOf(checks, customers.size());
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list shows one "no data" row.
        return customers.isEmpty() ? 1 : customers.size();
    }

    @Override
    public Object getItem(int position) {
        // Only positions below customers.size() are valid here, because the empty list's
        // placeholder row has no item.
        return customers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (customers.isEmpty()) {
            return View.inflate(context, R.layout.adapter_no_data, null);
        }
        // A recycled view is reused only if it is a member row; the no-data row lacks select_cb
        // and is inflated afresh.
        if (convertView == null || convertView.findViewById(R.id.select_cb) == null) {
            convertView = View.inflate(context, R.layout.adapter_customer, null);
        }
        SdkCustomer customer = customers.get(position);
        ((TextView) convertView.findViewById(R.id.name_tv)).setText(customer.getName());
        ((TextView) convertView.findViewById(R.id.tel_tv)).setText(customer.getTel());
        ((TextView) convertView.findViewById(R.id.money_tv)).setText("余额：" + MoneyFormatter.format(customer.getMoney()));
        ((TextView) convertView.findViewById(R.id.points_tv)).setText("积分：" + MoneyFormatter.format(customer.getPoint()));
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.select_cb);
        checkBox.setVisibility(showType == ShowType.SHOW_TYPE_SEND_SMS ? View.VISIBLE : View.GONE);
        checkBox.setChecked(checks[position]);
        // The tag and the checked state are set on every bind, because a recycled checkbox would
        // otherwise keep an old row's position.
        checkBox.setTag(position);
        checkBox.setOnClickListener(this);
        return convertView;
    }

    /** A row's checkbox was tapped; it has already toggled. */
    @Override
    public void onClick(View view) {
        checks[(Integer) view.getTag()] = ((CheckBox) view).isChecked();
    }
}
