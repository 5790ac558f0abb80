/*
 * Sets up a two-page view pager whose tab titles depend on the current language, and connects the
 * top bar's scan button to a camera permission check. initView installs the scan listener.
 * initData reads the language, looks up the pager and tab strip, disables pager scrolling and
 * attaches the adapter. A scan tap is passed to LiveMianFragmentPermissionsDispatcher, which
 * either calls needCamera right away or asks for the permission. onRequestPermissionsResult then
 * feeds the user's answer back into it.
 */
package com.cn.caldevio.onelevelpager;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.cn.base.BaseFragment;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.activity.CaptureActivity;
import com.cn.caldevio.listener.TopNavigationListener;
import com.cn.caldevio.widget.MyViewPager;
import com.cn.caldevio.widget.TopNavigation;
import com.cn.caldevio.widget.smart.SmartTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@NBSInstrumented
@RuntimePermissions
public class LiveMianFragment extends BaseFragment {
    /**
     * 英文tiles
     */
    private int mTitls[] = new int[]{R.string.zh_living, R.string.zh_living_china};

    /**
     * 阿语tiles
     */
    private int mArTitls[] = new int[]{R.string.ar_living, R.string.ar_living_china};

    SmartTabLayout mTab;

    MyViewPager mViewPager;

    //当前的语言类型
    private String mLanuage;

    @Override
    public int getContentView() {
        return R.layout.fragment_live_mian;
    }

    @Override
    public void initView() {
        super.initView();
        //扫一扫按钮
        initScanView(mRootView);
    }

    @Override
    public void initData() {
        //阿语or 英文
        mLanuage = MyLanguage.getInstance().getLgage();
        mViewPager = (MyViewPager) mRootView.findViewById(R.id.livechina_pager);
        mViewPager.setEnableScroll(false);
        mTab = (SmartTabLayout) mRootView.findViewById(R.id.livechina_tab);
        // The Arabic titles need the exact string "alb"; null or any other language code gives
        // mTitls.
        if ("alb".equals(mLanuage)) {
            // 阿语
            initViewPager(mArTitls);
        } else {
            // 英语
            initViewPager(mTitls);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    private void initScanView(View mRootView) {
        TopNavigation navigator = (TopNavigation) mRootView.findViewById(R.id.navigator);
        navigator.setOnRightButtonClickListener(new TopNavigationListener() {
            @Override
            public void onSacnClickListener() {
                // The dispatcher calls needCamera only if the camera permission is already
                // granted; otherwise it asks the user first.
                LiveMianFragmentPermissionsDispatcher.needCameraWithCheck(LiveMianFragment.this);
            }

            @Override
            public void onAddClickListener() {

            }
        });
    }

    /**
     * Entered only through the dispatcher, with the permission in place; 203 is the request code
     * the scan result comes back with.
     */
    @NeedsPermission("android.permission.CAMERA")
    void needCamera(){
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, 203);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // After the super call, the dispatcher reacts only to its own request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LiveMianFragmentPermissionsDispatcher.onRequestPermissionsResult(LiveMianFragment.this,requestCode,grantResults);

    }

    /**
     * Left empty, as is neverCarmera below, so a refusal of either kind shows nothing.
     */
    @OnPermissionDenied("android.permission.CAMERA")
    void deniedCarmera(){

    }

    @OnNeverAskAgain("android.permission.CAMERA")
    void neverCarmera(){

    }


    /**
     * 初始化适配器
     *
     * @param list 标题
     */
    private void initViewPager(int[] list) {
        mViewPager.setAdapter(new NewPagerAdapter(getChildFragmentManager(), list));
        mTab.setViewPager(mViewPager);
    }

    private class NewPagerAdapter extends FragmentStatePagerAdapter {

        private int[] list;

        public NewPagerAdapter(FragmentManager fm, int[] list) {
            super(fm);
            this.list = list;
        }

        /**
         * A bad position, a missing string or a failed lookup is logged, and the title falls back
         * to "wrong".
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String wrong = "wrong";
            try {
                return getString(list[position]);
            } catch (Exception e) {
                e.printStackTrace();
                return wrong;
            }

        }

        @Override
        public int getCount() {
            // Zero pages for a null array, otherwise one per title id: 2 here.
            return list == null ? 0 : list.length;
        }

        @Override
        public synchronized Fragment getItem(int position) {
            if (position == 0) {
                return new LiveTvFragment();
            } else {
                return new LiveChinaFragment();
            }
        }
    }
}
