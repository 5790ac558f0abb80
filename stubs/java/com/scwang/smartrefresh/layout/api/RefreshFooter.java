// Stand-in for SmartRefreshLayout 1.0.x's RefreshFooter: the view shown at the bottom while loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
