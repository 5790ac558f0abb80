/*
 * Builds each tab view for SmartTabLayout from one layout resource. It inflates the layout, puts
 * the adapter's page title in the title view and, when the hot list has non-empty text for that
 * position, shows that text in a second view. An id of -1 turns off the matching step, and a
 * layout id of -1 makes createTabView return null.
 */
package com.cn.caldevio.widget.smart;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.caldevio.widget.AlbTextView;

import java.util.List;

public class HotTabProvider implements SmartTabLayout.TabProvider {
    private final LayoutInflater inflater;
    private final int tabViewLayoutId;
    private final int tabViewTextViewId;
    private final int tabViewHotId;
    /**
     * Indexed by tab position. It is read only when the hot view id finds a view, and then it must
     * hold an entry for every position the adapter reports.
     */
    private List<String> tabHotList;

    public HotTabProvider(Context context, final int textResourceId, final int textTextViewId, final int textHotViedId, List<String> hotlist) {
        this.inflater = LayoutInflater.from(context);
        this.tabViewLayoutId = textResourceId;
        this.tabViewTextViewId = textTextViewId;
        this.tabViewHotId = textHotViedId;
        this.tabHotList = hotlist;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        View tabView = null;
        AlbTextView tabTitleView = null;
        AlbTextView tabHotView = null;

        if (this.tabViewLayoutId != -1) {
            tabView = this.inflater.inflate(tabViewLayoutId, container, false);
        }

        if (this.tabViewTextViewId != -1 && tabView != null) {
            tabTitleView = (AlbTextView) tabView.findViewById(tabViewTextViewId);
        }

        if (tabTitleView != null) {
            tabTitleView.setText(adapter.getPageTitle(position));
        }

        if (this.tabViewHotId != -1 && tabView != null) {
            tabHotView = (AlbTextView) tabView.findViewById(tabViewHotId);
        }

        if (tabHotView != null) {
            String txt = tabHotList.get(position);
            // Empty or null text leaves the hot view at the visibility the layout gives it,
            // because nothing here hides it.
            if(!TextUtils.isEmpty(txt)){
                tabHotView.setVisibility(View.VISIBLE);
                tabHotView.setText(txt);
            }
        }

        return tabView;
    }
}
