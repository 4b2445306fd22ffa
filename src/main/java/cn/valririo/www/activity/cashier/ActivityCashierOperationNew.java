/*
 * Permission screen for one cashier that shows no cashier fields. It takes the front-end and
 * back-end flags, as well as the checked items, from menuSource, a CashierDetailAdapter. Extras
 * and the presenter are set up in initContentView. initListeners schedules a one-shot sync task
 * 100 ms later on a Timer thread, and releaseResources cancels it. The handler is built at field
 * initialisation, so the presenter receives it non-null.
 */
package cn.valririo.www.activity.cashier;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.garravan.valririo.sdk.v3.vo.SdkCashierAuth;
import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CashierEditPresenter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;
import java.util.Timer;

/**
 * 权限设置-新版
 */
public class ActivityCashierOperationNew extends BaseActivity implements View.OnClickListener {
    private Button returnBtn;
    private Button okBtn;
    ListView listView;
    ShopUserAuthAndCompany userAuth;
    SdkCashierNew cashier;
    List<SdkCashierAuth> selectedAuths;
    CashierDetailAdapter menuSource;
    CashierEditPresenter cashierRequest;
    com.google.gson.Gson gson = new com.google.gson.Gson();

    private Handler handler = new OperationNewHandler(this);

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_cashier_operation_new);
        // Unchecked casts of the two extras; neither is checked for null here.
        userAuth = (ShopUserAuthAndCompany) getIntent().getSerializableExtra("shopUserAuthAndCompany");
        cashier = (SdkCashierNew) getIntent().getSerializableExtra("sdkCashier");
        cashierRequest = new CashierEditPresenter(handler);
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        okBtn = (Button) findViewById(R.id.ok_btn);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initListeners() {
        returnBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);

        syncTimer = new Timer();
        OperationNewSyncTask task = new OperationNewSyncTask(this);
        // One-shot: it runs once, about 100 ms after scheduling, off the UI thread.
        syncTimer.schedule(task, 100);
    }

    @Override
    protected void releaseResources() {
        // The null check covers a release before initListeners ran. cancel also discards the task
        // if it has not fired yet.
        if (syncTimer != null) {
            syncTimer.cancel();
        }
    }

    private Timer syncTimer;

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
                finishWithCode(RESULT_CANCELED);
                break;
            case R.id.ok_btn:
                // menuSource must be set before OK is pressed, as all three permission inputs are
                // read from it at this moment; selectedAuths is passed as it stands.
                cashierRequest.saveCashierAuth(userAuth, cashier, menuSource.getFrontendAuth(), menuSource.getBackendAuth(), selectedAuths, menuSource.getChecked());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes with RESULT_CANCELED and then still forwards the key to super.
                finishWithCode(RESULT_CANCELED);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
