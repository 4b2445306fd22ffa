/*
 * Wraps one private SharedPreferences file named "valririo" behind static string get and put calls
 * that the whole app shares.
 */
package cn.valririo.www.h;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好文件: string values kept across processes. init must run first.
 */
public class KeyValueStore {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("valririo", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // commit writes to disk synchronously on the calling thread; its boolean result is
        // ignored.
        preferences.edit().putString(key, value).commit();
    }

    public static String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void clear() {
        preferences.edit().clear().commit();
    }
}
