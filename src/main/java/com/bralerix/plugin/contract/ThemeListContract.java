/*
 * Pairs a list view with the presenter that feeds it: the view is handed the presenter through
 * setLoader, then asks it to start, resume and load more.
 */
package com.bralerix.plugin.contract;

import com.bralerix.plugin.request.model.Item;

import java.util.List;

public interface ThemeListContract {
    interface View {
        void setLoader(Presenter loader);

        void showItems(List<Item> items);
    }

    interface Presenter {
        void start();

        void resume();

        void loadMore();
    }
}
