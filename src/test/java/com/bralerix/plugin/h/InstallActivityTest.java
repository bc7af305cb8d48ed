/*
 * Robolectric tests of the install prompt built by InstallActivity. They check which text and
 * images each case shows, how resumes and clicks are counted, logged and acted on, how the swipe
 * hint animates, and whether stopping posts a reminder. Results are read from shared preferences,
 * the captured log, and Robolectric's records of started activities and services. Frames are
 * paused before each test so the hint moves only as the looper clock advances, and PluginConfig's
 * static flags are reset after each test.
 */
package com.bralerix.plugin.h;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.plugin.PluginConfig;
import com.bralerix.plugin.R;
import com.bralerix.plugin.Settle;
import com.bralerix.plugin.service.KeyboardInstallNotificationService;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;
import com.common.util.PrefsUtils;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class InstallActivityTest {
    /**
     * Robolectric's application, used as the context for resources, preferences and shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pauseFrames() {
        // Frames then follow the clock, so the looping hand can be seen mid-swipe.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void resetFlags() {
        // The flags are static and some tests change them, so they are set back to their defaults
        // here.
        PluginConfig.isOem = false;
        PluginConfig.isTheme = true;
    }

    @Test
    public void splashCountsOpensMarketAndRemindsOnStop() throws Exception {
        ActivityController<InstallActivity> controller = Robolectric.buildActivity(InstallActivity.class).setup();
        InstallActivity activity = controller.get();
        // With the default flags, the splash presenter shows the theme description and the preview
        // image.
        assertEquals(app.getString(R.string.install_desc_theme), text(activity, R.id.install_description));
        assertEquals(R.drawable.theme_preview, drawableId(activity, R.id.install_round_image));
        // setup has already resumed once; this pause and resume adds a second resume, which is why
        // the count below is 2.
        controller.pause().resume();
        // Idles the looper so that any posted work completes before the preference is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(2, PrefsUtils.getPrefs(app).getInt("install_page_count", 0));

        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Clicking the prompt's root view opens the keyboard's market page with this app's package
        // as the referrer.
        assertEquals("market://details?id=com.bralerix.keyboard&referrer=utm_source%3D" + app.getPackageName(),
                shadowOf(app).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.install_button).performClick();
        List<String> logs = logs();
        // Counts of 1 and then 2 show that the page click and the button click share one counter;
        // both lines also carry the 2 resumes.
        assertTrue(logs.contains("splash_install_click page_click {splash_install_click_count=1, splash_install_resume_count=2}"));
        assertTrue(logs.contains("splash_install_click button_click {splash_install_click_count=2, splash_install_resume_count=2}"));

        // Stopping while the keyboard is still missing starts the reminder service; the service is
        // then run by hand with start id 1 to post its notification.
        controller.pause().stop();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(KeyboardInstallNotificationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(KeyboardInstallNotificationService.class, service).create().startCommand(0, 1);
        Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // Tapping the reminder leads back to the install prompt.
        assertEquals(InstallActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void flagsChooseDescriptionAndLogo() {
        // isOem alone gives the OEM text and the launcher icon; also setting isTheme to false,
        // with isOem still true, gives the keyboard text and logo.
        PluginConfig.isOem = true;
        InstallActivity oem = Robolectric.buildActivity(InstallActivity.class).setup().get();
        assertEquals(app.getString(R.string.install_desc_oem), text(oem, R.id.install_description));
        assertEquals(R.drawable.ic_launcher, drawableId(oem, R.id.install_logo));
        PluginConfig.isTheme = false;
        InstallActivity keyboard = Robolectric.buildActivity(InstallActivity.class).setup().get();
        assertEquals(app.getString(R.string.install_desc_keyboard), text(keyboard, R.id.install_description));
        assertEquals(R.drawable.keyboard_logo, drawableId(keyboard, R.id.install_logo));
    }

    @Test
    public void pushShowsItsContentAndHandsTheClickOn() throws Exception {
        // A file URI to a local drawable, so the URL download path runs without a network.
        String image = new File("src/main/res/drawable/theme_preview.png").toURI().toString();
        // Push id 7 and the name Neon reappear in the log lines checked below.
        Intent intent = new Intent(app, InstallActivity.class)
                .putExtra("push", new PushMsgContentSmartCrossList(7, "Neon", image));
        ActivityController<InstallActivity> controller = Robolectric.buildActivity(InstallActivity.class, intent).setup();
        InstallActivity activity = controller.get();
        assertEquals(app.getString(R.string.install_desc_push), text(activity, R.id.install_description));
        assertEquals(R.drawable.push_logo, drawableId(activity, R.id.install_logo));
        ImageView round = activity.findViewById(R.id.install_round_image);
        // The image decodes on App's executor, so Settle keeps the looper running until the bitmap
        // has been posted.
        assertTrue(Settle.until(() -> round.getDrawable() != null));
        // The hint moves while the prompt is resumed, stops on pause, and moves again after
        // resume.
        assertTrue(handMoves(activity));
        controller.pause();
        assertTrue(!handMoves(activity));
        controller.resume();
        assertTrue(handMoves(activity));

        activity.findViewById(R.id.install_button).performClick();
        List<String> logs = logs();
        // openPush must be logged before the click event; indexOf returns -1 when a line is
        // absent, which the >= 0 check catches.
        int open = logs.indexOf("openPush 7 keyboard_not_install_push");
        assertTrue(open >= 0 && logs.indexOf("push click tech {app=Neon, push_id=7, scenario=keyboard_install}") > open);
        // Exactly one show event for push 7 is logged across all the lifecycle changes above.
        assertEquals(1, logs.stream().filter(m -> m.startsWith("push show tech {push_id=7")).count());
        controller.pause().stop();
        // A prompt opened from a push posts no reminder when it stops.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void swipeHintLoopsWhileResumed() throws Exception {
        ActivityController<InstallActivity> controller = Robolectric.buildActivity(InstallActivity.class).setup();
        InstallActivity activity = controller.get();
        FrameLayout.LayoutParams hand = (FrameLayout.LayoutParams) activity.findViewById(R.id.swipe_hand).getLayoutParams();
        // The hand starts at the top margin given by the dimension resource, and the animation
        // view is visible.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.swipe_hand_margin_top), hand.topMargin);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.swipe_lottie).getVisibility());
        assertTrue(handMoves(activity));
        controller.pause();
        assertTrue(!handMoves(activity));
    }

    @Test
    public void installedKeyboardEndsRemindersAndOpensTheStore() {
        ActivityController<InstallActivity> prompt = Robolectric.buildActivity(InstallActivity.class).setup();
        // The keyboard is installed while the prompt is open, so stopping the prompt starts no
        // reminder.
        shadowOf(app.getPackageManager()).addPackage("com.bralerix.keyboard");
        prompt.pause().stop();
        assertNull(shadowOf(app).getNextStartedService());
        // A new launch now forwards to the store and finishes itself.
        InstallActivity activity = Robolectric.buildActivity(InstallActivity.class).setup().get();
        assertEquals(TabThemeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Compares the hand's X translation across two 50 ms steps of the paused frame clock; any
     * change counts as moving.
     */
    private static boolean handMoves(InstallActivity activity) {
        View hand = activity.findViewById(R.id.swipe_hand);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        float before = hand.getTranslationX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return hand.getTranslationX() != before;
    }

    private static String text(InstallActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int drawableId(InstallActivity activity, int id) {
        // The shadow records which resource id the drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> logs() {
        // Messages of everything logged so far, in the order they were logged.
        return ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
