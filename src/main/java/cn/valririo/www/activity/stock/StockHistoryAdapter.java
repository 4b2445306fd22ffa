/*
 * Lists past stock-in records, each row showing supplier, date, buy price and stocked quantity
 * behind fixed label prefixes. An empty list is shown as a single "no data" row. Rows use the
 * stock history layout at a minimum height of 80 pixels. They are reused through a
 * StockHistoryViewHolder tag, and a recycled view without a tag is replaced by a newly inflated
 * row.
 */
package cn.valririo.www.activity.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.StockFlowHistory;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

public class StockHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<StockFlowHistory> histories;

    public StockHistoryAdapter(Context context, List<StockFlowHistory> histories) {
        this.context = context;
        this.histories = histories;
    }

    @Override
    public int getCount() {
        // Never zero: an empty history still yields one row for the no-data layout.
        return histories.size() == 0 ? 1 : histories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StockHistoryViewHolder holder;
        // With an empty list, getCount is 1, so this branch serves the single no-data row at
        // position 0.
        if(getCount() == 1 && histories.size() == 0){
            convertView = View.inflate(context, R.layout.adapter_no_data, null);
            convertView.setMinimumHeight(70);
        } else {
            StockFlowHistory history = histories.get(position);
            if(convertView == null){
                convertView = View.inflate(context, R.layout.adapter_stock_history, null);
                convertView.setMinimumHeight(80);
                holder = new StockHistoryViewHolder(this);
                holder.supplierView = (TextView) convertView.findViewById(R.id.supplier);
                holder.timeView = (TextView) convertView.findViewById(R.id.time);
                holder.priceView = (TextView) convertView.findViewById(R.id.price);
                holder.numView = (TextView) convertView.findViewById(R.id.num);
                convertView.setTag(holder);
            } else {
                holder = (StockHistoryViewHolder) convertView.getTag();
                // A tagless view, such as the no-data view reused after the list fills, cannot be
                // bound and is replaced.
                if (holder == null){
                    convertView = View.inflate(context, R.layout.adapter_stock_history, null);
                    convertView.setMinimumHeight(80);
                    holder = new StockHistoryViewHolder(this);
                    holder.supplierView = (TextView) convertView.findViewById(R.id.supplier);
                    holder.timeView = (TextView) convertView.findViewById(R.id.time);
                    holder.priceView = (TextView) convertView.findViewById(R.id.price);
                    holder.numView = (TextView) convertView.findViewById(R.id.num);
                    convertView.setTag(holder);
                }
            }
            holder.supplierView.setText("供货商：" + history.getSupplier());
            // The date string is shown exactly as the record supplies it.
            holder.timeView.setText(history.getDate());
            holder.priceView.setText("进货价：" + MoneyFormatter.format(history.getBuyPrice()));
            holder.numView.setText("进货量：" + MoneyFormatter.format(history.getUpdateStock()));
        }
        return convertView;
    }
}
