package com.cn.caldevio.onelevelpager.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * GridSpacingItemDecoration for a grid whose first position may be a full-width header: the
 * header gets no spacing and the cells are counted from the one after it.
 */
public class GridSpacingItemDecorationHasHeader extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final boolean hasHeader;

    public GridSpacingItemDecorationHasHeader(int spanCount, int spacing, boolean includeEdge, boolean hasHeader) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.hasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        if (hasHeader) {
            if (position == 0) {
                // The full-width header gets explicit zero offsets, so no spacing is drawn around
                // it.
                outRect.set(0, 0, 0, 0);
                return;
            }
            // Shifting by one puts the first cell after the header in column 0 and in the first
            // row.
            position--;
        }
        GridSpacingItemDecoration.setOffsets(outRect, position, spanCount, spacing, includeEdge);
    }
}
