/*
 * Lists the cashiers of a shop summary, one row per entry of its data list, and marks one row as
 * selected. The constructor fixes the data, the selected position and two text colours. getView
 * then fills each recycled or newly inflated row with the cashier name and the matching highlight.
 */
package cn.valririo.www.activity.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkCashierSummaryDetail;
import cn.garravan.valririo.sdk.v3.vo.SdkShopCashiersSummary;
import cn.valririo.www.valririo_seller_mobile_android.R;

public class CashierSelectorAdapter extends BaseAdapter {
    private SdkShopCashiersSummary summary; // 收银员数据
    private LayoutInflater inflater;
    /**
     * Position drawn as selected. Only the constructor sets it, so the highlight stays on
     * defaultIndex; for example, 0 marks the first cashier.
     */
    private int selectedIndex = 0;
    private int selectedColor;
    private int normalColor;

    public CashierSelectorAdapter(Context context, SdkShopCashiersSummary summary, int defaultIndex) {
        this.summary = summary;
        this.selectedIndex = defaultIndex;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both colours are resolved once here, so getView only applies stored ints.
        selectedColor = context.getResources().getColor(R.color.blue);
        normalColor = context.getResources().getColor(R.color.black);
    }

    @Override
    public int getCount() {
        return summary.getData().size();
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
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.adapter_cashier_summary_selector, null);
        }

        TextView nameTv = (TextView) v.findViewById(R.id.name_tv);
        TextView timeTv = (TextView) v.findViewById(R.id.time_tv);
        ImageView selectedView = (ImageView) v.findViewById(R.id.selected_iv);

        SdkCashierSummaryDetail detail = summary.getData().get(position);
        nameTv.setText(detail.getCashierName());
        timeTv.setText("");

        // Both branches set the icon and the colours because a recycled row may come from the
        // selected position and would otherwise keep its blue text.
        if (selectedIndex == position) {
            selectedView.setVisibility(View.VISIBLE);
            nameTv.setTextColor(selectedColor);
            timeTv.setTextColor(selectedColor);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so names line up in selected and
            // unselected rows.
            selectedView.setVisibility(View.INVISIBLE);
            nameTv.setTextColor(normalColor);
            timeTv.setTextColor(normalColor);
        }
        return v;
    }
}
