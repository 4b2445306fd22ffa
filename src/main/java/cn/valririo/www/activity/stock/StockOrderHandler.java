package cn.valririo.www.activity.stock;

import android.app.Activity;

import cn.valririo.www.a.WeakActivityHandler;

/**
 * The handler ActivityStockOrder builds its loader on; the order form sends no request.
 */
class StockOrderHandler extends WeakActivityHandler {
    StockOrderHandler(ActivityStockOrder activity, Activity owner) {
        super(owner);
    }
}
