/*
 * Shows a paged grid of multi-video albums, optionally topped by an auto-scrolling image banner.
 * The factory methods store the pager id, the layout type and any banner items in the arguments,
 * and onCreate reads them back. onCreateView inflates the view once and builds the refresh layout,
 * the grid and the banner. onViewCreated then requests page one and wires the pull-to-refresh and
 * load-more gestures. The presenter answers through loadDataFirst or loadDataMore, which replace
 * or append the adapter's data and switch load-more off when a page comes back short; the page
 * counter and base request string are shared by both paths.
 */
package com.cn.caldevio.onelevelpager;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.BaseComponentFragment;

import com.cn.zalsavex.RxImageUtils;
import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.R;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.onelevelpager.adapter.HomeMoreItemAdapter;
import com.cn.caldevio.onelevelpager.bean.ItemListBean;
import com.cn.caldevio.onelevelpager.bean.MultiVideoBean;
import com.cn.caldevio.onelevelpager.bean.MultiVideosBean;
import com.cn.caldevio.onelevelpager.bean.TagUrlBean;
import com.cn.caldevio.onelevelpager.decoration.GridSpacingItemDecorationHasHeader;
import com.cn.caldevio.onelevelpager.modle.MultiVideoPresenter;
import com.cn.caldevio.onelevelpager.modle.MultiVideoView;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.FitScreenUtil;
import com.cn.caldevio.utils.Logs;
import com.cn.caldevio.widget.AutoScrollViewPager;
import com.cn.caldevio.widget.XRecycleView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import utils.NetUtils;

public class HomeMultiVideoFragment extends BaseComponentFragment<MultiVideoPresenter> implements MultiVideoView {
    private static final String TAG = HomeMultiVideoFragment.class.getSimpleName();
    /**
     * Appended to every request; if it is empty, loadFirst sends nothing and baseurl stays unset.
     */
    private String mPagerId = "";
    private View mHeadView;
    private View mRootView;
    private XRecycleView mRecyclerView;
    private HomeMoreItemAdapter mLRecyclerViewAdapter;
    private List<MultiVideoBean> list;
    /**
     * Page number of the latest request: loadFirst resets it to 1 and loadMore adds 1 before each
     * further request.
     */
    private int page;
    /**
     * Serves both as the requested page size and as the last-page threshold: any response with
     * fewer items than this ends load-more.
     */
    private int pageSize = 12;
    private String baseurl;
    /**
     * Grid columns: 2 by default, 3 when modelType is "1"; the banner factory stores "2", so
     * banner fragments keep two columns.
     */
    private int mSpanCount = 2;
    private RefreshLayout refreshLayout;
    /**
     * Set in initView once a banner header has been added; it turns on the full-width span for
     * position 0 and tells the decoration there is a header.
     */
    private boolean mHasHeader;
    private String modelType;
    private LayoutInflater mInflater;
    private AutoScrollViewPager mBanner;
    private FinalBitmap fb;
    /**
     * Banner items taken from the arguments; stays null for fragments made by the one-argument
     * factory, so no header is built.
     */
    private List<ItemListBean> recImage;

    //普通item
    public static HomeMultiVideoFragment newInstance(TagUrlBean tu) {
        HomeMultiVideoFragment fragment = new HomeMultiVideoFragment();
        Bundle args = new Bundle();
        // The tag's URL value is used as the page id inside the request, not as a full address.
        args.putString("pagerId", tu.getUrl());

        args.putString("modelType", tu.getModelType());

        fragment.setArguments(args);
        return fragment;

    }

    //带大图的banner的item
    public static HomeMultiVideoFragment newInstance(TagUrlBean tu, List<ItemListBean> recBigImage) {
        HomeMultiVideoFragment fragment = new HomeMultiVideoFragment();
        Bundle args = new Bundle();
        args.putString("pagerId", tu.getUrl());

        // Fixed to "2" here rather than taken from the tag, so a banner fragment never switches to
        // the three-column grid.
        args.putString("modelType", "2");

        // Copying into an ArrayList gives the bundle a Serializable list whatever list type the
        // caller passed.
        args.putSerializable("recImage", new ArrayList<>(recBigImage));

        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Casting the serializable argument back to a typed list is unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read back from the arguments, which a fragment re-created by the system keeps.
        if (getArguments() != null) {
            mPagerId = getArguments().getString("pagerId");
            modelType = getArguments().getString("modelType");
            recImage = (List<ItemListBean>) getArguments().getSerializable("recImage");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view re-creation, so inflation, the span choice and
        // initView run only once per fragment instance; later calls return the same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home_more_info, container, false);
            // fb and mInflater must exist before initView, because initBigImageItem and its page
            // adapter use both.
            fb = FinalBitmap.create(AppContext.getInstance());
            mInflater = LayoutInflater.from(AppContext.getInstance());
            // Must be decided before initView, which passes mSpanCount to the layout manager, the
            // decoration and the adapter.
            if ("1".equals(modelType)) {
                mSpanCount = 3;
            }
            initView();
        }
        return mRootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including when the cached root is reused, so coming back to
        // this fragment requests page one again; initAction relies on refreshLayout having been
        // set by initView.
        loadFirst();

        initAction();

    }

    public void initView() {
        refreshLayout = (RefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        //设置 Header 为 水滴 样式
        refreshLayout.setRefreshHeader(new WaterDropHeader(mContext));
        //设置 Footer 为 球脉冲 样式
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext));
        refreshLayout.setEnableAutoLoadmore(true);
        refreshLayout.setDragRate(0.8f);

        mRecyclerView = (XRecycleView) mRootView.findViewById(R.id.recyclerview1);
        // The banner is built before the layout manager so that mHasHeader is known when the span
        // lookup and decoration are set; mRecyclerView is assigned first because initBigImageItem
        // only adds the header when it is non-null.
        if (recImage != null && recImage.size() > 0) {
            initBigImageItem(recImage);
            mHasHeader = true;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), mSpanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        if (mHasHeader) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 is the banner header and fills the whole row; with 2 columns it
                    // spans 2, and every video cell spans 1.
                    if (position == 0) {
                        return mSpanCount;
                    }
                    return 1;
                }
            });
        }
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Spacing of 20 between cells; the header flag lets the decoration treat position 0 apart
        // from the grid.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecorationHasHeader(mSpanCount, 20, true, mHasHeader));
        mLRecyclerViewAdapter = new HomeMoreItemAdapter(AppContext.getInstance(), mSpanCount);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);


    }

    public void loadFirst() {
        if (!TextUtils.isEmpty(mPagerId)) {
            // Resetting to page 1 makes a refresh restart paging; baseurl is rebuilt here and
            // reused unchanged by loadMore with a new page number.
            page = 1;
            baseurl = "http://api.ixtato.cn/index.php?controller=multilingual&action=videoAlbum&sort=desc&pageSize=" + pageSize + "&pageId=" + mPagerId;
            mPresenter.loadDataFirst(baseurl + "&page=" + page);
        }

    }

    private void loadMore() {
        // Without a network the counter is left as it is and only a toast is shown.
        if (NetUtils.isNetworkAvailable(AppContext.getInstance())) {
            // The counter advances before the request, so the first load-more after loadFirst asks
            // for page 2; if baseurl is still empty the counter advances but nothing is sent.
            page++;
            if (!TextUtils.isEmpty(baseurl)) {
                mPresenter.loadDataMore(baseurl + "&page=" + page);
            }
        } else {
            ToastTools.showShortToast(mContext, getString(R.string.zh_network_exception));
        }

    }

    public void initAction() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Load-more may have been switched off by an earlier short page, so it is
                // re-enabled before page one is reloaded.
                refreshLayout.setLoadmoreFinished(false);
                loadFirst();
                // The refresh indicator closes after 1000 ms regardless of the response; the
                // load-more indicator below does the same.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMore();
                refreshlayout.finishLoadmore(1000);
            }
        });
    }


    @Override
    public void loadDataFirst(MultiVideosBean data) {
        Logs.e(this, " loadDataFirst");


        // Replaces the adapter's whole data set with page one rather than appending.
        list = data.getList();
        mLRecyclerViewAdapter.setDataList(list);


        // A short first page means no further pages: 7 items against a page size of 12 turn
        // load-more off, while exactly 12 leave it on.
        if (list.size() < pageSize) {
            refreshLayout.setLoadmoreFinished(true);
        }


    }

    @Override
    public void loadDataMore(MultiVideosBean bean) {
        List<MultiVideoBean> mData = bean.getList();

        // A missing or empty page also ends load-more; a non-empty one is appended, and a partial
        // one such as 5 of 12 is treated as the last.
        if (mData != null && mData.size() > 0) {
            mLRecyclerViewAdapter.addAll(mData);
            if (mData.size() < pageSize) {
                refreshLayout.setLoadmoreFinished(true);
            }
        } else {
            refreshLayout.setLoadmoreFinished(true);
        }

    }


    /**
     * These view callbacks do nothing here, so the no-more signal, errors and loading state have
     * no visible effect in this fragment.
     */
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


    /**
     * Builds the banner header: adds it to the list, gives the pager one page per item, adds
     * indicator dots and auto-scroll for any count other than one, and routes page clicks to the
     * shared item click handler.
     */
    private void initBigImageItem(List<ItemListBean> mBannerList) {
        if (mRecyclerView != null) {
            mHeadView = mInflater.inflate(R.layout.common_banner2, null);
            mBanner = (AutoScrollViewPager) mHeadView.findViewById(R.id.auto_pager);
            mRecyclerView.addHeaderView(mHeadView);
        }
        try {
            FitScreenUtil.setParams(mBanner, 0);

            // The page count is captured once, so later changes to mBannerList do not change
            // getCount.
            final int count = mBannerList.size();

            mBanner.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return count;
                }

                @Override
                public boolean isViewFromObject(View view, Object o) {
                    return view == o;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Each page inflates a fresh view, adds it to the container and returns it as
                    // its own key, which isViewFromObject compares by identity and destroyItem
                    // removes.
                    View contentView = mInflater.inflate(R.layout.banner_ad_content, null, true);

                    ImageView iv = (ImageView) contentView.findViewById(R.id.image_banner);
                    fb.display(iv, mBannerList.get(position).getVideoPicAdd());


                    // Items whose order value is "ad" show the ad label on their page.
                    if ("ad".equals(mBannerList.get(position).getOrder())) {
                        View tv = contentView.findViewById(R.id.text_ad);
                        tv.setVisibility(View.VISIBLE);

                    }
                    container.addView(contentView);
                    return contentView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });


            // A single item gets no dots, no page listener and no auto-scroll start here.
            if (count != 1) {
                final LinearLayout mIndicators = (LinearLayout) mHeadView.findViewById(R.id.loop_indicators);
                mIndicators.removeAllViews();

                for (int i = 0; i < count; i++) {
                    ImageView iv = new ImageView(mIndicators.getContext());
                    // ImageView.setAlpha(int) takes 0 to 255, so 180 draws the dots partly
                    // transparent.
                    iv.setAlpha(180);
                    // 添加圆点
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each dot gets a 3 dp left margin, converted to pixels for the current
                    // screen.
                    lp.setMargins(RxImageUtils.dip2px(getActivity(), 3), 0, 0, 0);
                    lp.gravity = Gravity.CENTER;
                    iv.setLayoutParams(lp);
                    iv.setImageResource(R.drawable.point_check_false);
                    mIndicators.addView(iv);

                }
                // A one-element array lets the anonymous listener update the last selected index;
                // it starts at 0.
                final int[] mLastPosition = new int[1];
                mBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        NBSEventTraceEngine.onPageSelectedEnter(position, this);
                        if (Build.VERSION.SDK_INT >= 11) {
                            // Clears the previous dot and lights the new one; moving from page 0
                            // to page 2 resets dot 0 and lights dot 2.
                            ImageView iv = (ImageView) mIndicators.getChildAt(mLastPosition[0]);
                            iv.setImageResource(R.drawable.point_check_false);
                            iv = (ImageView) mIndicators.getChildAt(position);
                            iv.setImageResource(R.drawable.point_check_true);
                        }
                        mLastPosition[0] = position;
                        NBSEventTraceEngine.onPageSelectedExit();
                    }
                });

                mBanner.setScrollFactgor(5);
                // An offscreen limit equal to the item count keeps every banner page built once it
                // has been created.
                mBanner.setOffscreenPageLimit(mBannerList.size());
                mBanner.startAutoScroll();

            }

            // Attached for any count, including one; passes the clicked item and a label naming
            // the multi-video banner as the source.
            mBanner.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {

                @Override
                public void onPageClick(AutoScrollViewPager autoScrollPager, int position) {
                    HomeItemOnClickListener onClick = new HomeItemOnClickListener(HomeMultiVideoFragment.this.getActivity(), null);
                    onClick.eventClick((ItemListBean) mBannerList.get(position), "多视频-轮播图");

                }
            });

        } catch (Exception e) {
            // Any exception from banner setup is printed and not rethrown, so initView still goes
            // on to build the grid.
            e.printStackTrace();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBanner is null when no banner was built; otherwise auto-scroll restarts here and stops
        // in onPause, so it runs only while the fragment is resumed.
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
