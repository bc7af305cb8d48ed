/*
 * An eagerly created singleton with no state; the private constructor prevents any other instance.
 */
package com.bralerix.plugin.themestore.util;

public class ThemeStore {
    private static final ThemeStore INSTANCE = new ThemeStore();

    private ThemeStore() {
    }

    public static ThemeStore getInstance() {
        return INSTANCE;
    }
}
