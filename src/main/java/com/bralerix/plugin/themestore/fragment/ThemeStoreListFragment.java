/*
 * Shows theme items in a two-column grid and pages through them with a presenter. setupView starts
 * the first load, onResume calls resume, and a scroll listener asks for the next page. showItems
 * passes whatever items the presenter delivers to the adapter.
 */
package com.bralerix.plugin.themestore.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bralerix.plugin.R;
import com.bralerix.plugin.base.BaseFragment;
import com.bralerix.plugin.contract.ThemeListContract;
import com.bralerix.plugin.presenter.ThemeListPresenter;
import com.bralerix.plugin.request.model.Item;
import com.bralerix.plugin.themestore.adapter.ThemeListAdapter;
import com.bralerix.plugin.themestore.widget.GridSpacingItemDecoration;

import java.util.List;

public class ThemeStoreListFragment extends BaseFragment implements ThemeListContract.View {

    private RecyclerView recyclerView;
    private int lastVisiblePosition;
    /**
     * Assigned only in setLoader. setupView and onResume call it without a null check, so it must
     * be set before the view is created.
     */
    private ThemeListContract.Presenter loader;
    private ThemeListAdapter adapter;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            lastVisiblePosition = manager.findLastVisibleItemPosition();
            // load the next page once scrolling stops on the last item
            if (adapter != null && loader != null &&
                    newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                loader.loadMore();
            }
        }
    };

    public ThemeStoreListFragment() {
        // The presenter built here is not stored by this line; the loader field is filled only
        // through setLoader.
        new ThemeListPresenter(this);
    }

    public static ThemeStoreListFragment newInstance() {
        return new ThemeStoreListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite_list;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        adapter = new ThemeListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, (int) getResources().getDimension(R.dimen.theme_margin_44)));
        recyclerView.addOnScrollListener(scrollListener);
        loader.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        loader.resume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addOnScrollListener call in setupView, so the listener leaves with the
        // view it was added to.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void setLoader(ThemeListContract.Presenter loader) {
        this.loader = loader;
    }

    @Override
    public void showItems(List<Item> items) {
        adapter.setItems(items);
    }
}
