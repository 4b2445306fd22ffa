/*
 * Opens the auth picker for one top-level web menu. It turns the clicked menu's sub menus into
 * AuthItems that each hold the sub menu's id as their only value. It also collects the ids already
 * in the screen's selection, and passes both lists to ActivitySetAuth, expecting a result back.
 */
package cn.valririo.www.activity.cashier;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garravan.valririo.sdk.v3.mobile.vo.AuthItem;
import cn.garravan.valririo.sdk.v3.vo.SdkWebSiteMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class WebMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityWebMenuSelector activity;

    WebMenuItemClickListener(ActivityWebMenuSelector activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // allAuthItems is rebuilt on every click, so it holds only the items of the menu clicked
        // last.
        activity.allAuthItems = new ArrayList<AuthItem>();
        List<String> selectedValues = new ArrayList<String>();
        List<SdkWebSiteMenu> subMenus = activity.allWebSiteMenus.get(position).getSubWebsiteMenus();
        // A menu without sub menus opens an empty list, as the adapter counts it 0/0.
        if (subMenus == null) {
            subMenus = new ArrayList<SdkWebSiteMenu>();
        }
        for (SdkWebSiteMenu subMenu : subMenus) {
            List<String> authValues = new ArrayList<String>();
            // Ids are compared as decimal strings, so id 42 becomes "42", and selectedAuths must
            // hold ids in that form for them to match.
            String menuId = Long.toString(subMenu.getId());
            authValues.add(menuId);
            AuthItem authItem = new AuthItem(subMenu.getMenuName(), authValues);
            activity.allAuthItems.add(authItem);
            // Only ids belonging to this menu's sub menus are passed on as selected; other
            // selected ids stay out of the extra.
            if (activity.selectedAuths.contains(menuId)) {
                selectedValues.add(menuId);
            }
        }
        Intent intent = new Intent(activity, ActivitySetAuth.class);
        // Both casts to Serializable hold because each list was created here as an ArrayList.
        intent.putExtra("allAuthItems", (Serializable) activity.allAuthItems);
        intent.putExtra("selectedAuths", (Serializable) selectedValues);
        activity.startActivityForResult(intent, 3369);
    }
}
