/*
 * setup must run before addTab. Each addTab records a TabInfo with an empty content view, and the
 * real fragment is created the first time its tab is chosen. doTabChanged hides the previous
 * fragment and shows or adds the next one in one transaction. onAttachedToWindow reconnects
 * TabInfos to fragments the FragmentManager restored, and hides all of them except the current
 * tab's. mLastTab tracks the fragment that is visible.
 */
package com.cn.caldevio.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * A TabHost whose tabs are fragments. Unlike FragmentTabHost, a tab left is hidden, not
 * detached, so each tab fragment keeps its views and data while the user switches tabs.
 */
public class TabFragmentHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Kept in tab order and searched by tag. With duplicate tags, doTabChanged picks the last
     * match.
     */
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;
    private TabInfo mLastTab;
    /**
     * True between attach and detach. Fragment transactions are built only while it is true.
     */
    private boolean mAttached;

    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        /**
         * Null until the tab is first shown, or until a fragment is found under its tag.
         */
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * TabHost needs content for each tab. This gives an empty view of zero minimum size, because
     * the fragments live in the container.
     */
    static class DummyTabFactory implements TabContentFactory {
        private final Context mContext;

        DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public TabFragmentHost(Context context) {
        super(context, null);
    }

    public TabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout holds the TabWidget (android:id/tabs) and android:id/tabcontent; the fragments
     * go into the view with containerId.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        // Finds the TabWidget and tabcontent children, and throws if the layout lacks them.
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        // A host with no id gets android.R.id.tabhost, so the view can save and restore its
        // selected tab.
        if (getId() == View.NO_ID) {
            setId(android.R.id.tabhost);
        }
        // Registers through super, because the override below only stores the caller's listener.
        // That listener runs after each switch.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(mContext));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);
        if (mAttached) {
            // a fragment restored by the FragmentManager stays hidden until its tab is chosen
            info.fragment = mFragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                mFragmentManager.beginTransaction().hide(info.fragment).commit();
            }
        }
        mTabs.add(info);
        // mTabs.add must come first. The first TabHost.addTab selects this tab at once, and
        // onTabChanged then looks the tab up in mTabs.
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (TabInfo tab : mTabs) {
            // After a restore, the FragmentManager may already hold fragments under these tags,
            // and reusing them avoids a second copy. Visible ones other than the current tab are
            // hidden in the same transaction.
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isHidden()) {
                if (tab.tag.equals(currentTag)) {
                    mLastTab = tab;
                } else {
                    if (ft == null) {
                        ft = mFragmentManager.beginTransaction();
                    }
                    ft.hide(tab.fragment);
                }
            }
        }
        mAttached = true;
        // Adds showing or creating the current tab to the same transaction. If the current
        // fragment was already visible, mLastTab already matches it and nothing is added.
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commit();
            // Runs the transaction now, so fragments are added and hidden before this method
            // returns.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // While detached, TabHost's selection still changes but fragments are untouched.
        // onAttachedToWindow catches up later.
        if (mAttached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        // Choosing the visible tab again returns ft unchanged, possibly null, so no empty
        // transaction is committed.
        if (mLastTab != newTab) {
            if (ft == null) {
                ft = mFragmentManager.beginTransaction();
            }
            if (mLastTab != null && mLastTab.fragment != null) {
                ft.hide(mLastTab.fragment);
            }
            if (newTab != null) {
                if (newTab.fragment == null) {
                    // On first visit the fragment is built with the stored args and added under
                    // its tag, so findFragmentByTag finds it after a restore.
                    newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
                    ft.add(mContainerId, newTab.fragment, newTab.tag);
                } else {
                    ft.show(newTab.fragment);
                }
            }
            // An unknown tag sets this to null after hiding the old fragment, so no fragment is
            // shown.
            mLastTab = newTab;
        }
        return ft;
    }
}
