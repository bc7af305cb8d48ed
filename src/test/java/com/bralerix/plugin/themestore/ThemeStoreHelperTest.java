/*
 * Robolectric tests of ThemeStoreHelper, the launcher theme store, the recommend fragment and the
 * installed-theme lookup, run against the local ThemeServer. Each test starts the server in
 * @Before. Because start returns early while a server is already running, and the requests map is
 * never cleared, the request counters carry over between tests; tests that count requests
 * therefore read a baseline first. Store launches and analytics events are checked through
 * Robolectric's shadows: the queue of started activities and the log lines under the Tracker tag.
 */
package com.bralerix.plugin.themestore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import com.bralerix.plugin.R;
import com.bralerix.plugin.Settle;
import com.bralerix.plugin.request.api.ApiClient;
import com.bralerix.plugin.request.model.Item;
import com.bralerix.plugin.request.model.ResourceList;
import com.bralerix.plugin.request.model.ResultData;
import com.bralerix.plugin.theme.ThemeRequestManager;
import com.bralerix.plugin.themestore.activity.LauncherThemeStoreActivity;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;
import com.bralerix.plugin.themestore.fragment.ThemeRecommendFragment;
import com.bralerix.plugin.themestore.util.StoreLinks;
import com.bralerix.plugin.themestore.util.ThemeStoreHelper;
import com.kikatech.theme.ThemeEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Response;
import server.ThemeServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreHelperTest {
    /**
     * Package prefix of launcher themes. Tests append a suffix to it to form a theme package name,
     * both to install a theme and to name the expected grid entries.
     */
    private static final String LAUNCHER = "com.free.app.wallpaper.lock.screen.security.smooth.efficiency.launcher.theme";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // A second call finds the server already running and returns without reloading its data,
        // so calling this before every test is harmless.
        ThemeServer.start();
    }

    @Test
    public void onlyTypeFourOpensTheLauncherStore() {
        Activity activity = Robolectric.buildActivity(TabThemeActivity.class).setup().get();
        // Type 4 is the only type the test expects to open the launcher store. launchStoreForType
        // reports whether it started anything.
        assertTrue(ThemeStoreHelper.launchStoreForType(new ThemeEntry(4), activity));
        // getNextStartedActivityForResult takes the entry off the shadow's queue, so the later
        // assertNull sees only what the type 1 call started.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        assertEquals(LauncherThemeStoreActivity.class.getName(), started.intent.getComponent().getClassName());
        // The default 0 differs from the expected 30, so a missing use_type extra makes the check
        // fail instead of passing by default.
        assertEquals(30, started.intent.getIntExtra("use_type", 0));
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(item -> item.msg.equals("launcher_store_open")));
        assertFalse(ThemeStoreHelper.launchStoreForType(new ThemeEntry(1), activity));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void launcherStoreShowsRecommendsButInstalledLauncherThemes() throws Exception {
        // Marks the ocean theme as installed. The grid should then list every launcher theme
        // except that one, three in all.
        shadowOf(app.getPackageManager()).addPackage(LAUNCHER + ".ocean");
        Activity activity = Robolectric.buildActivity(LauncherThemeStoreActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Waits for the asynchronous load to lay out three children; a false result means the grid
        // never reached three.
        assertTrue(Settle.until(() -> grid.getChildCount() == 3));
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // texts reads the laid-out children in order, so this also fixes the display order of the
        // remaining themes.
        assertEquals(List.of(LAUNCHER + ".neon", LAUNCHER + ".sunset", LAUNCHER + ".forest"), texts(grid));
    }

    @Test
    public void otherContentTypeLoadsOnceWhenFirstVisible() throws Exception {
        Activity host = Robolectric.buildActivity(TabThemeActivity.class).setup().get();
        ThemeRecommendFragment fragment = ThemeRecommendFragment.newInstance(1);
        // commitNow adds the fragment synchronously, so its view exists before the visibility
        // hints below are set.
        host.getFragmentManager().beginTransaction().add(R.id.store_container, fragment).commitNow();
        // Baseline, read because the static counter keeps the requests made by earlier tests.
        int before = ThemeServer.requests.getOrDefault("/recommend", 0);
        // Gives any request started on attach time to reach the server. The count must not move
        // while the fragment is not visible.
        Thread.sleep(300);
        assertEquals(before, (int) ThemeServer.requests.getOrDefault("/recommend", 0));
        fragment.setUserVisibleHint(true);
        RecyclerView grid = fragment.getView().findViewById(R.id.recycler_view);
        // The first visible hint triggers the load, and four items are expected for this content
        // type.
        assertTrue(Settle.until(() -> grid.getAdapter().getItemCount() == 4));
        // Hiding the fragment and showing it again must not fetch again: after the pause the
        // counter has moved by exactly one.
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        Thread.sleep(300);
        assertEquals(before + 1, (int) ThemeServer.requests.get("/recommend"));
    }

    @Test
    public void bannerPreviewGoesWhereItsRulesSay() throws Exception {
        List<ResultData<ResourceList>> results = new ArrayList<>();
        // loadResources answers through a callback, so the list collects the body and the test
        // thread waits on it below.
        ThemeRequestManager.INSTANCE.loadResources(new ApiClient.RequestCallback<ResultData<ResourceList>>() {
            @Override
            public void onResponse(Response<ResultData<ResourceList>> response, ResultData<ResourceList> body) {
                results.add(body);
            }
        });
        assertTrue(Settle.until(() -> !results.isEmpty()));
        ResultData<ResourceList> result = results.get(0);
        String preview = "VIEW_TYPE_ACTIVE_PREVIEW";
        // From five server banners, the preview is expected right after banner4 and banner5, with
        // banner1 to banner3 following. The returned index 2 points at the preview.
        assertBanners(List.of("banner4", "banner5", preview, "banner1", "banner2", "banner3"), 2, ThemeStoreHelper.addBannerPreview(result));
        // This relies on addBannerPreview writing its list back into banner_resource_list.
        // Clearing indexes 2 to 5 of the six entries drops the preview and banner1 to banner3,
        // leaving banner4 and banner5. The next call again puts the preview at index 2.
        result.getData().banner_resource_list.subList(2, 6).clear();
        assertBanners(List.of("banner4", "banner5", preview), 2, ThemeStoreHelper.addBannerPreview(result));
        // With no banners, the preview is the only entry and sits at index 0.
        result.getData().banner_resource_list.clear();
        assertBanners(List.of(preview), 0, ThemeStoreHelper.addBannerPreview(result));
        Item item = result.getData().banner_resource_list.get(0);
        // The preview image is an android.resource URI for the app's theme_preview drawable, built
        // from the package name and the resource id.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.drawable.theme_preview, item.image);
        // createPreviewList must yield a preview with the same image and key as the one inserted
        // into the banners.
        Item listed = ThemeStoreHelper.createPreviewList().get(0);
        assertEquals(List.of(item.image, item.key), List.of(listed.image, listed.key));
    }

    @Test
    public void sourcesChooseTabAndLinks() {
        Intent fromLauncherTab = new Intent(app, TabThemeActivity.class).putExtra("source", 1);
        // Source extra 1 marks a tab opened from the launcher. Only the intent is read, so the
        // activity is built but not set up.
        assertTrue(ThemeStoreHelper.isTabThemeActivity(Robolectric.buildActivity(TabThemeActivity.class, fromLauncherTab).get()));
        assertFalse(ThemeStoreHelper.isTabThemeActivity(Robolectric.buildActivity(TabThemeActivity.class).get()));
        // Expected referrer tags for sources 0 to 5. A null entry means getUrlForSource returns
        // null, as it should for sources 0 and 5.
        String[] tags = {null, "kbtheme_launcher_tab", "shortcut_launcher_tab_pic", "theme_apply_launcher_guess", "noacme_back_launcher", null};
        for (int source = 0; source < tags.length; source++) {
            String url = StoreLinks.getUrlForSource(source);
            // For example, source 1 expects kbtheme_launcher_tab, an encoded @ and the package,
            // then an encoded &utm_content= and the package again.
            assertEquals(tags[source] == null ? null : tags[source] + "%40" + app.getPackageName() + "%26utm_content%3D" + app.getPackageName(), url);
        }
    }

    @Test
    public void installedThemesAreOtherThemesOfTheKeyboard() {
        shadowOf(app.getPackageManager()).addPackage("com.ikeyboard.theme.blue.marble");
        shadowOf(app.getPackageManager()).addPackage("com.bralerix.keyboard");
        // Of the two installed packages, only the theme package is expected back; the keyboard's
        // own package is left out.
        assertEquals(List.of("com.ikeyboard.theme.blue.marble"), ThemeRequestManager.INSTANCE.getInstalledThemePackages());
    }

    /**
     * Checks both halves of the pair from addBannerPreview: the banner keys in order, and the
     * index of the preview.
     */
    private static void assertBanners(List<String> keys, int active, Pair<List<Item>, Integer> preview) {
        assertEquals(keys, preview.first.stream().map(item -> item.key).collect(Collectors.toList()));
        assertEquals(active, (int) preview.second);
    }

    /**
     * Collects the text of the grid's laid-out children. Each child must be a TextView, and items
     * that are not laid out are not counted.
     */
    private static List<String> texts(RecyclerView grid) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((android.widget.TextView) grid.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
