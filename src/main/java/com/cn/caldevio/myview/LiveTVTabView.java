/*
 * Builds the live TV tab strip: a pager with one live-stream page per LiveSum, and an indicator
 * bound to it. Call order matters. The constructor inflates the layout and finds both views,
 * initData() then creates the adapter and binds the indicator, and only after that can
 * notifyDataChange() refresh them. The list is kept by reference, so changes to it show after a
 * refresh.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import com.cn.caldevio.R;
import com.cn.caldevio.fragment.LiveTVItemFragment;
import com.cn.caldevio.model.LiveSum;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

public class LiveTVTabView {
    protected View contentView;
    private FragmentActivity activity;
    private LiveChinaTabAdapter liveChinaTabAdapter;
    private List<LiveSum> liveTVSums;
    private int lastPosition;
    private NoInteruViewPager xiYouViewPager;
    private TabPageIndicator tabPagerIndicatorView;

    public LiveTVTabView(FragmentActivity fm, List<LiveSum> liveTVSums){
        this.activity = fm;
        this.liveTVSums = liveTVSums;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = initView(inflater);

        xiYouViewPager = (NoInteruViewPager)contentView.findViewById(R.id.live_tv_viewPager);
        tabPagerIndicatorView = (TabPageIndicator)contentView.findViewById(R.id.live_tv_indicator);
    }

    protected View initView(LayoutInflater inflater){
        View view = inflater.inflate(R.layout.live_tv_tab_view,null);
        return view;
    }
    public void initData(){
        liveChinaTabAdapter = new LiveChinaTabAdapter(activity.getSupportFragmentManager());
        xiYouViewPager.setAdapter(liveChinaTabAdapter);
        // The off-screen limit equals the list size at this point, so every page existing now
        // stays retained while swiping.
        xiYouViewPager.setOffscreenPageLimit(liveTVSums.size());
        tabPagerIndicatorView.setViewPager(xiYouViewPager);
    }
    public View getContentView(){
        return this.contentView;
    }
    class LiveChinaTabAdapter extends FragmentStatePagerAdapter{
        public LiveChinaTabAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int positon){
            // Each page is a new fragment whose arguments hold the stream URL and the position.
            // Arguments persist when the state adapter recreates fragments.
            Fragment fragment = new LiveTVItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_LIVE_URL",liveTVSums.get(positon).url);
            bundle.putInt("positon",positon);
            fragment.setArguments(bundle);
            return fragment;
        }
        @Override
        public int getCount(){
            return liveTVSums.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from each item's title passed through LanguageSwitchUtil.
            return LanguageSwitchUtil.getSwiStringSimple(liveTVSums.get(position).title);
        }
    }

    public void notifyDataChange(){
        // The adapter must exist, so this only works after initData(). The indicator is refreshed
        // after the pager so that its tabs follow the new page set.
        liveChinaTabAdapter.notifyDataSetChanged();
        tabPagerIndicatorView.notifyDataSetChanged();
    }
}
