/*
 * Single-instance enum that reads the keyboard's package name from a string resource, so changing
 * the target needs no code change.
 */
package com.bralerix.plugin.manager;

import android.content.Context;

import com.bralerix.plugin.R;

public enum ChannelHelper {
    INSTANCE;

    /**
     * The keyboard package that this theme needs.
     */
    public String getTargetPackage(Context context) {
        return context.getString(R.string.target_package);
    }
}
