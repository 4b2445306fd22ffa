/*
 * Checks the order dialog's inputs and then writes one stock order row for the detail screen's
 * product through activity.stockOrderDao. The supplier position indexes the shared
 * AppConfig.suppliers list, and the unit position indexes the product's own units. Whether a row
 * is updated or inserted depends only on what activity.stockOrders holds.
 */
package cn.valririo.www.activity.product;

import android.view.View;

import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockOrder;
import cn.garravan.valririo.sdk.v3.vo.SdkProduct;
import cn.garravan.valririo.sdk.v3.vo.SdkProductUnit;
import cn.garravan.valririo.sdk.v3.vo.SdkSupplier;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.dialog.StockOrderUpdateDialog;
import cn.valririo.www.util.CollectionUtil;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.util.MoneyFormatter;
import cn.valririo.www.util.NumberUtils;

import java.math.BigDecimal;

/**
 * Puts the product into the account's stock order with the dialog's quantity (above 0), supplier
 * (required) and unit, changing its line when it already has one.
 */
class OrderConfirmListener implements View.OnClickListener {
    final ActivityProductDetail activity;
    final StockOrderUpdateDialog dialog;

    OrderConfirmListener(ActivityProductDetail activity, StockOrderUpdateDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String qty = dialog.getQtyInput().getText().toString();
        int supplierPosition = dialog.getSupplierSpinner().getSelectedItemPosition();
        // The checks run in order and stop at the first failure, so only one toast is shown.
        if (qty.equals("")) {
            activity.showToast("订货量未输入");
        } else if (!NumberUtils.isNumeric(qty) || Integer.parseInt(qty) <= 0) {
            activity.showToast("订货量需大于0");
        } else if (supplierPosition < 0 || supplierPosition >= AppConfig.suppliers.size()) {
            activity.showToast("供货商未选择");
        } else {
            SdkProduct product = activity.product;
            SdkSupplier supplier = AppConfig.suppliers.get(supplierPosition);
            // These defaults are for a product without units: unit id 0, an empty name, exchange 1
            // and base flag 1.
            long unitUid = 0;
            String unitName = "";
            BigDecimal exchange = BigDecimal.ONE;
            int isBase = 1;
            if (CollectionUtil.isNotEmpty(product.getProductUnits())) {
                // The unit spinner's position indexes getProductUnits directly, so the spinner
                // must list the units in that order.
                SdkProductUnit unit = product.getProductUnits().get(dialog.getProductUnitSpinner().getSelectedItemPosition());
                unitUid = unit.getProductUnitUid();
                unitName = unit.getUnitName();
                exchange = unit.getExchangeQuantity();
                isBase = unit.getIsBase();
            }

            // The loop has no break, so if several rows share the product uid, the last one is the
            // one changed.
            SdkStockOrder line = null;
            for (SdkStockOrder order : activity.stockOrders) {
                if (order.getProductUid() == product.getUid()) {
                    line = order;
                }
            }
            if (line == null) {
                // A new row gets a uid from MoneyFormatter.generateUid, the product's buy price,
                // state 1, the current time and zero in the BigDecimal after the unit name.
                activity.stockOrderDao.insertStockOrder(new SdkStockOrder(MoneyFormatter.generateUid(), product.getUid(), product.getName(), Integer.parseInt(qty), product.getBuyPrice(), supplier.getUid(), supplier.getName(), supplier.getTel(), 1, DateUtils.now(), unitUid, unitName, BigDecimal.ZERO, exchange, isBase));
            } else {
                line.setQty(Integer.parseInt(qty));
                line.setSupplierUid(supplier.getUid());
                line.setSupplierName(supplier.getName());
                line.setSupplierTel(supplier.getTel());
                line.setProductUnitUid(unitUid);
                line.setProductUnitName(unitName);
                line.setExchangeQuantity(exchange);
                line.setIsBase(isBase);
                activity.stockOrderDao.updateStockOrder(line);
            }
            activity.showToast("已加入订货单");
            dialog.dismiss();
        }
    }
}
