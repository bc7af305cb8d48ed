/*
 * Lists theme items in a RecyclerView as plain text rows, one row per item, showing the item's
 * key. TextHolder inflates the shared item layout, whose root is the TextView itself, and
 * RecommendAdapter builds its rows the same way.
 */
package com.bralerix.plugin.themestore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralerix.plugin.R;
import com.bralerix.plugin.request.model.Item;

import java.util.ArrayList;
import java.util.List;

public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.TextHolder> {
    private List<Item> items = new ArrayList<>();

    public void setItems(List<Item> items) {
        // The list is held by reference; a caller that keeps one growing list must call this again
        // after each change for new rows to show.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextHolder(parent);
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        holder.text.setText(items.get(position).key);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * One text view from the item layout; RecommendAdapter uses it too.
     */
    public static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        public TextHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false));
            // The cast holds only while the item layout's root is a TextView.
            text = (TextView) itemView;
        }
    }
}
