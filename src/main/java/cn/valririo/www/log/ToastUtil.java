/*
 * Provides debug logging and toast helpers. log and logException print only while the public debug
 * flag is true. The toast methods show text.toString(), so null text throws.
 */
package cn.valririo.www.log;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Public and mutable, and setting it to false silences log and logException.
     */
    public static boolean debug = true;
    public static void log(Object obj) {
        if (debug == true) {
            System.out.println(obj);
        }
    }

    public static void logException(Exception e) {
        if (debug == true) {
            e.printStackTrace();
        }
    }

    public static void showLongToast(Context context, Object text) {
        Toast.makeText(context, text.toString(), Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, Object text) {
        Toast.makeText(context, text.toString(), Toast.LENGTH_SHORT).show();
    }
}
