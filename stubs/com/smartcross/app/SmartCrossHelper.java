package com.smartcross.app;

import android.content.Context;
import android.util.Log;

import com.smartcross.app.model.PushMsgContentSmartCrossList;

/**
 * Plain stand-in for the cross-promotion service: it logs the push and the source, and opens
 * nothing.
 */
public class SmartCrossHelper {
    public static void openPush(Context context, PushMsgContentSmartCrossList push, String source) {
        Log.i("SmartCrossHelper", "openPush " + push.getSmart_cross_id() + " " + source);
    }
}
