/*
 * Opens ActivityCctvAdd from the camera list when the attached view is tapped, using an explicit
 * intent with no extras.
 */
package cn.valririo.www.activity.cctv;

import android.content.Intent;
import android.view.View;

class AddClickListener implements View.OnClickListener {
    final ActivityCctvList list;

    AddClickListener(ActivityCctvList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.startActivity(new Intent(list, ActivityCctvAdd.class));
    }
}
