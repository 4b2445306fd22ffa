package cn.valririo.www.activity.stock;

import java.util.TimerTask;

/**
 * Asks the handler (1234) to look the product's barcode up once the form shows the product.
 */
class ProductLoadTask extends TimerTask {
    final ActivityStockFlow flow;

    ProductLoadTask(ActivityStockFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        flow.handler.sendEmptyMessage(1234);
    }
}
