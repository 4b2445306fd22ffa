/*
 * Reacts to a role picked in the cashier edit screen's spinner. For a real role, it sets the
 * cashier's role uid and asks the presenter to load that role. For the entry with id -1, it
 * instead empties the cashier's client and web menu selections, refreshes the two selected/total
 * counters and clears the role uid.
 */
package cn.valririo.www.activity.cashier;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkEmployeeRole;

import java.util.ArrayList;

class RoleSelectedListener implements AdapterView.OnItemSelectedListener {
    final ActivityCashierEdit activity;

    RoleSelectedListener(ActivityCashierEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Toast.makeText(activity, position + "_0", Toast.LENGTH_LONG);
        // The spinner position indexes activity.roles directly, so the spinner's entries must be
        // in the same order as that list.
        SdkEmployeeRole selectedRole = activity.roles.get(position);
        if (selectedRole.getId() != -1) {
            activity.cashier.getCashierExt().setEmployeeRoleUid(selectedRole.getUid());
            activity.presenter.loadRole(activity.userAuth, selectedRole.getId());
        } else {
            // Id -1 stands for no role: clear the selected menus
            ArrayList<String> emptyClientMenus = new ArrayList<>();
            ArrayList<String> emptyWebMenus = new ArrayList<>();
            activity.cashier.setSelectedClientMenus(emptyClientMenus);
            // Each counter reads as selected/total; for example, it shows 0/12 after clearing when
            // there are 12 client menus in total.
            activity.tvAuths.setText(String.format("%s/%s", activity.cashier.getSelectedClientMenuNum(), activity.authCount));
            activity.cashier.setSelectedWebMenus(emptyWebMenus);
            activity.tvWebAuths.setText(String.format("%s/%s", activity.cashier.getSelectedWebSiteMenuNum(), activity.webAuthCount));
            // The no-role entry's own name is stored as the cashier's role name.
            activity.cashier.setRoleName(selectedRole.getName());
            activity.cashier.getCashierExt().setEmployeeRoleUid(null);
            // llLowestDiscount is hidden only on this no-role path.
            activity.llLowestDiscount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
