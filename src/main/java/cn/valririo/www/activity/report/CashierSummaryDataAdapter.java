/*
 * Shows one cashier's totals as a fixed list of seven rows, each position bound to one figure of
 * the detail passed in. Position 0 holds the quantity and 1 the total amount. Positions 2 to 4
 * hold the cash, card and saving-card amounts, 5 holds recharge and gift money, and 6 the
 * pass-product amount. The highlight flag chosen at construction decides only whether row 0 can
 * show its marker.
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
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.valririo_seller_mobile_android.R;

public class CashierSummaryDataAdapter extends BaseAdapter {
    private SdkCashierSummaryDetail summary; // 收银员数据
    private LayoutInflater inflater;
    /**
     * Read only by row 0; when false, that row never shows the flag icon.
     */
    private boolean highlightFlag = true;

    public CashierSummaryDataAdapter(Context context, SdkCashierSummaryDetail summary, boolean highlightFlag) {
        this.summary = summary;
        this.highlightFlag = highlightFlag;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Fixed at seven to match cases 0 to 6 in getView, so adding a figure needs both changed.
        return 7;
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
            v = inflater.inflate(R.layout.adapter_cashier_summary_data, null);
        }

        TextView nameTv = (TextView) v.findViewById(R.id.name_tv);
        TextView moneyTv = (TextView) v.findViewById(R.id.money_tv);
        ImageView flagView = (ImageView) v.findViewById(R.id.flag);
        // Hidden first so that a recycled row which showed the flag at position 0 does not carry
        // it into another position.
        flagView.setVisibility(View.GONE);

        switch (position) {
            case 0:
                nameTv.setText("");
                // toPlainString avoids exponent notation, so a quantity of 1E+3 is shown as 1000.
                moneyTv.setText(summary.getTotalQuantity().toPlainString());
                // 开启标记且数量为正时显示标记
                if (highlightFlag) {
                    // longValue drops the fraction, so a quantity of 0.5 counts as 0 and shows no
                    // flag.
                    if (summary.getTotalQuantity().longValue() > 0) {
                        flagView.setVisibility(View.VISIBLE);
                    } else {
                        flagView.setVisibility(View.GONE);
                    }
                } else {
                    flagView.setVisibility(View.GONE);
                }
                break;
            case 1:
                nameTv.setText("");
                moneyTv.setText(MoneyFormatter.format(summary.getTotalAmount()) + "");
                break;
            case 2:
                nameTv.setText("");
                moneyTv.setText(MoneyFormatter.format(summary.getTotalAmountCash()) + "");
                break;
            case 3:
                nameTv.setText("");
                moneyTv.setText(MoneyFormatter.format(summary.getTotalAmountCard()) + "");
                break;
            case 4:
                nameTv.setText("");
                moneyTv.setText(MoneyFormatter.format(summary.getTotalAmountSavingCard()) + "");
                break;
            case 5:
                nameTv.setText("");
                // Recharge and gift money share one row; each is formatted separately and the two
                // are joined into one text.
                moneyTv.setText("" + MoneyFormatter.format(summary.getTotalRechargeMoney()) + "" + MoneyFormatter.format(summary.getTotalGiftMoney()));
                break;
            case 6:
                nameTv.setText("");
                moneyTv.setText(MoneyFormatter.format(summary.getTotalAmountPassProudct()) + "");
                break;
            default:
                break;
        }

        return v;
    }
}
