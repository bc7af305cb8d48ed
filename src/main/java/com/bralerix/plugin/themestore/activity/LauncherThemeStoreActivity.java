/*
 * Fills the whole screen with a ThemeRecommendFragment created with the argument 4.
 */
package com.bralerix.plugin.themestore.activity;

import android.os.Bundle;

import com.bralerix.plugin.activity.BaseActivity;
import com.bralerix.plugin.themestore.fragment.ThemeRecommendFragment;

/**
 * The launcher themes.
 */
public class LauncherThemeStoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the framework restores the fragment, and
        // replacing it would discard the restored instance and its state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, ThemeRecommendFragment.newInstance(4)).commit();
        }
    }
}
