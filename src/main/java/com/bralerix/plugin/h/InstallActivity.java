/*
 * Picks on each create between forwarding to the theme store and showing the install prompt, then
 * hands the prompt's lifecycle to a presenter. The presenter depends on whether the launching
 * intent carries a push extra, and it then receives onResume, onPause and onStop in step with the
 * activity.
 */
package com.bralerix.plugin.h;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.common.base.mvp.presenter.InstallPresenter;
import com.common.util.PackageUtils;
import com.bralerix.plugin.h.push.PushInstallPresenter;
import com.bralerix.plugin.h.splash.SplashInstallPresenter;
import com.bralerix.plugin.manager.ChannelHelper;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;
import com.bralerix.plugin.view.SplashInstallView;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

/**
 * The launcher: the theme store once the keyboard is installed, else the install prompt.
 */
public class InstallActivity extends Activity {
    /**
     * Stays null when the activity has forwarded to the store, which is why every lifecycle
     * callback checks it first.
     */
    private InstallPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked on every create, so once the keyboard is installed the next launch goes straight
        // to the store.
        if (PackageUtils.isInstalled(this, ChannelHelper.INSTANCE.getTargetPackage(this))) {
            startActivity(new Intent(this, TabThemeActivity.class));
            finish();
            // finish alone would not stop onCreate, so the return skips building the view and the
            // presenter.
            return;
        }
        SplashInstallView view = new SplashInstallView(this);
        setContentView(view);
        // A missing extra gives null and selects the splash presenter; when the extra is present,
        // the cast expects this push type.
        PushMsgContentSmartCrossList push = (PushMsgContentSmartCrossList) getIntent().getSerializableExtra("push");
        if (push != null) {
            presenter = new PushInstallPresenter(this, view, push);
        } else {
            presenter = new SplashInstallPresenter(view, this);
        }
        presenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }
}
