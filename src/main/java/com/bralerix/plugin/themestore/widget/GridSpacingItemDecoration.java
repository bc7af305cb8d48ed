/*
 * A RecyclerView decoration that works out each cell's margins from its position and column.
 */
package com.bralerix.plugin.themestore.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around and between the cells of a grid.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // The left margin shrinks and the right grows with the column, so neighbouring cells sum
        // to spacing: with 3 columns and spacing 30, column 0 gets left 30 and right 10, column 1
        // gets 20 and 20, and column 2 gets 10 and 30.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets a top margin; each row's bottom margin also serves as the gap
        // above the row below.
        outRect.top = position < spanCount ? spacing : 0;
        outRect.bottom = spacing;
    }
}
