/*
 * Runnable that asks the activity's notice request for notices with a null postback parameter,
 * whereas the scroll listener passes the previous page's parameter.
 */
package cn.valririo.www.activity.setting;

class LoadNoticeRunnable
  implements Runnable
{
  final ActivityStoreNoticeList activity;
  
  LoadNoticeRunnable(ActivityStoreNoticeList activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.activity.noticeRequest.queryNotices(null);
  }
}
