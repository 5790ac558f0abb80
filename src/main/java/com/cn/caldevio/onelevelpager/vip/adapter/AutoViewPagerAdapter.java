/*
 * Feeds the VIP slideshow ViewPager. For each InfoUrlBean it inflates one picture page, adds it to
 * the container and returns it as the page key. The view is removed again when the pager lets that
 * position go.
 */
package com.cn.caldevio.onelevelpager.vip.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.caldevio.R;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.utils.FinalBitmap;

import java.util.List;

/**
 * Pages of the VIP slideshow: one picture per item.
 */
public class AutoViewPagerAdapter extends PagerAdapter {

    private final List<VIpInfoEntity.DataBean.InfoUrlBean> mList;
    private final LayoutInflater mInflater;
    private final FinalBitmap mFinalBitmap;

    public AutoViewPagerAdapter(List<VIpInfoEntity.DataBean.InfoUrlBean> list, LayoutInflater inflater, FinalBitmap finalBitmap) {
        mList = list;
        mInflater = inflater;
        mFinalBitmap = finalBitmap;
    }

    @Override
    public int getCount() {
        // A null list gives no pages instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is the page view itself, which instantiateItem returns.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.banner_ad_content, container, false);
        // The item's videoImage address and the page's image view are handed to
        // mFinalBitmap.display.
        mFinalBitmap.display((ImageView) view.findViewById(R.id.image_banner), mList.get(position).getVideoImage());
        // The pager expects instantiateItem to add the view itself, since it was inflated with
        // attach set to false.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
