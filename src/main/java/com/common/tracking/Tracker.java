/*
 * Writes events to the Android log under one tag; the event, action, type and parameters are
 * joined with spaces into a single line.
 */
package com.common.tracking;

import android.content.Context;
import android.util.Log;

import com.bralerix.analytics.Analytics.EventParams;

/**
 * Writes each event as one line to the log.
 */
public class Tracker {
    private static final String TAG = "Tracker";

    public static void log(Context context, String event) {
        Log.i(TAG, event);
    }

    public static void logEvent(Context context, String event, String action, EventParams params) {
        // EventParams is a TreeMap, so its text is sorted by key, for example {a=1, b=2}; that
        // keeps the line stable enough for the tests to match it exactly.
        Log.i(TAG, event + " " + action + " " + params);
    }

    public static void logTypedEvent(Context context, String event, String action, String type, EventParams params) {
        Log.i(TAG, event + " " + action + " " + type + " " + params);
    }
}
