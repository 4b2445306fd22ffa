/*
 * Lists daily sales with an amount bar and a profit bar per row, or a single no-data row when the
 * list is empty. The constructor scans the sales once for the highest amount and sets the shared
 * bar maximum to twice that, so every row's bars use one scale. getView binds the date, weekday,
 * formatted amount and profit, and caches the row views in a SaleReportViewHolder tag.
 */
package cn.valririo.www.activity.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ReportSale;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.math.BigDecimal;
import java.util.List;

public class SaleReportAdapter extends BaseAdapter {
    private Context context;
    private List<ReportSale> sales;
    private BigDecimal maxAmount;
    /**
     * Twice the highest amount; for example, a peak of 500 gives 1000, so the peak day fills half
     * its bar.
     */
    private BigDecimal maxBar;

    public SaleReportAdapter(Context context, List<ReportSale> sales) {
        this.context = context;
        this.sales = sales;
        this.maxAmount = findMaxAmount(sales);
        this.maxBar = maxAmount.multiply(new BigDecimal(2));
    }

    /**
     * Starts from zero and keeps the larger value, so an empty list or all-negative amounts give
     * zero.
     */
    private BigDecimal findMaxAmount(List<ReportSale> data) {
        BigDecimal result = BigDecimal.ZERO;
        for (ReportSale current : data) {
            result = current.getReportSaleYAxis().getSellTotalAmount().compareTo(result) > 0 ? current.getReportSaleYAxis().getSellTotalAmount() : result;
        }
        return result;
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so that the no-data layout can be shown.
        return sales.size() == 0 ? 1 : sales.size();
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

        // 空数据的处理
        if (getCount() == 1 && sales.size() == 0) {
            // Always inflated fresh, ignoring convertView, because the recycled view may be a
            // sales row.
            v = View.inflate(context, R.layout.adapter_no_data, null);
            v.setMinimumHeight(70);
            return v;
        }

        SaleReportViewHolder holder;
        ReportSale sale = sales.get(position);
        if (v == null) {
            v = View.inflate(context, R.layout.adapter_summary, null);
            v.setMinimumHeight(80);

            holder = new SaleReportViewHolder(this);
            holder.dateTv = (TextView) v.findViewById(R.id.date);
            holder.weekTv = (TextView) v.findViewById(R.id.week);

            holder.amountTv = (TextView) v.findViewById(R.id.amount_tv);
            holder.amountBar = (ProgressBar) v.findViewById(R.id.amount_bar_pb);

            holder.profitTv = (TextView) v.findViewById(R.id.profit_tv);
            holder.profitBar = (ProgressBar) v.findViewById(R.id.profit_bar_pb);
            v.setTag(holder);
        } else {
            // A recycled view may be the no-data row, which never gets a tag, so a null holder
            // means a sales row has to be built from scratch.
            holder = (SaleReportViewHolder) v.getTag();
            if (holder == null) {
                v = View.inflate(context, R.layout.adapter_summary, null);
                v.setMinimumHeight(80);

                holder = new SaleReportViewHolder(this);
                holder.dateTv = (TextView) v.findViewById(R.id.date);
                holder.weekTv = (TextView) v.findViewById(R.id.week);

                holder.amountTv = (TextView) v.findViewById(R.id.amount_tv);
                holder.amountBar = (ProgressBar) v.findViewById(R.id.amount_bar_pb);

                holder.profitTv = (TextView) v.findViewById(R.id.profit_tv);
                holder.profitBar = (ProgressBar) v.findViewById(R.id.profit_bar_pb);
                v.setTag(holder);
            }
        }
        holder.dateTv.setText(sale.getReportSaleXAxis().getDate());
        holder.weekTv.setText(DateUtils.getWeek(sale.getReportSaleXAxis().getDate()));

        BigDecimal amount = sale.getReportSaleYAxis().getSellTotalAmount();
        holder.amountTv.setText(MoneyFormatter.format(amount));
        // The bar maximum is the int part of maxBar, so fractions are dropped; for example, 999.9
        // becomes 999.
        holder.amountBar.setMax(maxBar.intValue());
        // Clamps progress into the range 0 to max: amounts above maxBar fill the bar, negatives
        // show it empty, and others use their whole-number part.
        if (amount.compareTo(maxBar) > 0) {
            holder.amountBar.setProgress(maxBar.intValue());
        } else if (amount.signum() < 0) {
            // 金额 < 0
            holder.amountBar.setProgress(0);
        } else {
            holder.amountBar.setProgress(amount.intValue());
        }

        BigDecimal profit = sale.getReportSaleYAxis().getSellTotalProfit();
        holder.profitTv.setText(MoneyFormatter.format(profit));
        // Profit is scaled against the same amount-based maximum, so one day's profit and amount
        // bars compare directly.
        holder.profitBar.setMax(maxBar.intValue());
        if (profit.compareTo(maxBar) > 0) {
            holder.profitBar.setProgress(maxBar.intValue());
        } else if (profit.signum() < 0) {
            // 利润 < 0
            holder.profitBar.setProgress(0);
        } else {
            holder.profitBar.setProgress(profit.intValue());
        }
        return v;
    }
}
