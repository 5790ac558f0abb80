/*
 * Builds the home screen of a channel-based video list. The URL from the arguments goes to the
 * presenter, which calls back `loadDataFirst` with a list of page models. A leading model of page
 * type "00" becomes an auto-scrolling banner that is added as a list header. The rest of the list
 * is merged with the channel selections saved under "mylisthome" and "otherlisthome".
 * `initContentData` then inserts an ad entry after every two rows and inflates one configured row
 * view per model by model type. These views are handed to `HomeAdapter` through a `SparseArray`
 * keyed by row position. Channel management (request 273) and the QR scanner (request 203) report
 * back through `onActivityResult`.
 */
package com.cn.caldevio.onelevelpager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.cn.zalsavex.RxSPUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.activity.CaptureActivity;
import com.cn.caldevio.activity.WebViewActivity;
import com.cn.caldevio.ad.AdModule;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.listener.MoreOnClickListener;
import com.cn.caldevio.onelevelpager.adapter.HomeAdapter;
import com.cn.caldevio.onelevelpager.adapter.HomeHorAdapter;
import com.cn.caldevio.onelevelpager.adapter.HomeItemAdapter;
import com.cn.caldevio.onelevelpager.adapter.HomeItemHolder;
import com.cn.caldevio.onelevelpager.adapter.HomePubAdapter;
import com.cn.caldevio.onelevelpager.bean.HomeModelBean;
import com.cn.caldevio.onelevelpager.bean.ItemListBean;
import com.cn.caldevio.onelevelpager.bean.ShipBean;
import com.cn.caldevio.onelevelpager.channel.NewChannelActivity;
import com.cn.caldevio.onelevelpager.decoration.GridSpacingItemDecoration;
import com.cn.caldevio.onelevelpager.decoration.SpacesItemDecoration;
import com.cn.caldevio.onelevelpager.modle.HomePresenter;
import com.cn.caldevio.onelevelpager.modle.HomeView;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.FitScreenUtil;
import com.cn.caldevio.utils.Logs;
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

public class HomeFragment extends BaseComponentFragment<HomePresenter> implements HomeView {
    private static final String TAG = "HomeFragment";
    private View mHeadView;
    private FinalBitmap fb;
    private View mRootView;
    private ListView mListView;
    /**
     * Prebuilt row views keyed by row index. `initContentData` overwrites the entry at each index
     * it builds, and the same array is passed to every new `HomeAdapter`.
     */
    private SparseArray<HomeItemHolder> convertViews = new SparseArray<>();
    private LayoutInflater mInflater;
    private AutoScrollViewPager mBanner;
    private TopNavigation navigator;
    private RefreshLayout refreshLayout;
    private HomeAdapter adapter;
    private String mURl = "https://app.ixtato.cn/special/2012/xml/VODlist/index.json";
    private List<HomeModelBean> finalList;
    private List<HomeModelBean> otherList;
    /**
     * Set true only when the saved selected-channel list is non-empty. Nothing in this class sets
     * it back to false, so once true it stays true for the fragment's life.
     */
    private boolean hasLocal;
    /**
     * Set true only when the saved unselected-channel list is non-empty. The merge path in
     * `loadDataFirst` runs only when both this and `hasLocal` are true.
     */
    private boolean hasOther;

    /**
     * The URL travels in the arguments `Bundle` so the framework can restore it when it recreates
     * the fragment. `onCreate` copies it into `mURl`.
     */
    public static HomeFragment newInstance(String url) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist, their "url" value replaces the default, even if it is null.
        // `Bundle.getString` returns null for a missing key, and then `initData` skips loading
        // because `TextUtils.isEmpty` is true.
        if (getArguments() != null)
            mURl = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and cached. When the view is created again, the same tree
        // with its list, header and refresh settings is returned, and `initView` does not run
        // twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home, container, false);
            // Inflates rows with the application context rather than the activity, so the inflater
            // and the bitmap loader are not tied to a single activity instance.
            mInflater = LayoutInflater.from(AppContext.getInstance());
            fb = FinalBitmap.create(AppContext.getInstance());
            initView();
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, so loading and listener setup repeat after a view
        // rebuild even though the cached root is reused.
        initData();
        initAction();
    }

    public void initView() {
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new WaterDropHeader(mContext));
        refreshLayout.setRefreshFooter(new FalsifyFooter(mContext));
        refreshLayout.setEnableAutoLoadmore(true);
        // A drag rate below 1 makes the refresh header move less than the finger does, here 80
        // percent of the drag distance.
        refreshLayout.setDragRate(0.8f);
        refreshLayout.setLoadmoreFinished(true);//初始情况不显示加载
        mListView = mRootView.findViewById(R.id.home_list_view);
    }

    /**
     * Loads the user's saved channel selection ("mylisthome") and the remaining channels
     * ("otherlisthome") from shared-preference storage. Any exception while reading or casting is
     * printed and ignored, leaving both flags unchanged.
     */
    private void initCustom() {
        try {
            // The stored object is read twice for the null and size checks and a third time to
            // keep it. A list counts only when it is non-null and has at least one element.
            if (RxSPUtils.getObject(getActivity(), "mylisthome", List.class) != null
                    && RxSPUtils.getObject(getActivity(), "mylisthome", List.class).size() > 0) {
                finalList = RxSPUtils.getObject(getActivity(), "mylisthome", List.class);
                hasLocal = true;
            }
            if (RxSPUtils.getObject(getActivity(), "otherlisthome", List.class) != null
                    && RxSPUtils.getObject(getActivity(), "otherlisthome", List.class).size() > 0) {
                hasOther = true;
                otherList = RxSPUtils.getObject(getActivity(), "otherlisthome", List.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the saved channel state first, because `loadDataFirst` branches on `hasLocal` and
     * `hasOther`. It then asks the presenter to fetch the page list, which later arrives in
     * `loadDataFirst`.
     */
    public void initData() {
        initCustom();
        if (!TextUtils.isEmpty(mURl)) {
            mPresenter.loadDataFirst(mURl);
        }
    }

    /**
     * Presenter callback with the fetched page models. It strips off the banner model, builds the
     * rows, and keeps the saved channel lists in step with the server data. A null or empty list
     * skips straight to wiring the channel-management button.
     */
    @Override
    public void loadDataFirst(List<HomeModelBean> list) {
        Log.e(TAG, " loadDataFirst");
        if (list != null && list.size() > 0) {
            try {
                // Only the first element is checked for the banner page type. Removing it here
                // keeps the banner out of the row list and out of what gets saved below.
                if ("00".equals(list.get(0).getPageType())) {
                    //大图 单独处理
                    initBigImageItem(list.get(0).getItemList());
                    list.remove(0);
                }
                // When both saved lists exist, the user's channel order is kept. Each saved model
                // is swapped for the fresh server copy found by `indexOf`, which uses `equals`,
                // and a saved model the server no longer returns is shown as stored. For example,
                // saved [B, A] and fetched [A, B, C] give rows [B', A'].
                if (hasOther && hasLocal) {
                    List<HomeModelBean> fresh = new ArrayList<>();
                    for (HomeModelBean bean : finalList) {
                        int idx = list.indexOf(bean);
                        fresh.add(idx >= 0 ? list.get(idx) : bean);
                    }
                    initContentData(fresh);
                    // What remains after removing the selected channels is saved as the unselected
                    // list, [C] in the example above. `removeAll` returns false when nothing
                    // matched, which is logged as a failure and leaves the stored unselected list
                    // as it was.
                    if (list.removeAll(finalList)) {
                        RxSPUtils.setObject(getActivity(), "otherlisthome", list);
                        Logs.e(this, "更新未选频道 successed");
                    } else {
                        Logs.e(this, "更新未选频道 failed");
                    }
                } else {
                    // Without both saved lists, the whole fetched list becomes the user's
                    // selection and is shown as is.
                    RxSPUtils.setObject(getActivity(), "mylisthome", list);
                    initContentData(list);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // The click handler is set again on every load. Channel management is started with request
        // code 273, which `onActivityResult` handles by rebuilding the rows.
        navigator = (TopNavigation) mRootView.findViewById(R.id.navigator);
        //点击跳转到频道管理界面
        navigator.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(mContext, NewChannelActivity.class);
                startActivityForResult(intent, 273);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only `RESULT_OK` results are handled, so cancelling channel management or the scanner
        // changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 273:
                    // After channel management, the selection is read back from storage and all
                    // rows are rebuilt. If nothing is stored, the current rows stay.
                    if (RxSPUtils.getObject(getActivity(), "mylisthome", List.class) != null) {
                        List<HomeModelBean> list = RxSPUtils.getObject(getActivity(), "mylisthome", List.class);
                        initContentData(list);
                    }
                    break;
                case 203:
                    // Request 203 comes from `needCamera` below, and the scan data is passed to
                    // `ScanHander` together with the host activity.
                    ScanHander.onScanResult(data, getActivity());
                    break;
            }
        }
    }

    // HomeFragmentPermissionsDispatcher's callbacks: the scanner answers to onActivityResult (203)
    void needCamera() {
        startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 203);
    }

    void deniedCarmera() {
    }

    void neverCarmera() {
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
        // Pull-to-refresh re-reads storage and refetches. The header is closed after a fixed 1000
        // ms delay, whether or not the presenter has answered by then.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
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
     * Builds one row view per model and installs a new `HomeAdapter` on the list view. The list
     * passed in is changed in place by the ad insertion, so the row click handlers below see
     * indices that include the ads.
     */
    private void initContentData(List<HomeModelBean> list) {
        if (list != null) {
            //广告位置
            for (int i = 2; i < list.size(); i += 3) {
                list.add(i, AdModule.getInstance().getHomeAdBean());
            }
        }
        try {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    List<ItemListBean> mItemList = list.get(i).getItemList();
                    String mTitle = list.get(i).getTitle();
                    String mType = list.get(i).getModelType();
                    HomeItemHolder holder = new HomeItemHolder();
                    // Each row starts from the common section layout, using its right-to-left
                    // variant when the current language code is "alb". The "0" and "3" cases below
                    // replace this holder with a banner-layout holder.
                    holder.convertView = mInflater.inflate("alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.recycler_item_common_alb : R.layout.recycler_item_common, null, true);
                    holder.mItemView = holder.convertView.findViewById(R.id.normal_gridview);
                    holder.mMore = holder.convertView.findViewById(R.id.iv_more);
                    holder.mLabel = (AlbTextView) holder.convertView.findViewById(R.id.label);
                    // Switching on a null model type throws a `NullPointerException`. The catch at
                    // the end of this method takes it, so no new adapter is set for that build.
                    // Unknown type strings keep the common layout without a title or content.
                    switch (mType) {
                        // Ad row: a single image. A tap opens the model's title and URL in
                        // `WebViewActivity`, using the captured index `finalI` because the loop
                        // variable cannot be used inside the listener.
                        case "0":
                            //广告位
                            holder = new HomeItemHolder();
                            holder.convertView = mInflater.inflate(R.layout.recycler_item_banner, null, true);
                            holder.mItemView = holder.convertView.findViewById(R.id.img_all);
                            holder.mLabel = (AlbTextView) holder.convertView.findViewById(R.id.label);
                            holder.mLabel.setVisibility(View.GONE);
                            fb.display((ImageView) holder.mItemView, list.get(i).getImage());
                            FitScreenUtil.setParams(holder.mItemView, 4);
                            final int finalI = i;
                            holder.convertView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    //做跳转逻辑
                                    WebViewActivity.launch(getActivity(), list.get(finalI).getTitle(), Uri.parse(list.get(finalI).getUrl()).toString());
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });
                            break;
                        // Fixed big-image row: the title label is aligned right for "alb" and left
                        // otherwise. Image and click are set only when the item list is non-empty,
                        // so an empty list leaves a blank banner with just the label.
                        case "3":
                            //大图固定 类型--创建另一个显示holder
                            holder = new HomeItemHolder();
                            holder.convertView = mInflater.inflate(R.layout.recycler_item_banner, null, true);
                            holder.mItemView = holder.convertView.findViewById(R.id.img_all);
                            holder.mLabel = (AlbTextView) holder.convertView.findViewById(R.id.label);
                            holder.mLabel.setText(LanguageSwitchUtil.getSwiStringSimple(mTitle));
                            holder.mLabel.setGravity("alb".equals(MyLanguage.getInstance().getLgage()) ? Gravity.RIGHT : Gravity.LEFT);
                            if (mItemList.size() > 0) {
                                fb.display((ImageView) holder.mItemView, mItemList.get(0).getVideoPicAdd());
                                FitScreenUtil.setParams(holder.mItemView, 1);
                                holder.convertView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTraceEngine.onClickEventEnter(v, this);
                                        HomeItemOnClickListener listener = new HomeItemOnClickListener(getActivity(), null);
                                        listener.eventClick(mItemList.get(0), "首页-单独大图");
                                        NBSEventTraceEngine.onClickEventExit();
                                    }
                                });
                            }
                            break;
                        // Three-column grid section. Nested scrolling is turned off so the inner
                        // `RecyclerView` does not compete with the outer `ListView` for scroll
                        // gestures. The "more" button gets the whole row list and this row's
                        // index.
                        case "2":
                            holder.mLabel.setText(LanguageSwitchUtil.getSwiStringSimple(mTitle));
                            RecyclerView itemView2 = (RecyclerView) holder.mItemView;
                            //禁止嵌套滑动效果
                            itemView2.setNestedScrollingEnabled(false);
                            GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 3);
                            itemView2.setLayoutManager(layoutManager2);
                            layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
                            //设置item之间的间隔
                            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 20, true);
                            itemView2.addItemDecoration(decoration);
                            HomeItemAdapter adapter = new HomeItemAdapter(getActivity(), mItemList, 3);
                            ((RecyclerView) holder.mItemView).setAdapter(adapter);
                            HomeItemOnClickListener listener2 = new HomeItemOnClickListener(getActivity(), mItemList);
                            adapter.setListener(listener2);
                            MoreOnClickListener moreListener2 = new MoreOnClickListener(getActivity(), list, i);
                            holder.mMore.setOnClickListener(moreListener2);
                            break;
                        // Same setup as type "2", but with two columns and a two-column adapter.
                        case "4":
                            holder.mLabel.setText(LanguageSwitchUtil.getSwiStringSimple(mTitle));
                            RecyclerView itemView3 = (RecyclerView) holder.mItemView;
                            //禁止嵌套滑动效果
                            itemView3.setNestedScrollingEnabled(false);
                            GridLayoutManager layoutManager3 = new GridLayoutManager(getActivity(), 2);
                            itemView3.setLayoutManager(layoutManager3);
                            layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
                            //设置item之间的间隔
                            GridSpacingItemDecoration decoration2 = new GridSpacingItemDecoration(2, 20, true);
                            itemView3.addItemDecoration(decoration2);
                            HomeItemAdapter adapter3 = new HomeItemAdapter(getActivity(), mItemList, 2);
                            ((RecyclerView) holder.mItemView).setAdapter(adapter3);
                            HomeItemOnClickListener listener3 = new HomeItemOnClickListener(getActivity(), mItemList);
                            adapter3.setListener(listener3);
                            MoreOnClickListener moreListener3 = new MoreOnClickListener(getActivity(), list, i);
                            holder.mMore.setOnClickListener(moreListener3);
                            break;
                        // Vertical single-column list section, with 20 spacing between items and
                        // the `HomePubAdapter` item layout.
                        case "5":
                            //设置标签
                            holder.mLabel.setText(LanguageSwitchUtil.getSwiStringSimple(mTitle));
                            RecyclerView itemView5 = (RecyclerView) holder.mItemView;
                            //禁止嵌套滑动效果
                            itemView5.setNestedScrollingEnabled(false);
                            LinearLayoutManager layoutManager5 = new LinearLayoutManager(getActivity());
                            itemView5.setLayoutManager(layoutManager5);
                            layoutManager5.setOrientation(LinearLayoutManager.VERTICAL);
                            //设置item之间的间隔
                            SpacesItemDecoration decoration5 = new SpacesItemDecoration(20);
                            itemView5.addItemDecoration(decoration5);
                            HomePubAdapter adapter5 = new HomePubAdapter(getActivity(), mItemList);
                            itemView5.setAdapter(adapter5);
                            HomeItemOnClickListener listener5 = new HomeItemOnClickListener(getActivity(), mItemList);
                            adapter5.setListener(listener5);
                            MoreOnClickListener moreListener5 = new MoreOnClickListener(getActivity(), list, i);
                            holder.mMore.setOnClickListener(moreListener5);
                            break;
                        // Horizontal scrolling strip section, with 10 spacing between items and
                        // the `HomeHorAdapter` item layout.
                        case "1":
                            //设置标签
                            holder.mLabel.setText(LanguageSwitchUtil.getSwiStringSimple(mTitle));
                            RecyclerView itemView = (RecyclerView) holder.mItemView;
                            //禁止嵌套滑动效果
                            itemView.setNestedScrollingEnabled(false);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            itemView.setLayoutManager(layoutManager);
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            //设置item之间的间隔
                            SpacesItemDecoration decoration1 = new SpacesItemDecoration(10);
                            itemView.addItemDecoration(decoration1);
                            HomeHorAdapter adapter1 = new HomeHorAdapter(getActivity(), mItemList);
                            itemView.setAdapter(adapter1);
                            HomeItemOnClickListener listener1 = new HomeItemOnClickListener(getActivity(), mItemList);
                            adapter1.setListener(listener1);
                            MoreOnClickListener moreListener = new MoreOnClickListener(getActivity(), list, i);
                            holder.mMore.setOnClickListener(moreListener);
                            break;
                    }
                    //recycle item view
                    convertViews.put(i, holder);
                }
                // A new adapter is made on each build instead of updating the old one, so a
                // refresh or channel change fully replaces what the list shows.
                adapter = new HomeAdapter(AppContext.getInstance());
                adapter.setItems(list);
                adapter.setConvertViews(convertViews);
                mListView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the banner header from the "00" model's items. The header is added only once; on
     * later loads the existing `mBanner` and `mHeadView` get a new pager adapter and indicators.
     */
    private void initBigImageItem(final List<ItemListBean> mBannerList) {
        //加载大图 轮播
        if (mListView != null && mListView.getHeaderViewsCount() < 1) {
            mHeadView = mInflater.inflate(R.layout.common_banner2, null);
            mBanner = (AutoScrollViewPager) mHeadView.findViewById(R.id.auto_pager);
            // The list adapter is cleared right after the header is added. `initContentData` sets
            // a new `HomeAdapter` afterwards.
            mListView.addHeaderView(mHeadView);
            mListView.setAdapter(null);
        }
        try {
            FitScreenUtil.setParams(mBanner, 0);
            // The page count is fixed when the adapter is made. A later change to `mBannerList` is
            // not reflected until this method runs again.
            final int count = mBannerList.size();
            mBanner.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return count;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    View view = mInflater.inflate(R.layout.banner_ad_content, null, true);
                    fb.display((ImageView) view.findViewById(R.id.image_banner), mBannerList.get(position).getVideoPicAdd());
                    // Items whose order value is "ad" show the ad marker on their page.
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
            // 幻灯片
            if (count != 1) {
                final LinearLayout mIndicators = (LinearLayout) mHeadView.findViewById(R.id.loop_indicators);
                // Old dots are removed first, because refreshes reuse the same header and would
                // otherwise stack indicators.
                mIndicators.removeAllViews();
                ImageView indicator;
                for (int i = 0; i < count; i++) {
                    indicator = new ImageView(mIndicators.getContext());
                    indicator.setAlpha(180);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(RxImageUtils.dip2px(getActivity(), 3), 0, 0, 0);
                    lp.gravity = Gravity.CENTER;
                    indicator.setLayoutParams(lp);
                    if (indicator != null) {
                        indicator.setImageResource(R.drawable.point_check_false);
                        mIndicators.addView(indicator);
                    }
                }
                // A one-element array lets the anonymous listener update the last selected
                // position. It starts at 0, so the first page change unchecks the first dot.
                final int[] mLastPosition = new int[1];
                mBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        NBSEventTraceEngine.onPageSelectedEnter(position, this);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            if ((ImageView) mIndicators.getChildAt(mLastPosition[0]) != null) {
                                ((ImageView) mIndicators.getChildAt(mLastPosition[0])).setImageResource(R.drawable.point_check_false);
                            }
                            if ((ImageView) mIndicators.getChildAt(position) != null)
                                ((ImageView) mIndicators.getChildAt(position)).setImageResource(R.drawable.point_check_true);
                        }
                        mLastPosition[0] = position;
                        NBSEventTraceEngine.onPageSelectedExit();
                    }
                });
                mBanner.setScrollFactgor(5d);
                // All banner pages are kept alive off screen, so moving between them does not
                // inflate and reload images again.
                mBanner.setOffscreenPageLimit(mBannerList.size());
                // 开始滚动
                mBanner.startAutoScroll();
            }
            // Tapping a banner page forwards that page's item to `HomeItemOnClickListener`, with
            // no item list and a banner label for tracking.
            mBanner.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
                @Override
                public void onPageClick(AutoScrollViewPager viewPager, int position) {
                    //点击轮播跳转
                    HomeItemOnClickListener listener = new HomeItemOnClickListener(getActivity(), null);
                    listener.eventClick(mBannerList.get(position), "首页-轮播图");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll follows visibility: it is restarted here and stopped in `onPause`. The null
        // check covers screens where no banner model has arrived yet.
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
}
