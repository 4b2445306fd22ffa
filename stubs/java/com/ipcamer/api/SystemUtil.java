// Stand-in for the IP-camera SDK's SystemUtil (part of a device's native SDK that can't be had here): the screen size.
package com.ipcamer.api;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class SystemUtil {

    public static Point getScreenPar(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
