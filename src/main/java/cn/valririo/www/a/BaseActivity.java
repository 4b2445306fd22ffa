/*
 * Abstract base for the app's screens. The final onCreate restores login and configuration globals
 * in AppConfig from KeyValueStore when they are missing, then runs the subclass hooks
 * initContentView, initViews and initListeners in that order, then registers the screen with
 * ManagerApp. Once the app has left the foreground, onStop writes the same globals back as JSON,
 * so saveSessionData and restoreSessionData must keep matching keys and Gson types. The class also
 * owns a reusable full-screen loading popup, whose loadingShowing flag guards show and dismiss, a
 * confirm screen started for a result, and a network-error dialog.
 */
package cn.valririo.www.a;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.valririo.www.activity.login.ActivityLogin;
import cn.valririo.www.activity.login.ActivityWelcome;
import cn.valririo.www.activity.main.ActivityCustomerConfirm;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.cashierhttp.ApiUrls;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.h.KeyValueStore;
import cn.valririo.www.valririo_seller_mobile_android.R;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 软件的界面操作基类
 * 
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Dialog id for the network-error dialog built in onCreateDialog; id 1261 yields the same
	 * dialog.
	 */
	protected final int netErrorDialogId = 1122;
	/** 标示是否正在显示loading */
	protected boolean loadingShowing = false;
	/** 当前界面 */
	public BaseActivity currentActivity;

	public boolean dataRestored;

	/**
	 * Created on the first showLoading call and reused afterwards; it is null until then, which
	 * dismissLoading checks.
	 */
	private PopupWindow loadingPopup;

	private Gson gson = new Gson();
	/** 用于加载数据显示的视图 */
	public View loadingView;

	public BaseActivity() {
		dataRestored = false;
	}

	/**
	 * currentActivity is set before the hooks run because subclasses use it inside them, for
	 * example to build the cashier screen's role adapter. The hooks run in this order so that
	 * views exist before listeners are attached to them.
	 */
	private final void init() {

		currentActivity = this;

		initContentView();

		initViews();

		initListeners();

	}

	/** 保存数据 */
	public void saveSessionData() {
		ToastUtil.log("AAAAAA 程序进入后台 恢复数据保存");
		// The type tokens capture the generic list types so Gson handles element types;
		// loginParentAccount reuses the Account token.
		Type accountType = new LoginAccountType(this).getType();
		Type shopAuthsType = new ShopUserAuthType(this).getType();
		Type camerasType = new SdkCameraSettingType(this).getType();
		Type domainsType = new AreaDomainConfigType(this).getType();
		// Each global is written only when it is non-null, so a null global leaves an earlier
		// saved JSON under its key untouched; restoreSessionData reads the same RamDateRecover
		// keys.
		if (AppConfig.loginAccount != null) {
			KeyValueStore.put("loginAccountRamDateRecover", gson.toJson(AppConfig.loginAccount, accountType));
		}

		if (AppConfig.loginParentAccount != null) {
			KeyValueStore.put("loginParentAccountRamDateRecover", gson.toJson(AppConfig.loginParentAccount, accountType));
		}

		if (AppConfig.shopUserAuthAndCompanys != null) {
			KeyValueStore.put("shopUserAuthAndCompanysRamDateRecover", gson.toJson(AppConfig.shopUserAuthAndCompanys, shopAuthsType));
		}

		if (AppConfig.sdkCctvs != null) {
			KeyValueStore.put("sdkCctvsRamDateRecover", gson.toJson(AppConfig.sdkCctvs, camerasType));
		}

		if (AppConfig.areaDomainConfigs != null) {
			KeyValueStore.put("areaDomainConfigsRamDateRecover", gson.toJson(AppConfig.areaDomainConfigs, domainsType));
		}

		ToastUtil.log("AAAAAA 程序进入后台 保存成功");

	}

	/** 恢复数据 */
	private void restoreSessionData() {

		// This is an exact class comparison, so only these two screens skip restoring. Restoring
		// also runs only when no loginAccount is held in memory.
		if (getClass() != ActivityWelcome.class && getClass() != ActivityLogin.class) {
			if (AppConfig.loginAccount == null) {

				ToastUtil.log("AAAAAA 执行恢复");
				Type accountType = new RecoverAccountType(this).getType();
				Type shopAuthsType = new RecoverShopUserAuthType(this).getType();
				Type camerasType = new RecoverSdkCameraSettingType(this).getType();
				Type domainsType = new RecoverAreaDomainConfigType(this).getType();

				AppConfig.loginAccount = gson.fromJson(KeyValueStore.get("loginAccountRamDateRecover", ""), accountType);
				AppConfig.shopUserAuthAndCompanys = gson.fromJson(KeyValueStore.get("shopUserAuthAndCompanysRamDateRecover", ""), shopAuthsType);

				// The parent account is restored only with more than one shop authorization, and
				// it then replaces loginAccount. For example, two entries make loginAccount the
				// saved parent; one entry keeps the saved loginAccount and leaves
				// loginParentAccount unrestored.
				if (AppConfig.shopUserAuthAndCompanys != null && AppConfig.shopUserAuthAndCompanys.size() > 1) {
					AppConfig.loginParentAccount = gson.fromJson(KeyValueStore.get("loginParentAccountRamDateRecover", ""), accountType);
					AppConfig.loginAccount = AppConfig.loginParentAccount;
				}

				AppConfig.sdkCctvs = gson.fromJson(KeyValueStore.get("sdkCctvsRamDateRecover", ""), camerasType);
				AppConfig.areaDomainConfigs = gson.fromJson(KeyValueStore.get("areaDomainConfigsRamDateRecover", ""), domainsType);

				// ApiUrls also receives the restored domain list.
				ApiUrls.setAreaDomainConfigs(AppConfig.areaDomainConfigs);
			}
		}
	}

	/**
	 * 初始化页面
	 */
	protected abstract void initContentView();

	public void showConfirmDialog(Context context, String msg) {
		// Delegates with empty affirm and cancel texts, so the answer arrives in onActivityResult
		// with request code 101010.
		showConfirmDialog(context, msg, "", "");
	}

	/**
	 * 显示确认对话框
	 */

	public void showConfirmDialog(Context context, String msg, String affirmString, String canceString) {
		// Starts the confirm screen for a result with the fixed request code 101010, which
		// subclasses match in onActivityResult, then applies the zoom transition.
		Intent intent = new Intent(context, ActivityCustomerConfirm.class);
		intent.putExtra("msg", msg);
		intent.putExtra("affirmString", affirmString);
		intent.putExtra("cancleString", canceString);
		startActivityForResult(intent, 101010);
		overrideTransitionAnim();
	}

	/**
	 * 显示确认对话框
	 */

	public void showConfirmDialogForResult(Context context, String msg, String affirmString, String canceString, int requestCode) {
		// Same as showConfirmDialog, but the caller picks the request code so that several
		// confirmations can be told apart in onActivityResult.
		Intent intent = new Intent(context, ActivityCustomerConfirm.class);
		intent.putExtra("msg", msg);
		intent.putExtra("affirmString", affirmString);
		intent.putExtra("cancleString", canceString);
		startActivityForResult(intent, requestCode);
		overrideTransitionAnim();
	}

	public void showLoading(String msg) {

		// A call made while the popup is already showing is ignored, so its message is not
		// replaced until dismissLoading runs.
		if (isFinishing() || loadingShowing) {
			return;
		}

		// The popup is built once; each call shows its own msg.
		if (loadingPopup == null) {
			View v = View.inflate(this, R.layout.dialog_loading, null);
			TextView tv = (TextView) v.findViewById(R.id.load_str_tv);
			tv.setText(msg);
			loadingPopup = new PopupWindow(v, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		}
		((TextView) loadingPopup.getContentView().findViewById(R.id.load_str_tv)).setText(msg);

		loadingShowing = true;

		// The popup is MATCH_PARENT in both directions and anchored to the decor view, so it
		// covers the whole window.
		loadingPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

		onLoadingShown();
	}

	/**
	 * 初始化视图控件
	 */
	protected abstract void initViews();

	public void finishWithCode(int resultCode) {
		dismissLoading();
		finish();
	}

	/**
	 * 显示一个时间较短的Toast提示
	 */
	public void showToast(String msg) {
		// Uses currentActivity rather than this, and drops the toast when that screen is
		// finishing.
		if (currentActivity != null && !currentActivity.isFinishing()) {
			Toast.makeText(currentActivity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 初始化监听器
	 */
	protected abstract void initListeners();

	/**
	 * 释放资源
	 */
	protected abstract void releaseResources();

	/**
	 * 当Loading显示出来时
	 */
	protected abstract void onLoadingShown();

	/**
	 * 当Loading消失时
	 */
	protected abstract void onLoadingDismissed();

	/**
	 * 当对话框消失时触发
	 */
	protected void onDialogDismissed() {
		// Both buttons of the network-error dialog end here through OkDialogListener and
		// CancelDialogListener.
		dismissLoading();
	}

	/**
	 * 显示等待对话框
	 */
	public void showLoadingDialog() {
		showLoading("数据加载中……");
	}

	/**
	 * 取消等待对话框
	 */
	public void dismissLoading() {
		// The flag is reset and onLoadingDismissed is called even when nothing was showing, so
		// subclasses get the callback on every call.
		if (loadingPopup != null && loadingShowing) {
			loadingPopup.dismiss();
		}

		loadingShowing = false;

		onLoadingDismissed();
	}

	/**
	 * 重写转场动画
	 */
	protected void overrideTransitionAnim() {
		// 2.0及以上版本才执行动画
		int version = Integer.valueOf(Build.VERSION.SDK).intValue();
		if (version >= 5) {
			overridePendingTransition(R.anim.zoom_enter_quick, R.anim.zoom_exit_quick);
		}
	}

	/**
	 * 程序是否在前台运行
	 */
	public boolean isAppInForeground() {
		// Searches the running processes for the one named like the package and returns true only
		// when its importance is IMPORTANCE_FOREGROUND. A null process list counts as background.
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			ToastUtil.log("DDDDDDD process back!");
			return false;
		}

		for (RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				ToastUtil.log("DDDDDDD process run!");
				return true;
			}
		}
		return false;
	}

	/**
	 * Inflated once on first use and cached in loadingView.
	 */
	protected View getLoadingView() {
		if (loadingView == null) {
			loadingView = View.inflate(this, R.layout.adapter_loading_data, null);
		}

		return loadingView;
	}

	/**
	 * Final, so every screen keeps this order: the globals are restored before the hooks can read
	 * them, then the screen is initialized, then it is registered with ManagerApp.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restoreSessionData();
		init();
		ManagerApp.registerActivity(currentActivity);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids 1261 and netErrorDialogId share one network-warning dialog; other ids fall through
		// to the platform default.
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		switch (id) {

		case 1261:
		case netErrorDialogId:
			builder.setTitle("警告");
			builder.setMessage("网络异常，请先检查网络。");
			builder.setPositiveButton("确定", new OkDialogListener(this));
			builder.setOnCancelListener(new CancelDialogListener(this));
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);

		}
		return dialog;
	}

	/**
	 * 销毁和恢复资源
	 */
	@Override
	protected void onDestroy() {
		// Subclass cleanup runs before the screen is unregistered from ManagerApp and before the
		// platform teardown.
		releaseResources();
		ManagerApp.unregisterActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saving happens only when no foreground process of the app remains, so moving between the
		// app's own screens does not write the globals.
		if (!isAppInForeground()) {
			saveSessionData();
		}
	}

}
