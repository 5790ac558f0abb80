/*
 * Hosts five top-level fragments in a tab bar and exits the app on a double back press. Tabs are
 * built from parallel arrays of icons, fragment classes and two title sets. When the stored
 * language is "alb" the tabs are added in reverse, so tab position and array index run opposite.
 * If SplashRequest supplies exactly five icon beans and the first is marked valid "1", tab icons
 * load through FinalBitmap and are swapped in onTabChanged by matching the tab id. That id is the
 * string from getTabText, and mViewList carries each tab's ImageView from the build step to the
 * listener.
 */
package com.cn.caldevio.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.cn.base.BaseActivity;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.ActitvityManageUtil;
import com.cn.zalsavex.RxLogUtils;
import com.cn.zalsavex.RxSPUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.onelevelpager.FindFragment;
import com.cn.caldevio.onelevelpager.HomeFragment;
import com.cn.caldevio.onelevelpager.LiveChinaFragment;
import com.cn.caldevio.onelevelpager.LiveTvFragment;
import com.cn.caldevio.onelevelpager.MineFragment;
import com.cn.caldevio.splash.request.SplashRequest;
import com.cn.caldevio.splash.request.TabHostIconBean;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.SystemUtil;
import com.cn.caldevio.widget.AlbTextView;
import com.cn.caldevio.widget.TabFragmentHost;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    /**
     * Set up in initTabHost; initData and initListener dereference it, so initTabHost must have
     * run before them.
     */
    private TabFragmentHost mTabHost;
    /**
     * Selector drawable per tab. Index i lines up with mFragment, mTitls and mArTitls, and this
     * array's length of 5 bounds both build loops in initTabHost.
     */
    private int[] mImages = new int[]{
            R.drawable.tab_radio_home_selector,
            R.drawable.tab_radio_living_selector,
            R.drawable.tab_radio_living_china_selector,
            R.drawable.tab_radio_find_selector,
            R.drawable.tab_radio_mine_selector
    };
    /**
     * Fragment class created for each tab, at the same index as mImages.
     */
    private Class[] mFragment = new Class[]{
            HomeFragment.class,
            LiveTvFragment.class,
            LiveChinaFragment.class,
            FindFragment.class,
            MineFragment.class
    };
    /**
     * Title resources used for non-alb titles; mArTitls holds the alternative set at the same
     * indices.
     */
    private int[] mTitls = new int[]{
            R.string.zh_home, R.string.zh_living, R.string.zh_living_china, R.string.zh_find, R.string.zh_mine
    };
    private int[] mArTitls = new int[]{
            R.string.ar_home, R.string.ar_living, R.string.ar_living_china, R.string.ar_find, R.string.ar_mine
    };
    /**
     * Language code read from shared preferences under "lanuage". The constant-first equals checks
     * treat a missing value as neither "alb" nor "china".
     */
    private String mLanuage;
    /**
     * Tab ImageViews in the order tabs were added, not by array index. In alb order, position p
     * holds the view for array index 4 - p. onTabChanged uses the list only when it holds exactly
     * five views.
     */
    private List<View> mViewList = new ArrayList<>();

    @Override
    public int getContentView() {
        // Finishes the tracked activities that are still live and empties the tracker before this
        // layout is inflated.
        ActitvityManageUtil.getInstance().ActivityListclear();
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        // Read before initTabHost, because both the tab order and the titles depend on it.
        mLanuage = RxSPUtils.getString(this, "lanuage");
        initTabHost();
    }

    @Override
    public void initData() {
        // The "index" extra (0 when absent) is a tab position, not an array index. In alb order,
        // position 0 is the last array entry.
        mTabHost.setCurrentTab(getIntent().getIntExtra("index", 0));
        SystemUtil.initUpDataView(this, false);
    }

    @Override
    public void initListener() {
        mTabHost.setOnTabChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the trace hooks run; a click here triggers no other action.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    private void initTabHost() {
        mTabHost = (TabFragmentHost) findViewById(R.id.tabhost);
        // Tab fragments are placed into the R.id.content container through the support fragment
        // manager.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.content);
        mTabHost.getTabWidget().setDividerDrawable(null);
        //维语时候的显示顺序
        if ("alb".equals(mLanuage)) {
            // Reverse build: i runs from 4 down to 0, so position 0 shows mFragment[4], and
            // mViewList receives index 4's view first.
            for (int i = mImages.length - 1; i > -1; i--) {
                // The tab tag is the title text. onTabChanged switches on that same string, so
                // titles and case labels must stay in step.
                TabHost.TabSpec num = mTabHost.newTabSpec(getTabText(i)).setIndicator(getImageView(i));
                mTabHost.addTab(num, mFragment[i], null);
            }
        } else {
            // Normal build: position i shows mFragment[i], and mViewList position i holds index
            // i's view.
            for (int i = 0; i < mImages.length; i++) {
                TabHost.TabSpec num = mTabHost.newTabSpec(getTabText(i)).setIndicator(getImageView(i));
                mTabHost.addTab(num, mFragment[i], null);
            }
        }
    }

    /**
     * Inflates one tab indicator for an array index and, as a side effect, appends its ImageView
     * to mViewList. A call outside initTabHost would push the list past five and switch off the
     * icon swap in onTabChanged.
     */
    private View getImageView(int index) {
        View views = getLayoutInflater().inflate(R.layout.tab_indicator, null);
        ImageView imageView = (ImageView) views.findViewById(R.id.tab_img);
        // Bean i pairs with array index i. getImage is the look for the selected tab and getImage1
        // the look for the others, as onTabChanged also applies them.
        if (SplashRequest.getInstance().getIconBeanList() != null &&
                SplashRequest.getInstance().getIconBeanList().size() == 5 &&
                "1".equals(SplashRequest.getInstance().getIconBeanList().get(0).getValid())) {
            // At start only the tab that the "index" extra selects gets its getImage() icon and
            // the others get getImage1(); onTabChanged then applies getImage() to whichever tab is
            // selected.
            int startTab = getIntent().getIntExtra("index", 0);
            // Maps the start position back to an array index. Example: alb with extra 1 gives 5 -
            // 1 - 1 = 3, the index that the reversed loop places at position 1; without alb the
            // target is 1 itself.
            if (index == ("alb".equals(mLanuage) ? mImages.length - 1 - startTab : startTab)) {
                FinalBitmap.create(this).display0(imageView, SplashRequest.getInstance().getIconBeanList().get(index).getImage());
            } else {
                FinalBitmap.create(this).display0(imageView, SplashRequest.getInstance().getIconBeanList().get(index).getImage1());
            }
        } else {
            // Without remote icons the indicator shows the local drawable and the title. In the
            // remote branch the title view is left as inflated.
            imageView.setImageResource(mImages[index]);//设置图片
            AlbTextView textView = (AlbTextView) views.findViewById(R.id.tab_title);//找到textview
            textView.setText(getTabText(index));//赋值
        }
        // Appended in call order, which is why the reversed loop reverses the list positions too.
        mViewList.add(imageView);
        return views;
    }

    @Override
    public void onTabChanged(String tabId) {
        RxLogUtils.e("Main", tabId);
        // Runs only under the same remote-icon condition as getImageView and with five stored
        // views; otherwise this method changes no icons.
        if (SplashRequest.getInstance().getIconBeanList() != null &&
                SplashRequest.getInstance().getIconBeanList().size() == 5 &&
                "1".equals(SplashRequest.getInstance().getIconBeanList().get(0).getValid()) &&
                mViewList.size() == 5) {
            // Each case gives the chosen tab's view its bean's getImage() and the four other views
            // getImage1(). The first five labels cover normal order, where view p belongs to bean
            // p. The last five cover alb order, where view p belongs to bean 4 - p. A tab id that
            // matches no label changes nothing.
            switch (tabId) {
                case "首页":
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(0).getImage());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());
                    break;
                case "直播":
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(1).getImage());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());
                    break;
                case "直播中国":
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());
                    break;
                case "发现":
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(3).getImage());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());
                    break;
                case "我的":
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(4).getImage());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());
                    break;
                // Reversed addressing starts here. Example: bean 0's selected icon goes to view 4,
                // the last tab position, and bean 4's unselected icon goes to view 0.
                case "باش بەت":
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(0).getImage());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());
                    break;
                case "\u062a\u06d0\u0644\u06d0\u06cb\u0649\u0632\u0648\u0631":
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(1).getImage());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());
                    break;
                case "مەنزىرە":
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());
                    break;
                case "بايقاش":
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(3).getImage());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());
                    break;
                case "مېنىڭ":
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(4).getImage());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    FinalBitmap.create(this).display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                    break;
            }
        }
    }

    /**
     * Static, so the time of the last warning press outlives this activity instance. It starts at
     * 0, so the first press in the process shows the warning.
     */
    private static long DOUBLE_CLICK_TIME = 0;
    /**
     * Set while a back press is handled. The warning path resets it, but it stays true once exit
     * starts, so any later back key goes to super.onKeyDown.
     */
    private boolean isBack;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Two back presses within 2000 ms exit the app; other keys go to the superclass.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (!isBack) {
                    synchronized (this) {
                        isBack = true;
                        // Example: a press at 10000 ms with a stamp of 0 shows the toast and
                        // stores 10000. A press at 11500 is 1500 ms later and exits, while one at
                        // 12500 shows the toast again.
                        if ((System.currentTimeMillis() - DOUBLE_CLICK_TIME) > 2000) {
                            isBack = false;
                            // Toast text follows MyLanguage, not mLanuage: zh_exit for "china",
                            // otherwise ar_exit passed through LanguageSwitchUtil.
                            if ("china".equals(MyLanguage.getInstance().getLgage())) {
                                showToast(getString(R.string.zh_exit));
                            } else {
                                showToast(LanguageSwitchUtil.getSwiStringSimple(getString(R.string.ar_exit)));
                            }
                            DOUBLE_CLICK_TIME = System.currentTimeMillis();
                        } else {
                            // The screen finishes first, then exitApp runs. Key callbacks arrive
                            // on the UI thread, so runOnUiThread runs it at once.
                            finish();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppContext.getInstance().exitApp();
                                }
                            });
                        }
                    }
                    // The press is consumed on both the warning and exit paths.
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        } catch (Exception e) {
            // Any exception is printed, and the key is still reported as handled.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the title for an array index, which also serves as the tab tag matched in
     * onTabChanged.
     */
    private String getTabText(int index) {
        String lanuage;
        // With remote icons, alb gets the mArTitls string and every other language gets mTitls
        // unconverted. Without them, alb gets mArTitls, "china" gets mTitls, and any other value,
        // including none, gets mArTitls converted by getSwiStringSimple.
        if (SplashRequest.getInstance().getIconBeanList() != null &&
                SplashRequest.getInstance().getIconBeanList().size() == 5 &&
                "1".equals(SplashRequest.getInstance().getIconBeanList().get(0).getValid())) {
            if ("alb".equals(mLanuage)) {
                lanuage = getResources().getString(mArTitls[index]);
            } else {
                lanuage = getResources().getString(mTitls[index]);
            }
        } else {
            if ("alb".equals(mLanuage)) {
                lanuage = getResources().getString(mArTitls[index]);
            } else {
                if ("china".equals(mLanuage)) {//简体中文
                    lanuage = getResources().getString(mTitls[index]);
                } else {//维语
                    lanuage = LanguageSwitchUtil.getSwiStringSimple(getResources().getString(mArTitls[index]));
                }
            }
        }
        return lanuage;
    }
}
