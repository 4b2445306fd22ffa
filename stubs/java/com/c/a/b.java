/*
 * Stand-in for the analytics agent the app calls (page pause/resume, process kill).
 * The analytics service can't be had here: every call does nothing.
 */
package com.c.a;

import android.content.Context;

public class b {

    /** page paused */
    public static void a(Context context) {
    }

    /** page resumed */
    public static void b(Context context) {
    }

    /** process about to be killed */
    public static void c(Context context) {
    }
}
