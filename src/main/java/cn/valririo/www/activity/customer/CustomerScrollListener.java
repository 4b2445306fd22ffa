package cn.valririo.www.activity.customer;

import android.widget.AbsListView;

/**
 * Asks for the next page when the loading footer comes into view, once per page.
 */
class CustomerScrollListener implements AbsListView.OnScrollListener {
    final ActivityCustomerList activity;

    CustomerScrollListener(ActivityCustomerList activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer is removed after the last page, so its being the last visible row means more
        // members may follow.
        if (scrollState != SCROLL_STATE_FLING && !activity.loading && activity.customers != null
                && activity.listView.getFooterViewsCount() > 0
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            activity.loading = true;
            activity.loader.load(activity.filterIntent, activity.offset);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
