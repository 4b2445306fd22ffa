/*
 * Drives StockOrderNewActivity's category and product lists from handler messages. The per-row
 * product caches live in the activity's static stockProducts list, and a parallel static
 * pageFinished array records which rows are finished. Index 0 of both stands for the all-products
 * row, and category i's cache sits at i + 1 once 132400 has added them. Each incoming page is
 * appended to the cache at the activity's current categoryPosition. The footer loading view is
 * removed whenever a page, a refusal or an error arrives.
 */
package cn.valririo.www.activity.stock;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.StockOrderProduct;
import cn.garravan.valririo.sdk.v3.vo.SdkCategory;
import cn.valririo.www.a.WeakActivityHandler;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads and shows StockOrderNewActivity's lists: 8881 asks for the categories (132400, one product
 * cache per row after "全部"), 8882 for the first page of all products; 8883 appends a page to the
 * selected row's cache (a short page is its last), 8884 and 50003 are refusals, 1261 network error.
 */
class StockOrderNewHandler extends WeakActivityHandler {
    final StockOrderNewActivity activity;

    StockOrderNewHandler(StockOrderNewActivity activity, Activity owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef.get() == null || activity.isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 8881:
                // Resets the static caches to a single StockOrderProduct and a single false flag
                // for the all-products row, so no data from an earlier visit remains.
                StockOrderNewActivity.stockProducts = new ArrayList<>();
                StockOrderNewActivity.stockProducts.add(new StockOrderProduct());
                StockOrderNewActivity.pageFinished = new boolean[1];
                activity.stockRequester.load();
                break;

            case 8882:
                activity.loadingView = View.inflate(activity, R.layout.adapter_loading_data, null);
                activity.productAdapter = new StockProductAdapter(activity, StockOrderNewActivity.stockProducts.get(0).getProducts());
                // The false argument makes the loading footer non-selectable, so tapping it does
                // not reach the item click listener.
                activity.orderListView.addFooterView(activity.loadingView, null, false);
                activity.orderListView.setAdapter(activity.productAdapter);
                activity.stockRequester.loadProducts(AppConfig.loginAccount.getAccount(), null, 0L);
                break;

            case 132400:
                activity.categories = (List<SdkCategory>) msg.obj;
                for (int i = 0; i < activity.categories.size(); i++) {
                    StockOrderNewActivity.stockProducts.add(new StockOrderProduct());
                }
                // Arrays.copyOf keeps the existing flags and pads the array with false up to the
                // new cache count. For example, 1 flag and 5 categories give 6 slots, with no
                // category finished yet.
                StockOrderNewActivity.pageFinished = Arrays.copyOf(StockOrderNewActivity.pageFinished, StockOrderNewActivity.stockProducts.size());
                activity.categoryAdapter = new CategoryAdapter(activity.categories, activity);
                activity.categoryAdapter.setSelectedPosition(activity.categoryPosition);
                activity.categoryListView.setAdapter(activity.categoryAdapter);
                activity.dismissLoading();
                break;

            case 8883:
                StockOrderProduct page = (StockOrderProduct) msg.obj;
                StockOrderProduct cache = StockOrderNewActivity.stockProducts.get(activity.categoryPosition);
                cache.getProducts().addAll(page.getProducts());
                cache.setPostBackParameter(page.getPostBackParameter());
                cache.setPageSize(page.getPageSize());
                // A page shorter than its page size marks the row as finished. For example, 7
                // products with page size 20 sets true, while 20 of 20 leaves it false so another
                // page can be asked for.
                StockOrderNewActivity.pageFinished[activity.categoryPosition] = page.getProducts().size() < page.getPageSize();
                activity.orderListView.removeFooterView(activity.loadingView);
                activity.productAdapter.notifyDataSetChanged();
                break;

            case 8884:
            case 50003:
                activity.dismissLoading();
                activity.orderListView.removeFooterView(activity.loadingView);
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;

            case 1261:
                activity.dismissLoading();
                activity.orderListView.removeFooterView(activity.loadingView);
                activity.showDialog(1122);
                break;
        }
    }
}
