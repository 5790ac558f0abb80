// Stand-in for SmartRefreshLayout 1.0.x's BallPulseFooter (bouncing-balls footer): shown as a progress strip.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.ProgressInternal;

public class BallPulseFooter extends ProgressInternal implements RefreshFooter {

    public BallPulseFooter(Context context) {
        super(context);
    }

    public BallPulseFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
