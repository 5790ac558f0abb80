/*
 * Builds a tab strip over a swipeable pager of live-stream pages, one per LiveSum in the given
 * list. The constructor inflates the layout and finds the pager and indicator. initData() must run
 * next to attach the adapter and bind the indicator. notifyDataChange() also depends on
 * initData(), because it uses the adapter. The list is stored rather than copied, so edits to it
 * appear after notifyDataChange().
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
import com.cn.caldevio.fragment.LiveChinaItemFragment;
import com.cn.caldevio.model.LiveSum;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.List;

public class LiveChinaTabView {
    protected View contentView;
    private FragmentActivity activity;
    private LiveChinaTabAdapter liveChinaTabAdapter;
    private List<LiveSum> chinaSums;
    private int lastPosition;
    private NoInteruViewPager xiYouViewPager;
    private TabPageIndicator tabPagerIndicatorView;

    public LiveChinaTabView(FragmentActivity fm, List<LiveSum> chinaSums){
        this.activity = fm;
        this.chinaSums = chinaSums;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = initView(inflater);

        xiYouViewPager = (NoInteruViewPager)contentView.findViewById(R.id.live_china_viewPager);
        tabPagerIndicatorView = (TabPageIndicator)contentView.findViewById(R.id.live_china_indicator);
    }

    protected View initView(LayoutInflater inflater){
        View view = inflater.inflate(R.layout.live_china_tab_view,null);
        return view;
    }
    public void initData(){
        liveChinaTabAdapter = new LiveChinaTabAdapter(activity.getSupportFragmentManager());
        xiYouViewPager.setAdapter(liveChinaTabAdapter);
        // Asks the pager to keep as many pages off screen as the list holds at this moment, so
        // swiped-away pages are retained instead of rebuilt.
        xiYouViewPager.setOffscreenPageLimit(chinaSums.size());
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
            Fragment fragment = new LiveChinaItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_LIVE_URL",chinaSums.get(positon).url);
            bundle.putInt("positon",positon);
            fragment.setArguments(bundle);
            return fragment;
        }
        @Override
        public int getCount(){
            return chinaSums.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab label is the item's title passed through LanguageSwitchUtil.
            return LanguageSwitchUtil.getSwiStringSimple(chinaSums.get(position).title);
        }
    }
    public void notifyDataChange(){
        // Refreshes the pager first and then the indicator, so that the tabs match the pages. This
        // fails if initData() has not run, since the adapter is only created there.
        liveChinaTabAdapter.notifyDataSetChanged();
        tabPagerIndicatorView.notifyDataSetChanged();
    }
}
