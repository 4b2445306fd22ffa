/*
 * Lists the cashiers of one store, with a spinner offering enabled, disabled and all filters, and
 * opens ActivityCashierEdit to add or edit a cashier. The store account arrives as an intent
 * extra. init must run before the presenter is built, because it creates the handler the presenter
 * is given. Cashier and web-auth lists are requested only when AppConfig's per-account caches lack
 * the account. When the edit screen returns RESULT_OK for request 3436 with operate "edit" or
 * "delete", the list is reloaded with the status that matches the current spinner position.
 */
package cn.valririo.www.activity.cashier;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CashierEditPresenter;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银员列表
 */
public class ActivityCashierSelector extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private Button returnBtn;
    private Button addBtn;
    private TextView storeNameTv;
    ListView listView;
    private Spinner spinner;
    ShopUserAuthAndCompany userAuth;
    /**
     * Package-private so same-package helpers can fill it. onItemClick indexes it by row position,
     * so its order must match the list rows.
     */
    List<SdkCashierNew> cashiers;
    CashierEditPresenter cashierRequest;
    CashierAdapter cashierAdapter;

    private Handler handler;

    private void init() {
        // Built here rather than at field initialisation, and given currentActivity as well as
        // this.
        handler = new CashierSelectorHandler(this, currentActivity);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_cashier_selector);
        userAuth = (ShopUserAuthAndCompany) getIntent().getSerializableExtra("shopUserAuthAndCompany");
        // init must precede the next line, or the presenter would receive a null handler.
        init();
        cashierRequest = new CashierEditPresenter(handler);
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        addBtn = (Button) findViewById(R.id.add_btn);
        storeNameTv = (TextView) findViewById(R.id.store_name);
        listView = (ListView) findViewById(R.id.listview);
        spinner = (Spinner) findViewById(R.id.spinner_enable);
    }

    @Override
    protected void initListeners() {
        storeNameTv.setText(userAuth.getCompany());
        returnBtn.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        // Spinner positions are fixed by this order: 0 is enabled, 1 is disabled and 2 is all.
        // onActivityResult maps them to status arguments.
        List<String> filterTypeList = new ArrayList<String>();
        filterTypeList.add("启用");
        filterTypeList.add("禁用");
        filterTypeList.add("全部");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(currentActivity, R.layout.spinner_item_default,
                filterTypeList);
        adapter.setDropDownViewResource(R.layout.spinner_item_default);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new SelectorFilterListener(this));

        // Requests go out only for accounts missing from the cache maps. Each request uses a new
        // presenter but the same handler.
        if (!AppConfig.userAuthMap.containsKey(userAuth.getAccount())) {
            new CashierEditPresenter(handler).loadCashiers(userAuth);
        }
        if (!AppConfig.webSiteMenusByAccount.containsKey(userAuth.getAccount())) {
            new CashierEditPresenter(handler).loadWebAuths(userAuth);
        }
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3436 is the request code used both for adding and for editing a cashier.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3436) {
                String operate = data.getStringExtra("operate");
                if (operate.equals("delete") || operate.equals("edit")) {
                    // Example: with 禁用 selected, position 1 reloads with status 0; 启用 gives 1 and
                    // 全部 gives -1.
                    switch (spinner.getSelectedItemPosition()) {
                        case 0:
                            cashierRequest.loadCashiers(userAuth, 1);
                            break;
                        case 1:
                            cashierRequest.loadCashiers(userAuth, 0);
                            break;
                        case 2:
                            cashierRequest.loadCashiers(userAuth, -1);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                finishWithCode(RESULT_CANCELED);
                break;
            case R.id.add_btn:
                // Adding passes no sdkCashier extra, unlike onItemClick.
                Intent i = new Intent(this, ActivityCashierEdit.class);
                i.putExtra("shopUserAuthAndCompany", userAuth);
                startActivityForResult(i, 3436);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while the list is null or empty.
        if (cashiers == null || cashiers.size() <= 0) {
            return;
        }

        Intent i = new Intent(this, ActivityCashierEdit.class);
        i.putExtra("shopUserAuthAndCompany", userAuth);
        i.putExtra("sdkCashier", cashiers.get(position));
        startActivityForResult(i, 3436);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Finishes with RESULT_CANCELED, then the key still reaches super.
                finishWithCode(RESULT_CANCELED);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
