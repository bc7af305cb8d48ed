/*
 * Sets a view's "enabled" banner text, then, after a two-second start offset, slides the view over
 * 300 ms by animating its top margin. showEnabledBanner supplies the text and starts the animation
 * that createSlideAnimation builds.
 */
package com.bralerix.plugin.themestore.animation;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerix.plugin.R;

public class ThemeEnabledAnimator {

    public static void showEnabledBanner(View view) {
        TextView tv = view.findViewById(R.id.theme_enabled);
        String enabledTips = tv.getResources().getString(R.string.theme_installed) + " enabled!";
        tv.setText(enabledTips);

        // Cancels any slide still waiting or running, so a repeated call restarts both the delay
        // and the margin sweep.
        view.clearAnimation();
        view.startAnimation(createSlideAnimation(view, false, 2000));
    }

    private static Animation createSlideAnimation(View view, final boolean direction, long offset) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                // The cast requires the view to sit in a LinearLayout; any other parent type
                // throws ClassCastException here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                // With direction false, mult rises from 0 to 1; with true, it falls from 1 to 0.
                // For example, a 56px dimension at interpolatedTime 0.5 gives a 28px margin in
                // both cases.
                float mult = direction ? 1 - interpolatedTime : interpolatedTime;
                layoutParams.topMargin = (int) (mult * view.getContext().getResources().getDimension(R.dimen.top_margin_28));
                // The margin goes into the layout params, not the Transformation, so the view
                // moves through relayout and keeps its final margin after the animation ends.
                view.setLayoutParams(layoutParams);
            }
        };
        animation.setStartOffset(offset);
        animation.setDuration(300);
        animation.setInterpolator(new FastOutLinearInInterpolator());
        return animation;
    }
}
