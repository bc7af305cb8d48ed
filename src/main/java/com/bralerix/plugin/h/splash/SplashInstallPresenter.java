/*
 * Presents the splash install page for the target package that ChannelHelper picks. Tapping the
 * page or its install button starts installing that package. It then logs a splash_install_click
 * event carrying two counters kept in shared preferences: how often the page was resumed and how
 * many install clicks there have been. Each resume raises the show counter on the App handler.
 * Stopping while the target is still not installed starts the keyboard install notification
 * service.
 */
package com.bralerix.plugin.h.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.common.base.mvp.presenter.InstallPresenter;
import com.common.tracking.Tracker;
import com.common.util.InstallHelper;
import com.common.util.PackageUtils;
import com.common.util.PrefsUtils;
import com.bralerix.analytics.Analytics.EventParams;
import com.bralerix.plugin.PluginConfig;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.manager.ChannelHelper;
import com.bralerix.plugin.service.KeyboardInstallNotificationService;
import com.bralerix.plugin.view.SplashInstallView;

public class SplashInstallPresenter implements InstallPresenter {

    private Context context;
    private String targetPackage;
    SplashInstallView view;

    public SplashInstallPresenter(SplashInstallView view, Context context) {
        this.view = view;
        this.context = context;
        // Resolved once, at construction. The install call, the stats and the onStop check all use
        // this same package.
        targetPackage = ChannelHelper.INSTANCE.getTargetPackage(context);
    }

    @Override
    public void init() {
        // The OEM description is set first, so a non-theme build, checked next, replaces it with
        // its own logo and description. Both flags can be true at once.
        if (PluginConfig.isOem) {
            view.setInstallDescription(context.getString(2131558563));
        }
        if (!PluginConfig.isTheme) {
            view.setLogo(2131165399);
            view.setInstallDescription(context.getString(2131558566));
        }
        view.setRoundImageResource(2131165427);

        // Page and button clicks do the same work and differ only in the logged label, page_click
        // or button_click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventParams params = buildInstallStats();
                Tracker.logEvent(context, "splash_install_click", "page_click", params);
            }
        });
        view.setOnInstallListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventParams params = buildInstallStats();
                Tracker.logEvent(context, "splash_install_click", "button_click", params);
            }
        });
    }

    // Starts the install flow and counts the click, returning the stats to log.
    private EventParams buildInstallStats() {
        InstallHelper.startInstall(targetPackage, context);
        EventParams params = new EventParams();
        SharedPreferences prefs = PrefsUtils.getPrefs(App.getContext());
        int pageShowCount = prefs.getInt("install_page_count", 0);
        // The click counter goes up before it is logged, so the first click reports 1. For
        // example, after three resumes and no earlier clicks, the params read resume count 3 and
        // click count 1.
        int pageClickCount = prefs.getInt("install_page_click_install_count", 0) + 1;
        params.put("splash_install_resume_count", pageShowCount + "");
        params.put("splash_install_click_count", pageClickCount + "");
        // apply writes in the background, unlike the commit used for the show counter in onResume.
        prefs.edit().putInt("install_page_click_install_count", pageClickCount).apply();
        return params;
    }

    @Override
    public void onPause() {
        view.onPause();
    }

    @Override
    public void onResume() {
        view.onResume();
        // Posted to the App handler rather than run inline. The task checks again for a null
        // context or null preferences when it runs and does nothing in either case.
        App.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (App.getContext() == null) {
                    return;
                }
                SharedPreferences prefs = PrefsUtils.getPrefs(App.getContext());
                if (prefs == null) return;
                int pageShowCount = prefs.getInt("install_page_count", 0);
                prefs.edit().putInt("install_page_count", pageShowCount + 1).commit();
            }
        });
    }

    @Override
    public void onStop() {
        // The notification service is started only when the user leaves without the target
        // installed. Once it is installed, stopping does nothing.
        if (!PackageUtils.isInstalled(context, targetPackage)) {
            KeyboardInstallNotificationService.start();
        }
    }
}
