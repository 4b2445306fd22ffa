/*
 * Lists the stores in AppConfig.shopUserAuthAndCompanys and acts on a tapped store according to
 * requestType. With 9871, the default when the extra is missing, it opens ActivityCashierSelector
 * for that store and stays open. With 9872 it retitles the screen, returns the store as an extra
 * under result code 100, and finishes. Return and back both set result code 2 before finishing.
 */
package cn.valririo.www.activity.cashier;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;

/**
 * 门店列表
 */
public class ActivityCashierStoreSelector extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private TextView titleTv;
    private Button returnBtn;
    ListView listView;
    private int requestType;
    List<ShopUserAuthAndCompany> stores;

    private Handler handler;

    private void init() {
        handler = new StoreSelectorHandler(this, currentActivity);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_store_selector);
        requestType = getIntent().getIntExtra("requestType", 9871);
        init();
    }

    @Override
    protected void initViews() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        returnBtn = (Button) findViewById(R.id.return_btn);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initListeners() {
        // Only 9872 changes the title; 9871 keeps the layout's own title.
        if (requestType == 9872) {
            titleTv.setText("选择门店");
        }
        returnBtn.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // Stores the AppConfig.shopUserAuthAndCompanys reference, and the adapter receives the same list.
        stores = AppConfig.shopUserAuthAndCompanys;

        StoreAdapter storeAdapter = new StoreAdapter(this, stores);
        listView.setAdapter(storeAdapter);
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void onLoadingShown() {

    }

    @Override
    protected void onLoadingDismissed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                // Sets result code 2 before finishing, the same as the back key.
                setResult(2);
                finishWithCode(RESULT_CANCELED);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens for a null or empty store list.
        if (stores == null || stores.size() == 0) {
            return;
        }

        // Any requestType other than 9871 and 9872 makes taps do nothing.
        if (requestType == 9871) {
            Intent i = new Intent(this, ActivityCashierSelector.class);
            i.putExtra("shopUserAuthAndCompany", stores.get(position));
            startActivity(i);
        } else if (requestType == 9872) {
            Intent i = new Intent();
            i.putExtra("shopUserAuthAndCompany", stores.get(position));
            // The chosen store travels with code 100, not RESULT_OK, so the caller must check for
            // 100.
            setResult(100, i);
            finishWithCode(RESULT_CANCELED);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(2);
                finishWithCode(RESULT_CANCELED);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
