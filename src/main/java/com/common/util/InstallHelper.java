/*
 * Thin wrapper over PackageUtils.openMarket that takes the source from the given context's own
 * package name.
 */
package com.common.util;

import android.content.Context;

public class InstallHelper {
    /**
     * Opens the market page of pkg; the referrer names this theme's package.
     */
    public static void startInstall(String pkg, Context context) {
        PackageUtils.openMarket(context, pkg, context.getPackageName());
    }
}
