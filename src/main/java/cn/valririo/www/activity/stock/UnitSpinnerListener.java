/*
 * Records the position chosen in the order dialog's unit spinner into the activity's unitPosition;
 * clearing the selection leaves the last recorded position in place.
 */
package cn.valririo.www.activity.stock;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the unit picked in the order dialog.
 */
class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {
    final StockOrderNewActivity activity;

    UnitSpinnerListener(StockOrderNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.unitPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
