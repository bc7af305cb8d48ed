/*
 * Static helpers for the theme store. They return the ThemeStore singleton and the tab activity
 * class, and build banner lists containing one preview item. They also check whether an activity
 * is a tab store opened with source 1, and open the launcher store for entries of type 4.
 */
package com.bralerix.plugin.themestore.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;

import com.kikatech.theme.ThemeEntry;
import com.bralerix.plugin.activity.BaseActivity;
import com.bralerix.plugin.request.model.Item;
import com.bralerix.plugin.request.model.ResourceList;
import com.bralerix.plugin.request.model.ResultData;
import com.bralerix.plugin.themestore.activity.LauncherThemeStoreActivity;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;
import com.bralerix.plugin.themestore.launcher.LauncherHelper;

import java.util.ArrayList;
import java.util.List;

public class ThemeStoreHelper {

    public static ThemeStore getThemeStore() {
        return ThemeStore.getInstance();
    }

    public static Class<? extends BaseActivity> getTabActivityClass() {
        return TabThemeActivity.class;
    }

    /**
     * Inserts a preview item into the response's banner list in place and returns that list with
     * the preview's index. With more than three banners, the last two move to the front and the
     * preview goes to index 2, so [A,B,C,D] becomes [C,D,P,A,B] with index 2. Otherwise the
     * preview is appended: [A,B] becomes [A,B,P] with index 2, and an empty list becomes [P] with
     * index 0.
     */
    public static Pair<List<Item>, Integer> addBannerPreview(ResultData<ResourceList> result) {
        Item item = new Item();
        item.image = "android.resource://com.ikeyboard.theme.abstract.gradient.iphonex/" +
                "2131165427";
        item.key = "VIEW_TYPE_ACTIVE_PREVIEW";
        List<Item> list = result.getData().banner_resource_list;
        int active;
        if (list.size() > 3) {
            list.add(0, list.remove(list.size() - 1));
            list.add(0, list.remove(list.size() - 1));
            list.add(2, item);
            active = 2;
        } else {
            list.add(item);
            active = list.size() - 1;
        }
        return new Pair<>(list, active);
    }

    /**
     * Builds a new one-element list holding the same kind of preview item that addBannerPreview
     * inserts.
     */
    public static List<Item> createPreviewList() {
        Item item = new Item();
        item.image = "android.resource://com.ikeyboard.theme.abstract.gradient.iphonex/" +
                "2131165427";
        item.key = "VIEW_TYPE_ACTIVE_PREVIEW";
        List<Item> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    public static boolean isTabThemeActivity(Activity activity) {
        return activity instanceof TabThemeActivity &&
                ((TabThemeActivity) activity).getSource() == 1;
    }

    /**
     * Returns true only when it starts the store activity; every other entry type does nothing and
     * returns false. The result comes back to the given activity with request code 102.
     */
    public static boolean launchStoreForType(ThemeEntry entry, Activity activity) {
        boolean launched = false;
        if (entry.getType() == 4) {
            LauncherHelper.prepareLaunch();

            Intent intent = new Intent(activity, LauncherThemeStoreActivity.class);
            intent.putExtra("use_type", 30);
            activity.startActivityForResult(intent, 102);
            launched = true;
        }
        return launched;
    }
}
