/*
 * Works on the static StockOrderNewActivity.stockOrders list, which the whole class shares, and
 * not on a DAO. Once the dialog's quantity and supplier pass the checks, it reads the unit from
 * the product's units if there are any. It then either changes the product's existing line or
 * appends a new unsent line. Totals are recomputed from the same list and the product adapter is
 * refreshed.
 */
package cn.valririo.www.activity.stock;

import android.view.View;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.ProductStockWarning;
import cn.garravan.valririo.sdk.v3.mobile.vo.SdkStockOrder;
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
 * Puts the product into the order with the dialog's quantity (above 0), supplier (required) and
 * unit, replacing its earlier line, then refreshes the totals.
 */
class CommitWarningClickListener implements View.OnClickListener {
    final StockOrderNewActivity activity;
    final StockOrderUpdateDialog dialog;
    final ProductStockWarning product;

    CommitWarningClickListener(StockOrderNewActivity activity, StockOrderUpdateDialog dialog, ProductStockWarning product) {
        this.activity = activity;
        this.dialog = dialog;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        String qty = dialog.getQtyInput().getText().toString();
        int supplierIndex = dialog.getSupplierSpinner().getSelectedItemPosition();
        // The checks run in order and stop at the first failure, so only one toast appears.
        if (qty.equals("")) {
            Toast.makeText(activity, "订货量未输入", Toast.LENGTH_SHORT).show();
        } else if (!NumberUtils.isNumeric(qty) || Integer.parseInt(qty) <= 0) {
            Toast.makeText(activity, "订货量需大于0", Toast.LENGTH_SHORT).show();
        } else if (supplierIndex < 0 || supplierIndex >= AppConfig.suppliers.size()) {
            // A position of -1 (nothing selected) or any position past the supplier list, such as
            // an extra entry at the end of the spinner, is refused.
            Toast.makeText(activity, "供货商未选择", Toast.LENGTH_SHORT).show();
        } else {
            SdkSupplier supplier = AppConfig.suppliers.get(supplierIndex);
            // These are the defaults when the product has no units: unit id 0, an empty name,
            // exchange 1 and base flag 1.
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

            SdkStockOrder line = null;
            // The loop has no break, so if several lines share the product uid, the last one is
            // the one changed.
            for (SdkStockOrder order : StockOrderNewActivity.stockOrders) {
                if (order.getProductUid() == product.getProductUid()) {
                    line = order;
                }
            }
            if (line == null) {
                // A new line gets a fresh uid, the product's buy price, STATE_UNSEND, the current
                // time and zero in the BigDecimal after the unit name.
                StockOrderNewActivity.stockOrders.add(new SdkStockOrder(MoneyFormatter.generateUid(), product.getProductUid(), product.getProductName(), Integer.parseInt(qty), product.getBuyPrice(), supplier.getUid(), supplier.getName(), supplier.getTel(), SdkStockOrder.STATE_UNSEND, DateUtils.now(), unitUid, unitName, BigDecimal.ZERO, exchange, isBase));
            } else {
                line.setQty(Integer.parseInt(qty));
                line.setSupplierUid(supplier.getUid());
                line.setSupplierName(supplier.getName());
                line.setSupplierTel(supplier.getTel());
                line.setProductUnitUid(unitUid);
                line.setProductUnitName(unitName);
                line.setExchangeQuantity(exchange);
                line.setIsBase(isBase);
            }
            activity.updateTotals(StockOrderNewActivity.stockOrders);
            activity.productAdapter.notifyDataSetChanged();
            dialog.dismiss();
        }
    }
}
