/*
 * Keeps ActivityMain's selection in step with the pager. A newly shown page becomes
 * selectedShopSummary, and the activity then reloads the account, the summary views and the best
 * sellers.
 */
package cn.valririo.www.activity.main;

import android.support.v4.view.ViewPager;

import java.util.List;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopSummary;

/**
 * Swiping to a shop's page makes that shop the one worked with.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityMain activity;

    PageChangeListener(ActivityMain activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        List<ShopSummary> summaries = activity.allShopSummaries.getShopSummaries();
        // Pages past the end of the summary list do nothing, and so does re-selecting the current
        // shop, so no reload repeats.
        if (position >= summaries.size() || summaries.get(position) == activity.selectedShopSummary) {
            return;
        }
        // currentPage is one-based, as in MainHandler: position 0 gives page 1.
        activity.currentPage = position + 1;
        activity.selectedShopSummary = summaries.get(position);
        activity.selectAccountForShop();
        activity.refreshSummaryViews();
        activity.loadBestSellForSelected();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
