/*
 * Shows the videos the user has bought in a vertical list with pull-to-refresh and load-more, and
 * opens the player for a tapped item. initView must run before initData and initListener, because
 * those configure the views it finds. Pulling down calls the presenter's start and reaching the
 * bottom calls loadMoreData. Results come back through the view callbacks: the first creates the
 * adapter, later ones replace or extend its list, and onNoData swaps the list for a message.
 */
package com.cn.caldevio.floorpager.mepurchase.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cn.base.BaseMvpActivity;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.mepurchase.adapter.MePuchaseAdapter;
import com.cn.caldevio.floorpager.mepurchase.module.MePurchaseVideoModule;
import com.cn.caldevio.floorpager.mepurchase.persenter.MePurchaseVideoPersenter;
import com.cn.caldevio.floorpager.mepurchase.view.MePurchaseVideoView;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.widget.AlbTextView;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MePuchaseVideoActivity extends BaseMvpActivity<MePurchaseVideoView,MePurchaseVideoModule, MePurchaseVideoPersenter> implements MePurchaseVideoView {

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private MePuchaseAdapter mMePuchaseAdapter;
    private LayoutInflater mInflater;
    private FinalBitmap mFinalBitmap;
    private final int mNumber = 20;
    private AlbTextView mNoPurchaseVideo;

    @Override
    public MePurchaseVideoPersenter initPresenter() {
        return new MePurchaseVideoPersenter();
    }

    @Override
    public int getContentView() {
        // Only the exact value "alb" picks the alb layout; any other value, including null, gets
        // the default layout, since equals is called on the literal.
        return  "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.activity_me_puchase_video_alb : R.layout.activity_me_puchase_video;
    }

    @Override
    public void initView() {
        super.initView();
        // Both layout variants must define these ids, because the same lookups run whichever
        // layout getContentView chose.
        mRecyclerView = findView(R.id.me_puchase_recycler_view);
        mSmartRefreshLayout = findView(R.id.refreshLayout);
        mNoPurchaseVideo = findView(R.id.no_purchase_video_tv);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mSmartRefreshLayout.setRefreshHeader(new WaterDropHeader(this));
        mSmartRefreshLayout.setRefreshFooter(new FalsifyFooter(this));
        mSmartRefreshLayout.setEnableAutoLoadmore(true);//设置为自动加载数据
        mSmartRefreshLayout.setDragRate(0.8f);
        // This leaves load-more open; only onStopLoadMoreData changes paging afterwards, and it
        // does so by switching auto load-more.
        mSmartRefreshLayout.setLoadmoreFinished(false);
        mInflater = LayoutInflater.from(this);
        mFinalBitmap = FinalBitmap.create(this);
    }

    @Override
    public void initListener() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Without a presenter no request is made, but the header still closes below.
                if(mPresenter != null)
                mPresenter.start();
                // The header closes after a fixed one second, not when data arrives, because the
                // request runs asynchronously.
                refreshlayout.finishRefresh(1000);
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if(mPresenter != null)
                    mPresenter.loadMoreData();
                // Load-more closes at once, before the appended page has arrived.
                refreshlayout.finishLoadmore();
            }
        });
    }


    /**
     * 查看用户购买的视频
     */
    @Override
    public void onMePurchaseVideoContent(List<VIpInfoEntity.DataBean.InfoUrlBean> datas,int layoutId) {
        // The first result creates the adapter around the given list and attaches the click
        // listener once. Later results change the adapter's own list in place, so the binding and
        // the listener stay.
        if(mMePuchaseAdapter == null) {
            mMePuchaseAdapter = new MePuchaseAdapter(this,datas,layoutId);
            mRecyclerView.setAdapter(mMePuchaseAdapter);
            adapterListener();
        }else{
            // Clear then addAll makes a refresh replace every row rather than append, so rows that
            // are no longer returned disappear.
            mMePuchaseAdapter.getDatas().clear();
            mMePuchaseAdapter.getDatas().addAll(datas);
            mMePuchaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMePurchaseVideoLoadMoreContent(List<VIpInfoEntity.DataBean.InfoUrlBean> datas) {
        // A page that arrives before any first result is dropped, because there is no adapter to
        // append to.
        if(mMePuchaseAdapter != null) {
            mMePuchaseAdapter.getDatas().addAll(datas);
            mMePuchaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStopLoadMoreData(boolean isLoadMore) {
        // False stops the layout from starting load-more by itself at the bottom; true turns it
        // back on.
        mSmartRefreshLayout.setEnableAutoLoadmore(isLoadMore);
    }

    @Override
    public void onNoData() {
        // Only "china" uses the Chinese string; every other language passes the other string
        // through LanguageSwitchUtil.
        mNoPurchaseVideo.setText("china".equals(MyLanguage.getInstance().getLgage()) ? getString(R.string.zh_serach_no_content)
                : LanguageSwitchUtil.getSwiStringSimple(getString(R.string.ar_serach_no_content)));
        mNoPurchaseVideo.setVisibility(View.VISIBLE);
        // Hiding the refresh layout also removes the pull-to-refresh gesture, so the user cannot
        // retry from this screen.
        mSmartRefreshLayout.setVisibility(View.GONE);
    }

    private void adapterListener(){
        if(mMePuchaseAdapter != null){
            mMePuchaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The position indexes the adapter's current list, so the item opened is the
                    // row that was shown; null entries do nothing.
                    if(mMePuchaseAdapter.getDatas().get(position) != null){
                        starVodAc(mMePuchaseAdapter.getDatas().get(position));
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
        }
    }


    private void starVodAc(VIpInfoEntity.DataBean.InfoUrlBean bean) {
        // Concatenating with "" turns a null id, title or image into the text "null". Flags are
        // true only when the field is exactly "1".
        // VodActivity takes no VIP/charge extras, so the purchased video opens like any other.
        VodActivity.getInstance(bean.getVideoPlayId() + "",bean.getTitle() + "",bean.getVideoImage() + "",""
                ,"1".equals(bean.getIsEpisode()),false,false,bean.getShareUrl(),MePuchaseVideoActivity.this);
    }


}
