package cn.valririo.www.activity.product;

import java.util.TimerTask;

/**
 * Loads the category list once the selector's listeners are attached.
 */
class DelayedLoadTask extends TimerTask {
    final ActivityCategorySelector activity;

    DelayedLoadTask(ActivityCategorySelector activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestHelper.load();
    }
}
