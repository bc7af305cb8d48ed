/*
 * Lifecycle contract for an install prompt presenter: init once, then pause, resume and stop calls
 * from the host activity.
 */
package com.common.base.mvp.presenter;

public interface InstallPresenter {
    void init();

    void onPause();

    void onResume();

    void onStop();
}
