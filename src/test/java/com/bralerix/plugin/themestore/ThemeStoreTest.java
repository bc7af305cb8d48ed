/*
 * Robolectric tests of TabThemeActivity against the local ThemeServer: the paged theme grid,
 * recovery when the server is down, the slide of the theme-enabled banner, and the rate dialog
 * shown on back. Whether back shows the dialog depends on a shared preference flag and on an
 * active network; once the flag is set, back finishes without a dialog. Outcomes are read from
 * Robolectric's shadows: started intents, the latest dialog, Tracker log lines and the main
 * looper, which the tests idle to run posted work.
 */
package com.bralerix.plugin.themestore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerix.plugin.R;
import com.bralerix.plugin.Settle;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;
import com.common.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import server.ThemeServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    /**
     * Preference key of the flag that records an answer to the rate dialog. While it is true, back
     * no longer shows the dialog.
     */
    private static final String RATED = "com.kikatech.theme.shared.preference.key.RATE";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        ThemeServer.start();
    }

    @Test
    public void gridPagesThroughTheThemesUntilAShortPage() throws Exception {
        // Baseline, since the /themes counter keeps the requests of earlier tests.
        int before = ThemeServer.requests.getOrDefault("/themes", 0);
        TabThemeActivity activity = Robolectric.buildActivity(TabThemeActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // First page: 50 themes in a two-column grid.
        assertTrue(Settle.until(() -> grid.getAdapter().getItemCount() == 50));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Scrolling to the last item asks for the next page, which brings 3 more. A page of 3
        // after one of 50 is what ends the paging.
        grid.smoothScrollToPosition(49);
        assertTrue(Settle.until(() -> grid.getAdapter().getItemCount() == 53));
        grid.smoothScrollToPosition(52);
        // The result is not asserted. This only waits for the end of the list, so any further load
        // would already have been triggered.
        Settle.until(() -> !grid.canScrollVertically(1));
        Thread.sleep(300);
        // Exactly two /themes requests are expected, because the short second page stops a third.
        assertEquals(before + 2, (int) ThemeServer.requests.get("/themes"));
    }

    @Test
    public void serverDownLeavesTheGridEmptyUntilAResume() throws Exception {
        // stop sets the server to null, so the next test's @Before starts a fresh one.
        ThemeServer.stop();
        ActivityController<TabThemeActivity> controller = Robolectric.buildActivity(TabThemeActivity.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.recycler_view);
        // Gives the failed request time to return. Idling the main looper then runs any callback
        // it posted, so the empty grid is checked after the failure has been handled.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, grid.getAdapter().getItemCount());
        ThemeServer.start();
        // Pausing and resuming makes the activity load again now that the server is back.
        controller.pause().resume();
        assertTrue(Settle.until(() -> grid.getAdapter().getItemCount() == 50));
    }

    @Test
    public void bannerTellsTheThemeIsEnabledAndSlidesDown() {
        TabThemeActivity activity = Robolectric.buildActivity(TabThemeActivity.class).setup().get();
        TextView banner = activity.findViewById(R.id.theme_enabled);
        assertEquals(app.getString(R.string.theme_installed) + " enabled!", banner.getText().toString());
        // Thirty steps of 100 ms advance the main looper's clock by 3 s in all. At step 15, after
        // 1.5 s, the margin must still be 0; after the last step it must equal top_margin_28.
        for (int i = 0; i < 30; i++) {
            if (i == 15) {
                assertEquals(0, ((LinearLayout.LayoutParams) banner.getLayoutParams()).topMargin);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // getDimension returns pixels as a float, and the cast truncates it to compare with the
        // int margin.
        assertEquals((int) app.getResources().getDimension(R.dimen.top_margin_28),
                ((LinearLayout.LayoutParams) banner.getLayoutParams()).topMargin);
    }

    @Test
    public void backOffersTheRateDialogOnceAndOkOpensTheMarket() throws Exception {
        TabThemeActivity activity = Robolectric.buildActivity(TabThemeActivity.class).setup().get();
        // With a network and no flag set, back shows the rate dialog instead of finishing at once.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.rate_title), text(dialog, R.id.rate_title));
        assertEquals(app.getString(R.string.rate_desc), text(dialog, R.id.rate_desc));
        assertEquals(app.getString(R.string.rate_not_now), text(dialog, R.id.rate_not_now));
        dialog.findViewById(R.id.rate_ok).performClick();
        // Runs the work posted by the click. After that, the activity is finishing and the market
        // intent has started.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The market link carries the app's own package and a URL-encoded referrer naming the rate
        // source.
        assertEquals("market://details?id=" + app.getPackageName() + "&referrer=utm_source%3DOEMThemeDownload_theme_rate",
                shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(trackerLogs().containsAll(List.of("rate_show", "rate_ok")));
        // The flag is polled until it is set rather than read once.
        assertTrue(Settle.until(() -> PrefsUtils.getPrefs(app).getBoolean(RATED, false)));

        // The flag stays in the prefs within this test, so a second activity finishes on back
        // without a new dialog: the latest dialog is still the first one.
        TabThemeActivity again = Robolectric.buildActivity(TabThemeActivity.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void notNowMailsAndCloseOnlyCloses() throws Exception {
        TabThemeActivity activity = Robolectric.buildActivity(TabThemeActivity.class).setup().get();
        activity.onBackPressed();
        // Not now opens a mail composer to the support address and also sets the flag.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_not_now).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertTrue(Settle.until(() -> PrefsUtils.getPrefs(app).getBoolean(RATED, false)));

        // Clearing the prefs removes the flag, so the next activity shows the dialog again.
        PrefsUtils.getPrefs(app).edit().clear().commit();
        TabThemeActivity other = Robolectric.buildActivity(TabThemeActivity.class).setup().get();
        other.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
        // The mail intent was already taken off the queue, so null proves that close started
        // nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(trackerLogs().containsAll(List.of("rate_not", "rate_close")));
    }

    @Test
    public void offlineBackLeavesWithoutDialogOrFlag() {
        // With no active network, back must finish without the dialog.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TabThemeActivity activity = Robolectric.buildActivity(TabThemeActivity.class).setup().get();
        activity.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
        // This uses contains rather than getBoolean because the flag must not be written at all,
        // not even as false.
        assertFalse(PrefsUtils.getPrefs(app).contains(RATED));
    }

    /**
     * Reads the text of a dialog view; the id must name a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Messages logged under the Tracker tag, in log order; the tests look for event names among
     * them.
     */
    private static List<String> trackerLogs() {
        return ShadowLog.getLogsForTag("Tracker").stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
