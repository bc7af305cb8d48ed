/*
 * Drives a splash install view for a push message. init fills the view from the push content: a
 * logo, a round image loaded from the message's impression URL and a description text. It wires
 * the install button to open the push through SmartCrossHelper, then logs a show event at once.
 * Pause and resume are passed straight to the view, and stop has no work.
 */
package com.bralerix.plugin.h.push;

import android.content.Context;
import android.view.View;

import com.common.base.mvp.presenter.InstallPresenter;
import com.common.tracking.Tracker;
import com.bralerix.analytics.Analytics.EventParams;
import com.bralerix.plugin.view.SplashInstallView;
import com.smartcross.app.SmartCrossHelper;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

public class PushInstallPresenter implements InstallPresenter {

    private Context context;
    private SplashInstallView view;
    private PushMsgContentSmartCrossList pushContent;

    public PushInstallPresenter(Context context, SplashInstallView view, PushMsgContentSmartCrossList pushContent) {
        this.context = context;
        this.view = view;
        this.pushContent = pushContent;
    }

    @Override
    public void init() {
        view.setLogo(2131165401);
        view.setRoundImageUrl(pushContent.getImpression_url());
        view.setInstallDescription(context.getText(2131558564));
        // Each tap opens the push first and only then logs. The show and click events both send
        // the smart cross id as push_id, under the keyboard_install scenario, so the two can be
        // matched up.
        view.setOnInstallListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartCrossHelper.openPush(context, pushContent, "keyboard_not_install_push");
                logClickEvent();
            }
        });
        logShowEvent();
    }

    @Override
    public void onPause() {
        view.onPause();
    }

    @Override
    public void onResume() {
        view.onResume();
    }

    @Override
    public void onStop() {

    }

    private void logShowEvent() {
        EventParams params = new EventParams();
        params.put("scenario", "keyboard_install");
        params.put("push_id", String.valueOf(pushContent.getSmart_cross_id()));
        Tracker.logTypedEvent(context, "push", "show", "tech", params);
    }

    /**
     * Unlike the show event, the click event also records the push title as the app parameter.
     */
    private void logClickEvent() {
        EventParams params = new EventParams();
        params.put("push_id", String.valueOf(pushContent.getSmart_cross_id()));
        params.put("app", String.valueOf(pushContent.getTitle()));
        params.put("scenario", "keyboard_install");
        Tracker.logTypedEvent(context, "push", "click", "tech", params);
    }
}
