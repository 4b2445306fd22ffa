/*
 * Lets the user pick one cashier from a shop cashier summary and reports the choice back to the
 * screen that started it. The summary and the current choice arrive as intent extras. They are
 * read in initContentView and handed to CashierSelectorAdapter in initListeners, so
 * initContentView must run first. Tapping a row sets an OK result whose "selectPos" extra is the
 * row position. The return button and the back key finish with a cancelled code and no position.
 */
package cn.valririo.www.activity.report;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.garravan.valririo.sdk.v3.vo.SdkShopCashiersSummary;
import cn.valririo.www.valririo_seller_mobile_android.R;

/**
 * 收银员选择
 */
public class ActivityCashierSelector extends cn.valririo.www.a.BaseActivity implements View.OnClickListener,
        android.widget.AdapterView.OnItemClickListener {
    private Button returnBtn;// 返回按钮
    private ListView listView;
    /**
     * Position of the cashier currently chosen; defaults to 0 when the caller passes no
     * "selectPos" extra, and is only used to build the adapter.
     */
    private int selectPos;// 当前收银员选择
    private SdkShopCashiersSummary cashiersSummary;// 收银详情

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_summary_cashier_selector);
        selectPos = getIntent().getIntExtra("selectPos", 0);
        cashiersSummary = (SdkShopCashiersSummary) getIntent().getSerializableExtra("sdkShopCashiersSummary");
    }

    @Override
    protected void initViews() {
        // 初始化视图
        returnBtn = (Button) findViewById(R.id.return_btn);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initListeners() {
        // 注册事件监听器
        returnBtn.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // The adapter is set here rather than in initViews because it needs cashiersSummary and
        // selectPos, which initContentView reads from the intent.
        listView.setAdapter(new CashierSelectorAdapter(currentActivity, cashiersSummary, selectPos));
    }

    @Override
    protected void releaseResources() {
        // 释放当前activity的资源
    }

    @Override
    protected void onLoadingShown() {
        // loading出现时做的事情
    }

    @Override
    protected void onLoadingDismissed() {
        // loading消失时做的事情
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮点击事件处理
            case R.id.return_btn:
                finishWithCode(RESULT_CANCELED);
                break;
            default:
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The raw row index is returned; ActivityShopDailySummary uses it directly as an index
        // into the summary's data list, so the rows must stay in the same order as that data.
        data.putExtra("selectPos", position);
        setResult(RESULT_OK, data);
        finishWithCode(RESULT_CANCELED);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // 返回键，activity结束事件
            case KeyEvent.KEYCODE_BACK:
                // This cancelled result carries no data, and the daily summary screen acts only on
                // OK results, so its current cashier stays as it was.
                setResult(RESULT_CANCELED);
                finishWithCode(RESULT_CANCELED);
                break;
        }
        // After finishing, the key still goes to the base class so its default handling also runs.
        return super.onKeyDown(keyCode, event);
    }
}
