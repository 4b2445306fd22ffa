/*
 * Reads the app's versionName from the PackageManager for the running package, and returns "1.06"
 * if the package lookup throws NameNotFoundException.
 */
package cn.valririo.www.logupload;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.valririo.www.log.ToastUtil;

public class AppVersion {

    public AppVersion() {
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();

        // This default is kept when the lookup fails; the exception is only logged.
        String versionName = "1.06";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtil.logException(e);
        }
        return versionName;
    }
}
