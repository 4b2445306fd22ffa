package cn.valririo.www.activity.stock;

import android.view.View;
import android.widget.AdapterView;

import cn.garravan.valririo.sdk.v3.vo.SdkProductUnit;
import cn.valririo.www.util.MoneyFormatter;

/**
 * The unit spinner of the stock-in form (the sell price is shown for the chosen unit) or of the
 * order form (the chosen unit is kept for saving).
 */
class UnitSelectedListener implements AdapterView.OnItemSelectedListener {
    final ActivityStockFlow flow;
    final ActivityStockOrder order;

    UnitSelectedListener(ActivityStockFlow flow) {
        this.flow = flow;
        this.order = null;
    }

    UnitSelectedListener(ActivityStockOrder order) {
        this.flow = null;
        this.order = order;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (flow != null) {
            flow.unitIndex = position;
            SdkProductUnit unit = flow.productUnits.get(position);
            flow.sellPriceEt.setText(MoneyFormatter.format(flow.product.getSellPrice().multiply(unit.getExchangeQuantity())));
        } else {
            SdkProductUnit unit = order.sdkProductUnits.get(position);
            order.productUnitUid = unit.getProductUnitUid();
            order.productUnitName = unit.getUnitName();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
