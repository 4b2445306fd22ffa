/*
 * Opens ActivityProductDetail for the row tapped in the single-category list, passing that
 * product's productUid.
 */
package cn.valririo.www.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garravan.valririo.sdk.v3.mobile.vo.BestSellProduct;
import cn.valririo.www.activity.product.ActivityProductDetail;

/**
 * Opens the product detail of the tapped best seller.
 */
class SingleItemClickListener implements AdapterView.OnItemClickListener {

    final SingleCategoryActivity activity;

    SingleItemClickListener(SingleCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the report's best-seller list directly, so the list view's rows
        // must be that list in the same order, with no header rows.
        BestSellProduct product = activity.report.getBestSellProducts().get(position);
        Intent intent = new Intent(activity, ActivityProductDetail.class);
        intent.putExtra("productUid", product.getProductUid());
        activity.startActivity(intent);
    }
}
