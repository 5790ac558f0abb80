/*
 * Drives a seven-day program pager for one channel. start creates one LiveJieMuDetailsFragment per
 * day, from three days back to three days ahead, labels the seven day slots and hands everything
 * to the view. It reads strings that init sets, so init must run first. Tab clicks and pager
 * swipes both go through dayOnClick, which highlights the slot and tells that page's fragment to
 * drop a stale row selection. Row clicks in any fragment return through onPageItemClickListener,
 * which records the page in mStagePage and passes the program to the view.
 */
package com.cn.caldevio.floorpager.live.persenter;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cn.base.BaseListener;
import com.cn.base.BasePersenter;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxLogUtils;
import com.cn.zalsavex.RxTimeUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.live.entity.JieMuListBean;
import com.cn.caldevio.floorpager.live.fragment.LiveJieMuDetailsFragment;
import com.cn.caldevio.floorpager.live.listener.JieMuAdapterListener;
import com.cn.caldevio.floorpager.live.module.LiveModule;
import com.cn.caldevio.floorpager.live.view.LiveView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LivePersenter extends BasePersenter<LiveView, LiveModule> implements BaseListener, JieMuAdapterListener {
    /**
     * Index i holds the fragment for today plus (i - 3) days; dayOnClick reads this list by pager
     * position, so its order must match the pager.
     */
    public List<LiveJieMuDetailsFragment> fragments = new ArrayList<LiveJieMuDetailsFragment>();
    /**
     * Weekday names for the active language, set in init and read by getWeekOfDate; they stay null
     * until init has run.
     */
    private String mModeay;
    private String mTuesday;
    private String mWednesday;
    private String mThursday;
    private String mFriday;
    private String mSaturday;
    private String mSunday;
    private String mJieMuTitle;
    private String mToday;
    private String mLiveTitle;
    private String mTag;
    private String mShareTitle;
    private String mshareClean;
    private String mShareComplete;
    private String mShareError;


    @Override
    public LiveModule getMoudel() {
        return new LiveModule(this);
    }

    @Override
    public void start() {
        if (mView != null) {
            for (int i = 0; i < 7; i++) {
                // i - 3 runs from -3 to 3, so index 3 is today. Example: if today is Wednesday,
                // index 0 is Sunday and index 6 is Saturday.
                Date dates = RxTimeUtils.getDay(new Date(System.currentTimeMillis()), i - 3);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                LiveJieMuDetailsFragment mJiemuDetailFragment = LiveJieMuDetailsFragment.newInstance(mIntent.getStringExtra("chanel"), formatter.format(dates));
                // The fragment must be added before the dayOnClick call below, because dayOnClick
                // calls fragments.get(i).
                fragments.add(mJiemuDetailFragment);
                mJiemuDetailFragment.setPage(i);
                mJiemuDetailFragment.setJieMuListener(this);
                // Slots are positional: setMonday through setSunday fill slots 0 to 6 with
                // whatever weekday each date falls on, and slot 3 shows the "today" label instead
                // of a weekday name.
                if (i == 3) {
                    setWeek(i, mToday);
                    // Highlights today's slot at startup. At this point mStagePage is still 0 and
                    // fragment 3 has no adapter, so its status call changes nothing.
                    dayOnClick(i, false);
                } else {
                    setWeek(i, getWeekOfDate(dates));
                }
            }
            mView.setLiveTitle(mLiveTitle);
            mView.setLiveTag(mTag);
            mView.setJieMuTitle(mJieMuTitle);
            mView.setViewPagerAdapter(fragments);
            mView.setShareData(mShareTitle, mshareClean, mShareComplete, mShareError);
        }
    }

    @Override
    public void init() {
        // When the language is "china" the strings come from the zh resources; otherwise they come
        // from the ar resources passed through LanguageSwitchUtil.getSwiStringSimple.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mTag = mContext.getResources().getString(R.string.zh_live);
            mJieMuTitle = mContext.getResources().getString(R.string.zh_jiemu_title);
            mModeay = mContext.getResources().getString(R.string.zh_monday);
            mTuesday = mContext.getResources().getString(R.string.zh_tuesday);
            mWednesday = mContext.getResources().getString(R.string.zh_wednesday);
            mThursday = mContext.getResources().getString(R.string.zh_thursday);
            mFriday = mContext.getResources().getString(R.string.zh_friday);
            mSaturday = mContext.getResources().getString(R.string.zh_saturday);
            mSunday = mContext.getResources().getString(R.string.zh_sunday);
            mToday = mContext.getResources().getString(R.string.zh_today);
            mShareTitle = mContext.getResources().getString(R.string.zh_share_title);
            mshareClean = mContext.getResources().getString(R.string.zh_clean);
            mShareComplete = mContext.getResources().getString(R.string.zh_share_complete);
            mShareError = mContext.getResources().getString(R.string.zh_share_error);

        } else {
            mTag = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_live));
            mJieMuTitle = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_jiemu_title));
            mModeay = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_monday));
            mTuesday = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_tuesday));
            mWednesday = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_wednesday));
            mThursday = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_thursday));
            mFriday = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_friday));
            mSaturday = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_saturday));
            mSunday = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_sunday));
            mToday = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_today));
            mShareTitle = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_share_title));
            mshareClean = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_clean));
            mShareComplete = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_share_complete));
            mShareError = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_share_error));
        }
        // The page title comes from the intent extra "title", while start reads the channel from
        // the extra "chanel".
        mLiveTitle = LanguageSwitchUtil.getSwiStringSimple(mIntent.getStringExtra("title"));
        mChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RxLogUtils.e("onPageScrolled", position);
            }

            @Override
            public void onPageSelected(int suggestion) {
                NBSEventTraceEngine.onPageSelectedEnter(suggestion, this);
                // Both branches call onPageSelectedExit, so every enter is paired with an exit.
                if (mView == null) {
                    NBSEventTraceEngine.onPageSelectedExit();
                    return;
                } else {
                    dayOnClick(suggestion, false);
                }
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                RxLogUtils.e("onPageScrollStateChanged", state);
            }
        };
        // Without a view, the listener is only kept in the public field and not attached.
        if (mView != null) {
            mView.setOnPageChangeListener(mChangeListener);
        }
    }

    @Override
    public void onClickListenr(View v) {
        if (mView != null) {
            switch (v.getId()) {
                // Slot ids map to pager positions 0 to 6 in the order start used, not to fixed
                // weekdays.
                case R.id.modeay:
                    dayOnClick(0, true);
                    break;
                case R.id.tuesday:
                    dayOnClick(1, true);
                    break;
                case R.id.wednesday:
                    dayOnClick(2, true);
                    break;
                case R.id.thursday:
                    dayOnClick(3, true);
                    break;
                case R.id.friday:
                    dayOnClick(4, true);
                    break;
                case R.id.saturday:
                    dayOnClick(5, true);
                    break;
                case R.id.sunday:
                    dayOnClick(6, true);
                    break;
                case R.id.share_layout:
                    mView.showShsareWindow(v, false);
                    break;
            }
        }
    }

    /**
     * Greys all seven slots first so that only the chosen one ends up white. position must be 0 to
     * 6, because fragments.get(position) is called at the end.
     */
    private void dayOnClick(int position, boolean isClick) {
        mView.setMonday(mContext.getResources().getColor(R.color.thin_gray));
        mView.setTuesDay(mContext.getResources().getColor(R.color.thin_gray));
        mView.setWednesday(mContext.getResources().getColor(R.color.thin_gray));
        mView.setThrusday(mContext.getResources().getColor(R.color.thin_gray));
        mView.setFriday(mContext.getResources().getColor(R.color.thin_gray));
        mView.setSaturday(mContext.getResources().getColor(R.color.thin_gray));
        mView.setSunday(mContext.getResources().getColor(R.color.thin_gray));
        switch (position) {
            case 0:
                mView.setMonday(mContext.getResources().getColor(R.color.white));
                break;
            case 1:
                mView.setTuesDay(mContext.getResources().getColor(R.color.white));

                break;
            case 2:
                mView.setWednesday(mContext.getResources().getColor(R.color.white));
                break;
            case 3:
                mView.setThrusday(mContext.getResources().getColor(R.color.white));
                break;
            case 4:
                mView.setFriday(mContext.getResources().getColor(R.color.white));
                break;
            case 5:
                mView.setSaturday(mContext.getResources().getColor(R.color.white));
                break;
            case 6:
                mView.setSunday(mContext.getResources().getColor(R.color.white));
                break;
        }
        // Only clicks move the pager here; a swipe has already moved it before onPageSelected
        // calls this.
        if (isClick) {
            mView.setCurrentItem(position);
        }
        // Clears the row selection of the shown page unless that page is the one whose row was
        // last clicked.
        fragments.get(position).status(mStagePage);
    }

    /**
     * Sets the label text of one slot; a position outside 0 to 6, or a missing view, changes
     * nothing.
     */
    private void setWeek(int position, String today) {
        if (mView != null) {
            switch (position) {
                case 0:
                    mView.setMonday(today);
                    break;
                case 1:
                    mView.setTuesDay(today);
                    break;
                case 2:
                    mView.setWednesday(today);
                    break;
                case 3:
                    mView.setThrusday(today);
                    break;
                case 4:
                    mView.setFriday(today);
                    break;
                case 5:
                    mView.setSaturday(today);
                    break;
                case 6:
                    mView.setSunday(today);
                    break;
            }
        }
    }

    @Override
    public void onRequestError(Throwable t) {

    }

    public ViewPager.OnPageChangeListener mChangeListener; // 切换Page监听器
    /**
     * Page of the last clicked program row; it is 0 until any row is clicked.
     */
    private int mStagePage;

    @Override
    public void onRequestSuccess(Object response, String status) {

    }

    @Override
    public void onPageItemClickListener(int page, JieMuListBean.ProgramBean bean) {
        // Recorded so that later day switches keep the row selection on this page only.
        this.mStagePage = page;
        if (mView != null) {
            mView.setLookBack(bean);
        }
    }

    //1. 定义数组，用拟保存获取的星期
    public String getWeekOfDate(Date dt) {
        // Ordered from Sunday because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        String[] weekDays = {mSunday, mModeay, mTuesday, mWednesday, mThursday, mFriday, mSaturday};
        Calendar cal = Calendar.getInstance();
        // The weekday is computed in GMT+8, whatever the device's time zone is.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        cal.setTime(dt);
        // Example: a Thursday gives DAY_OF_WEEK 5, so w is 4 and weekDays[4] is mThursday.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }
}
