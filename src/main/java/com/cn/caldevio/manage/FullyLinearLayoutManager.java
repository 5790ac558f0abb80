package com.cn.caldevio.manage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that measures all its rows, so a wrap_content list inside a ScrollView
 * shows every row.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Auto-measure makes a wrap_content height cover all rows rather than only the visible ones.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
