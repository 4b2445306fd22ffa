/*
 * Caches the name, money and flag views of one payment row, together with the adapter that created
 * it.
 */
package cn.valririo.www.activity.report;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * PayMethodAdapter 的 ViewHolder
 */
class PayMethodViewHolder {
    final PayMethodAdapter adapter;
    TextView nameTv;
    TextView moneyTv;
    ImageView flagView;

    PayMethodViewHolder(PayMethodAdapter adapter) {
        this.adapter = adapter;
    }
}
