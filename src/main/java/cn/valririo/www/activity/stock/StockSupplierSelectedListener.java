package cn.valririo.www.activity.stock;

import android.view.View;
import android.widget.AdapterView;

import cn.valririo.www.config.AppConfig;
import cn.valririo.www.dialog.StockOrderUpdateDialog;

/**
 * Remembers the supplier picked in the order dialog for the next one; the "新增供货商 >>" entry is
 * not a supplier.
 */
class StockSupplierSelectedListener implements AdapterView.OnItemSelectedListener {
    final StockOrderNewActivity activity;

    StockSupplierSelectedListener(StockOrderNewActivity activity, StockOrderUpdateDialog dialog) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position < AppConfig.suppliers.size()) {
            activity.supplierPosition = position;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
