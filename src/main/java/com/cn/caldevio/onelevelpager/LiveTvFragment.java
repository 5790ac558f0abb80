/*
 * Shows live TV channel categories as tabs over a pager, with one LiveTvInfoFragment page per
 * category. On view creation the presenter is asked to load the category list. Its loadDataFirst
 * callback shows either the list saved under "mylisttv" (when a saved "otherlisttv" list is
 * non-empty) or the freshly loaded list, which it then saves. The more-types button opens
 * ChannelActivity with request 273, after which the saved list is read again and the pager
 * rebuilt. The navigator's right button goes through the camera permission dispatcher to
 * CaptureActivity, whose request-203 result goes to ScanHander.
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
public class LiveTvFragment extends BaseComponentFragment<LiveChinaPresenter> implements LiveChinaView {
    @BindView(R.id.livechina_tab)
    SmartTabLayout mTab;
    @BindView(R.id.livechina_pager)
    ViewPager mViewPager;
    @BindView(R.id.more_type)
    ImageView mMoreType;
    Unbinder unbinder;
    /**
     * Category list last read from storage; kept so the 273 result can rebuild the pager with it
     * when the stored list reads as null.
     */
    private List<LiveChinaBean> finalList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_live_china, container, false);
        initScanView(mRootView);
        // Binding comes before the load request so mTab, mViewPager and mMoreType are already set
        // if the presenter answers at once; initScanView does its own lookup and needs no binding.
        unbinder = ButterKnife.bind(this, mRootView);
        mPresenter.loadDataFirst("http://app.tvdata.example/special/2012/xml/television/index.json");
        return mRootView;
    }

    @Override
    public void loadDataFirst(List<LiveChinaBean> list) {
        try {
            // Example: if "otherlisttv" holds 3 entries and "mylisttv" holds 5, the 5 stored
            // categories are shown and the loaded list is ignored. If "otherlisttv" is missing or
            // empty, the loaded list is shown and saved as "mylisttv". If "otherlisttv" is
            // non-empty but "mylisttv" is empty, neither branch sets an adapter.
            if (RxSPUtils.getObject(getActivity(), "otherlisttv", List.class) != null && RxSPUtils.getObject(getActivity(), "otherlisttv", List.class).size() > 0) {
                if (RxSPUtils.getObject(getActivity(), "mylisttv", List.class) != null && RxSPUtils.getObject(getActivity(), "mylisttv", List.class).size() > 0) {
                    finalList = RxSPUtils.getObject(getActivity(), "mylisttv", List.class);
                    initViewPager(finalList);
                }
            } else {
                initViewPager(list);
                RxSPUtils.setObject(getActivity(), "mylisttv", list);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any exception while reading or writing storage falls back to showing the freshly
            // loaded list.
            initViewPager(list);
        }
        // The listener is attached on every load callback. Request code 273 is how
        // onActivityResult recognises the return from ChannelActivity, and the "fromtv" extra is
        // sent as true.
        mMoreType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit trace calls wrap the click handling; the same pair wraps the
                // scan button click below.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(mContext, ChannelActivity.class);
                intent.putExtra("fromtv", true);
                startActivityForResult(intent, 273);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void initViewPager(List<LiveChinaBean> list) {
        // Each call builds a new adapter over the given list and links the tab strip to the pager
        // again, so tab order and titles follow the list.
        mViewPager.setAdapter(new NewPagerAdapter(getChildFragmentManager(), list));
        mTab.setViewPager(mViewPager);
    }

    @Override
    public void loadDataError(String msg) {}

    @Override
    public void showLoading(String msg) {}

    @Override
    public void hideLoading() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Code 203 comes from the CaptureActivity started in
        // needCamera, and 273 comes from ChannelActivity.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 203:
                    ScanHander.onScanResult(data, getActivity());
                    break;
                case 273:
                    // If the stored list reads as null, the pager is rebuilt with the previously
                    // shown finalList.
                    if (RxSPUtils.getObject(getActivity(), "mylisttv", List.class) != null) {
                        finalList = RxSPUtils.getObject(getActivity(), "mylisttv", List.class);
                    }
                    initViewPager(finalList);
                    break;
            }
        }
    }

    /**
     * Pages come from a FragmentStatePagerAdapter, which keeps only nearby page fragments alive
     * and saves the state of the rest. Each page is a LiveTvInfoFragment built from the entry's
     * URL.
     */
    private class NewPagerAdapter extends FragmentStatePagerAdapter {

        private List<LiveChinaBean> list;


        public NewPagerAdapter(FragmentManager fm,List<LiveChinaBean> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title ;
            // Any failure while reading the title, such as an index past the list or a null entry,
            // gives a fixed placeholder title instead of throwing.
            try{
                title =list.get(position).getTitle();
            }catch (Exception e){
                e.printStackTrace();
                title = "错误";
            }
            return title;
        }

        @Override
        public int getCount() {
            // The page count is the list size, so an empty list shows no pages.
            return list.size();
        }

        @Override
        public synchronized Fragment getItem(int position) {
            String mUrl = list.get(position).getUrl();
            list.get(position).getTitle();
            return LiveTvInfoFragment.getInstance(mUrl);
        }

    }

    private void initScanView(View mRootView) {
        TopNavigation navigator = mRootView.findViewById(R.id.navigator);
        navigator.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The click goes through the dispatcher's check instead of calling needCamera, so
                // the capture screen opens only once CAMERA is granted.
                LiveTvFragmentPermissionsDispatcher.needCameraWithCheck(LiveTvFragment.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void needCamera() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, 203);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result must be forwarded here, or a grant made in the system dialog would never
        // reach needCamera.
        LiveTvFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The dispatcher calls DeniedCamera when CAMERA is refused but the rationale could still be
     * shown, and NeverAskCamera when it could not. Both leave the screen as it is.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void DeniedCamera() {
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void NeverAskCamera() {
    }

}
