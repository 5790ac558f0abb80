package com.cn.caldevio;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric replaces TabHost (and its TabSpec) with a fake that never puts the tab indicators
 * into the TabWidget. These empty shadows, given in @Config(shadows), let the framework's own
 * TabHost code run, so the main screen's tab bar is what a device shows.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
