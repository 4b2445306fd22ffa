/*
 * Binds the stock order lines to list rows that show the product, supplier, quantity with unit,
 * and a line subtotal. When the list is empty, it reports one row and draws a no-data placeholder
 * in its place. Rows reuse recycled views through a ViewHolder stored as the view's tag.
 */
package cn.valririo.www.activity.stock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockOrder;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.util.NumberUtils;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;

public class StockOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes to the caller's list appear whenever rows are next bound; it
     * must not be null, because getCount calls size().
     */
    private List<SdkStockOrder> orders;

    public StockOrderAdapter(Context context, List<SdkStockOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * Uses the same rule as the activities' totals. A line with a unit name and isBase other than
     * 1 is priced at qty × exchange quantity × buy price, for example 2 × 6 × 1.50 = 18.00; any
     * other line is priced at qty × buy price.
     */
    private BigDecimal calcOrderAmount(SdkStockOrder sdkStockOrder) {
        BigDecimal amount = new BigDecimal(BigInteger.ZERO);
        if (NumberUtils.hasText(sdkStockOrder.getProductUnitName())) {
            BigDecimal quantity = BigDecimal.ZERO;
            if (sdkStockOrder.getIsBase() == 1) {
                quantity = new BigDecimal(sdkStockOrder.getQty());
            } else {
                quantity = new BigDecimal(sdkStockOrder.getQty()).multiply(sdkStockOrder.getExchangeQuantity());
            }
            amount = amount.add(sdkStockOrder.getBuyPrice().multiply(quantity));
        } else {
            amount = amount.add(sdkStockOrder.getBuyPrice().multiply(new BigDecimal(sdkStockOrder.getQty())));
        }
        return  amount;
    }

    @Override
    public int getCount() {
        // Zero lines still count as one row, which getView draws as the placeholder.
        return orders.size() == 0 ? 1 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        // ActivityStockOrderList reads its lines from its own list by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // The placeholder is inflated fresh each time and carries no tag.
        if (getCount() == 1 && orders.size() == 0) {
            v = View.inflate(context, R.layout.adapter_no_data, null);
            v.setMinimumHeight(70);
            return v;
        }


        SdkStockOrder sdkStockOrder = orders.get(position);
        ViewHolder viewHolder;

        if (v == null) {
            v = View.inflate(context, R.layout.adapter_stock_order, null);
            v.setMinimumHeight(48);
            viewHolder = new ViewHolder(this);
            viewHolder.nameTv = (TextView) v.findViewById(R.id.name_tv);
            viewHolder.supplierTv=(TextView) v.findViewById(R.id.orderListsupplier_tv);
            viewHolder.qtyTv = (TextView) v.findViewById(R.id.qty_tv);
            viewHolder.amountTv = (TextView) v.findViewById(R.id.amount_tv);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
            // A recycled view without a tag, such as the no-data placeholder, cannot serve as an
            // order row, so a new row is inflated.
            if (viewHolder == null) {
                v = View.inflate(context, R.layout.adapter_stock_order, null);
                v.setMinimumHeight(48);
                viewHolder = new ViewHolder(this);
                viewHolder.nameTv = (TextView) v.findViewById(R.id.name_tv);
                viewHolder.supplierTv=(TextView) v.findViewById(R.id.orderListsupplier_tv);
                viewHolder.qtyTv = (TextView) v.findViewById(R.id.qty_tv);
                viewHolder.amountTv = (TextView) v.findViewById(R.id.amount_tv);
                v.setTag(viewHolder);
            }
        }
        viewHolder.nameTv.setText(sdkStockOrder.getProductName());
        viewHolder.supplierTv.setText(sdkStockOrder.getSupplierName());
        // When a unit name is present, it follows the number with no space.
        viewHolder.qtyTv.setText("数量：" + sdkStockOrder.getQty()+(NumberUtils.hasText(sdkStockOrder.getProductUnitName()) ? sdkStockOrder.getProductUnitName() : ""));
        viewHolder.amountTv.setText("小计：" + MoneyFormatter.format(calcOrderAmount(sdkStockOrder)));
        return v;
    }


}
