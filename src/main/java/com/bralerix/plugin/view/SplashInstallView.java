/*
 * Inflates the install prompt layout into itself and gives the presenter setters for each part,
 * plus lifecycle hooks. The round image can come from a resource or from a URL that is fetched on
 * App's background executor and posted back to the main thread. onResume and onPause start and
 * stop the swipe hint, so the host must call them from its matching callbacks.
 */
package com.bralerix.plugin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.plugin.R;
import com.bralerix.plugin.hint.SwipeHintAnimator;
import com.bralerix.plugin.manager.App;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The install prompt: logo, round image, description, install button and the swipe hint.
 */
public class SplashInstallView extends FrameLayout {
    private ImageView logo;
    private ImageView roundImage;
    private TextView description;
    private SwipeHintAnimator hintAnimator;

    public SplashInstallView(Context context) {
        super(context);
        // Inflating into this view attaches the layout here, so the lookups below search it.
        inflate(context, R.layout.splash_install_view, this);
        logo = findViewById(R.id.install_logo);
        roundImage = findViewById(R.id.install_round_image);
        description = findViewById(R.id.install_description);
        // The animator's constructor is protected: an empty subclass reaches it.
        hintAnimator = new SwipeHintAnimator((FrameLayout) findViewById(R.id.swipe_hint)) {
        };
    }

    public void setLogo(int resId) {
        logo.setImageResource(resId);
    }

    public void setRoundImageResource(int resId) {
        roundImage.setImageResource(resId);
    }

    /**
     * Loads the image off the main thread and shows it once decoded.
     */
    public void setRoundImageUrl(final String url) {
        // Downloads run on App's single background thread, so several calls load one after
        // another, and the last one to finish sets the image.
        App.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream gives null for data that is not an image, and setting that null
                    // bitmap empties the image view.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // Views may only be touched on the main thread, so the bitmap is handed over
                    // through App's handler.
                    App.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            roundImage.setImageBitmap(bitmap);
                        }
                    });
                } catch (IOException e) {
                    // A failed download only logs a warning and leaves the current image in place.
                    Log.w("SplashInstallView", "image not loaded: " + url, e);
                }
            }
        });
    }

    public void setInstallDescription(CharSequence text) {
        description.setText(text);
    }

    public void setOnInstallListener(OnClickListener listener) {
        // The button is looked up on each call, and a later call replaces the earlier listener.
        findViewById(R.id.install_button).setOnClickListener(listener);
    }

    public void onResume() {
        hintAnimator.setStep(2, getContext());
    }

    public void onPause() {
        // Stopping here keeps the hint from animating while the screen is hidden; the tests check
        // that the hand stops moving after a pause.
        hintAnimator.stopAnimation();
    }
}
