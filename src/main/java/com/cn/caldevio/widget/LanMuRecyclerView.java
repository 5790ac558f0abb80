package com.cn.caldevio.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView for use inside a ScrollView: it is as tall as all its rows, so the outer
 * ScrollView scrolls the whole page.
 */
public class LanMuRecyclerView extends RecyclerView {

    public LanMuRecyclerView(Context context) {
        super(context);
    }

    public LanMuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LanMuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry. With AT_MOST, the
        // view takes its full content height instead of the parent's.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
