/*
 * Binds a section item whose model type is "6" as an auto-scrolling banner of its info entries,
 * with a row of dot indicators. Each bind gives the pager a new AutoViewPagerAdapter and rebuilds
 * one dot per entry. It also installs a page-change listener that moves the checked dot from the
 * last selected page to the new one. Auto scroll starts only when the list is non-empty, while the
 * page click listener is set on every bind and opens the entry at the clicked position.
 */
package com.cn.caldevio.onelevelpager.vip.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.zalsavex.RxImageUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.FitScreenUtil;
import com.cn.caldevio.widget.AutoScrollViewPager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class SlideshowItemDelagate implements ItemViewDelegate<VIpInfoEntity.DataBean.TypeUrlBean> {

    private LayoutInflater mInflater;
    private FinalBitmap mFinalBitmap;
    private Context mContext;

    public SlideshowItemDelagate(LayoutInflater inflater, FinalBitmap finalBitmap, Context
            context) {
        mInflater = inflater;
        mFinalBitmap = finalBitmap;
        mContext = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.common_banner2;
    }

    @Override
    public boolean isForViewType(VIpInfoEntity.DataBean.TypeUrlBean item, int position) {
        return "6".equals(item.getModelType());
    }


    @Override
    public void convert(ViewHolder holder, final VIpInfoEntity.DataBean.TypeUrlBean
            homeModelBean, final int position) {
        // All setup runs on every bind, so each view holder and each data change reaches the
        // banner.
        final AutoScrollViewPager banner = holder.getView(R.id.auto_pager);

        FitScreenUtil.setParams(banner, 0);
        // A new adapter on each bind, so the pager shows the entries of the item now bound.
        AutoViewPagerAdapter pagerAdapter = new AutoViewPagerAdapter(homeModelBean.getInfoUrlBeans(),
                mInflater, mFinalBitmap);
        banner.setAdapter(pagerAdapter);


        // With an empty list, no dots, no page-change listener and no auto scroll are set up.
        if (homeModelBean.getInfoUrlBeans().size() > 0) {
            final LinearLayout mIndicators = holder.getView(R.id.loop_indicators);
            // Clearing first keeps exactly one dot per entry when a recycled view is bound again.
            // For example, a row that had 4 dots and is rebound with 3 entries ends with 3 dots,
            // not 7.
            mIndicators.removeAllViews();
            for (int i = 0; i < homeModelBean.getInfoUrlBeans().size(); i++) {
                ImageView indicator = new ImageView(mIndicators.getContext());
                indicator.setAlpha(180);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout
                        .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each dot gets a left margin from RxImageUtils.dip2px for 3, and no other margin.
                lp.setMargins(RxImageUtils.dip2px(mContext, 3), 0, 0, 0);
                lp.gravity = Gravity.CENTER;
                indicator.setLayoutParams(lp);
                if (indicator != null) {
                    // All dots start unchecked. One is marked checked only once a page is
                    // selected.
                    indicator.setImageResource(R.drawable.point_check_false);
                    mIndicators.addView(indicator);
                }
            }
            // A one-element array is used because an anonymous class may capture only an
            // effectively final local, yet the last position must change between callbacks. It
            // starts at 0.
            final int[] mLastPosition = new int[1];
            banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    NBSEventTraceEngine.onPageSelectedEnter(position, this);
                    if (Build.VERSION.SDK_INT >= 11) {
                        // getChildAt returns null for an index outside the children, so these
                        // checks skip any position that has no dot. For example, with last
                        // position 0 and page 2 selected, dot 0 is set unchecked, dot 2 checked,
                        // and the last position becomes 2.
                        if (((ImageView) mIndicators.getChildAt(mLastPosition[0])) != null) {
                            ((ImageView) mIndicators.getChildAt(mLastPosition[0]))
                                    .setImageResource(R.drawable.point_check_false);
                        }
                        if (((ImageView) mIndicators.getChildAt(position)) != null) {
                            ((ImageView) mIndicators.getChildAt(position))
                                    .setImageResource(R.drawable.point_check_true);
                        }
                    }
                    mLastPosition[0] = position;
                    NBSEventTraceEngine.onPageSelectedExit();
                }
            });

            banner.setScrollFactgor(5);
            // The offscreen limit equals the entry count, so the pager keeps every page alive
            // instead of recreating pages as they scroll off.
            banner.setOffscreenPageLimit(homeModelBean.getInfoUrlBeans().size());
            banner.startAutoScroll();
        }


        banner.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
            @Override
            public void onPageClick(AutoScrollViewPager autoScrollPager, int position) {
                HomeItemOnClickListener listener = new HomeItemOnClickListener(mContext,
                        null);
                // Looks up the clicked entry by its position in the current info list. The
                // listener gets a null list and a fixed label string.
                listener.eventClick(homeModelBean.getInfoUrlBeans().get(position), "首页-轮播图");
            }
        });

    }
}
