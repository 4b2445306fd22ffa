/*
 * Handles two request flows for ActivityProductSearch. A search (102040 to 102042) replaces the
 * contents of activity.results and refreshes the adapter. A product load (102031 to 102033) opens
 * ActivityStockFlow with the product and closes the search screen. A failure in either flow
 * dismisses the loading and shows the message text.
 */
package cn.valririo.www.activity.product;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.garravan.valririo.sdk.v3.mobile.vo.ProductSearchResult;
import cn.garravan.valririo.sdk.v3.vo.SdkProduct;
import cn.valririo.www.activity.stock.ActivityStockFlow;

import java.util.List;

/**
 * Search results into the list; from the scanner, the loaded product goes to stock-in.
 */
class ProductSearchHandler extends Handler {
    private final ActivityProductSearch activity;

    ProductSearchHandler(ActivityProductSearch activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1261:
                activity.showDialog(1261);
                break;
            case 102040:
                activity.showLoading("正在搜索…");
                break;
            case 102041:
                activity.dismissLoading();
                // The list is cleared and refilled in place, so an adapter built over this same
                // list object sees the new rows after notifyDataSetChanged.
                activity.results.clear();
                activity.results.addAll((List<ProductSearchResult>) msg.obj);
                activity.adapter.notifyDataSetChanged();
                if (activity.results.isEmpty()) {
                    activity.showToast("没有找到相关商品");
                }
                break;
            case 102031:
                activity.showLoadingDialog();
                break;
            case 102032:
                activity.dismissLoading();
                Intent intent = new Intent(activity, ActivityStockFlow.class);
                intent.putExtra("sdkProduct", (SdkProduct) msg.obj);
                activity.startActivity(intent);
                // The search screen closes once stock-in has been started.
                activity.finishWithCode(0);
                break;
            case 102042:
            case 102033:
                activity.dismissLoading();
                activity.showToast((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
