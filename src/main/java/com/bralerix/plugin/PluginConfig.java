/*
 * Static flags that the tests set to change which text and logo the install prompt shows.
 */
package com.bralerix.plugin;

public class PluginConfig {
    public static boolean isOem = false, isTheme = true;
}
