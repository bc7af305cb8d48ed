/*
 * Returns the app-private shared preferences file that holds the plugin's stored values, such as
 * the install page count.
 */
package com.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("plugin_prefs", Context.MODE_PRIVATE);
    }
}
