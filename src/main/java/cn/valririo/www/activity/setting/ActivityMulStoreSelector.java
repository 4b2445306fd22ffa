/*
 * Lets the user pick a subset of the logged-in user's companies, leaving out the one whose account
 * matches the current login, and returns the chosen accounts to the caller. The intent extras
 * "readonly" and "accounts" seed the screen, and StoreSelectAdapter holds the selection that the
 * select-all, invert and confirm buttons act on. On confirm, the selected accounts go back under
 * the same "accounts" key with RESULT_OK. In read-only mode the whole button row is hidden.
 */
package cn.valririo.www.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityMulStoreSelector extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Button returnBtn;
    private Button allSelectBtn;
    private Button negSelectBtn;
    private Button confirmBtn;
    private ListView listView;
    private LinearLayout buttonsLayout;
    private StoreSelectAdapter adapter;
    /**
     * Boxed, but assigned from getBooleanExtra with a default of false, so it is non-null once
     * initContentView has run and can be unboxed in initListeners.
     */
    private Boolean readonly;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_mul_store_selector);
        readonly = this.getIntent().getBooleanExtra("readonly", false);
        List<ShopUserAuthAndCompany> companies = AppConfig.shopUserAuthAndCompanys;
        // Accounts that were already selected. An absent extra becomes an empty list, so the
        // adapter never receives null here.
        ArrayList<String> acc = this.getIntent().getStringArrayListExtra("accounts");
        acc = acc == null ? new ArrayList<String>() : acc;
        List<ShopUserAuthAndCompany> list = new ArrayList<ShopUserAuthAndCompany>();
        // Keeps every company whose account differs, ignoring case, from the login account. For
        // example, companies A, B and C with login b yield A and C. If loginAccount is null, the
        // condition is false for every company and the list stays empty.
        for (ShopUserAuthAndCompany company : companies) {
            if (AppConfig.loginAccount != null && !company.getAccount().equalsIgnoreCase(AppConfig.loginAccount.getAccount())) {
                list.add(company);
            }
        }
        adapter = new StoreSelectAdapter(this, list, acc, readonly);
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        allSelectBtn = (Button) findViewById(R.id.all_select_btn);
        negSelectBtn = (Button) findViewById(R.id.neg_select_btn);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        listView = (ListView) findViewById(R.id.listview);
        buttonsLayout = (LinearLayout) findViewById(R.id.buttons_ll);
    }

    @Override
    protected void initListeners() {
        returnBtn.setOnClickListener(this);
        allSelectBtn.setOnClickListener(this);
        negSelectBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        listView.setAdapter(adapter);
        // This hides the select-all, invert and confirm buttons together, so in read-only mode no
        // selection can be sent back.
        if (readonly) {
            buttonsLayout.setVisibility(View.GONE);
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                setResult(RESULT_CANCELED);
                finishWithCode(RESULT_CANCELED);
                break;
            case R.id.all_select_btn:
                adapter.selectAll();
                break;
            case R.id.neg_select_btn:
                adapter.invertSelection();
                break;
            case R.id.confirm_btn:
                Intent intent = new Intent();
                // The cast requires getSelectedAccounts to return an ArrayList, as
                // putStringArrayListExtra needs. Any other List implementation would throw
                // ClassCastException here.
                ArrayList<String> selectedAccs = (ArrayList<String>) adapter.getSelectedAccounts();
                // Uses the same "accounts" key as the incoming extra, so a caller can pass this
                // result straight back in as the next preselection.
                intent.putStringArrayListExtra("accounts", selectedAccs);
                setResult(RESULT_OK, intent);
                finishWithCode(RESULT_CANCELED);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

}
