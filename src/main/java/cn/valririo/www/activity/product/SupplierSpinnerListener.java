package cn.valririo.www.activity.product;

import android.view.View;
import android.widget.AdapterView;

import cn.valririo.www.config.AppConfig;
import cn.valririo.www.dialog.StockOrderUpdateDialog;

/**
 * Remembers the supplier picked in the order dialog for the next one; the "新增供货商 >>" entry is
 * not a supplier.
 */
class SupplierSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ActivityProductDetail activity;

    SupplierSpinnerListener(ActivityProductDetail activity, StockOrderUpdateDialog dialog) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < AppConfig.suppliers.size()) {
            activity.supplierIndex = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
