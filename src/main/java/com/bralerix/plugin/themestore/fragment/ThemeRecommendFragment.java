/*
 * Shows recommended themes in a three-column grid and drops any whose package name is already in
 * the installed theme package set. Content types 3 and 4 request the list as soon as the view is
 * set up. Other types wait until the fragment becomes visible to the user. The loaded and loading
 * flags let the visibility path start a request only when none of its own is pending and no
 * response has arrived yet.
 */
package com.bralerix.plugin.themestore.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bralerix.plugin.R;
import com.bralerix.plugin.base.BaseFragment;
import com.bralerix.plugin.request.api.ApiClient;
import com.bralerix.plugin.request.model.Recommend;
import com.bralerix.plugin.request.model.RecommendList;
import com.bralerix.plugin.request.model.ResultData;
import com.bralerix.plugin.theme.ThemeRequestManager;
import com.bralerix.plugin.themestore.adapter.RecommendAdapter;
import com.bralerix.plugin.themestore.widget.GridSpacingItemDecoration;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Response;

public class ThemeRecommendFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RecommendAdapter adapter;
    private AtomicBoolean loaded = new AtomicBoolean(false);
    private AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * The content type goes through the arguments bundle, so it survives fragment recreation and
     * setupView can read it back.
     */
    public static ThemeRecommendFragment newInstance(int contentType) {
        Bundle bundle = new Bundle();
        bundle.putInt("content_type", contentType);
        ThemeRecommendFragment fragment = new ThemeRecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite_list;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        int contentType = getArguments().getInt("content_type");
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        adapter = new RecommendAdapter(contentType);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, (int) getResources().getDimension(R.dimen.theme_margin_44)));

        // All other content types load lazily from setUserVisibleHint instead.
        if (contentType == 3 || contentType == 4) {
            loadRecommendations();
        }
    }

    private void loadRecommendations() {
        ThemeRequestManager.INSTANCE.loadRecommendations(new ApiClient.RequestCallback<ResultData<RecommendList>>() {
            @Override
            public void onResponse(Response<ResultData<RecommendList>> response, ResultData<RecommendList> result) {
                // A response can arrive after the fragment is detached; returning here keeps it
                // from touching an adapter that is no longer shown.
                if (getActivity() == null || !isAdded()) return;
                // Set before the null checks, so even a response with no list stops later
                // visibility changes from requesting again.
                loaded.set(true);
                if (result != null && result.getData() != null && result.getData().getResource_list() != null) {
                    List<Recommend> list = removeInstalled(result);

                    adapter.setRecommends(list);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // When the fragment is detached, the return leaves loading set to true.
                if (getActivity() == null || !isAdded()) return;
                loading.set(false);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // compareAndSet checks the loading slot and claims it in one step, so two quick visibility
        // changes start only one request.
        if (isVisibleToUser && !loaded.get() && loading.compareAndSet(false, true)) {
            loadRecommendations();
        }
    }

    /**
     * Filters the response's own list in place and returns that same list. For example, [a, b, c]
     * with b installed becomes [a, c].
     */
    private List<Recommend> removeInstalled(ResultData<RecommendList> result) {
        Set<String> installed = ThemeRequestManager.INSTANCE.getThemePackageNames();
        List<Recommend> list = result.getData().getResource_list();
        for (Iterator<Recommend> iterator = list.iterator(); iterator.hasNext(); ) {
            Recommend recommend = iterator.next();
            if (installed.contains(recommend.getPkg_name())) {
                iterator.remove();
            }
        }
        return list;
    }
}
