/*
 * Returns fixed, already percent-escaped strings, one getter per placement. Each string joins a
 * placement tag to the same package name twice, using the same escaped separator and suffix.
 * getUrlForSource maps source codes 1 to 4 onto four of these getters. getRecommendUrl is reached
 * only by calling it directly.
 */
package com.bralerix.plugin.themestore.util;

public class StoreLinks {
    public static String getBackLauncherUrl() {
        //CHECKSTYLE:OFF
        return "noacme_back_launcher" + "%40" + "com.ikeyboard.theme.abstract.gradient.iphonex" + "%26utm_content%3D" + "com.ikeyboard.theme.abstract.gradient.iphonex";
        //CHECKSTYLE:ON
    }

    public static String getTabLauncherUrl() {
        //CHECKSTYLE:OFF
        return "kbtheme_launcher_tab" + "%40" + "com.ikeyboard.theme.abstract.gradient.iphonex" + "%26utm_content%3D" + "com.ikeyboard.theme.abstract.gradient.iphonex";
        //CHECKSTYLE:ON
    }

    public static String getApplyGuessUrl() {
        //CHECKSTYLE:OFF
        return "theme_apply_launcher_guess" + "%40" + "com.ikeyboard.theme.abstract.gradient.iphonex" + "%26utm_content%3D" + "com.ikeyboard.theme.abstract.gradient.iphonex";
        //CHECKSTYLE:ON
    }

    public static String getShortcutPicUrl() {
        //CHECKSTYLE:OFF
        return "shortcut_launcher_tab_pic" + "%40" + "com.ikeyboard.theme.abstract.gradient.iphonex" + "%26utm_content%3D" + "com.ikeyboard.theme.abstract.gradient.iphonex";
        //CHECKSTYLE:ON
    }

    public static String getRecommendUrl() {
        //CHECKSTYLE:OFF
        return "recommend" + "%40" + "com.ikeyboard.theme.abstract.gradient.iphonex" + "%26utm_content%3D" + "com.ikeyboard.theme.abstract.gradient.iphonex";
        //CHECKSTYLE:ON
    }

    /**
     * Source 1 gives the tab string, 2 the shortcut picture, 3 the apply guess and 4 the back
     * launcher. For example, source 3 returns getApplyGuessUrl(), while 0 or 5 leaves url null, so
     * callers must handle a null result.
     */
    public static String getUrlForSource(int source) {
        String url = null;
        switch (source) {
            case 1:
                url = getTabLauncherUrl();
                break;
            case 2:
                url = getShortcutPicUrl();
                break;
            case 3:
                url = getApplyGuessUrl();
                break;
            case 4:
                url = getBackLauncherUrl();
                break;
            default:
                break;
        }
        return url;
    }
}
