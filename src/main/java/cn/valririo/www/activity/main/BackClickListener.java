/*
 * Holds the single-category screen and finishes it on a click of whatever view this listener is
 * set on.
 */
package cn.valririo.www.activity.main;

import android.view.View;

/**
 * Closes the single-category screen.
 */
class BackClickListener implements View.OnClickListener {

    final SingleCategoryActivity activity;

    BackClickListener(SingleCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
