/*
 * Shows one cashier's details and front-end/back-end permission checkboxes, then saves the edited
 * permissions through CashierEditPresenter. Intent extras are read in initContentView and views
 * are bound in initViews. initListeners uses both to fill the form, then schedules a one-shot sync
 * task 100 ms later on a Timer thread. Pressing OK sends the checkbox states together with
 * selectedAuths and authSource. Those fields are package-private, so same-package helpers holding
 * this activity can set them.
 */
package cn.valririo.www.activity.cashier;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.garravan.valririo.sdk.v3.vo.SdkCashierAuth;
import cn.garravan.valririo.sdk.v3.vo.SdkCashierNew;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.cashierhttp.CashierEditPresenter;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.util.List;
import java.util.Timer;

public class ActivityCashierOperation extends BaseActivity implements View.OnClickListener {
    private Button returnBtn;
    private Button okBtn;
    private TextView jobNumTv;
    private TextView nameTv;
    private TextView passwordTv;
    private TextView telTv;
    private CheckBox frontAuthCb;
    private CheckBox backAuthCb;
    ListView listView;
    ShopUserAuthAndCompany userAuth;
    SdkCashierNew cashier;
    List<SdkCashierAuth> selectedAuths;
    CashierAuthAdapter authSource;
    CashierEditPresenter cashierRequest;

    /**
     * Created when the activity object is built, so it is already non-null when initContentView
     * hands it to the presenter.
     */
    private Handler handler = new OperationHandler(this);

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_cashier_operation);
        // Both extras are unchecked casts. cashier must be non-null, because initListeners reads
        // its fields without a check.
        userAuth = (ShopUserAuthAndCompany) getIntent().getSerializableExtra("shopUserAuthAndCompany");
        cashier = (SdkCashierNew) getIntent().getSerializableExtra("sdkCashier");
        cashierRequest = new CashierEditPresenter(handler);
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        okBtn = (Button) findViewById(R.id.ok_btn);
        jobNumTv = (TextView) findViewById(R.id.jobnum_tv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        passwordTv = (TextView) findViewById(R.id.password_tv);
        telTv = (TextView) findViewById(R.id.tel_tv);
        frontAuthCb = (CheckBox) findViewById(R.id.front_auth_cb);
        backAuthCb = (CheckBox) findViewById(R.id.back_auth_cb);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    protected void initListeners() {
        returnBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);

        jobNumTv.setText(cashier.getJobNumber());
        nameTv.setText(cashier.getName());
        passwordTv.setText(cashier.getPassword());
        telTv.setText(cashier.getTel());
        frontAuthCb.setChecked(cashier.getAuthFrontend());
        backAuthCb.setChecked(cashier.getAuthBackend());

        // The sync task runs once, about 100 ms later, on the Timer's own background thread rather
        // than the UI thread.
        syncTimer = new Timer();
        OperationSyncTask task = new OperationSyncTask(this);
        syncTimer.schedule(task, 100);
    }

    @Override
    protected void releaseResources() {
        // The null check covers a release before initListeners created the timer. Cancelling drops
        // the sync task if it has not run yet.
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
                // authSource must be assigned before OK is pressed, since its checked items are
                // read at this moment. The presenter was given handler in initContentView.
                cashierRequest.saveCashierAuth(userAuth, cashier, frontAuthCb.isChecked(), backAuthCb.isChecked(), selectedAuths, authSource.getChecked());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Finishes with RESULT_CANCELED and still passes the key to super, whose boolean
                // is returned to the framework.
                finishWithCode(RESULT_CANCELED);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
