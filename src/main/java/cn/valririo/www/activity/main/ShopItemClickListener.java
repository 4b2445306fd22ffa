/*
 * Maps a row tap to the selected shop's best seller at the same position and opens
 * ActivityProductDetail with that product's productUid.
 */
package cn.valririo.www.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garravan.valririo.sdk.v3.mobile.vo.BestSellProduct;
import cn.valririo.www.activity.product.ActivityProductDetail;

import java.util.List;

/**
 * A best seller of the shop shown opens its product.
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityMain activity;

    ShopItemClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<BestSellProduct> products = activity.selectedShopSummary.getBestSellProducts();
        // A tap when there is no product list, or past its end, is ignored rather than throwing.
        if (products == null || position >= products.size()) {
            return;
        }
        // The intent is built with activity.currentActivity as its context but is started by
        // activity.
        Intent intent = new Intent(activity.currentActivity, ActivityProductDetail.class);
        intent.putExtra("productUid", products.get(position).getProductUid());
        activity.startActivity(intent);
    }
}
