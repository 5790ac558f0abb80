/*
 * Shows a tabbed pager of channels. The inherited presenter loads the list, and an order saved
 * under the key mylistchina may replace it. onCreateView starts the load, and the presenter calls
 * back loadDataFirst, which builds the pager and wires the more-type button to ChannelActivity. A
 * result from ChannelActivity under request code 273 rebuilds the pager from storage. The top
 * navigation's right button asks for the camera through the permissions dispatcher and opens
 * CaptureActivity, whose result under 203 goes to ScanHander.
 */
package com.cn.caldevio.onelevelpager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.BaseComponentFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cn.zalsavex.RxSPUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.activity.CaptureActivity;
import com.cn.caldevio.onelevelpager.bean.LiveChinaBean;
import com.cn.caldevio.onelevelpager.channel.ChannelActivity;
import com.cn.caldevio.onelevelpager.modle.LiveChinaPresenter;
import com.cn.caldevio.onelevelpager.modle.LiveChinaView;
import com.cn.caldevio.utils.ScanHander;
import com.cn.caldevio.widget.TopNavigation;
import com.cn.caldevio.widget.smart.SmartTabLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LiveChinaFragment extends BaseComponentFragment<LiveChinaPresenter> implements LiveChinaView {

    @BindView(R.id.livechina_tab)
    SmartTabLayout mTab;
    @BindView(R.id.livechina_pager)
    ViewPager mViewPager;
    Unbinder unbinder;
    @BindView(R.id.more_type)
    ImageView mMoreType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView;
        mRootView = inflater.inflate(R.layout.fragment_live_china, container, false);
        // The navigator is not a bound field, so it is found directly before ButterKnife binds.
        initScanView(mRootView);

        // Binding comes before the load request because the loadDataFirst callback uses mTab,
        // mViewPager and mMoreType. The unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, mRootView);
        mPresenter.loadDataFirst("http://app.ixtato.cn/special/2012/xml/ScenicSpot/index.json");

        return mRootView;
    }

    @Override
    public void loadDataFirst(List<LiveChinaBean> list) {
        // When storage holds a non-empty otherlistchina and a non-empty mylistchina, the pager is
        // built from the stored mylistchina. Without otherlistchina, the fresh list is shown and
        // saved as mylistchina. Any exception while reading storage falls back to showing the
        // fresh list.
        try {
            if (RxSPUtils.getObject(getActivity(), "otherlistchina", List.class) != null
                    && RxSPUtils.getObject(getActivity(), "otherlistchina", List.class).size() > 0) {
                if (RxSPUtils.getObject(getActivity(), "mylistchina", List.class) != null
                        && RxSPUtils.getObject(getActivity(), "mylistchina", List.class).size() > 0) {
                    finalList = RxSPUtils.getObject(getActivity(), "mylistchina", List.class);
                    initViewPager(finalList);
                }
            } else {
                initViewPager(list);
                RxSPUtils.setObject(getActivity(), "mylistchina", list);
            }

        } catch (Exception e) {
            e.printStackTrace();
            initViewPager(list);
        }
        //type的排序
        mMoreType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Request code 273 is matched in onActivityResult, which rebuilds the pager from
                // the stored mylistchina.
                Intent intent = new Intent(mContext, ChannelActivity.class);
                intent.putExtra("fromtv", false);
                startActivityForResult(intent, 273);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Each call installs a new adapter, so all tabs and pages are rebuilt from the given list.
     * mTab is then attached so its tabs follow the new adapter.
     */
    private void initViewPager(List<LiveChinaBean> list) {
        mViewPager.setAdapter(new NewPagerAdapter(getChildFragmentManager(), list));
        mTab.setViewPager(mViewPager);
    }

    /**
     * Holds the last list read from storage, so a result with no stored list still rebuilds the
     * pager with the previous one.
     */
    private List<LiveChinaBean> finalList;

    @Override
    public void loadDataError(String msg) {

    }

    /**
     * FragmentStatePagerAdapter may destroy off-screen page fragments and keep only their saved
     * state. Each page is therefore a new LiveChinaInfoFragment built from its item's URL.
     */
    private class NewPagerAdapter extends FragmentStatePagerAdapter {

        private List<LiveChinaBean> list;

        public NewPagerAdapter(FragmentManager fm, List<LiveChinaBean> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            String title;
            // A bad position, or an item that fails to give a title, yields the placeholder title
            // instead of throwing in the tab strip.
            try {
                title = list.get(position).getTitle();
            } catch (Exception e) {
                e.printStackTrace();
                title = "错误";
            }
            return title;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public synchronized Fragment getItem(int position) {
            String mUrl;
            mUrl = list.get(position).getUrl();
            list.get(position).getTitle();


            return LiveChinaInfoFragment.getInstance(mUrl);
        }

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Releases the bindings so the fragment holds no views once its view is gone. Calling it a
     * second time would throw.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results of either request are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 273:
                    if (RxSPUtils.getObject(getActivity(), "mylistchina", List.class) != null) {
                        finalList = RxSPUtils.getObject(getActivity(), "mylistchina", List.class);
                    }
                    initViewPager(finalList);

                    break;
                case 203://二维码扫描
                    ScanHander.onScanResult(data, getActivity());
                    break;

            }
        }
    }

    private void initScanView(View mRootView) {
        TopNavigation navigator = (TopNavigation) mRootView.findViewById(R.id.navigator);
        //设置监听器
        navigator.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                LiveChinaFragmentPermissionsDispatcher.needCameraWithCheck(LiveChinaFragment.this);
                NBSEventTraceEngine.onClickEventExit();

            }
        });
    }

    /**
     * Reached only through the dispatcher once the camera permission is held. Request code 203
     * sends the scan result to ScanHander in onActivityResult.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void needCamera() {
        startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 203);
    }

    /**
     * Hands the grant result to the dispatcher, which maps it to needCamera, NeverAskCamera or
     * DeniedCamera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LiveChinaFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void DeniedCamera() {
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void NeverAskCamera() {
    }
}
