/*
 * Adapts a list of store notices to list rows, each showing a title, a deadline text and a
 * validity status in black or red. The constructor copies the given list, and StoreNoticeHandler
 * appends later pages through getNotices and then calls notifyDataSetChanged. While the list is
 * empty, a single placeholder row is shown instead. Data rows are recycled through
 * NoticeViewHolder tags.
 */
package cn.valririo.www.activity.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.StoreNotice;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.ArrayList;
import java.util.List;

public class StoreNoticeAdapter
  extends BaseAdapter
{
  private Context mContext;
  private List<StoreNotice> notices;
  
  public StoreNoticeAdapter(Context context, List<StoreNotice> list)
  {
    this.mContext = context;
    // Copying means later changes to the caller's list never reach the adapter, and pages appended
    // through getNotices never reach the caller.
    this.notices = new ArrayList<>();
    this.notices.addAll(list);
  }
  
  /**
   * Returns the live internal list; a caller that changes it must call notifyDataSetChanged before
   * the rows update.
   */
  public List<StoreNotice> getNotices()
  {
    return this.notices;
  }
  
  @Override
  public int getCount()
  {
    // an empty list still shows one "no data" row
    if (this.notices.size() == 0) {
      return 1;
    }
    return this.notices.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    // Looks the position up directly in the notice list, so it is only meaningful for real notice
    // rows and not for the placeholder row.
    return this.notices.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // getCount is 1 both for a single real notice and for the placeholder, so the size of the list
    // decides which row to build.
    if ((getCount() == 1) && (this.notices.size() == 0)) {
      return View.inflate(this.mContext, R.layout.adapter_no_data, null);
    }
    StoreNotice notice = this.notices.get(position);
    NoticeViewHolder holder;
    if (convertView == null)
    {
      convertView = View.inflate(this.mContext, R.layout.adapter_store_notice, null);
      convertView.setMinimumHeight(48);
      holder = new NoticeViewHolder(this);
      holder.titleText = (TextView)convertView.findViewById(R.id.title_tv);
      holder.deadlineText = (TextView)convertView.findViewById(R.id.deadline_tv);
      holder.statusText = (TextView)convertView.findViewById(R.id.status_tv);
      convertView.setTag(holder);
    }
    else
    {
      // A recycled view may carry no holder tag, as the placeholder row is inflated without one;
      // such a view is replaced by a freshly inflated notice row.
      holder = (NoticeViewHolder)convertView.getTag();
      if (holder == null)
      {
        convertView = View.inflate(this.mContext, R.layout.adapter_store_notice, null);
        convertView.setMinimumHeight(48);
        holder = new NoticeViewHolder(this);
        holder.titleText = (TextView)convertView.findViewById(R.id.title_tv);
        holder.deadlineText = (TextView)convertView.findViewById(R.id.deadline_tv);
        holder.statusText = (TextView)convertView.findViewById(R.id.status_tv);
        convertView.setTag(holder);
      }
    }
    holder.titleText.setText(notice.getTitle());
    holder.deadlineText.setText(String.format("截至日期：%s", notice.getEndDatetimeShortString()));
    if (notice.getIsEffective())
    {
      holder.statusText.setText("有效");
      holder.statusText.setTextColor(this.mContext.getResources().getColor(R.color.black));
    }
    else
    {
      holder.statusText.setText("过期");
      holder.statusText.setTextColor(this.mContext.getResources().getColor(R.color.red_text));
    }
    return convertView;
  }
}
