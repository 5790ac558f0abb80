// Stand-in for SmartRefreshLayout 1.0.x's ClassicsHeader (classic text header): shown as a progress strip.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.ProgressInternal;

public class ClassicsHeader extends ProgressInternal implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
