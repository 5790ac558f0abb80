/*
 * Gives each item in a two-column grid half the spacing on its inner side and the full spacing
 * below it; setOffsets is shared with SearchMoreTwoItemDecoration, which passes a shifted
 * position.
 */
package com.cn.caldevio.manage;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a two-column grid: space between the columns and below each row.
 */
public class TwoItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public TwoItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position reports a negative value and gets no offsets.
        if (position < 0) {
            return;
        }
        setOffsets(outRect, position, space);
    }

    static void setOffsets(Rect outRect, int position, int space) {
        // With space 20, even positions (left column) get right 10 and odd ones left 10, both
        // bottom 20; an odd space loses one pixel to integer division.
        if (position % 2 == 0) {
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
        }
        outRect.bottom = space;
    }
}
