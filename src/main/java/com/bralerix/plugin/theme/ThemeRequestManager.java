/*
 * Singleton that makes theme network requests and scans installed packages. Three loaders start
 * asynchronous calls through the ApiClient service built from App's context and pass the results
 * to the caller's callback. Two scanners walk PackageScanner's list of installed packages and keep
 * theme packages. One keeps those that PackageFilter accepts; the other keeps names with a fixed
 * prefix.
 */
package com.bralerix.plugin.theme;

import android.content.pm.PackageInfo;

import com.kikatech.theme.util.PackageScanner;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.request.api.ApiClient;
import com.bralerix.plugin.request.model.RecommendList;
import com.bralerix.plugin.request.model.ResourceList;
import com.bralerix.plugin.request.model.ResultData;
import com.bralerix.plugin.request.model.ThemeList;
import com.bralerix.plugin.util.PackageFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public enum ThemeRequestManager {
    INSTANCE;

    public void loadThemes(int start, ApiClient.RequestCallback<ResultData<ThemeList>> callback) {
        // Passes a fixed 50 together with the caller's start value. enqueue returns at once, and
        // the callback receives the result later.
        ApiClient.getInstance().getService(App.getContext()).getThemes(50, start).enqueue(callback);
    }

    public List<String> getInstalledThemePackages() {
        List<String> installedList = new ArrayList<>();
        // With no context the scan is skipped, and an empty list is returned rather than null.
        if (App.getContext() != null) {
            List<PackageInfo> list = PackageScanner.getInstalledPackages(App.getContext());
            for (PackageInfo pack : list) {
                if (PackageFilter.isThemePackage(App.getContext(), pack.packageName)) {
                    installedList.add(pack.packageName);
                }
            }
        }
        return installedList;
    }

    public void loadRecommendations(ApiClient.RequestCallback<ResultData<RecommendList>> callback) {
        // Takes no argument, so the request always uses the same fixed key.
        ApiClient.getInstance().getService(App.getContext()).getRecommendList("mA1cfrwpx1").enqueue(callback);
    }

    public void loadResources(ApiClient.RequestCallback<ResultData<ResourceList>> callback) {
        ApiClient.getInstance().getService(App.getContext()).getResources().enqueue(callback);
    }

    public Set<String> getThemePackageNames() {
        Set<String> resultSet = new HashSet<>();
        // Matches by package-name prefix alone rather than by PackageFilter. Results go into a
        // set, so a name seen twice is kept once.
        List<PackageInfo> list = PackageScanner.getInstalledPackages(App.getContext());
        for (PackageInfo pack : list) {
            if (pack.packageName.startsWith("com.free.app.wallpaper.lock.screen.security.smooth.efficiency.launcher.theme")) {
                resultSet.add(pack.packageName);
            }
        }
        return resultSet;
    }
}
