package cn.valririo.www.activity.stock;

/**
 * Lets the product list take taps again after the pause that follows one.
 */
class ReenableOrderClickTask implements Runnable {
    final StockOrderNewActivity activity;

    ReenableOrderClickTask(StockOrderNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.orderListView.setOnItemClickListener(activity);
    }
}
