/*
 * Drives the detail screen through a chain of messages. 102030 asks requestHelper to load
 * activity.productUid, 102031 shows loading, and 102032 stores the loaded product on the activity
 * and fills the name, barcode, price and stock views. On a successful price change (102035),
 * activity.product is replaced with the first returned product and only the price view is redrawn.
 * Code elsewhere on the activity that reads activity.product, such as the price and order
 * listeners, works on whatever this handler stored last.
 */
package cn.valririo.www.activity.product;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkProduct;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.util.MoneyFormatter;

import java.math.BigDecimal;
import java.util.List;

/**
 * Loads the product (102030) and shows it; shows a changed price. A product that can't be loaded
 * closes the screen.
 */
class ProductDetailHandler extends Handler {
    private final ActivityProductDetail activity;
    private final BaseActivity context;

    ProductDetailHandler(ActivityProductDetail activity, BaseActivity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1261:
                context.showDialog(1261);
                break;
            case 102030:
                activity.requestHelper.loadProduct(activity.productUid);
                break;
            case 102031:
                context.showLoadingDialog();
                break;
            case 102032:
                activity.product = (SdkProduct) msg.obj;
                activity.nameTv.setText(activity.product.getName());
                activity.barcodeTv.setText(activity.product.getBarcode());
                activity.priceTv.setText(MoneyFormatter.format(activity.product.getSellPrice()));
                // The stock amount comes from the message's data bundle under "stock", not from
                // the product, and it must be a BigDecimal.
                activity.stockTv.setText(MoneyFormatter.format((BigDecimal) msg.getData().getSerializable("stock")));
                context.dismissLoading();
                break;
            case 102033:
                // The screen cannot work without a product, so a failed load shows the message and
                // closes it.
                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                activity.finishWithCode(0);
                break;
            case 102034:
                context.showLoading("正在修改价格…");
                break;
            case 102035:
                activity.product = ((List<SdkProduct>) msg.obj).get(0);
                activity.priceTv.setText(MoneyFormatter.format(activity.product.getSellPrice()));
                context.dismissLoading();
                break;
            case 102036:
                context.dismissLoading();
                context.showToast((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
