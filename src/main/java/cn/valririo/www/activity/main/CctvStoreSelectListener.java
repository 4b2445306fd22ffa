/*
 * Turns a tap in the store dialog into starting a prepared intent that carries that store's
 * credentials, then closes the dialog.
 */
package cn.valririo.www.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.dialog.StoreSelectDialog;
import cn.valririo.www.mo.Account;

/**
 * Opens the camera list of the store chosen in the dialog.
 */
class CctvStoreSelectListener implements AdapterView.OnItemClickListener {
    final ActivityMain activity;
    final StoreSelectDialog dialog;
    final Intent intent;

    CctvStoreSelectListener(ActivityMain activity, StoreSelectDialog dialog, Intent intent) {
        this.activity = activity;
        this.dialog = dialog;
        this.intent = intent;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes AppConfig.shopUserAuthAndCompanys directly, so the dialog's
        // rows must be in that list's order.
        ShopUserAuthAndCompany shop = AppConfig.shopUserAuthAndCompanys.get(position);
        // The same intent object is reused, so a later pick overwrites the earlier "account" extra
        // before it starts.
        intent.putExtra("account", new Account(shop.getAccount(), shop.getPassword()));
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
