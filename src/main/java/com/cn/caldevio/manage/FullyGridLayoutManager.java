package com.cn.caldevio.manage;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager that measures all its rows, so a wrap_content grid inside a ScrollView shows
 * every row.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * With auto-measure on, RecyclerView lays out its children while measuring, so a wrap_content
     * height covers every row.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
