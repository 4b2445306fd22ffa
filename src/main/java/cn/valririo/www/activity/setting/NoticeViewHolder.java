/*
 * Holds the three text views of one notice row, so StoreNoticeAdapter can refill a recycled row
 * without looking the views up again.
 */
package cn.valririo.www.activity.setting;

import android.widget.TextView;

class NoticeViewHolder
{
  TextView deadlineText;
  TextView statusText;
  TextView titleText;
  final StoreNoticeAdapter adapter;
  
  NoticeViewHolder(StoreNoticeAdapter adapter)
  {
    this.adapter = adapter;
  }
}
