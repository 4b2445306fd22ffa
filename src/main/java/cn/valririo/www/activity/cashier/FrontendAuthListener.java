/*
 * Copies the clicked checkbox's state into CashierDetailAdapter.frontendAuth. getFrontendAuth
 * returns that field, and the frontend row shows it when redrawn.
 */
package cn.valririo.www.activity.cashier;

import android.view.View;
import android.widget.CheckBox;

class FrontendAuthListener implements View.OnClickListener {
    final CashierDetailAdapter adapter;

    FrontendAuthListener(CashierDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.frontendAuth = ((CheckBox) v).isChecked();
    }
}
