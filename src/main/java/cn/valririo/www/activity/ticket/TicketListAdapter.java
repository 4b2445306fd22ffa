/*
 * Supplies the rows of a ticket list. Each row shows the ticket datetime, the total amount to two
 * decimals, the cashier's name with job number, and a flag icon. Text colour marks the ticket
 * kind, and reversed is checked before refunded. When AppConfig.sdkCctvs has entries, the flag is
 * a camera icon whose click hands the row position to the PlayBackCallback given at construction;
 * otherwise it is an arrow. An empty list shows one no-data row. Item rows reuse a
 * TicketListViewHolder kept in the view tag.
 */
package cn.valririo.www.activity.ticket;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkTicket;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.math.RoundingMode;
import java.util.List;

public class TicketListAdapter extends BaseAdapter {

    // 需要继承的android.widget.BaseAdapter

    private Context context;

    private final int greenColor = Color.rgb(131, 184, 115); // 作废小票的颜色
    private final int redColor = Color.rgb(202, 99, 109); // 退货小票的颜色
    private final int blackColor = Color.rgb(0, 0, 0); // 普通小票的颜色

    private List<SdkTicket> tickets;

    /**
     * Package-private so TicketPlayBackClickListener can read it. Because it is read at click
     * time, not at bind time, a new value reaches rows that are already bound.
     */
    PlayBackCallback playBackListener;

    public TicketListAdapter(Context context, List<SdkTicket> tickets, PlayBackCallback listener) {
        this.context = context;
        this.tickets = tickets;
        this.playBackListener = listener;
    }

    @Override
    public int getCount() {
        // An empty list still reports one row for the no-data placeholder; for example, 0 tickets
        // gives 1 and 5 tickets gives 5.
        return tickets.size() == 0 ? 1 : tickets.size();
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

        // Only an empty list reaches this branch. Any recycled view is ignored, and the no-data
        // view is inflated without a tag.
        if (getCount() == 1 && (tickets.size() == 0)) {
            convertView = View.inflate(context, R.layout.adapter_no_data, null);
            convertView.setMinimumHeight(70);
        } else {
            SdkTicket ticket = tickets.get(position);

            // 用于存储子项组件对象
            TicketListViewHolder viewHolder;

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.adapter_ticket_list, null);
                convertView.setMinimumHeight(60);
                viewHolder = new TicketListViewHolder(this);

                viewHolder.allLayout = (LinearLayout) convertView.findViewById(R.id.all_ll);
                viewHolder.dateMoneyView = (TextView) convertView.findViewById(R.id.date_money_tv);
                viewHolder.saleAmountView = (TextView) convertView.findViewById(R.id.sale_amount_tv);
                viewHolder.cashierView = (TextView) convertView.findViewById(R.id.cashier_tv);
                viewHolder.flagView = (ImageView) convertView.findViewById(R.id.flag);
                convertView.setTag(viewHolder);

            } else {
                // A recycled view without a holder, such as the untagged no-data view, is replaced
                // by a newly inflated row.
                viewHolder = (TicketListViewHolder) convertView.getTag();
                if (viewHolder == null) {
                    convertView = View.inflate(context, R.layout.adapter_ticket_list, null);
                    convertView.setMinimumHeight(60);
                    viewHolder = new TicketListViewHolder(this);

                    viewHolder.allLayout = (LinearLayout) convertView.findViewById(R.id.all_ll);
                    viewHolder.dateMoneyView = (TextView) convertView.findViewById(R.id.date_money_tv);
                    viewHolder.saleAmountView = (TextView) convertView.findViewById(R.id.sale_amount_tv);
                    viewHolder.cashierView = (TextView) convertView.findViewById(R.id.cashier_tv);
                    viewHolder.flagView = (ImageView) convertView.findViewById(R.id.flag);
                    convertView.setTag(viewHolder);
                }
            }

            // Reversed takes precedence, so a ticket with both flags equal to 1 is green. Every
            // branch sets a colour, because a recycled row would otherwise keep the previous
            // ticket's colour.
            if (ticket.getReversed() == 1) {
                viewHolder.dateMoneyView.setTextColor(greenColor);
                viewHolder.cashierView.setTextColor(greenColor);
            } else if (ticket.getRefund() == 1) {
                viewHolder.dateMoneyView.setTextColor(redColor);
                viewHolder.cashierView.setTextColor(redColor);
            } else {
                viewHolder.dateMoneyView.setTextColor(blackColor);
                viewHolder.cashierView.setTextColor(blackColor);
            }

            viewHolder.dateMoneyView.setText(ticket.getDatetime());
            // toPlainString after rounding half-up to two places shows 12.345 as 12.35 and 5 as
            // 5.00.
            viewHolder.saleAmountView.setText("" + ticket.getTotalAmount().setScale(2, RoundingMode.HALF_UP).toPlainString());
            // The ticket must have a cashier object, since getSdkCashier() is dereferenced
            // directly. Name and job number are joined with no separator, so "A" and "12" show as
            // "A12".
            if ((ticket.getSdkCashier().getName() != null) && (ticket.getSdkCashier().getJobNumber() != null)) {
                viewHolder.cashierView.setText(ticket.getSdkCashier().getName() + "" + ticket.getSdkCashier().getJobNumber());
            } else {
                // Clearing the text matters for recycled rows, which would otherwise keep the
                // previous ticket's cashier.
                viewHolder.cashierView.setText("");
            }

            // A null or empty camera list shows the arrow icon.
            if (AppConfig.sdkCctvs != null && AppConfig.sdkCctvs.size() != 0) {
                viewHolder.flagView.setImageResource(R.drawable.camera_back);
                // Each bind installs a new listener carrying this row's position, replacing the
                // one set for the view's previous row.
                viewHolder.flagView.setOnClickListener(new TicketPlayBackClickListener(this, position));
            } else {
                viewHolder.flagView.setImageResource(R.drawable.bestsell_dark_arrow);
            }
        }

        return convertView;
    }


}
