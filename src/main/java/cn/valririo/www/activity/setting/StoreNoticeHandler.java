/*
 * Applies request results and timer messages to the activity's notice list on the looper of the
 * thread that created the handler. Page results append to one adapter, which is created on the
 * first result, and the loading footer is hidden once a page arrives. Errors are shown as a toast.
 * The 10101 message clears the activity's dataRestored flag, which StoreNoticeScrollListener sets
 * when it asks for another page.
 */
package cn.valririo.www.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkStoreNotice;

class StoreNoticeHandler
  extends Handler
{
  final ActivityStoreNoticeList activity;
  
  StoreNoticeHandler(ActivityStoreNoticeList activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    default: 
      return;
    case 1261: 
      this.activity.showDialog(1261);
      return;
    case 10101: 
      // the delay after a page request has passed, scrolling may request again
      this.activity.dataRestored = false;
      return;
    case 11001: 
      this.activity.loadingView.setVisibility(View.VISIBLE);
      return;
    case 11002: 
      this.activity.dismissLoading();
      // message.obj must be an SdkStoreNotice here; storing it lets the scroll listener read
      // isOver and the postback parameter for the next page.
      this.activity.storeNotice = (SdkStoreNotice)message.obj;
      // The first page creates the adapter and attaches it to the list view; later pages append to
      // its list and refresh the rows.
      if (this.activity.noticeAdapter == null)
      {
        this.activity.noticeAdapter = new StoreNoticeAdapter(this.activity, this.activity.storeNotice.getResult());
        this.activity.noticeListView.setAdapter(this.activity.noticeAdapter);
      }
      else
      {
        this.activity.noticeAdapter.getNotices().addAll(this.activity.storeNotice.getResult());
        this.activity.noticeAdapter.notifyDataSetChanged();
      }
      // Removing the footer and hiding it ends the loading indicator that message 11001 made
      // visible.
      this.activity.noticeListView.removeFooterView(this.activity.loadingView);
      this.activity.loadingView.setVisibility(View.GONE);
      return;
    case 11003: 
      this.activity.dismissLoading();
      // message.obj must be a String here.
      Toast.makeText(this.activity, (String)message.obj, Toast.LENGTH_SHORT).show();
      return;
    }
  }
}
