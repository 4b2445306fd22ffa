/*
 * Maps a dialog pick to that shop's pager page. PageChangeListener then makes the selection and
 * does the reloads.
 */
package cn.valririo.www.activity.main;

import android.view.View;
import android.widget.AdapterView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopSummary;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.dialog.StoreSelectDialog;

import java.util.List;

/**
 * The store chosen in the dialog: turns the pager to its page, which makes it the shop worked with.
 */
class StoreSelectListener implements AdapterView.OnItemClickListener {
    final ActivityMain activity;
    final StoreSelectDialog dialog;

    StoreSelectListener(ActivityMain activity, StoreSelectDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog position indexes AppConfig.shopUserAuthAndCompanys, while the page index
        // comes from the summaries list, so the two are matched by account, ignoring case.
        String account = AppConfig.shopUserAuthAndCompanys.get(position).getAccount();
        List<ShopSummary> summaries = activity.allShopSummaries.getShopSummaries();
        for (int i = 0; i < summaries.size(); i++) {
            if (summaries.get(i).getAccount().equalsIgnoreCase(account)) {
                // If nothing matches, the pager stays where it is. If several entries match, the
                // last one wins.
                activity.bestSellPager.setCurrentItem(i);
            }
        }
        dialog.dismiss();
    }
}
