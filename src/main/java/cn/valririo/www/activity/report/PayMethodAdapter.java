/*
 * Lists totals per payment method, one row per list entry, using the view-holder pattern. A new
 * row inflates the shared summary layout and stores a PayMethodViewHolder as its tag. A recycled
 * row takes the holder back from that tag, so getView looks up each row's views only once.
 */
package cn.valririo.www.activity.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.CustomPaymethodTotalAmounts;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

public class PayMethodAdapter extends BaseAdapter {
    private List<CustomPaymethodTotalAmounts> payMethods; // 各支付方式汇总
    Context context;
    /**
     * Written at the start of every getView and read only within that call; it holds the entry of
     * the row being drawn.
     */
    CustomPaymethodTotalAmounts current;


    public PayMethodAdapter(List<CustomPaymethodTotalAmounts> payMethods, Context context) {
        this.payMethods = payMethods;
        this.context = context;
    }

    @Override
    public int getCount() {
        return payMethods.size();
    }

    @Override
    public Object getItem(int position) {
        return payMethods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        current = payMethods.get(position);
        View v;
        PayMethodViewHolder holder;

        if (convertView == null) {
            //引入新的ViewHolder
            holder = new PayMethodViewHolder(this);
            v = LayoutInflater.from(context).inflate(
                    R.layout.adapter_cashier_summary_data, null);
            //转化元素并获取标签
            holder.nameTv = (TextView) v.findViewById(R.id.name_tv);
            holder.moneyTv = (TextView) v.findViewById(R.id.money_tv);
            holder.flagView = (ImageView) v.findViewById(R.id.flag);

            //把ViewHolder放入convertView
            v.setTag(holder);

        } else {
            //复用ViewHolder（标签）
            v = convertView;
            holder = (PayMethodViewHolder) v.getTag();
        }

        holder.nameTv.setText(current.getPayMethodName());
        // The amount is shown through string concatenation rather than MoneyFormatter, so its text
        // is whatever the value's toString gives.
        holder.moneyTv.setText(current.getTotalAmount() + "");
        // Set on every bind, so payment rows never show the flag.
        holder.flagView.setVisibility(View.GONE);
        return v;

    }
}
