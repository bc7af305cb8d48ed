/*
 * Animates a swipe hint inside a FrameLayout that holds a hand image, a tap icon and a badge view,
 * all found by id. Step 2 is the only step with any effect. It shows the badge, places the tap
 * icon and hand using dimension resources, resets their images and starts an endless
 * back-and-forth move of the hand. startAnimation and stopAnimation share the single animator
 * field, so a restart cancels any running animation first.
 */
package com.bralerix.plugin.hint;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bralerix.plugin.R;

public class SwipeHintAnimator {
    private View root;
    private ImageView tapView;
    private ImageView handView;
    private int duration = 400;
    private ObjectAnimator animator;
    private ImageView badgeView;

    /**
     * The root must contain all three ids. findViewById returns null for a missing one, and later
     * calls on that view would then throw.
     */
    protected SwipeHintAnimator(FrameLayout view) {
        this.root = view;
        handView = root.findViewById(R.id.swipe_hand);
        badgeView = root.findViewById(R.id.swipe_lottie);
        tapView = root.findViewById(R.id.swipe_tap_icon);
    }

    /**
     * Any step other than 2 is ignored and leaves a running animation as it is.
     */
    public void setStep(int step, Context context) {
        switch (step) {
            case 2:
                applyMargins(context);
                resetImages();
                startAnimation();
                break;
            default:
                break;
        }
    }

    private void resetImages() {
        tapView.setImageResource(2131165371);
        handView.setImageResource(2131165369);
    }

    private void applyMargins(Context context) {
        badgeView.setVisibility(View.VISIBLE);
        // The dimension is already in pixels, and applyDimension with COMPLEX_UNIT_PX returns it
        // unchanged, so the cast only drops the fraction. The same right margin is reused for the
        // hand.
        int tapMarginRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131099801), context.getResources().getDisplayMetrics());
        // Assumes the tap icon's current layout params are margin params; any other type would
        // throw ClassCastException. The params are edited in place and set back so the change
        // takes effect.
        ViewGroup.MarginLayoutParams tapParams = (ViewGroup.MarginLayoutParams) tapView.getLayoutParams();
        tapParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131099803), context.getResources().getDisplayMetrics());
        tapParams.rightMargin = tapMarginRight;
        tapView.setLayoutParams(tapParams);

        // The hand gets new params anchored to the top end corner, with equal left and right
        // margins, replacing whatever it had before.
        FrameLayout.LayoutParams handParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        handParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131099802), context.getResources().getDisplayMetrics());
        handParams.rightMargin = tapMarginRight;
        handParams.leftMargin = tapMarginRight;
        handView.setLayoutParams(handParams);
    }

    public void startAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        handView.clearAnimation();
        // The hand moves 40 px up and 40 px right over 400 ms, then REVERSE mode plays the move
        // back. This repeats without end until stopAnimation or a restart cancels it.
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, -40);
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, 40);
        animator = ObjectAnimator.ofPropertyValuesHolder(handView, translateX, translateY);
        animator.setDuration(duration);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        handView.clearAnimation();
        animator = null;
    }
}
