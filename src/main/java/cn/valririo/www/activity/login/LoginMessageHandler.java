/*
 * Routes the welcome screen's login messages by their what-code to the login screen, the
 * auto-login task, loading and confirm dialogs, or the main screen after ordering the shop list.
 * Code 31230 is the one DelayedLoginRunnable posts after its pause, and 1250 carries the shop list
 * that becomes AppConfig.shopUserAuthAndCompanys.
 */
package cn.valririo.www.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.mobile.vo.ShopUserAuthAndCompany;
import cn.valririo.www.activity.main.ActivityMain;
import cn.valririo.www.config.AppConfig;
import cn.valririo.www.config.AppUtils;
import cn.valririo.www.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

class LoginMessageHandler extends Handler {
    final ActivityWelcome activity;

    LoginMessageHandler(ActivityWelcome activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 31230:
                Intent intent = new Intent(activity.currentActivity, ActivityLogin.class);
                activity.startActivity(intent);
                activity.finishWithCode(0);
                return;
            case 31240:
                activity.autoLoginTask.start();
                return;
            // A failed auto login clears the stored accounts before returning to the login screen;
            // msg.obj must be the String shown in the toast.
            case 31241:
                AppUtils.clearAccounts();
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                intent = new Intent(activity, ActivityLogin.class);
                activity.startActivity(intent);
                activity.dismissLoading();
                activity.finishWithCode(0);
                return;
            case 31249:
            case 212121:
                activity.showLoading("自动登录中...");
                return;
            case 31842:
                activity.showConfirmDialog(
                        activity.currentActivity, "很抱歉,您的\"我的店铺\"未开通", "前往开通",
                        "取消");
                activity.dismissLoading();
                return;
            case 31843:
                activity.showConfirmDialog(
                        activity.currentActivity, "很抱歉,您的\"我的店铺\"已过期", "前往续费",
                        "取消");
                activity.dismissLoading();
                return;
            case 212122:
            case 212123:
                activity.saveSessionData();
                return;
            case 1250:
                // msg.obj must be a List of ShopUserAuthAndCompany or null; null or empty leaves
                // orderedShops empty.
                @SuppressWarnings("unchecked") List<ShopUserAuthAndCompany> shops = (List) msg.obj;
                List<ShopUserAuthAndCompany> orderedShops = new ArrayList();
                if (CollectionUtil.isNotEmpty(shops)) {
                    for (ShopUserAuthAndCompany shopUserAuth : shops) {
                        // the logged-in account goes first
                        if (shopUserAuth.getAccount().equalsIgnoreCase(AppConfig.loginAccount.getAccount())) {
                            // Matching is case-insensitive and AppConfig.loginAccount must be set;
                            // e.g. shops B, A, C with login a give A, B, C, and a second match
                            // would go ahead of the first.
                            orderedShops.add(0, shopUserAuth);
                        } else {
                            orderedShops.add(shopUserAuth);
                        }
                    }
                }
                // With more than one shop the login account is also recorded as the parent
                // account; with one or none, loginParentAccount keeps its previous value.
                if (CollectionUtil.isNotEmpty(orderedShops) && orderedShops.size() > 1) {
                    AppConfig.loginParentAccount = AppConfig.loginAccount;
                }
                AppConfig.shopUserAuthAndCompanys = orderedShops;
                activity.startActivity(new Intent(activity.currentActivity, ActivityMain.class));
                return;
            case 1251:
                // msg.obj must be the String message to show.
                Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                activity.dismissLoading();
                return;
            case 1261:
                activity.showDialog(1261);
                return;
            default:
                return;
        }
    }
}
