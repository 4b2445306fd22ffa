/*
 * Caches the name text and checkbox of one store row, so StoreSelectAdapter can reuse a recycled
 * view without repeating the lookups.
 */
package cn.valririo.www.activity.setting;

import android.widget.CheckBox;
import android.widget.TextView;

class StoreSelectViewHolder
{
  TextView nameText;
  CheckBox checkBox;
  final StoreSelectAdapter adapter;
  
  StoreSelectViewHolder(StoreSelectAdapter adapter)
  {
    this.adapter = adapter;
  }
}
