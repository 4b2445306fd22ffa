package cn.valririo.www.activity.stock;

import java.util.TimerTask;

/**
 * Asks the handler (1234) to look a scanned or typed barcode up.
 */
class NewBarcodeLoadTask extends TimerTask {
    final ActivityStockFlow flow;

    NewBarcodeLoadTask(ActivityStockFlow flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        flow.handler.sendEmptyMessage(1234);
    }
}
