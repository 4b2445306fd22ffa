/*
 * Shows coupon totals as two fixed rows, reusing the cashier summary row layout. Position 0 holds
 * the printed coupon count and position 1 the formatted total money. A row is inflated from the
 * stored context only when no recycled view is given.
 */
package cn.valririo.www.activity.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.Coupon;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.valririo_seller_mobile_android.R;

public class CouponSummaryAdapter extends BaseAdapter {
    Coupon coupon;
    Context context;

    public CouponSummaryAdapter(Coupon coupon, Context context) {
        this.coupon = coupon;
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it is either 0 or 1.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.adapter_cashier_summary_data, null);
        }
        TextView nameTv = (TextView) v.findViewById(R.id.name_tv);
        TextView moneyTv = (TextView) v.findViewById(R.id.money_tv);
        ImageView flagView = (ImageView) v.findViewById(R.id.flag);


        switch (position) {
            case 0:
                nameTv.setText("");
                // The count is turned into text by concatenation, with no money formatting.
                moneyTv.setText(coupon.getCouponPrintedCount() + "");
                ToastUtil.log(coupon.getCouponPrintedCount() + "");
                // INVISIBLE hides the icon but keeps its space in the layout.
                flagView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                nameTv.setText("");
                // Only this money row goes through MoneyFormatter.
                moneyTv.setText(MoneyFormatter.format(coupon.getTotalMoney()) + "");
                ToastUtil.log(coupon.getTotalMoney() + "");
                flagView.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }


        return v;
    }
}
