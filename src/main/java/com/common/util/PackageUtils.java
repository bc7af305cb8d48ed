/*
 * Package helpers: an installed check that asks the package manager, and a market launch through a
 * view intent.
 */
package com.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class PackageUtils {

    public static boolean isInstalled(Context context, String pkg) {
        try {
            // Any package info counts as installed; flags 0 requests nothing extra.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is the only signal that the package is not installed.
            return false;
        }
    }

    /**
     * Opens the market page of pkg, with the source as the install referrer.
     */
    public static void openMarket(Context context, String pkg, String source) {
        // %3D is an encoded '=', so the decoded referrer reads utm_source= followed by the source.
        Uri uri = Uri.parse("market://details?id=" + pkg + "&referrer=utm_source%3D" + source);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the launch work from a non-activity context, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
