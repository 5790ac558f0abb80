/*
 * Builds the VIP tab screen: it fetches the list of VIP categories, then shows one tab and one
 * pager page per category. A null response or a request error hides the tabs and pager and shows a
 * localized no-data message instead. Tapping that message reruns initData. Each page is a
 * VipInfoFragment created from the category's tag url, id and position. Request subscriptions are
 * kept in a container that onStop disposes and clears; the next initData creates a new one.
 */
package com.cn.caldevio.onelevelpager.vip;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cn.base.BaseFragment;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxCompositeDisposableUtils;
import com.cn.zalsavex.RxLogUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.search.activity.SearchActivity;
import com.cn.caldevio.http.UrlEnum;
import com.cn.caldevio.onelevelpager.vip.Entity.VipTagListData;
import com.cn.caldevio.widget.smart.SmartTabLayout;
import com.cn.zalrefen.drawablerighttextview.DrawableRightListener;
import com.cn.zalrefen.drawablerighttextview.DrawableRightTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import component.net.HttpTools;
import component.net.Transformers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@NBSInstrumented
public class VipMianFragment extends BaseFragment {
    private SmartTabLayout mSmartTabLayout;
    private ViewPager mViewPager;
    private DrawableRightTextView mTitleView;
    private String mNoData;

    @Override
    public int getContentView() {
        return R.layout.fragment_vip_mian;
    }

    @Override
    public void initView() {
        super.initView();
        mTitleView = findView(R.id.title);
        mSmartTabLayout = findView(R.id.livechina_tab);
        mViewPager = findView(R.id.livechina_pager);
        // The "china" language uses the zh strings; any other value uses the ar strings, passed
        // through LanguageSwitchUtil.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mTitleView.setText(mContext.getResources().getString(R.string.zh_vip_title));
            mNoData = getResources().getString(R.string.zh_system_error_wei);
        } else {
            mTitleView.setText(LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_vip_title)));
            mNoData = LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_system_error_wei));
        }
    }

    @Override
    public void initData() {
        // onStop sets the container to null, so a later initData, such as a retry from the no-data
        // view, must create a new one first.
        if (mRxCompositeDisposableUtils == null) {
            mRxCompositeDisposableUtils = new RxCompositeDisposableUtils();
        }
        Disposable disposable = HttpTools.get(UrlEnum.VIP_TAG_LIST_URL.getValue(), VipTagListData.class).toObservable()
                .subscribeOn(Schedulers.io()).compose(Transformers.<VipTagListData>applySchedulers())
                .subscribe(new Consumer<VipTagListData>() {
                    @Override
                    public void accept(VipTagListData vipTagListData) throws Exception {
                        // Only nulls count as missing data. An empty category list still shows the
                        // tabs and pager, with zero pages.
                        if (vipTagListData != null && vipTagListData.getData() != null && vipTagListData.getData().getCategoryList() != null) {
                            hideNotNewWorkAndData();
                            mSmartTabLayout.setVisibility(View.VISIBLE);
                            mViewPager.setVisibility(View.VISIBLE);
                            setViewPagerData(vipTagListData.getData().getCategoryList());
                        } else {
                            mSmartTabLayout.setVisibility(View.GONE);
                            mViewPager.setVisibility(View.GONE);
                            showNotData(mNoData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RxLogUtils.e(throwable);
                        // Failures are logged and then handled like missing data, so the user gets
                        // the same retry view.
                        mSmartTabLayout.setVisibility(View.GONE);
                        mViewPager.setVisibility(View.GONE);
                        showNotData(mNoData);
                    }
                });

        mRxCompositeDisposableUtils.addDisposable(disposable);

    }

    @Override
    public void onNoDataClick() {
        super.onNoDataClick();
        // Retrying repeats the whole tag-list request.
        initData();
    }

    @Override
    public void initListener() {
        mTitleView.setDrawableRightListener(new DrawableRightListener() {
            @Override

            public void onDrawableRightClickListener(View v) {
                // The right-hand drawable of the title opens the search screen.
                mContext.startActivity(new Intent(mContext, SearchActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base click handling is bracketed by the NBS trace engine's enter and exit calls.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setViewPagerData(List<VipTagListData.DataBean.CategoryListBean> data) {
        // Each call installs a new adapter, and the tabs are bound only after the pager has it.
        mViewPager.setAdapter(new NewPagerAdapter(getChildFragmentManager(), data));
        mSmartTabLayout.setViewPager(mViewPager);
    }

    /**
     * Creates page fragments on demand from the category list it is given; the page count is the
     * list size.
     */
    private class NewPagerAdapter extends FragmentStatePagerAdapter {
        private List<VipTagListData.DataBean.CategoryListBean> list;

        public NewPagerAdapter(FragmentManager fm, List<VipTagListData.DataBean.CategoryListBean> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String name = "";
            try {
                // Any failure reading the name, such as a null entry, shows the fixed fallback
                // title instead of crashing the tab strip.
                name = list.get(position).getName();
            } catch (Exception e) {
                e.printStackTrace();
                name = "错误";
            }
            return name;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public synchronized Fragment getItem(int position) {
            // The pager position becomes the page's position argument, so only the first
            // category's page can receive the VIP privilege section.
            return VipInfoFragment.newInstance(list.get(position).getTagUrl(), list.get(position).getId(), position);
        }

    }

    /**
     * Holds the request subscriptions for this screen.
     */
    protected RxCompositeDisposableUtils mRxCompositeDisposableUtils;


    @Override
    public void onStop() {
        super.onStop();
        // Disposes pending requests when the screen stops. Setting the field to null makes
        // initData build a new container next time.
        if (mRxCompositeDisposableUtils != null) {
            mRxCompositeDisposableUtils.detachView();
            mRxCompositeDisposableUtils = null;
        }
    }
}
