/*
 * Puts the theme store list into a container and animates the enabled-theme banner on every
 * create. A back press may first pass through a rate dialog. getSource reads the int extra named
 * source and returns 0 when it is absent.
 */
package com.bralerix.plugin.themestore.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import com.bralerix.plugin.R;
import com.bralerix.plugin.activity.BaseActivity;
import com.bralerix.plugin.rate.RateDialog;
import com.bralerix.plugin.themestore.animation.ThemeEnabledAnimator;
import com.bralerix.plugin.themestore.fragment.ThemeStoreListFragment;

/**
 * The theme store below the banner that tells the theme is enabled.
 */
public class TabThemeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_theme);
        // Skipped on recreation so that the restored fragment is kept rather than replaced.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.store_container, ThemeStoreListFragment.newInstance()).commit();
        }
        // Runs on recreation too, unlike the fragment transaction above.
        ThemeEnabledAnimator.showEnabledBanner(findViewById(R.id.theme_enabled));
    }

    public int getSource() {
        return getIntent().getIntExtra("source", 0);
    }

    /**
     * Offers the rate dialog once and leaves when it goes; without it, goes back at once.
     */
    @Override
    public void onBackPressed() {
        // maybeShow reports whether the dialog appeared; if it did, the dismiss listener finishes
        // the activity, so leaving waits until the dialog closes.
        boolean shown = new RateDialog(this).maybeShow(this, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        if (!shown) {
            // Default back handling runs only when no dialog took over, so the activity is never
            // finished twice.
            super.onBackPressed();
        }
    }
}
