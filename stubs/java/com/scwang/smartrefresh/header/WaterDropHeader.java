// Stand-in for SmartRefreshLayout 1.0.x's WaterDropHeader (header module): shown as a progress strip.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.ProgressInternal;

public class WaterDropHeader extends ProgressInternal implements RefreshHeader {

    public WaterDropHeader(Context context) {
        super(context);
    }

    public WaterDropHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
