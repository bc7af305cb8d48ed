/*
 * Runs the app once under Robolectric against a local ThemeServer and records how the first screen
 * looks. Without the installed property the install prompt stays on screen; with it,
 * InstallActivity forwards, and the intent it started is used to build the theme store screen.
 * After the looper has run its full ten seconds, the test prints every visible text and saves the
 * screen as a PNG.
 */
package com.bralerix.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralerix.plugin.h.InstallActivity;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import server.ThemeServer;

/** The start: mvn test -Dtest=StartApp [-Dinstalled=true] (README). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ThemeServer.start();
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("installed")) {
            // Registering the target package makes InstallActivity's installed check pass.
            shadowOf(app.getPackageManager()).addPackage(app.getString(R.string.target_package));
        }
        Activity activity = Robolectric.buildActivity(InstallActivity.class).setup().get();
        // Robolectric records a started activity instead of launching it, so the store is built
        // here from that same intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            activity = Robolectric.buildActivity(TabThemeActivity.class, next).setup().get();
        }
        // A condition that is never true makes Settle run the full ten seconds, letting loads and
        // animations finish.
        Settle.until(() -> false);
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // Native graphics mode makes drawing produce real pixels, so the saved PNG shows the
        // actual layout.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ThemeServer.stop();
    }

    private static void printTexts(View view) {
        // Hidden or gone views and their children are skipped; texts print in depth-first order of
        // the view tree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
