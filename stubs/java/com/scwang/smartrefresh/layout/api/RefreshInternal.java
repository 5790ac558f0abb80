// Stand-in for SmartRefreshLayout 1.0.x's RefreshInternal: a header or footer view the layout shows while it refreshes / loads.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {

    View getView();
}
