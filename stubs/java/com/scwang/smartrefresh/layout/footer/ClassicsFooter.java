// Stand-in for SmartRefreshLayout 1.0.x's ClassicsFooter (classic text footer): shown as a progress strip.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.ProgressInternal;

public class ClassicsFooter extends ProgressInternal implements RefreshFooter {

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
