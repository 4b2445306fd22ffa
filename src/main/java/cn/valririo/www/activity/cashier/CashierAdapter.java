/*
 * Lists cashiers as rows showing name, job number, phone and an enabled or disabled status, or a
 * single no-data row when the list is empty. getCount and getView handle that placeholder
 * together: the count is raised to one, and getView then inflates the no-data layout instead of
 * reading the list. Each cashier row keeps a CashierViewHolder as its view tag, so a recycled row
 * can be refilled without looking up its views again.
 */
package cn.valririo.www.activity.cashier;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

public class CashierAdapter extends BaseAdapter {
    private Context context;
    private List<SdkCashierNew> cashiers;

    public CashierAdapter(Context ctx, List<SdkCashierNew> list) {
        this.context = ctx;
        this.cashiers = list;
    }

    @Override
    public int getCount() {
        // An empty list still gives one row, so the no-data layout is shown instead of a blank
        // list. For example, 0 cashiers give a count of 1, and 3 cashiers give 3.
        return cashiers.size() == 0 ? 1 : cashiers.size();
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
        // The size check tells the placeholder apart from a list holding exactly one cashier,
        // since both give a count of 1. The no-data view is inflated fresh and no holder tag is
        // set on it.
        if (getCount() == 1 && cashiers.size() == 0) {
            convertView = View.inflate(context, R.layout.adapter_no_data, null);
        } else {
            SdkCashierNew cashier = cashiers.get(position);
            CashierViewHolder viewHolder = null;

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_cashier, null);
                // The minimum height is in pixels.
                convertView.setMinimumHeight(48);
                viewHolder = new CashierViewHolder(this);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.numView = (TextView) convertView.findViewById(R.id.num);
                viewHolder.telView = (TextView) convertView.findViewById(R.id.tel);
                viewHolder.enableView = (TextView) convertView.findViewById(R.id.tv_enable);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CashierViewHolder) convertView.getTag();
                // A recycled view with no holder tag, such as the no-data placeholder after the
                // list has filled, is replaced by a newly inflated cashier row instead of being
                // filled.
                if (viewHolder == null) {
                    convertView = View.inflate(context, R.layout.adapter_cashier, null);
                    convertView.setMinimumHeight(48);
                    viewHolder = new CashierViewHolder(this);
                    viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                    viewHolder.numView = (TextView) convertView.findViewById(R.id.num);
                    viewHolder.telView = (TextView) convertView.findViewById(R.id.tel);
                    viewHolder.enableView = (TextView) convertView.findViewById(R.id.tv_enable);
                    convertView.setTag(viewHolder);
                }
            }

            viewHolder.nameView.setText(cashier.getName());
            // The job number is wrapped in parentheses, so 007 is shown as (007).
            viewHolder.numView.setText("(" + cashier.getJobNumber() + ")");
            viewHolder.telView.setText("电话：" + cashier.getTel());
            // Only an enable value of exactly 0 shows the disabled label in light gray; any other
            // value shows the enabled label in black. Both branches set the color, so a recycled
            // row never keeps the previous cashier's color.
            if (cashier.getEnable() == 0) {
                viewHolder.enableView.setText("状态：" + "禁用");
                viewHolder.enableView.setTextColor(context.getResources().getColor(R.color.light_gray));
            } else {
                viewHolder.enableView.setText("状态：" + "启用");
                viewHolder.enableView.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        return convertView;
    }
}
