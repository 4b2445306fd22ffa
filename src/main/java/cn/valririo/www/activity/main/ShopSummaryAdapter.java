/*
 * Adapts a list of shop summaries to rows showing name, quantity and formatted amount. It skips
 * the list's first entry by shifting every position by one.
 */
package cn.valririo.www.activity.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopSummary;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

/**
 * The master's first page: every shop's totals. Entry 0 is the master itself, so row N shows
 * summary N + 1.
 */
class ShopSummaryAdapter extends BaseAdapter {
    final Context context;
    final List<ShopSummary> summaries;

    ShopSummaryAdapter(Context context, List<ShopSummary> summaries) {
        this.context = context;
        this.summaries = summaries;
    }

    public int getCount() {
        // Gives one row fewer than there are summaries, so a list holding only the master gives
        // zero rows. The list must hold at least that master entry.
        return summaries.size() - 1;
    }

    public Object getItem(int position) {
        return summaries.get(position + 1);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. All three text views are refilled each time, so
        // no stale text from another shop remains.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.adapter_shop_summary, null);
        ShopSummary summary = summaries.get(position + 1);
        ((TextView) view.findViewById(R.id.name_tv)).setText(summary.getName());
        ((TextView) view.findViewById(R.id.ticket_num_tv)).setText(summary.getTotalQuantity().toPlainString());
        ((TextView) view.findViewById(R.id.amount_tv)).setText("￥" + MoneyFormatter.format(summary.getTotalAmount()));
        return view;
    }
}
