/*
 * Copies the clicked checkbox's state into CashierDetailAdapter.backendAuth. getBackendAuth
 * returns that field, and the backend row shows it when redrawn.
 */
package cn.valririo.www.activity.cashier;

import android.view.View;
import android.widget.CheckBox;

class BackendAuthListener implements View.OnClickListener {
    final CashierDetailAdapter adapter;

    BackendAuthListener(CashierDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.backendAuth = ((CheckBox) v).isChecked();
    }
}
