/*
 * Lets the user tick cashier-side permissions from a list of AuthItem entries and hands the
 * selected values back. Both lists come from intent extras. AuthItemAdapter is built only when
 * both are present, so a missing extra leaves the list empty and makes check-all do nothing. The
 * return button puts selectedAuths, the list given to the adapter, into a RESULT_OK intent.
 */
package cn.valririo.www.activity.cashier;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.garravan.valririo.sdk.v3.mobile.vo.AuthItem;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.io.Serializable;
import java.util.List;

/**
 * 设置收银端权限
 */
public class ActivitySetAuth extends BaseActivity implements View.OnClickListener {
    private Button returnBtn;
    private Button checkAllBtn;
    private ListView listView;
    private List<AuthItem> allAuthItems;
    private List<String> selectedAuths;
    private AuthItemAdapter authAdapter;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_set_auth);
        // Unchecked casts: the extras are assumed to hold a List of AuthItem and a List of String.
        allAuthItems = (List<AuthItem>) getIntent().getSerializableExtra("allAuthItems");
        selectedAuths = (List<String>) getIntent().getSerializableExtra("selectedAuths");
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        checkAllBtn = (Button) findViewById(R.id.check_all_btn);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initListeners() {
        returnBtn.setOnClickListener(this);
        checkAllBtn.setOnClickListener(this);

        if (allAuthItems != null && selectedAuths != null) {
            authAdapter = new AuthItemAdapter(this, allAuthItems, selectedAuths);
            listView.setAdapter(authAdapter);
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
                Intent i = new Intent();
                // selectedAuths is the same list object the adapter received, so the result
                // carries whatever changes were made to it.
                i.putExtra("selectedAuths", (Serializable) selectedAuths);
                // RESULT_OK is set before finishWithCode is called with RESULT_CANCELED.
                setResult(RESULT_OK, i);
                finishWithCode(RESULT_CANCELED);
                break;
            case R.id.check_all_btn:
                if (authAdapter != null) {
                    // Skipped when the adapter was never built because an extra was missing.
                    authAdapter.toggleAll();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back sets no result intent here, unlike the return button.
                finishWithCode(RESULT_CANCELED);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
