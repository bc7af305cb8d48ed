/*
 * Tells whether a package name belongs to another theme by testing it against a fixed name prefix.
 */
package com.bralerix.plugin.util;

import android.content.Context;

public class PackageFilter {
    /**
     * Another theme of this keyboard: not this app itself.
     */
    public static boolean isThemePackage(Context context, String pkg) {
        // The prefix test is case-sensitive, and a null pkg throws.
        return pkg.startsWith("com.ikeyboard.theme.") && !pkg.equals(context.getPackageName());
    }
}
