/*
 * Stand-in for the analytics agent's event call. The analytics service can't be had here:
 * events are dropped.
 */
package com.analytics.agent;

import android.content.Context;

import java.util.Map;

public class AnalyticsAgent {

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
    }
}
