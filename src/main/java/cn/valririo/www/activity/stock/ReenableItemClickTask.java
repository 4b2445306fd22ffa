package cn.valririo.www.activity.stock;

/**
 * Lets the cart take taps again after the pause that follows one.
 */
class ReenableItemClickTask implements Runnable {
    final ActivityStockOrderList activity;

    ReenableItemClickTask(ActivityStockOrderList activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setOnItemClickListener(activity);
    }
}
