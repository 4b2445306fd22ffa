/*
 * Click listener bound to one company's checkbox that keeps the adapter's shared list of selected
 * accounts in step with the box's state.
 */
package cn.valririo.www.activity.setting;

import android.view.View;
import android.widget.CheckBox;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;

class StoreCheckClickListener
  implements View.OnClickListener
{
  final StoreSelectAdapter adapter;
  final ShopUserAuthAndCompany company;
  
  StoreCheckClickListener(StoreSelectAdapter adapter, ShopUserAuthAndCompany company)
  {
    this.adapter = adapter;
    this.company = company;
  }
  
  @Override
  public void onClick(View view)
  {
    // The checkbox has already toggled when onClick runs, so isChecked gives the new state:
    // checking adds the account, and unchecking removes one matching entry if one is present.
    if (((CheckBox)view).isChecked())
    {
      this.adapter.selectedAccounts.add(this.company.getAccount());
      return;
    }
    if (this.adapter.selectedAccounts.contains(this.company.getAccount())) {
      this.adapter.selectedAccounts.remove(this.company.getAccount());
    }
  }
}
