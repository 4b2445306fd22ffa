/*
 * Lists products with a stock warning, showing name, barcode, current stock and the minimum and
 * maximum stock bounds. An empty warning list becomes one "no data" row. Rows use the stock alert
 * layout at a minimum height of 60 pixels and are reused through a StockWarningViewHolder tag. A
 * tagless recycled view is replaced by a new row. Each bound row is also written to the log
 * through ToastUtil.
 */
package cn.valririo.www.activity.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ProductStockWarning;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

public class StockWarningAdapter extends BaseAdapter {
    private List<ProductStockWarning> warnings;
    private Context context;

    public StockWarningAdapter(Context context, List<ProductStockWarning> warnings) {
        this.context = context;
        this.warnings = warnings;
    }

    @Override
    public int getCount() {
        // Returns 1 for an empty list so the no-data row has a slot; otherwise one row per
        // warning.
        return warnings.size() == 0 ? 1 : warnings.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every row, so the id identifies nothing.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StockWarningViewHolder holder = null;
        // Holds only for an empty list; the no-data view is inflated anew on each call and gets no
        // holder.
        if(getCount() == 1 && warnings.size() == 0){
            convertView = View.inflate(context, R.layout.adapter_no_data, null);
            convertView.setMinimumHeight(70);
        } else {
            ProductStockWarning productStockWarning = warnings.get(position);
            if (convertView == null){
                convertView = View.inflate(context, R.layout.adapter_stock_alert, null);
                convertView.setMinimumHeight(60);
                holder = new StockWarningViewHolder(this);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.barcodeView = (TextView) convertView.findViewById(R.id.barcode);
                holder.stockInfoView = (TextView) convertView.findViewById(R.id.stock_info);
                holder.minStockInfoView = (TextView) convertView.findViewById(R.id.min_stock_info);
                holder.maxStockInfoView = (TextView) convertView.findViewById(R.id.max_stock_info);
                convertView.setTag(holder);
            } else {
                holder = (StockWarningViewHolder) convertView.getTag();
                // A reused view with no tag, such as the no-data view left from an empty list, is
                // swapped for a real row.
                if(holder == null){
                    convertView = View.inflate(context, R.layout.adapter_stock_alert,null);
                    convertView.setMinimumHeight(60);
                    holder = new StockWarningViewHolder(this);
                    holder.nameView = (TextView) convertView.findViewById(R.id.name);
                    holder.barcodeView = (TextView) convertView.findViewById(R.id.barcode);
                    holder.stockInfoView = (TextView) convertView.findViewById(R.id.stock_info);
                    holder.minStockInfoView = (TextView) convertView.findViewById(R.id.min_stock_info);
                    holder.maxStockInfoView = (TextView) convertView.findViewById(R.id.max_stock_info);
                    convertView.setTag(holder);
                }
            }
            // Logs the whole warning object on every bind, so it runs each time scrolling binds a
            // row.
            ToastUtil.log("DDDDD productStockWarning = " + productStockWarning);
            holder.nameView.setText(productStockWarning.getProductName());
            holder.barcodeView.setText(productStockWarning.getBarcode());
            // Stock, minimum and maximum are all formatted through MoneyFormatter.
            holder.stockInfoView.setText("库存量：" + MoneyFormatter.format(productStockWarning.getStock()));
            holder.minStockInfoView.setText("最小库存：" + MoneyFormatter.format(productStockWarning.getMinStock()));
            holder.maxStockInfoView.setText("最大库存：" + MoneyFormatter.format(productStockWarning.getMaxStock()));
        }
        return convertView;
    }
}
