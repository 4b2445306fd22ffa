/*
 * Sets RESULT_CANCELED before finishing, so a caller waiting for a result sees the cancellation.
 */
package cn.valririo.www.activity.cctv;

import android.app.Activity;
import android.view.View;

/**
 * Leaves the list as Back does, with code 0.
 */
class ListReturnClickListener implements View.OnClickListener {
    final ActivityCctvList list;

    ListReturnClickListener(ActivityCctvList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.setResult(Activity.RESULT_CANCELED);
        list.finishWithCode(0);
    }
}
