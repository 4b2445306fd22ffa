/*
 * Copies each position chosen in the order dialog's unit spinner into activity.unitIndex; when the
 * selection is cleared, the last value stays.
 */
package cn.valririo.www.activity.product;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the unit picked in the order dialog.
 */
class UnitSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ActivityProductDetail activity;

    UnitSpinnerListener(ActivityProductDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.unitIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
