/*
 * Sends a one-item list to activity.requestHelper.changePrice. The item is a new SdkProduct
 * carrying the current product's uid and the parsed sell price.
 */
package cn.valririo.www.activity.product;

import android.view.View;

import cn.garravan.valririo.sdk.v3.vo.SdkProduct;
import cn.valririo.www.dialog.PriceEditDialog;
import cn.valririo.www.util.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the price typed in the dialog as the product's new sell price; an empty field is refused.
 */
class PriceConfirmListener implements View.OnClickListener {
    final ActivityProductDetail activity;
    final PriceEditDialog dialog;

    PriceConfirmListener(ActivityProductDetail activity, PriceEditDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so a field holding only spaces counts as empty.
        String price = dialog.getPriceInput().getText().toString().trim();
        if (price.equals("")) {
            activity.showToast("未输入价格！");
        } else {
            // The product is built from the uid alone rather than by copying activity.product, and
            // the sell price is the only field set on it.
            SdkProduct changed = new SdkProduct(activity.product.getUid());
            changed.setSellPrice(MoneyFormatter.parse(price));
            List<SdkProduct> products = new ArrayList<>();
            products.add(changed);
            dialog.dismiss();
            activity.requestHelper.changePrice(products);
        }
    }
}
