/*
 * List adapter that draws one recycled row per product stock warning. The product list is held by
 * reference, so callers change it and then call notifyDataSetChanged. Order quantities are read
 * from the static StockOrderNewActivity.stockOrders each time a row is drawn.
 */
package cn.valririo.www.activity.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ProductStockWarning;
import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockOrder;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

/**
 * One row per product of a category page: its stock against the minimum (red when below) and the
 * quantity already ordered in StockOrderNewActivity.stockOrders.
 */
class StockProductAdapter extends BaseAdapter {
    private final Context context;
    private final List<ProductStockWarning> products;

    StockProductAdapter(Context context, List<ProductStockWarning> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; every text below is set again, so nothing from its
        // earlier product remains.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_stock_alert, null);
        }
        ProductStockWarning product = products.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(product.getProductName());
        ((TextView) convertView.findViewById(R.id.barcode)).setText(product.getBarcode());
        TextView stockView = (TextView) convertView.findViewById(R.id.stock_info);
        stockView.setText("库存量：" + MoneyFormatter.format(product.getStock()));
        // Compares the two stock values with compareTo. For example, stock 3 against a minimum of
        // 5 shows red, while a stock equal to the minimum stays black.
        stockView.setTextColor(context.getResources().getColor(product.getStock().compareTo(product.getMinStock()) < 0 ? R.color.red_text : R.color.black));
        ((TextView) convertView.findViewById(R.id.min_stock_info)).setText("最小库存：" + MoneyFormatter.format(product.getMinStock()));
        ((TextView) convertView.findViewById(R.id.max_stock_info)).setText("最大库存：" + MoneyFormatter.format(product.getMaxStock()));

        // Starts empty so that a row whose product has no order clears any text left on a reused
        // view. If several orders share the product's uid, the last one in stockOrders wins.
        String ordered = "";
        for (SdkStockOrder order : StockOrderNewActivity.stockOrders) {
            if (order.getProductUid() == product.getProductUid()) {
                ordered = "订货：" + order.getQty() + order.getProductUnitName();
            }
        }
        ((TextView) convertView.findViewById(R.id.order_tv)).setText(ordered);
        return convertView;
    }
}
