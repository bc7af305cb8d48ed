/*
 * Loads themes page by page into one growing list and pushes the whole list to the view after each
 * page. The constructor gives the view this presenter through setLoader; the view then calls
 * start, resume and loadMore. The loading and lastPage flags keep those calls from starting
 * overlapping requests or requests past the end.
 */
package com.bralerix.plugin.presenter;

import com.bralerix.plugin.contract.ThemeListContract;
import com.bralerix.plugin.request.api.ApiClient;
import com.bralerix.plugin.request.model.Item;
import com.bralerix.plugin.request.model.ResultData;
import com.bralerix.plugin.request.model.ThemeList;
import com.bralerix.plugin.theme.ThemeRequestManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Pages through the themes; a page shorter than ThemeRequestManager's 50 is the last one.
 */
public class ThemeListPresenter implements ThemeListContract.Presenter {
    private static final int PAGE_SIZE = 50;

    private ThemeListContract.View view;
    /**
     * Owned here and passed to the view by reference every time; a reload from offset zero clears
     * it in place.
     */
    private List<Item> items = new ArrayList<>();
    private boolean loading;
    private boolean lastPage;

    public ThemeListPresenter(ThemeListContract.View view) {
        this.view = view;
        view.setLoader(this);
    }

    @Override
    public void start() {
        load(0);
    }

    @Override
    public void resume() {
        // Fetches the first page again only when nothing has arrived yet, for example after a
        // failed start.
        if (items.isEmpty() && !loading) {
            load(0);
        }
    }

    @Override
    public void loadMore() {
        if (!loading && !lastPage) {
            // The offset is the number of items already held: with 100 items, the next request
            // starts at 100.
            load(items.size());
        }
    }

    private void load(final int start) {
        loading = true;
        ThemeRequestManager.INSTANCE.loadThemes(start, new ApiClient.RequestCallback<ResultData<ThemeList>>() {
            @Override
            public void onResponse(Response<ResultData<ThemeList>> response, ResultData<ThemeList> body) {
                // A missing body or list leaves items and lastPage unchanged; onFinish still
                // clears loading, so a later call can retry.
                if (body == null || body.getData() == null || body.getData().getResource_list() == null) {
                    return;
                }
                List<Item> page = body.getData().getResource_list();
                // A load from zero replaces the list, so calling start again after data has
                // arrived does not duplicate items.
                if (start == 0) {
                    items.clear();
                }
                items.addAll(page);
                // A full page of 50 leaves lastPage false; a page of 30 marks the end, and
                // loadMore then does nothing.
                lastPage = page.size() < PAGE_SIZE;
                view.showItems(items);
            }

            @Override
            public void onFinish() {
                loading = false;
            }
        });
    }
}
