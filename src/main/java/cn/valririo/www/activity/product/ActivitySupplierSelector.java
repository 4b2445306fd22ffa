/*
 * Builds a list of names from AppConfig.suppliers, optionally led by an all-suppliers row, and
 * maps each tap back to a supplier object by shifting the position.
 */
package cn.valririo.www.activity.product;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import cn.garravan.valririo.sdk.v3.vo.SdkSupplier;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the suppliers of AppConfig.suppliers and returns the tapped one with result 0 and extra
 * "sdkSupplier". With "is_show_all" an "所有供货商" row comes first and returns 0 with no supplier.
 * The return button and back key give result 2.
 */
public class ActivitySupplierSelector extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Button returnBtn;
    private ListView listView;
    /**
     * Comes from the "is_show_all" extra and is false when absent. It decides both whether the
     * extra first row appears and whether tap positions are shifted.
     */
    private boolean showAll;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_supplier_selector);
        showAll = getIntent().getBooleanExtra("is_show_all", false);
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initListeners() {
        returnBtn.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        // Rows follow the supplier list's order, so a row's position, less the optional leading
        // row, is its supplier index.
        List<String> names = new ArrayList<>();
        if (showAll) {
            names.add("所有供货商");
        }
        for (SdkSupplier supplier : AppConfig.suppliers) {
            names.add(supplier.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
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
    public void onClick(View view) {
        if (view.getId() == R.id.return_btn) {
            // Result 2 marks a dismissal, apart from 0, which comes with every pick, including the
            // all row.
            setResult(2);
            finishWithCode(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // With the all row, position 0 gives index -1 and position 3 gives supplier 2. Without it,
        // positions map one to one.
        int index = showAll ? position - 1 : position;
        // A negative index means the all row was tapped, so the result carries no supplier extra.
        if (index >= 0) {
            intent.putExtra("sdkSupplier", AppConfig.suppliers.get(index));
        }
        setResult(0, intent);
        finishWithCode(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the same result 2 as the return button, then still passes the key on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(2);
            finishWithCode(0);
        }
        return super.onKeyDown(keyCode, event);
    }
}
