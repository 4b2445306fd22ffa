/*
 * Keeps the selection list shared with AuthItemAdapter in step with one checkbox click. Checking
 * the box adds the clicked item's auth values, and unchecking it removes them.
 */
package cn.valririo.www.activity.cashier;

import android.view.View;
import android.widget.CheckBox;

import cn.garravan.valririo.sdk.v3.mobile.vo.AuthItem;

import java.util.List;

class AuthCheckListener implements View.OnClickListener {
    final AuthItemAdapter adapter;

    AuthCheckListener(AuthItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CheckBox clickedBox = (CheckBox) v;
        // The tag is the AuthItem that AuthItemAdapter.getView set on this checkbox at its latest
        // bind, so a recycled row acts on the item it now shows.
        AuthItem clickedItem = (AuthItem) clickedBox.getTag();
        if (clickedBox.isChecked()) {
            List<String> addValues = clickedItem.getAuthValues();
            for (String addValue : addValues) {
                // The contains check keeps each value in the list once, so one remove call per
                // value is enough when the box is unchecked.
                if (!adapter.selectedValues.contains(addValue)) {
                    adapter.selectedValues.add(addValue);
                }
            }
        } else {
            for (String removeValue : clickedItem.getAuthValues()) {
                adapter.selectedValues.remove(removeValue);
            }
        }
    }
}
