/*
 * Adapts web-site menus to rows that show each menu name and how many of its sub-menus are
 * selected. selectedAuths is held by reference, so changes the owning activity makes to that list
 * appear after notifyDataSetChanged.
 */
package cn.valririo.www.activity.cashier;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.vo.SdkWebSiteMenu;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

public class WebMenuAdapter extends BaseAdapter {
    private Context context;
    private List<SdkWebSiteMenu> menus;
    private List<String> selectedAuths;

    public WebMenuAdapter(Context context, List<SdkWebSiteMenu> menus, List<String> selectedAuths) {
        this.context = context;
        this.menus = menus;
        this.selectedAuths = selectedAuths;
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        WebMenuViewHolder viewHolder;
        if (convertView == null) {
            view = View.inflate(context, R.layout.adapter_web_menu, null);
            viewHolder = new WebMenuViewHolder(this);
            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_menu);
            viewHolder.valueView = (TextView) view.findViewById(R.id.tv_auth_num);
            view.setTag(viewHolder);
        } else {
            viewHolder = (WebMenuViewHolder) convertView.getTag();
            view = convertView;
        }

        // A recycled view without a holder tag is returned as it is, without its text set.
        if (viewHolder != null) {
            SdkWebSiteMenu menu = menus.get(position);
            viewHolder.titleView.setText(menu.getMenuName());

            int allNum = 0, selectedNum = 0;
            // Sub-menu ids are compared as decimal strings. For example, four sub-menus with ids 7
            // and 9 in selectedAuths show "2/4", and a menu with no sub-menus shows "0/0".
            if (menu.getSubWebsiteMenus() != null) {
                allNum = menu.getSubWebsiteMenus().size();
                for (SdkWebSiteMenu subMenu : menu.getSubWebsiteMenus()) {
                    if (selectedAuths.contains(Long.toString(subMenu.getId()))) {
                        selectedNum++;
                    }
                }
            }
            viewHolder.valueView.setText(String.format("%s/%s", selectedNum, allNum));
        }

        return view;
    }
}
