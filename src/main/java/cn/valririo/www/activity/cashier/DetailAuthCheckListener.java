/*
 * Writes a clicked entry checkbox's state into CashierDetailAdapter.checked. The listener holds
 * the list position, so it subtracts the 5 leading rows; for example, position 6 sets checked[1].
 */
package cn.valririo.www.activity.cashier;

import android.view.View;
import android.widget.CheckBox;

class DetailAuthCheckListener implements View.OnClickListener {
    final CashierDetailAdapter adapter;
    final int position;

    DetailAuthCheckListener(CashierDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.checked[position - 5] = ((CheckBox) v).isChecked();
    }
}
