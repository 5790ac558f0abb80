package com.cn.caldevio.manage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * TwoItemDecoration for the paged search list, whose first position is the pull-to-refresh
 * header: the header gets no spacing and the cells are counted after it.
 */
public class SearchMoreTwoItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SearchMoreTwoItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed reports -1 (NO_POSITION) and falls into the early return below.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // header (0) and load-more footer (last) are full-width rows
        if (position <= 0 || adapter == null || position >= adapter.getItemCount() - 1) {
            return;
        }
        // The index is shifted past the header so the first cell lands in the left column. For
        // example, position 1 becomes index 0 and gets the right half-gap.
        TwoItemDecoration.setOffsets(outRect, position - 1, space);
    }
}
