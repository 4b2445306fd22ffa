/*
 * Shows the web-site menus with a selected/total count for each menu and returns the selected
 * permission values. Menus and selections come from intent extras, and the adapter and row click
 * listener are set only when both exist. Results of request 3369 are merged into selectedAuths in
 * place. WebMenuAdapter holds the same list, so notifyDataSetChanged refreshes its counts. The
 * return button sends selectedAuths back with RESULT_OK.
 */
package cn.valririo.www.activity.cashier;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.garravan.valririo.sdk.v3.mobile.vo.AuthItem;
import cn.garravan.valririo.sdk.v3.vo.SdkWebSiteMenu;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.io.Serializable;
import java.util.List;

/**
 * Web端菜单权限设置
 */
public class ActivityWebMenuSelector extends BaseActivity implements View.OnClickListener {
    private Button returnBtn;
    private ListView listView;
    List<SdkWebSiteMenu> allWebSiteMenus;
    List<String> selectedAuths;
    private WebMenuAdapter adapter;
    /**
     * Package-private; it has to be non-null when a 3369 result arrives, since onActivityResult
     * iterates it.
     */
    List<AuthItem> allAuthItems;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_web_menu_selector);
        allWebSiteMenus = (List<SdkWebSiteMenu>) getIntent().getSerializableExtra("allWebSiteMenus");
        selectedAuths = (List<String>) getIntent().getSerializableExtra("selectedAuths");
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initListeners() {
        returnBtn.setOnClickListener(this);

        if (allWebSiteMenus != null && selectedAuths != null) {
            adapter = new WebMenuAdapter(this, allWebSiteMenus, selectedAuths);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new WebMenuItemClickListener(this));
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
        if (resultCode == RESULT_OK) {
            if (requestCode == 3369) {
                List<String> returnedSelectedAuths = (List<String>) data.getSerializableExtra("selectedAuths");
                // Only values that belong to some AuthItem are synced: each is added if newly
                // returned and removed if no longer returned, while other entries are kept.
                // Example: selectedAuths [a, x], returned [b] and item values [a, b] give [x, b].
                for (AuthItem authItem : allAuthItems) {
                    List<String> authValues = authItem.getAuthValues();
                    for (String authValue : authValues) {
                        if (returnedSelectedAuths.contains(authValue) && !selectedAuths.contains(authValue)) {
                            selectedAuths.add(authValue);
                        } else if (!returnedSelectedAuths.contains(authValue) && selectedAuths.contains(authValue)) {
                            // remove(Object) drops the first equal string.
                            selectedAuths.remove(authValue);
                        }
                    }
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_btn:
                Intent i = new Intent();
                // Returned as RESULT_OK before finishWithCode runs with RESULT_CANCELED.
                i.putExtra("selectedAuths", (Serializable) selectedAuths);
                setResult(RESULT_OK, i);
                finishWithCode(RESULT_CANCELED);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes without setting a result intent.
                finishWithCode(RESULT_CANCELED);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
