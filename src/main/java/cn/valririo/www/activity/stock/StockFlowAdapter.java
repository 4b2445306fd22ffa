/*
 * Shows stock flow records in a list, one row per record with product name, supplier, quantity
 * with unit and total amount. When the list is empty, the adapter reports one row and renders a
 * "no data" layout in its place. Row views are reused through a StockFlowViewHolder tag. A
 * recycled view without a tag is replaced with a freshly inflated row.
 */
package cn.valririo.www.activity.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockFlow;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

public class StockFlowAdapter extends BaseAdapter {
    private Context context;
    private List<SdkStockFlow> flows;

    public StockFlowAdapter(Context context, List<SdkStockFlow> flows) {
        this.context = context;
        this.flows = flows;
    }

    @Override
    public int getCount() {
        // An empty list still gives one row, so the no-data view has a slot to appear in.
        return flows.size() == 0 ? 1 : flows.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StockFlowViewHolder holder;
        // The no-data view is inflated anew on each call and is given no tag.
        if(getCount() == 1 && flows.size() == 0){
            convertView = View.inflate(context, R.layout.adapter_no_data, null);
            convertView.setMinimumHeight(70);
        } else {
            SdkStockFlow flow = flows.get(position);
            if(convertView == null){
                convertView = View.inflate(context, R.layout.adapter_stock_order, null);
                convertView.setMinimumHeight(70);
                holder = new StockFlowViewHolder(this);
                holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
                holder.supplierView = (TextView) convertView.findViewById(R.id.orderListsupplier_tv);
                holder.quantityView = (TextView) convertView.findViewById(R.id.qty_tv);
                holder.amountView = (TextView) convertView.findViewById(R.id.amount_tv);
                convertView.setTag(holder);
            } else {
                holder = (StockFlowViewHolder) convertView.getTag();
                // A recycled view with no holder, such as the no-data view, cannot be filled, so a
                // new row is inflated in its place.
                if(holder == null){
                    convertView = View.inflate(context, R.layout.adapter_stock_order, null);
                    convertView.setMinimumHeight(70);
                    holder = new StockFlowViewHolder(this);
                    holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
                    holder.supplierView = (TextView) convertView.findViewById(R.id.orderListsupplier_tv);
                    holder.quantityView = (TextView) convertView.findViewById(R.id.qty_tv);
                    holder.amountView = (TextView) convertView.findViewById(R.id.amount_tv);
                    convertView.setTag(holder);
                }
            }
            holder.nameView.setText(flow.getProductName());
            holder.supplierView.setText(flow.getSupplierName());
            holder.quantityView.setText("数量：" + MoneyFormatter.format(flow.getUpdateStock()) + flow.getProductUnitName());
            // The total is buy price times changed stock; e.g. price 2.50 and a change of 4 gives
            // 10.00 before MoneyFormatter formats it.
            holder.amountView.setText("总额：" + MoneyFormatter.format(flow.getBuyPrice().multiply(flow.getUpdateStock())));
        }
        return convertView;
    }
}
