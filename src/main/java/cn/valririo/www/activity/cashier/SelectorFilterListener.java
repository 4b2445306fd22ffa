/*
 * Reloads the cashier list whenever the selector's filter spinner changes. Spinner positions 0, 1
 * and 2 map to the filter values 1, 0 and -1 passed to loadCashiers, and any other position does
 * nothing.
 */
package cn.valririo.www.activity.cashier;

import android.view.View;
import android.widget.AdapterView;

class SelectorFilterListener implements AdapterView.OnItemSelectedListener {
    final ActivityCashierSelector activity;

    SelectorFilterListener(ActivityCashierSelector activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            // A spinner also reports its initial selection, so position 0 triggers a load when the
            // screen first lays out.
            case 0:
                activity.cashierRequest.loadCashiers(activity.userAuth, 1);
                break;
            case 1:
                activity.cashierRequest.loadCashiers(activity.userAuth, 0);
                break;
            case 2:
                activity.cashierRequest.loadCashiers(activity.userAuth, -1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
