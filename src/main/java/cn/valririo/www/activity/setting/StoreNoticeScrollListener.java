/*
 * Starts loading the next notice page when the list is near its end and a scroll either settles or
 * begins under touch.
 */
package cn.valririo.www.activity.setting;

import android.widget.AbsListView;

class StoreNoticeScrollListener
  implements AbsListView.OnScrollListener
{
  final ActivityStoreNoticeList activity;
  
  StoreNoticeScrollListener(ActivityStoreNoticeList activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
  
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // near the end of the list: request the next page, at most once until the delayed reset
    if ((((view.getLastVisiblePosition() >= view.getCount() - 3) && (scrollState == SCROLL_STATE_IDLE)) || ((view.getLastVisiblePosition() >= view.getCount() - 3) && (scrollState == SCROLL_STATE_TOUCH_SCROLL))) && (!this.activity.dataRestored))
    {
      // Example: with 20 rows and last visible position 17, the check 17 >= 20 - 3 passes; the
      // flag then blocks further requests until message 10101 clears it 3000 ms later.
      this.activity.dataRestored = true;
      this.activity.handler.sendEmptyMessageDelayed(10101, 3000L);
      // No request is made before the first page has arrived or once the last page is reported,
      // but the flag and the timer are still set.
      if ((this.activity.storeNotice != null) && (!this.activity.storeNotice.getIsOver())) {
        this.activity.noticeRequest.queryNotices(this.activity.storeNotice.getPostBackParameter());
      }
    }
  }
}
