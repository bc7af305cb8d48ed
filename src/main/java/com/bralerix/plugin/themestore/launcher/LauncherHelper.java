/*
 * Logs an event marking that the launcher store was opened, using Tracker with the application
 * context.
 */
package com.bralerix.plugin.themestore.launcher;

import com.common.tracking.Tracker;
import com.bralerix.plugin.manager.App;

public class LauncherHelper {
    public static void prepareLaunch() {
        Tracker.log(App.getContext(), "launcher_store_open");
    }
}
