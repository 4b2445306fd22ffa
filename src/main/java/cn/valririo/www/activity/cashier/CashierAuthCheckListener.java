/*
 * Stores a clicked checkbox's new state in CashierAuthAdapter.checked, at the row position the
 * adapter fixed when it bound the row.
 */
package cn.valririo.www.activity.cashier;

import android.view.View;
import android.widget.CheckBox;

class CashierAuthCheckListener implements View.OnClickListener {
    final CashierAuthAdapter adapter;
    final int position;

    CashierAuthCheckListener(CashierAuthAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.checked[position] = ((CheckBox) v).isChecked();
    }
}
