/*
 * Holds the six text views of one item row, so TicketDetailAdapter can refill a recycled row
 * without new lookups.
 */
package cn.valririo.www.activity.msg;

import android.widget.TextView;

/**
 * TicketDetailAdapter对应的控件管理器
 *
 */
class TicketItemViewHolder {

    /** 商品名称, 小计, 网价, 数量, 条码, 折扣 */
    TextView nameTv, amountTv, priceTv, countTv, barcodeTv, discountTv;

    final TicketDetailAdapter adapter;

    TicketItemViewHolder(TicketDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
