/*
 * Opens the shop duration summary screen for a tapped shop, passing its account, company name, the
 * activity's start and end dates, and a from value of 0.
 */
package cn.valririo.www.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.valririo.www.activity.report.ActivityShopDurationSummary;
import cn.valririo.www.config.AppConfig;

class ShopDurationClickListener implements AdapterView.OnItemClickListener {

    final ActivityMain activity;

    ShopDurationClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Compares the summary at position + 1 against the known shop accounts, ignoring case, so
        // list row 0 maps to the second summary; only the first match launches a screen, and no
        // match does nothing.
        for (ShopUserAuthAndCompany shopUserAuthAndCompany : AppConfig.shopUserAuthAndCompanys) {
            if (shopUserAuthAndCompany.getAccount().equalsIgnoreCase(activity.allShopSummaries.getShopSummaries().get(position + 1).getAccount())) {
                Intent intent = new Intent(activity.currentActivity, ActivityShopDurationSummary.class);
                intent.putExtra("currentStoreAccount", shopUserAuthAndCompany.getAccount());
                intent.putExtra("currentStoreName", shopUserAuthAndCompany.getCompany());
                intent.putExtra("startDate", activity.startDate);
                intent.putExtra("endDate", activity.endDate);
                intent.putExtra("from", 0);
                activity.startActivity(intent);
                break;
            }
        }

    }
}
