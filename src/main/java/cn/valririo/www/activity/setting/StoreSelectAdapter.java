/*
 * Lists companies with one checkbox each and records the selection as account strings in a list
 * the caller supplies. That list is stored by reference, so the caller sees every change. Single
 * clicks go through StoreCheckClickListener, while selectAll and invertSelection rewrite the list
 * in bulk and refresh the rows. In read-only mode the boxes show the selection but cannot be
 * clicked.
 */
package cn.valririo.www.activity.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

public class StoreSelectAdapter
  extends BaseAdapter
{
  private List<ShopUserAuthAndCompany> companies;
  private Context mContext;
  /**
   * Package-private so that StoreCheckClickListener can add and remove accounts directly.
   */
  List<String> selectedAccounts;
  private boolean readOnly;
  
  public StoreSelectAdapter(Context context, List<ShopUserAuthAndCompany> companies, List<String> selectedAccounts, boolean readOnly)
  {
    this.mContext = context;
    this.companies = companies;
    this.selectedAccounts = selectedAccounts;
    this.readOnly = readOnly;
  }
  
  public void selectAll()
  {
    for (ShopUserAuthAndCompany company : this.companies)
    {
      // Skips accounts that are already present, so repeated calls add no duplicates.
      if (!this.selectedAccounts.contains(company.getAccount())) {
        this.selectedAccounts.add(company.getAccount());
      }
    }
    notifyDataSetChanged();
  }
  
  public void invertSelection()
  {
    for (ShopUserAuthAndCompany company : this.companies)
    {
      // Flips each company: with companies A, B and C and only A selected, B and C end up
      // selected.
      if (!this.selectedAccounts.contains(company.getAccount())) {
        this.selectedAccounts.add(company.getAccount());
      } else {
        this.selectedAccounts.remove(company.getAccount());
      }
    }
    notifyDataSetChanged();
  }
  
  public List<String> getSelectedAccounts()
  {
    return this.selectedAccounts;
  }
  
  @Override
  public int getCount()
  {
    return this.companies.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    // Returns null for every position; row data is read only inside getView.
    return null;
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ShopUserAuthAndCompany company = this.companies.get(position);
    StoreSelectViewHolder holder;
    if (convertView == null)
    {
      convertView = View.inflate(this.mContext, R.layout.adapter_store_mul_selector, null);
      convertView.setMinimumHeight(80);
      holder = new StoreSelectViewHolder(this);
      holder.nameText = (TextView)convertView.findViewById(R.id.store_name_tv);
      holder.checkBox = (CheckBox)convertView.findViewById(R.id.select_ck);
      convertView.setTag(holder);
    }
    else
    {
      // A recycled view without a holder tag is replaced by a newly inflated row.
      holder = (StoreSelectViewHolder)convertView.getTag();
      if (holder == null)
      {
        convertView = View.inflate(this.mContext, R.layout.adapter_store_mul_selector, null);
        convertView.setMinimumHeight(80);
        holder = new StoreSelectViewHolder(this);
        holder.nameText = (TextView)convertView.findViewById(R.id.store_name_tv);
        holder.checkBox = (CheckBox)convertView.findViewById(R.id.select_ck);
        convertView.setTag(holder);
      }
    }
    holder.nameText.setText(company.getCompany());
    // The checked state is rebuilt from the account list on every bind, because a recycled view
    // still shows the previous row's state.
    holder.checkBox.setChecked(this.selectedAccounts.contains(company.getAccount()));
    // in read-only mode the selection is shown but not tracked
    if (this.readOnly) {
      holder.checkBox.setClickable(false);
    } else {
      // A new listener is set on every bind because recycled views move between companies, and the
      // old listener would edit the wrong account.
      holder.checkBox.setOnClickListener(new StoreCheckClickListener(this, company));
    }
    return convertView;
  }
}
