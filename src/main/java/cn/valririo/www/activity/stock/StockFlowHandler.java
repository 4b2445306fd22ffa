/*
 * Dispatches messages for ActivityStockFlow by msg.what, writing results straight into that
 * activity's fields and views. A message is dropped once the activity is finishing or the weak
 * activity reference has been cleared. Every message that passes this check is still handed to the
 * superclass afterwards. Case 101245 fills the form for a known product; when the product is not
 * found, that case does the same as 101246 and prepares the form for a product that will be added.
 */
package cn.valririo.www.activity.stock;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.StockFlowProduct;
import cn.garravan.valririo.sdk.v3.vo.SdkProduct;
import cn.garravan.valririo.sdk.v3.vo.SdkSupplier;
import cn.valririo.www.a.WeakActivityHandler;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.util.MoneyFormatter;

import java.math.BigDecimal;

/**
 * 库存进出Handler
 */
class StockFlowHandler extends WeakActivityHandler {


    final ActivityStockFlow flow;

    StockFlowHandler(ActivityStockFlow flow, Activity activity) {
        super(activity);
        this.flow = flow;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages may arrive after the screen closes, and touching its views then would act on a
        // dead activity.
        if (flow.currentActivity == null || flow.currentActivity.isFinishing() || activityRef.get() == null) {
            return;
        }

        switch (msg.what) {
            case 1234:
                // Re-queries with the barcode of the product already held, so flow.product must be
                // set before this message is sent.
                flow.productLoader.queryByBarcode(flow.product.getBarcode());
                break;

            case 1261:
                flow.showDialog(1122);
                break;

            case 61243://获取商品成功
                // product and barcode are set before showProduct so it sees the loaded
                // product.
                flow.product = (SdkProduct) msg.obj;
                flow.barcode = flow.product.getBarcode();
                flow.showProduct();
                break;

            // msg.obj must be a String here; the screen then sets result 1 and closes.
            case 61244:
                Toast.makeText(flow, (String) msg.obj, Toast.LENGTH_SHORT).show();
                flow.dismissLoading();
                flow.setResult(1);
                flow.finishWithCode(0);
                break;

            case 61245://清空表单
                flow.clearForm();
                break;

            case 81240://成功
                Toast.makeText(flow, "进货成功！", Toast.LENGTH_SHORT).show();
                flow.finishWithCode(0);
                break;

            // Unlike 61244, this failure keeps the screen open with the form as it is.
            case 81241:
                Toast.makeText(flow, (String) msg.obj, Toast.LENGTH_SHORT).show();
                flow.dismissLoading();
                break;

            case 101245:
                flow.flowProduct = (StockFlowProduct) msg.obj;
                if (flow.flowProduct != null) {
                    if (flow.flowProduct.getProductUid() != null) {
                        ToastUtil.log("FFFFFXXX222 stockFlowProduct.getProductName() = " + flow.flowProduct.getProductName());
                        // The supplier is built from the flow product's own supplier uid and name
                        // rather than looked up.
                        flow.supplier = new SdkSupplier(0L);
                        flow.supplier.setUid(flow.flowProduct.getSupplierUid());
                        flow.supplier.setName(flow.flowProduct.getSupplierName());
                        flow.fillProductInfo(flow.flowProduct);
                    } else {
                        // A null product uid means the barcode is unknown: the name comes from
                        // flow.product, the price from the flow product, and the barcode row is
                        // shown with category choice enabled.
                        ToastUtil.log("FFFFFXXX stockFlowProduct.getProductName() = " + flow.flowProduct.getProductName());
                        Toast.makeText(flow, "查无该商品，入库时将自动新增商品。", Toast.LENGTH_SHORT).show();
                        flow.nameEt.setText(flow.product.getName());

                        BigDecimal productPrice = flow.flowProduct.getSellPrice();
                        flow.sellPriceEt.setText(MoneyFormatter.format(productPrice));
                        flow.barcodeLayout.setVisibility(View.VISIBLE);
                        flow.barcodeDivider.setVisibility(View.VISIBLE);
                        flow.barcodeEt.setText(flow.barcode);
                        flow.dismissLoading();
                        flow.canSelectCategory = true;
                    }

                }

                // Runs for every 101245 message, including when msg.obj is null or the product was
                // found.
                flow.onLoadingDismissed();
                break;

            // Same as the unknown branch of 101245 but without a flow product, so the sell price
            // is left untouched.
            case 101246:
                ToastUtil.log("FFFFFXXX 5555");
                Toast.makeText(flow, "查无该商品，入库时将自动新增商品。", Toast.LENGTH_SHORT).show();
                flow.nameEt.setText(flow.product.getName());
                flow.barcodeLayout.setVisibility(View.VISIBLE);
                flow.barcodeDivider.setVisibility(View.VISIBLE);
                flow.barcodeEt.setText(flow.barcode);
                flow.dismissLoading();
                flow.canSelectCategory = true;
                break;
        }
        // Reached by every message that passes the guard, including codes not listed above.
        super.handleMessage(msg);
    }


}
