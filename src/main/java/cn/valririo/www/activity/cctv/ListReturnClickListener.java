package cn.valririo.www.activity.cctv;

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
        list.setResult(0);
        list.finishWithCode(0);
    }
}
