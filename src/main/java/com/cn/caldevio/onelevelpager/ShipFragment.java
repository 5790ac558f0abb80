/*
 * Turns a paged content response into a list of configurable sections, with an optional
 * auto-scrolling banner header. The URL is read in onCreate, the layout is inflated and the
 * refresh bar configured once in onCreateView, and onViewCreated asks the presenter for data and
 * wires pull to refresh. Loaded data arrives in loadDataFirst, which builds one HomeItemHolder per
 * section into convertViews and hands that array to HomeAdapter for the ListView. The fourth
 * section also feeds the banner pager, whose auto-scroll follows onResume and onPause.
 */
package com.cn.caldevio.onelevelpager;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import base.BaseComponentFragment;

import com.cn.zalsavex.RxImageUtils;
import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.R;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.onelevelpager.adapter.HomeAdapter;
import com.cn.caldevio.onelevelpager.adapter.HomeItemHolder;
import com.cn.caldevio.onelevelpager.adapter.ShipHorizontalAdapter;
import com.cn.caldevio.onelevelpager.adapter.ShipItemAdapter;
import com.cn.caldevio.onelevelpager.adapter.ShipPubAdapter;
import com.cn.caldevio.onelevelpager.bean.ShipBean;
import com.cn.caldevio.onelevelpager.decoration.GridSpacingItemDecoration;
import com.cn.caldevio.onelevelpager.decoration.SpacesItemDecoration;
import com.cn.caldevio.onelevelpager.modle.ShipIndexPresenter;
import com.cn.caldevio.onelevelpager.modle.ShipIndexView;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.FitScreenUtil;
import com.cn.caldevio.utils.ScanHander;
import com.cn.caldevio.widget.AlbTextView;
import com.cn.caldevio.widget.AutoScrollViewPager;
import com.cn.caldevio.widget.TopNavigation;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Iterator;
import java.util.List;

@Deprecated
public class ShipFragment extends BaseComponentFragment<ShipIndexPresenter> implements ShipIndexView {
    private static final String TAG = "FindFragment";
    private View mRootView;
    private TopNavigation navigator;
    private RefreshLayout refreshLayout;
    private LayoutInflater mInflater;
    private FinalBitmap fb;
    private ListView mListView;
    private View mHeadView;
    private AutoScrollViewPager mBanner;
    private HomeAdapter adapter;
    /**
     * Holders keyed by section index, so entry i always belongs to mData.get(i), hidden sections
     * included.
     */
    private SparseArray<HomeItemHolder> convertViews = new SparseArray<>();
    /**
     * Default address, used only when the fragment has no argument Bundle.
     */
    private String mURl = "http://203.0.113.10/vapi/media/mpage.do?mid=17aARJ730605";

    /**
     * The URL goes in the argument Bundle, so a fragment that the system re-creates keeps it.
     */
    public static ShipFragment newInstance(String url) {
        ShipFragment instance = new ShipFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With arguments present but no "url" key, getString yields null, and initData then
        // requests nothing.
        if (getArguments() != null)
            mURl = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is cached in mRootView, so a re-created view reuses it, and initView,
        // the inflater and the bitmap loader are set up only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_find, container, false);
            mInflater = LayoutInflater.from(AppContext.getInstance());
            fb = FinalBitmap.create(AppContext.getInstance());
            initView();
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These run on every view creation, so coming back to the fragment reloads the data and
        // re-registers the refresh listeners.
        initData();
        initAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 203 is passed on to ScanHander.
        if (resultCode == Activity.RESULT_OK && requestCode == 203) {
            ScanHander.onScanResult(data, getActivity());
        }
    }

    public void initScanView() {
        navigator = mRootView.findViewById(R.id.navigator);
        navigator.setOnRightButtonClickListener(v -> {
        });
    }

    public void initView() {
        initScanView();
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setDragRate(0.8f);
        //可以设置没有更多数据的状态
        refreshLayout.setLoadmoreFinished(true);
        mListView = mRootView.findViewById(R.id.find_list_view);
    }

    public void initData() {
        // TextUtils.isEmpty treats null and "" alike, so no request is made without a usable URL.
        if (!TextUtils.isEmpty(mURl)) {
            mPresenter.loadDataFirst(mURl);
        }
    }

    @Override
    public void loadDataFirst(ShipBean model) {
        Log.e(TAG, " loadDataFirst");
        initContentData(model);
    }

    @Override
    public void loadDataMore(ShipBean model) {

    }

    @Override
    public void noMoreData() {

    }

    @Override
    public void loadDataError(String msg) {

    }

    @Override
    public void loadMoreState(boolean state) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    public void initAction() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
                // The refresh animation ends after a 1000 ms delay, whether or not the reload
                // started by initData has come back.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
            }
        });
    }


    private void initContentData(ShipBean mBean) {
        HomeItemHolder holder;
        List<ShipBean.DataBean.ListBean> mData = mBean.getData().getList();
        // A null or empty section list leaves the screen as it was and creates no adapter.
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                holder = new HomeItemHolder();
                // Each section gets a freshly inflated common row, so decorations added below are
                // applied once per view and don't stack across reloads.
                holder.convertView = mInflater.inflate(R.layout.recycler_item_common, null, true);
                holder.mItemView = holder.convertView.findViewById(R.id.normal_gridview);
                holder.mLabel = holder.convertView.findViewById(R.id.label);
                // Only sections whose show flag is "1" and that have a type get content; the rest
                // stay as GONE rows, keeping indices aligned with mData.
                if ("1".equals(mData.get(i).getShowControl()) && mData.get(i).getType() != null) {
                    List<ShipBean.DataBean.ListBean.ItemsBean> mItemList = mData.get(i).getItems();
                    // Items flagged "0" are removed in place through the iterator, which avoids a
                    // ConcurrentModificationException. The adapters, the click listeners and the
                    // banner (when built from this same section) therefore all see only the kept
                    // items.
                    Iterator<ShipBean.DataBean.ListBean.ItemsBean> it = mItemList.iterator();
                    while (it.hasNext()) {
                        if ("0".equals(it.next().getIsShow())) {
                            it.remove();
                        }
                    }
                    String mType = mData.get(i).getType();
                    String mTitle = mData.get(i).getTitle();

                    /**
                     *12 横向list
                     */
                    switch (mType) {
                        case "2":
                            /**
                             * 双列gridView
                             */

                            holder.mLabel.setText(mTitle + mType);
                            // For types 2, 12 and 13, the normal_gridview view in the common
                            // layout must be a RecyclerView, or this cast throws.
                            RecyclerView itemView = (RecyclerView) holder.mItemView;
                            // Nested scrolling is turned off so the inner grid does not take part
                            // in nested scrolling with the outer list.
                            itemView.setNestedScrollingEnabled(false);
                            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
                            itemView.setLayoutManager(layoutManager);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            // Spacing decoration for two columns with a spacing value of 20,
                            // matching the two-column GridLayoutManager.
                            itemView.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
                            ShipItemAdapter mAdapter = new ShipItemAdapter(getActivity(), mItemList);
                            ((RecyclerView) holder.mItemView).setAdapter(mAdapter);
                            // The listener is built on the same filtered list as the adapter, so a
                            // clicked position maps to the item shown there.
                            HomeItemOnClickListener listener = new HomeItemOnClickListener(getActivity(), mItemList);
                            mAdapter.setListener(listener);
                            break;
                        case "10":
                            holder.mLabel.setText(mTitle + mType);
                            break;
                        case "12":
                            /**
                             * 横向list
                             */
                            holder.mLabel.setText(mTitle + mType);
                            RecyclerView itemHorizontalView = (RecyclerView) holder.mItemView;
                            itemHorizontalView.setNestedScrollingEnabled(false);
                            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity());
                            itemHorizontalView.setLayoutManager(horizontalLayoutManager);
                            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            // Horizontal rows get a spacing decoration of 20 between items.
                            itemHorizontalView.addItemDecoration(new SpacesItemDecoration(20));
                            ShipHorizontalAdapter mHorizontaAdapter = new ShipHorizontalAdapter(getActivity(), mItemList);
                            itemHorizontalView.setAdapter(mHorizontaAdapter);
                            HomeItemOnClickListener horizontalListener = new HomeItemOnClickListener(getActivity(), mItemList);
                            mHorizontaAdapter.setListener(horizontalListener);
                            break;
                        case "13":
                            /**
                             * 竖向list
                             */
                            holder.mLabel.setText(mTitle + mType);
                            RecyclerView itemPubView = (RecyclerView) holder.mItemView;
                            itemPubView.setNestedScrollingEnabled(false);
                            LinearLayoutManager pubLayoutManager = new LinearLayoutManager(getActivity());
                            itemPubView.setLayoutManager(pubLayoutManager);
                            pubLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            itemPubView.addItemDecoration(new SpacesItemDecoration(20));
                            ShipPubAdapter mPubAdapter = new ShipPubAdapter(getActivity(), mItemList);
                            itemPubView.setAdapter(mPubAdapter);
                            // As with the grid, the listener shares the adapter's list so
                            // positions line up.
                            HomeItemOnClickListener pubListener = new HomeItemOnClickListener(getActivity(), mItemList);
                            mPubAdapter.setListener(pubListener);
                            break;
                        /**
                         * 大图
                         */
                        case "11":
                            // Type "11" swaps in a holder built from the banner row layout; the
                            // common row inflated above is dropped, and this new holder is the one
                            // stored at index i.
                            holder = new HomeItemHolder();
                            holder.convertView = mInflater.inflate(R.layout.recycler_item_banner, null, true);
                            holder.mItemView = holder.convertView.findViewById(R.id.img_all);
                            holder.mLabel = holder.convertView.findViewById(R.id.label);
                            // The image is shown only when at least one item is left after
                            // filtering.
                            if (!mItemList.isEmpty())
                                fb.display((ImageView) holder.mItemView, mItemList.get(0).getImgUrl());
                            holder.mLabel.setText(mTitle + mType);
                            break;
                    }
                } else {
                    holder.convertView.setVisibility(View.GONE);
                }
                // Every section, shown or hidden, is stored, so the array has exactly mData.size()
                // entries.
                convertViews.put(i, holder);
            }

            // The banner uses the fourth section (index 3) and only when there are at least four
            // sections; with three sections no header is built.
            if (mData.size() > 3)
                initBigImageItem(mData.get(3).getItems());
            // On the first load the adapter is created and attached. Later loads, such as a pull
            // to refresh, only notify it after the holders have been rewritten into convertViews
            // at the same indices.
            if (adapter == null) {
                adapter = new HomeAdapter(AppContext.getInstance());
                adapter.setItems(mData);
                adapter.setConvertViews(convertViews);
                if (mListView != null)
                    mListView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 大图滑动
     *
     * @param mBannerList
     */
    private void initBigImageItem(List<ShipBean.DataBean.ListBean.ItemsBean> mBannerList) {
        // The header is added only while the list has none, so later loads reuse the existing
        // mBanner and just give it a fresh pager adapter.
        if (mListView != null && mListView.getHeaderViewsCount() < 1) {
            mHeadView = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.common_banner2, null);
            mBanner = mHeadView.findViewById(R.id.auto_pager);
            mListView.addHeaderView(mHeadView);
            mListView.setAdapter(null);
        }
        // Any exception while setting up the banner is caught and printed, so initContentData
        // still goes on to attach the list adapter.
        try {
            FitScreenUtil.setParams(mBanner, 0);
            // The page count is fixed to the list size at this moment; the pager won't follow
            // later changes to the list.
            final int count = mBannerList.size();
            mBanner.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return count;
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    // instantiateItem returns the page view itself, so identity comparison is
                    // enough to match a page to its key.
                    return view == o;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Each page is inflated fresh and added to the container, and destroyItem
                    // removes the same view when the pager drops it.
                    View view = mInflater.inflate(R.layout.banner_ad_content, null, true);
                    fb.display((ImageView) view.findViewById(R.id.image_banner),
                            mBannerList.get(position).getBigImgUrl());
                    // Items whose order is "ad" show the ad marker over their image.
                    if ("ad".equals(mBannerList.get(position).getOrder())) {
                        view.findViewById(R.id.text_ad).setVisibility(View.VISIBLE);
                    }
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            // Dots and auto-scroll are set up whenever the count isn't 1, so a single image stays
            // static without dots; four items give four dots.
            if (count != 1) {
                final LinearLayout mIndicators = mHeadView.findViewById(R.id.loop_indicators);
                // Clearing old dots first keeps a reload from appending a second set.
                mIndicators.removeAllViews();
                for (int i = 0; i < count; i++) {
                    ImageView indicator = new ImageView(mIndicators.getContext());
                    indicator.setAlpha(180);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(RxImageUtils.dip2px(getActivity(), 3), 0, 0, 0);
                    lp.gravity = 17;
                    indicator.setLayoutParams(lp);
                    // Every dot starts unchecked; one turns checked only after the first page
                    // change.
                    indicator.setImageResource(R.drawable.point_check_false);
                    mIndicators.addView(indicator);
                }
                // A one-element array acts as a mutable holder the anonymous listener can update;
                // it starts at 0, so the first selection unchecks dot 0.
                final int[] mLastPosition = new int[1];
                mBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // The dot swap runs only on HONEYCOMB or newer, while the remembered
                        // position updates on every version.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            ((ImageView) mIndicators.getChildAt(mLastPosition[0])).setImageResource(R.drawable.point_check_false);
                            ((ImageView) mIndicators.getChildAt(position)).setImageResource(R.drawable.point_check_true);
                        }
                        mLastPosition[0] = position;
                    }
                });
                mBanner.setScrollFactgor(5);
                // The offscreen limit equals the page count, so every page stays alive and is not
                // re-inflated while the banner cycles.
                mBanner.setOffscreenPageLimit(mBannerList.size());
                mBanner.startAutoScroll();
            }
            // Page clicks work for any count, showing the tapped item's title as a short toast.
            mBanner.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
                @Override
                public void onPageClick(AutoScrollViewPager autoScrollPager, int position) {
                    ToastTools.showShortToast(getActivity(), mBannerList.get(position).getTitle());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBanner exists only after a banner has been built; resuming restarts its auto-scroll.
        if (mBanner != null)
            mBanner.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, so the banner does not scroll while the fragment is paused.
        if (mBanner != null)
            mBanner.stopAutoScroll();
    }
}
