package com.kikatech.theme.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Stand-in for the keyboard's package scanner: the installed packages, from the PackageManager.
 */
public class PackageScanner {
    public static List<PackageInfo> getInstalledPackages(Context context) {
        return context.getPackageManager().getInstalledPackages(0);
    }
}
