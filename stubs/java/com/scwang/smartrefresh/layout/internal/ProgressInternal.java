// Stand-in for SmartRefreshLayout 1.0.x's built-in headers/footers: a plain strip with a spinning progress indicator.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shows only a spinning bar; the library's ClassicsHeader and ClassicsFooter also show text.
 */
public class ProgressInternal extends FrameLayout {

    public ProgressInternal(Context context) {
        this(context, null);
    }

    public ProgressInternal(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        int pad = size / 4;
        setPadding(0, pad, 0, pad);
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        addView(bar, new LayoutParams(size, size, Gravity.CENTER));
    }

    public View getView() {
        return this;
    }
}
