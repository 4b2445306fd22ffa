/*
 * Shows a list of stores to pick from, built from the list passed to create. The list is held
 * until onCreate, where a StoreAdapter is made from it. The caller reacts to picks through
 * getStoreList after the dialog is shown. Cancel is the only built-in way out because the dialog
 * is not cancelable.
 */
package cn.valririo.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.valririo.www.activity.cashier.StoreAdapter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

public class StoreSelectDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private static StoreSelectDialog instance;

    private ListView storeList;

    private Button cancelButton;

    private List<ShopUserAuthAndCompany> stores;

    /**
     * Replaces the static instance with a new dialog on each call.
     */
    synchronized public static StoreSelectDialog create(Context context, List<ShopUserAuthAndCompany> stores) {
        instance = new StoreSelectDialog(context, stores);
        return instance;
    }

    public StoreSelectDialog(Context context, List<ShopUserAuthAndCompany> stores) {
        super(context, R.style.customerDialog);
        this.context = context;
        // Stored as given and handed to StoreAdapter in onCreate, with no null check here.
        this.stores = stores;
        setCancelable(false);
    }

    /**
     * Null until the dialog has been shown, because the list view is looked up in onCreate.
     */
    public ListView getStoreList() {
        return storeList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_select_store);

        storeList = findViewById(R.id.stores_lv);
        cancelButton = findViewById(R.id.cancel_btn);

        cancelButton.setOnClickListener(this);

        storeList.setAdapter(new StoreAdapter(context, stores));
    }
}
