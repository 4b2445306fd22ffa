/*
 * Settings menu that routes taps to clearing the saved password, clearing the cache, employee
 * management, store notices, SMS balance, the about screen and exit. It also holds an app-update
 * flow that runs off the UI thread. checkForUpdate posts a JSON request through HttpPostTask with
 * an UpdateCheckCallback, showUpdateDialog asks for confirmation, and showDownloadDialog shows a
 * progress view and starts UpgradeThread. downloadApk streams the package to disk and reports back
 * to the UI thread through UpdateCheckHandler, using code 20 for progress percent, 21 for
 * completion with the version and 22 for failure.
 */
package cn.valririo.www.activity.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.garravan.valririo.sdk.v3.vo.SdkVersion;
import cn.valririo.www.a.BaseActivity;
import cn.valririo.www.activity.cashier.ActivityCashierSelector;
import cn.valririo.www.activity.cashier.ActivityCashierStoreSelector;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.cashierhttp.ApiUrls;
import cn.valririo.www.cashierhttp.HttpPostTask;
import cn.valririo.www.database.DatabaseHelper;
import cn.valririo.www.database.LoginUserTable;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.AppUtils;
import cn.valririo.www.config.PathConfig;
import cn.valririo.www.util.DeviceUtils;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.Account;
import cn.valririo.www.valririo_seller_mobile_android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySetting extends BaseActivity implements View.OnClickListener {
    private Button returnBtn;
    private LinearLayout aboutLayout;
    private LinearLayout employeeLayout;
    private LinearLayout storeNoticeLayout;
    private LinearLayout smsBalanceLayout;
    private LinearLayout clearCacheLayout;
    private LinearLayout clearPasswordLayout;
    private LinearLayout menuEmployeeLayout;
    private LinearLayout menuStoreNoticeLayout;
    private LinearLayout menuSmsBalanceLayout;
    private TextView exitTv;

    final com.google.gson.Gson gson = new com.google.gson.Gson();
    /**
     * Worker threads report through this handler with postMessage instead of touching views
     * themselves. It is created with a reference to this activity.
     */
    Handler handler = new UpdateCheckHandler(this);
    ProgressBar progressBar;
    TextView progressText;
    int updateStatus;

    public static int lastRequestCode = 0;

    /**
     * Post message to UpdateCheckHandler
     */
    private void postMessage(int what, int arg1, Object obj) {
        // A fresh Message is built on each call. Here what is the event code, arg1 carries the
        // percentage for code 20, and obj carries the SdkVersion for code 21.
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * Show confirm download dialog
     */
    final void showUpdateDialog(final SdkVersion version) {
        // The dialog body is the version's news text. The positive listener is given the same
        // SdkVersion so the confirmed download knows which URL to fetch, while the negative button
        // and dialog cancellation go to separate listeners.
        new AlertDialog.Builder(this).setTitle("").setMessage(version.getNews()).setPositiveButton("", new UpgradeConfirmListener(this, version)).setNegativeButton("", new SettingNoopClickListener(this)).setOnCancelListener(new SettingCancelListener(this)).create().show();
    }

    /**
     * Check for update on a new thread.
     */
    private void checkForUpdate() {
        // The edition and the current version name are the two fields sent to the update endpoint.
        String edition = "android_myshop";
        String clientVersion = DeviceUtils.getVersionName();
        String url = ApiUrls.getUrl("");
        ToastUtil.log("" + url);
        JSONObject param = new JSONObject();
        // If put throws, the exception is only logged and the request still goes out with whatever
        // fields were added.
        try {
            param.put("edition", edition);
            param.put("clientVersion", clientVersion);
        } catch (JSONException ex) {
            ToastUtil.logException(ex);
        }
        UpdateCheckCallback callback = new UpdateCheckCallback(this, url, param);
        HttpPostTask task = new HttpPostTask(url, param.toString(), callback);
        // The POST runs on a new thread so the UI thread is not blocked, and the callback is given
        // the URL and parameters it was sent with.
        new Thread(task).start();
        // Code 10 is sent as soon as the thread starts, without waiting for any response.
        handler.sendEmptyMessage(10);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_setting);
    }

    /**
     * Show download dialog
     */
    public void showDownloadDialog(SdkVersion version) {
        // Construct a progress dialog
        LinearLayout progressDialogLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_loadapk, null);
        // Kept in fields rather than locals, so these views outlive this method while the download
        // thread runs.
        progressBar = (ProgressBar) progressDialogLayout.findViewById(R.id.down_pb);
        progressText = (TextView) progressDialogLayout.findViewById(R.id.tv);

        AlertDialog.Builder progressDialogBuilder = new AlertDialog.Builder(this);
        progressDialogBuilder.setView(progressDialogLayout);
        progressDialogBuilder.setTitle("\u7248\u672c\u66f4\u65b0\u8fdb\u5ea6\u63d0\u793a");
        // The dialog is not cancelable, so the user cannot dismiss the progress view while the
        // upgrade thread is running.
        progressDialogBuilder.setCancelable(false);
        // 显示进度dialog
        progressDialogBuilder.show();

        // Start the upgrade process
        UpgradeThread upgradeThread = new UpgradeThread(this, version);
        // The thread starts only after the dialog is shown, so the progress views already exist
        // when the first messages arrive.
        upgradeThread.start();
    }

    @Override
    protected void initViews() {
        returnBtn = (Button) findViewById(R.id.return_btn);
        aboutLayout = (LinearLayout) findViewById(R.id.about_ll);
        employeeLayout = (LinearLayout) findViewById(R.id.employee_ll);
        storeNoticeLayout = (LinearLayout) findViewById(R.id.store_notice_ll);
        smsBalanceLayout = (LinearLayout) findViewById(R.id.sms_balance_ll);
        clearCacheLayout = (LinearLayout) findViewById(R.id.clear_cache_ll);
        clearPasswordLayout = (LinearLayout) findViewById(R.id.clear_password_ll);
        exitTv = (TextView) findViewById(R.id.exit_tv);

        menuEmployeeLayout = (LinearLayout) findViewById(R.id.menu_employee_ll);
        menuStoreNoticeLayout = (LinearLayout) findViewById(R.id.menu_store_notice_ll);
        menuSmsBalanceLayout = (LinearLayout) findViewById(R.id.menu_sms_balance_ll);
    }

    /**
     * Download apk file with http connection and outputstream.
     */
    public void downloadApk(final SdkVersion version) {
        ToastUtil.log("");
        // The start time is used only for the elapsed-time log after the copy finishes.
        final long sttime = System.currentTimeMillis();
        String url = version.getUrl();

        HttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        long size = 0;

        try {
            HttpResponse response = client.execute(get);
            HttpEntity entity = response.getEntity();
            // The content length is the denominator of the progress percentage below. The HTTP
            // library returns -1 for it when the server sends no length.
            size = entity.getContentLength();
            // If the reported size is under 80 KB (81920 bytes), the code waits 500 ms and reads
            // the entity and its length again from the same response. For example, 50000 triggers
            // the second read and 2000000 does not.
            if (size < 1024 * 80) {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    ToastUtil.logException(e);
                }
                entity = response.getEntity();
                size = entity.getContentLength();
            }
            ToastUtil.log("" + size);
            InputStream inStream = entity.getContent();
            FileOutputStream fos = null;
            if (inStream != null) {
                ToastUtil.log("" + PathConfig.downloadDir);
                // mkdirs also creates any missing parent directories.
                File folder = new File(PathConfig.downloadDir);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                // The path is plain string concatenation, so PathConfig.downloadDir must end with
                // a separator. Each download reuses this one file name, and FileOutputStream
                // truncates the existing content.
                File outputFile = new File(PathConfig.downloadDir + "valririo_myshop.apk");
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }

                fos = new FileOutputStream(outputFile);
                int readed = 0;
                // Uses a 1 KB buffer, and each pass writes only the readed bytes actually
                // returned.
                byte[] cache = new byte[1024];
                long readedTotal = 0;
                while ((readed = inStream.read(cache)) != -1) {
                    fos.write(cache, 0, readed);
                    readedTotal += readed;
                    // The percentage is computed in long arithmetic before the int cast. For
                    // example, 512000 of 2048000 bytes gives 100*512000/2048000 = 25. One message
                    // is posted per read, so a 2 MB file produces at least 2000 progress messages.
                    postMessage(20, (int) (100 * readedTotal / size), null);
                }
                ToastUtil.log("" + readedTotal);
            }
            long edtime = System.currentTimeMillis();
            ToastUtil.log("" + (edtime - sttime));
            // The completion message carries the version and is posted as soon as the copy loop
            // ends, ahead of the flush and close below.
            postMessage(21, 0, version);
            fos.flush();
            if (fos != null) {
                fos.close();
            }
        } catch (Exception e) {
            ToastUtil.logException(e);
            postMessage(22, 0, null);
        }

    }

    @Override
    protected void initListeners() {
        // Both checks hide the outer menu rows. The inner clickable layouts still get listeners
        // below, but a hidden row cannot be tapped.
        if (AppConfig.hideEmployeeMenu) {
            menuEmployeeLayout.setVisibility(View.GONE);
        }
        // A single feature check controls both the store notice row and the SMS balance row.
        if (!AppConfig.isFeatureEnabled("")) {
            menuStoreNoticeLayout.setVisibility(View.GONE);
            menuSmsBalanceLayout.setVisibility(View.GONE);
        }

        returnBtn.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        employeeLayout.setOnClickListener(this);
        storeNoticeLayout.setOnClickListener(this);
        smsBalanceLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        clearPasswordLayout.setOnClickListener(this);

        exitTv.setOnClickListener(this);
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
                finishWithCode(RESULT_CANCELED);
                break;
            case R.id.clear_password_ll:
                // Clears the session cache and preferences first, then saves the login account
                // with a blank password and autoLogin 0. AppConfig.loginAccount must be non-null,
                // because deepCopy is called on it directly.
                AppUtils.clearSessionCache();
                AppUtils.resetPreferences();
                LoginUserTable loginUser = LoginUserTable.getInstance();
                Account account = AppConfig.loginAccount.deepCopy();
                account.setPassword("");
                account.setAutoLogin(0);
                loginUser.save(account, false);
                Toast.makeText(this, "\u5df2\u7ecf\u6e05\u9664\u5bc6\u7801\u4e86\uff01", Toast.LENGTH_SHORT).show();
                break;
            case R.id.employee_ll:
                List<ShopUserAuthAndCompany> companies = AppConfig.shopUserAuthAndCompanys;
                // With exactly one company, the cashier selector opens directly with that company
                // as an extra. With zero or several companies, the store selector opens first so
                // one can be chosen.
                if (companies.size() == 1) {
                    Intent intent = new Intent(this, ActivityCashierSelector.class);
                    intent.putExtra("shopUserAuthAndCompany", companies.get(0));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, ActivityCashierStoreSelector.class));
                }
                break;
            case R.id.store_notice_ll:
                startActivity(new Intent(this, ActivityStoreNoticeList.class));
                break;
            case R.id.sms_balance_ll:
                startActivity(new Intent(this, ActivitySmsBalance.class));
                break;
            case R.id.clear_cache_ll:
                // The tables are dropped before upgrade runs, so the schema is rebuilt empty. The
                // cached JSON is then reset to an empty JSON array.
                DatabaseHelper.dropAllTables();
                DatabaseHelper.upgrade();
                AppUtils.saveCachedJson("[]");
                Toast.makeText(this, "\u5df2\u7ecf\u6e05\u9664\u7f13\u5b58\u4e86\uff01", Toast.LENGTH_SHORT).show();
                break;
            case R.id.about_ll:
                startActivity(new Intent(this, ActivityAbout.class));
                break;
            case R.id.update_tv:
                checkForUpdate();
                break;
            case R.id.love_tv:
                // The market: scheme opens the app's store listing through whichever app handles
                // that URI.
                Uri uri = Uri.parse("market://details?id=cn.valririo.www.valririo_seller_mobile_android");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.exit_tv:
                ToastUtil.log("");
                // Sets result code 11, which differs from RESULT_CANCELED, and clears session
                // state before the finish call.
                setResult(11);
                ManagerApp.clearSessionState();
                finishWithCode(RESULT_CANCELED);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key finishes through finishWithCode like the return button, and the
                // event is still passed to the superclass afterwards.
                finishWithCode(RESULT_CANCELED);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
