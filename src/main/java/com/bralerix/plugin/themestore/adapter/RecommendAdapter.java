/*
 * Binds recommended entries to a RecyclerView, showing each entry's package name as text and
 * reusing ThemeListAdapter's holder and item layout.
 */
package com.bralerix.plugin.themestore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bralerix.plugin.request.model.Recommend;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<ThemeListAdapter.TextHolder> {
    /**
     * Starts empty, so the item count is zero before setRecommends is called.
     */
    private List<Recommend> recommends = new ArrayList<>();

    /**
     * One item layout serves every content type.
     */
    public RecommendAdapter(int contentType) {
    }

    public void setRecommends(List<Recommend> recommends) {
        // Keeps the caller's list by reference and redraws every row; any later change to that
        // list needs another call to show.
        this.recommends = recommends;
        notifyDataSetChanged();
    }

    @Override
    public ThemeListAdapter.TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeListAdapter.TextHolder(parent);
    }

    @Override
    public void onBindViewHolder(ThemeListAdapter.TextHolder holder, int position) {
        // A null package name shows as empty text.
        holder.text.setText(recommends.get(position).getPkg_name());
    }

    @Override
    public int getItemCount() {
        return recommends.size();
    }
}
