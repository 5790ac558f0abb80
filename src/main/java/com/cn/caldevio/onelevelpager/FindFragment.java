/*
 * Shows a discovery page built from a JSON feed: on view creation the presenter loads the URL from
 * the "url" argument or the default, and calls back loadDataFirst with a FindBean. initContentData
 * turns that bean into a banner header on the ListView, an optional four-column module grid, and
 * one row per item section, each prebuilt as a HomeItemHolder in convertViews and handed to
 * HomeAdapter. The top bar's right button goes through the generated permission dispatcher, opens
 * CaptureActivity with request code 203, and passes a successful result to ScanHander.
 * Pull-to-refresh reloads the same URL, and banner auto-scroll follows onResume and onPause.
 */
package com.cn.caldevio.onelevelpager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import base.BaseComponentFragment;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxImageUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.activity.CaptureActivity;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.onelevelpager.adapter.FindHorAdapter;
import com.cn.caldevio.onelevelpager.adapter.FindItemVideoAdapter;
import com.cn.caldevio.onelevelpager.adapter.HomeAdapter;
import com.cn.caldevio.onelevelpager.adapter.HomeItemAdapter;
import com.cn.caldevio.onelevelpager.adapter.HomeItemHolder;
import com.cn.caldevio.onelevelpager.bean.FindBean;
import com.cn.caldevio.onelevelpager.bean.ItemListBean;
import com.cn.caldevio.onelevelpager.decoration.GridSpacingItemDecoration;
import com.cn.caldevio.onelevelpager.modle.FindIndexPresenter;
import com.cn.caldevio.onelevelpager.modle.FindIndexView;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.FitScreenUtil;
import com.cn.caldevio.utils.ScanHander;
import com.cn.caldevio.widget.AlbTextView;
import com.cn.caldevio.widget.AutoScrollViewPager;
import com.cn.caldevio.widget.TopNavigation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class FindFragment extends BaseComponentFragment<FindIndexPresenter> implements FindIndexView {
    private static final String TAG = "FindFragment";
    private View mRootView;
    private LayoutInflater mInflater;
    private FinalBitmap fb;
    private ListView mListView;
    private TopNavigation navigator;
    private RefreshLayout refreshLayout;
    /**
     * Prebuilt row views keyed by list position: slot 0 holds the module grid when there is one,
     * and item sections follow at their index plus moderSize.
     */
    private SparseArray<HomeItemHolder> convertViews = new SparseArray<HomeItemHolder>();
    /**
     * Default feed address. onCreate replaces it whenever arguments exist, so a bundle without a
     * "url" value leaves it null, and initData then skips loading.
     */
    private String mURl = "http://app.tvportal.example/special/weiyu4/faxian/index.json";
    private View mHeadView;
    private AutoScrollViewPager mBanner;
    private HomeAdapter adapter;

    /**
     * Stores the URL in the arguments bundle so it survives re-creation of the fragment; onCreate
     * reads it back under the same "url" key.
     */
    public static FindFragment newInstance(String mUrl) {
        FindFragment mFragment = new FindFragment();
        Bundle args = new Bundle();
        args.putString("url", mUrl);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            mURl = getArguments().getString("url");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and initialized only once, so a recreated fragment view
        // returns the same root with its existing listeners.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_find, container, false);
            // Row and banner layouts are inflated with the application context, not the hosting
            // activity.
            mInflater = LayoutInflater.from(AppContext.getInstance());
            fb = FinalBitmap.create(AppContext.getInstance());
            initView();
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so coming back to the fragment reloads the feed even though
        // the root view is reused, and the refresh listeners are registered again.
        initData();
        initAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 203 is the request code used in needCamera; only an OK result from that request reaches
        // the scan handler.
        if (resultCode == Activity.RESULT_OK && requestCode == 203) {
            ScanHander.onScanResult(intent, getActivity());
        }
    }

    public void initScanView() {
        navigator = (TopNavigation) mRootView.findViewById(R.id.navigator);
        navigator.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Goes through the dispatcher instead of calling needCamera directly, so the
                // camera permission is checked or requested first.
                FindFragmentPermissionsDispatcher.needCameraWithCheck(FindFragment.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void initView() {
        initScanView();

        refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(mContext));
        refreshLayout.setRefreshFooter(new FalsifyFooter(mContext));
        // Load-more is enabled but flagged finished straight away, and its listener is empty, so
        // only pull-to-refresh reaches the presenter.
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setDragRate(0.8f);
        refreshLayout.setLoadmoreFinished(true);
        mListView = (ListView) mRootView.findViewById(R.id.find_list_view);


    }

    public void initData() {
        // A null or empty URL skips the request and leaves the current rows as they are.
        if (!TextUtils.isEmpty(mURl)) {
            mPresenter.loadDataFirst(mURl);

        }
    }

    @Override
    public void loadDataFirst(FindBean model) {
        Log.e(TAG, " loadDataFirst");
        initContentData(model);

    }

    @Override
    public void loadDataError(String mMsg) {

    }


    @Override
    public void showLoading(String str) {

    }

    @Override
    public void hideLoading() {

    }


    public void initAction() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
                // The refresh header closes after a fixed 1000 ms, however long the presenter's
                // response takes.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
        });
    }

    /**
     * Builds one holder per row into convertViews. For example, with modules and three item
     * sections, slot 0 is the module grid and the sections land in slots 1, 2 and 3.
     * mBean.getData() must not be null, because it is dereferenced three times.
     */
    private void initContentData(FindBean mBean) {
        int moderSize = 0;
        List<ItemListBean> mImageList = mBean.getData().getBigImage();
        if (mImageList != null && mImageList.size() > 0) {
            initBigImageItem(mImageList);
        }
        List<FindBean.DataBean.ModerListBean> mModerList = mBean.getData().getModerList();
        if (mModerList != null && mModerList.size() > 0) {
            // Only the first four modules are kept, filling one row of the four-column grid; six
            // modules become elements 0 to 3 of a subList view.
            if (mModerList.size() > 4) {
                mModerList = mModerList.subList(0, 4);
            }
            // Marks slot 0 as taken, which shifts every item section down by one.
            moderSize = 1;
            HomeItemHolder holder = new HomeItemHolder();
            holder.convertView = mInflater.inflate(R.layout.recycler_item_common, null, true);
            holder.mItemView = (View) holder.convertView.findViewById(R.id.normal_gridview);
            holder.convertView.findViewById(R.id.title_layout).setVisibility(View.GONE);
            holder.convertView.findViewById(R.id.home_item_gridview_line).setVisibility(View.GONE);
            final RecyclerView itemView = (RecyclerView) holder.mItemView;
            itemView.setNestedScrollingEnabled(false);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
            itemView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            itemView.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));
            FindHorAdapter mAdapter = new FindHorAdapter(getActivity(), mModerList);
            itemView.setAdapter(mAdapter);
            HomeItemOnClickListener listener = new HomeItemOnClickListener(getActivity(), mModerList);
            mAdapter.setListener(listener);
            // Key 0 replaces the module row left over from an earlier load.
            convertViews.put(0, holder);

        }


        List<FindBean.DataBean.ItemListData> itemListData = mBean.getData().getItemList();
        if (itemListData != null && itemListData.size() > 0) {

            for (int i = 0; i < itemListData.size(); i++) {
                int res;
                HomeItemHolder holder = new HomeItemHolder();
                // The layout is picked per row from the current language; "alb" selects the _alb
                // variant, and any other value selects the common layout.
                if ("alb".equals(MyLanguage.getInstance().getLgage())) {
                    res = R.layout.recycler_item_common_alb;
                } else {
                    res = R.layout.recycler_item_common;
                }
                holder.convertView = mInflater.inflate(res, null, true);
                holder.mItemView = (View) holder.convertView.findViewById(R.id.normal_gridview);
                holder.mLabel = (AlbTextView) holder.convertView.findViewById(R.id.label);
                holder.convertView.findViewById(R.id.iv_more).setVisibility(View.GONE);

                List<ItemListBean> mItemList = itemListData.get(i).getModelList();
                String mType = itemListData.get(i).getModelType();
                String mTitle = itemListData.get(i).getModelName();
                // Only types "1" and "2" get a label and an adapter. Any other type still gets a
                // holder whose RecyclerView has no adapter. A null type throws
                // NullPointerException, because a switch on a String calls hashCode.
                switch (mType) {
                    case "1":
                        holder.mLabel.setText(LanguageSwitchUtil.getSwiStringSimple(mTitle));
                        RecyclerView itemView = (RecyclerView) holder.mItemView;
                        itemView.setNestedScrollingEnabled(false);
                        // Type "1" is a single-column vertical list filled by
                        // FindItemVideoAdapter.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        itemView.setLayoutManager(layoutManager);
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                        RecyclerView.Adapter mAdapter = new FindItemVideoAdapter(getActivity(), mItemList);
                        itemView.setAdapter(mAdapter);
                        HomeItemOnClickListener listener = new HomeItemOnClickListener(getActivity(), mItemList);
                        ((FindItemVideoAdapter) mAdapter).setListener(listener);

                        break;
                    case "2":
                        holder.mLabel.setText(LanguageSwitchUtil.getSwiStringSimple(mTitle));
                        RecyclerView itemView2 = (RecyclerView) holder.mItemView;
                        itemView2.setNestedScrollingEnabled(false);
                        // Type "2" is a two-column grid. GridLayoutManager extends
                        // LinearLayoutManager, so this assignment and the setOrientation call both
                        // apply to the grid.
                        LinearLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 2);
                        itemView2.setLayoutManager(layoutManager2);
                        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                        itemView2.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
                        RecyclerView.Adapter mAdapter2 = new HomeItemAdapter(getActivity(), mItemList, 2, true);
                        ((RecyclerView) holder.mItemView).setAdapter(mAdapter2);
                        HomeItemOnClickListener listener2 = new HomeItemOnClickListener(getActivity(), mItemList);
                        ((HomeItemAdapter) mAdapter2).setListener(listener2);
                        break;
                }
                // With modules present, section 0 goes to slot 1; without them it goes to slot 0.
                convertViews.put(i + moderSize, holder);

            }


        }
        // setItems is called only on the first load. Later loads replace the holders in
        // convertViews and only notify the existing adapter.
        if (adapter == null) {

            // the module grid takes one extra row, so add a placeholder item for it
            if(moderSize==1){
                // One extra item keeps the adapter count equal to the number of slots, so the last
                // section is not cut off. A changeable copy of itemListData is used for this.
                itemListData = itemListData == null ? new ArrayList<FindBean.DataBean.ItemListData>() : new ArrayList<FindBean.DataBean.ItemListData>(itemListData);
                // For example, modules plus three sections give four items, one each for slots 0
                // to 3.
                itemListData.add(new FindBean.DataBean.ItemListData());
            }
            adapter = new HomeAdapter(AppContext.getInstance());
            adapter.setItems(itemListData);
            adapter.setConvertViews(convertViews);
            // If the ListView is missing, the adapter is still built but never attached.
            if (mListView != null) {
                mListView.setAdapter(adapter);
            }

        } else {
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Creates the banner header once, then fills its pager again from mBannerList on every load.
     */
    private void initBigImageItem(final List<ItemListBean> mBannerList) {
        if (mListView != null) {
            // The banner header is added only once. The adapter is set again after adding it so the
            // header is accepted when the adapter was already set.
            if (mListView.getHeaderViewsCount() < 1) {
                mHeadView = mInflater.inflate(R.layout.common_banner2, null);
                mBanner = (AutoScrollViewPager) mHeadView.findViewById(R.id.auto_pager);
                mListView.addHeaderView(mHeadView);
                mListView.setAdapter(adapter);
            }
        }
        // If mBanner was never created because mListView was null, the first call on it throws,
        // the catch prints the trace, and no banner is shown.
        try {
            FitScreenUtil.setParams(mBanner, 0);
            // count is fixed when the adapter is created; the pager shows exactly that many pages.
            final int count = mBannerList.size();
            mBanner.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return count;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // Each page's key object is its own view, as returned from instantiateItem.
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {

                    View bannerView = mInflater.inflate(R.layout.banner_ad_content, null, true);
                    ImageView mShowImage = (ImageView) bannerView.findViewById(R.id.image_banner);
                    fb.display(mShowImage, mBannerList.get(position).getVideoPicAdd());

                    // Only pages whose order is "ad" make the ad tag visible. Every page is
                    // freshly inflated, so all others keep the visibility declared in the layout.
                    if ("ad".equals(mBannerList.get(position).getOrder())) {
                        bannerView.findViewById(R.id.text_ad).setVisibility(View.VISIBLE);
                    }
                    container.addView(bannerView);
                    return bannerView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });


            final LinearLayout mIndicators;
            // Dots, page listener and auto-scroll are set up only when count is not 1, so a single
            // banner stays still and shows no dots.
            if (count != 1) {
                mIndicators = (LinearLayout) mHeadView.findViewById(R.id.loop_indicators);
                // Clears dots left over from a previous load before adding one dot per page.
                mIndicators.removeAllViews();
                for (int i = 0; i < count; i++) {
                    ImageView image = new ImageView(mIndicators.getContext());
                    // The int overload uses a 0 to 255 scale, so 180 gives roughly 71% opacity.
                    image.setAlpha(180);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(RxImageUtils.dip2px(getActivity(), 3), 0, 0, 0);
                    layoutParams.gravity = Gravity.CENTER;
                    image.setLayoutParams(layoutParams);
                    image.setImageResource(R.drawable.point_check_false);
                    mIndicators.addView(image);
                }
                // A one-element array lets the anonymous listener update the last selected index.
                // It starts at 0, the first page.
                final int[] mLastPosition = new int[1];
                mBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        NBSEventTraceEngine.onPageSelectedEnter(position, this);
                        if (Build.VERSION.SDK_INT >= 11) {
                            ((ImageView) mIndicators.getChildAt(mLastPosition[0])).setImageResource(R.drawable.point_check_false);
                            ((ImageView) mIndicators.getChildAt(position)).setImageResource(R.drawable.point_check_true);
                        }
                        mLastPosition[0] = position;
                        NBSEventTraceEngine.onPageSelectedExit();
                    }
                });

                mBanner.setScrollFactgor(5.0);
                // Keeps every banner page alive off screen, so pages are not inflated again while
                // auto-scrolling.
                mBanner.setOffscreenPageLimit(mBannerList.size());
                mBanner.startAutoScroll();
            }
            mBanner.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
                @Override
                public void onPageClick(AutoScrollViewPager autoScrollPager, int position) {
                    // A new listener is created on each click. Its list is null because only
                    // eventClick is used, with the clicked banner item and a fixed event label.
                    HomeItemOnClickListener listener = new HomeItemOnClickListener(getActivity(), null);
                    listener.eventClick(mBannerList.get(position), "发现-轮播图");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // mBanner stays null until the banner header is built, so a resume before the first load
        // does nothing here.
        if (mBanner != null) {
            mBanner.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            mBanner.stopAutoScroll();
        }
    }


    @NeedsPermission(Manifest.permission.CAMERA)
    void needCamera() {
        // Request code 203 must match the check in onActivityResult.
        startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 203);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher handles only its own request code and turns the result into needCamera,
        // NeverAskCamera or DeniedCamera.
        FindFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    //拒绝权限的回调方法
    @OnPermissionDenied(Manifest.permission.CAMERA)
    void DeniedCamera() {

    }

    //拒绝并且点击了“不再提示”
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void NeverAskCamera() {

    }

}
