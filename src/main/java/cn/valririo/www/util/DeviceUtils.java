/*
 * Static getters for device and app identity, each going through the application context held by
 * ManagerApp; getVersionNumber simply returns getVersionName, so both always yield the same
 * string.
 */
package cn.valririo.www.util;

import android.provider.Settings;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.logupload.AppVersion;

public class DeviceUtils {

    /**
     * 设备标识（ANDROID_ID）
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(ManagerApp.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 应用 versionName
     */
    public static String getVersionName() {
        return AppVersion.getVersionName(ManagerApp.getAppContext());
    }

    /**
     * 与服务器 SdkVersion.number 比较用的版本号，即 versionName
     */
    public static String getVersionNumber() {
        return getVersionName();
    }
}
