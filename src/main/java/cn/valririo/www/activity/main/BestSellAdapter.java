/*
 * Backs a ranked best-seller list: each row shows a rank badge, the product name, sales quantity,
 * sales amount and stock of one BestSellProduct from the list given at construction. The
 * constructor loads twenty rank drawables up front. getCount pads and caps the row count. getView
 * either inflates a single no-data row or binds a product into a row whose subviews are cached in
 * a BestSellViewHolder stored as the view tag. Recycled views are reused only when they carry a
 * holder, so every bound field is set again on each call.
 */
package cn.valririo.www.activity.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.BestSellProduct;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.math.RoundingMode;
import java.util.List;

public class BestSellAdapter extends BaseAdapter {

    /**
     * Gray used for stock text when there is no minimum-stock warning; it is applied on every bind
     * because a recycled row may still be red.
     */
    private final int textColor = Color.rgb(119, 119, 119);

    private Context context;
    /**
     * Rank badges for the first twenty rows; index i holds the badge for rank i + 1, filled once
     * by loadNumberDrawables.
     */
    private Drawable[] numberDrawables = new Drawable[20];
    /**
     * Held by reference; getView indexes it directly by position.
     */
    private List<BestSellProduct> products;

    public BestSellAdapter(Context context, List<BestSellProduct> products) {
        this.context = context;
        this.products = products;

        loadNumberDrawables();
    }

    /**
     * Must run before any getView, because rows 0 to 19 read these slots; the constructor calls it
     * after storing context, which it needs for getResources.
     */
    private void loadNumberDrawables() {
        numberDrawables[0] = context.getResources().getDrawable(R.drawable.num_1);
        numberDrawables[1] = context.getResources().getDrawable(R.drawable.num_2);
        numberDrawables[2] = context.getResources().getDrawable(R.drawable.num_3);
        numberDrawables[3] = context.getResources().getDrawable(R.drawable.num_4);
        numberDrawables[4] = context.getResources().getDrawable(R.drawable.num_5);
        numberDrawables[5] = context.getResources().getDrawable(R.drawable.num_6);
        numberDrawables[6] = context.getResources().getDrawable(R.drawable.num_7);
        numberDrawables[7] = context.getResources().getDrawable(R.drawable.num_8);
        numberDrawables[8] = context.getResources().getDrawable(R.drawable.num_9);
        numberDrawables[9] = context.getResources().getDrawable(R.drawable.num_10);

        numberDrawables[10] = context.getResources().getDrawable(R.drawable.num_11);
        numberDrawables[11] = context.getResources().getDrawable(R.drawable.num_12);
        numberDrawables[12] = context.getResources().getDrawable(R.drawable.num_13);
        numberDrawables[13] = context.getResources().getDrawable(R.drawable.num_14);
        numberDrawables[14] = context.getResources().getDrawable(R.drawable.num_15);
        numberDrawables[15] = context.getResources().getDrawable(R.drawable.num_16);
        numberDrawables[16] = context.getResources().getDrawable(R.drawable.num_17);
        numberDrawables[17] = context.getResources().getDrawable(R.drawable.num_18);
        numberDrawables[18] = context.getResources().getDrawable(R.drawable.num_19);
        numberDrawables[19] = context.getResources().getDrawable(R.drawable.num_20);

    }

    /**
     * Returns one row for an empty list so the no-data placeholder can show, and at most 100 rows;
     * for example 0 products give 1, 37 give 37 and 250 give 100.
     */
    public int getCount() {
        int count = products.size();
        if (count == 0) {
            count = 1;
        } else if (count > 100) {
            count = 100;
        }

        return count;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView;

        // The placeholder case: one row is counted but there is no product behind it.
        if (getCount() == 1 && products.size() == 0) {
            returnView = View.inflate(context, R.layout.adapter_no_data, null);
            returnView.setMinimumHeight(70);
        } else {
            final BestSellProduct product = products.get(position);
            BestSellViewHolder viewHolder;
            if (convertView == null) {
                returnView = View.inflate(context, R.layout.adapter_bestsell, null);
                returnView.setMinimumHeight(48);
                viewHolder = new BestSellViewHolder(BestSellAdapter.this);
                viewHolder.numView = (TextView) returnView.findViewById(R.id.num_tv);
                viewHolder.nameView = (TextView) returnView.findViewById(R.id.product_name);
                viewHolder.salesQuantityView = (TextView) returnView.findViewById(R.id.sales_num_info);
                viewHolder.salesAmountView = (TextView) returnView.findViewById(R.id.sales_sum_info);
                viewHolder.stockView = (TextView) returnView.findViewById(R.id.stock_info);
                viewHolder.arrowView = (ImageView) returnView.findViewById(R.id.arrow);

                returnView.setTag(viewHolder);
            } else {
                viewHolder = (BestSellViewHolder) convertView.getTag();
                // A recycled view without a holder tag, such as the placeholder row, which this
                // code never tags, cannot be rebound and is replaced by a fresh inflation.
                if (viewHolder == null) {
                    returnView = View.inflate(context, R.layout.adapter_bestsell, null);
                    returnView.setMinimumHeight(48);
                    viewHolder = new BestSellViewHolder(BestSellAdapter.this);
                    viewHolder.numView = (TextView) returnView.findViewById(R.id.num_tv);
                    viewHolder.nameView = (TextView) returnView.findViewById(R.id.product_name);
                    viewHolder.salesQuantityView = (TextView) returnView.findViewById(R.id.sales_num_info);
                    viewHolder.salesAmountView = (TextView) returnView.findViewById(R.id.sales_sum_info);
                    viewHolder.stockView = (TextView) returnView.findViewById(R.id.stock_info);
                    viewHolder.arrowView = (ImageView) returnView.findViewById(R.id.arrow);

                    returnView.setTag(viewHolder);
                } else {
                    returnView = convertView;
                }
            }

            // Rows 0 to 19 show a picture badge with no text and margins of 5. Later rows show the
            // num_cc background with the rank as text, so position 24 reads "25", and use margins
            // of 20. Both branches set background, text and margins because a recycled row may
            // come from the other branch.
            if (position < 20) {
                viewHolder.numView.setBackgroundDrawable(numberDrawables[position]);
                viewHolder.numView.setText("");
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.numView.getLayoutParams();
                params.setMargins(5, 5, 5, 5);
                viewHolder.numView.setLayoutParams(params);
            } else {
                viewHolder.numView.setBackgroundResource(R.drawable.num_cc);
                viewHolder.numView.setText("" + (position + 1));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.numView.getLayoutParams();
                params.setMargins(20, 20, 20, 20);
                viewHolder.numView.setLayoutParams(params);
            }

            viewHolder.nameView.setText(product.getName());
            // Quantities and amounts are rounded half-up to two places, so 3.456 shows as 3.46 and
            // 2 shows as 2.00.
            viewHolder.salesQuantityView.setText("销量：" + product.getSellTotalQuantity().setScale(2, RoundingMode.HALF_UP).toPlainString());
            viewHolder.salesAmountView.setText("¥：" + product.getSellTotalAmount().setScale(2, RoundingMode.HALF_UP).toPlainString());
            viewHolder.stockView.setText("库存：" + product.getStock().setScale(2, RoundingMode.HALF_UP));
            // Stock text turns red when the product has a minimum-stock warning and goes back to
            // the gray otherwise.
            if (product.getHasMinStockWarning()) {
                viewHolder.stockView.setTextColor(Color.RED);
                viewHolder.arrowView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.stockView.setTextColor(textColor);
                viewHolder.arrowView.setVisibility(View.VISIBLE);
            }
        }


        return returnView;
    }

}
