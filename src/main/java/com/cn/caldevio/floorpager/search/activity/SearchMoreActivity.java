/*
 * A paged, two-column result list for a single section, video or AiXiYou, with pull-to-refresh and
 * load-more through XRecyclerView. getInstance starts the screen with a boolean "type" and a
 * "keyword" string as Intent extras. The loading listener asks SearchMorePersenter to refresh or
 * load more and then records which action it was in mXRecyclerViewStatus. Each content setter uses
 * that status to choose: "" builds a new adapter from the delivered list, while the other two
 * values stop the spinner and just notify the existing adapter. setRecyclerViewStatus puts the
 * status back to "".
 */
package com.cn.caldevio.floorpager.search.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cn.base.BaseMvpActivity;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxImageUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.search.adapter.AiXiYouAdapter;
import com.cn.caldevio.floorpager.search.adapter.VideoAdapter;
import com.cn.caldevio.floorpager.search.entity.AiXiYouSearchBean;
import com.cn.caldevio.floorpager.search.entity.VideoSearchBean;
import com.cn.caldevio.floorpager.search.moudle.SearchMoudle;
import com.cn.caldevio.floorpager.search.persenter.SearchMorePersenter;
import com.cn.caldevio.floorpager.search.view.SearchMoreView;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.manage.SearchMoreTwoItemDecoration;
import com.cn.caldevio.widget.AlbTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 搜索视频更多、爱希优更多界面
 */
public class SearchMoreActivity extends BaseMvpActivity<SearchMoreView, SearchMoudle, SearchMorePersenter> implements SearchMoreView {

    private AlbTextView mSearchMoreTitle;
    private XRecyclerView mXRecyclerView;
    private SearchMoreTwoItemDecoration mDecoration;
    private VideoAdapter mVideoAdapter;
    private AiXiYouAdapter mAiXiYouAdaopter;
    /**
     * "" means the next delivery is a first load; "onRefresh" and "onLoadMore" mean a pull is
     * waiting for data.
     */
    private String mXRecyclerViewStatus = "";


    /**
     * 跳转到该界面
     */
    public static void getInstance(boolean type, String keyword, Context context) {
        // The context starts the activity directly; from a non-Activity context Android requires
        // FLAG_ACTIVITY_NEW_TASK, and this method does not add that flag.
        Intent intent = new Intent(context, SearchMoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }


    @Override
    public void setSearchMoreTitle(String title) {
        // Only null is skipped here, so an empty title does clear the label.
        if (mSearchMoreTitle != null && title != null) {
            mSearchMoreTitle.setText(title);
        }
    }

    @Override
    public void setSearchVideoMoreContent(List<VideoSearchBean.ListBean.ItemsBean> datas) {
        // On refresh and load more the datas argument is not used. The grid shows only what the
        // adapter's own list already holds, so changes appear only if that same list was changed
        // in place, and mVideoAdapter must already exist from a first load.
        if ("onRefresh".equals(mXRecyclerViewStatus)) {
            mXRecyclerView.refreshComplete();
            mVideoAdapter.notifyDataSetChanged();
        } else if ("onLoadMore".equals(mXRecyclerViewStatus)) {
            mXRecyclerView.loadMoreComplete();
            mVideoAdapter.notifyDataSetChanged();
        } else {
            // The first load (status "") creates the adapter and its click handling; later pulls
            // reuse it.
            mVideoAdapter = new VideoAdapter(SearchMoreActivity.this, datas);
            mXRecyclerView.setAdapter(mVideoAdapter);
            mVideoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    if (mVideoAdapter != null) {
                        // The reported position is one past the list index, so the first item
                        // arrives as i = 1 and reads index 0.
                        VideoSearchBean.ListBean.ItemsBean mItemsBean = mVideoAdapter.getDatas().get(i - 1);
                        VodActivity.getInstance(mItemsBean.getType() ? mItemsBean.getSOURCEDB_ID() : mItemsBean.getDETAILSID(),
                                mItemsBean.getDRETITLE(), mItemsBean.getIMAGELINK(), "", mItemsBean.getType()
                                , false, false,mItemsBean.getPAGELINK(),SearchMoreActivity.this);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    return false;
                }
            });
        }
    }

    @Override
    public void setSearchAiXiYouMoreContent(List<AiXiYouSearchBean.DataBean> datas) {
        // Same three-way choice as the video setter, applied to the AiXiYou adapter.
        if ("onRefresh".equals(mXRecyclerViewStatus)) {
            mXRecyclerView.refreshComplete();
            mAiXiYouAdaopter.notifyDataSetChanged();
        } else if ("onLoadMore".equals(mXRecyclerViewStatus)) {
            mXRecyclerView.loadMoreComplete();
            mAiXiYouAdaopter.notifyDataSetChanged();
        } else {
            mAiXiYouAdaopter = new AiXiYouAdapter(SearchMoreActivity.this, datas);
            mXRecyclerView.setAdapter(mAiXiYouAdaopter);
            mAiXiYouAdaopter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    if (mAiXiYouAdaopter != null) {
                        // The same offset by one applies: position i reads list index i - 1.
                        AiXiYouSearchBean.DataBean mAiXiYouBean = mAiXiYouAdaopter.getDatas().get(i - 1);
                        VodActivity.getInstance(mAiXiYouBean.getPlayid(), mAiXiYouBean.getTitle(), mAiXiYouBean.getThumbpath(),
                                "", false, true, false,mAiXiYouBean.getPlaylink(),SearchMoreActivity.this);
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                    return false;
                }
            });
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // The null check lets the presenter switch paging off even before initView has bound the
        // list.
        if (mXRecyclerView != null) mXRecyclerView.setLoadingMoreEnabled(enabled);
    }

    @Override
    public void setRecyclerViewStatus() {
        // Resetting to "" makes the next delivery build a new adapter. Without the reset, new data
        // after a pull would only notify the adapter that already exists.
        mXRecyclerViewStatus = "";
    }

    @Override
    public SearchMorePersenter initPresenter() {
        return new SearchMorePersenter();
    }

    @Override
    public int getContentView() {
        return "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.activity_alb_search_more : R.layout.activity_search_more;
    }

    @Override
    public void initView() {
        super.initView();
        mSearchMoreTitle = (AlbTextView) findView(R.id.search_more_title);
        // The list lives in the chosen layout under the id serach_more_content and must be an
        // XRecyclerView there.
        mXRecyclerView = (XRecyclerView) findView(R.id.serach_more_content);
    }

    @Override
    public void initData() {
        // The spacing value is 10 dp, converted to pixels for the screen.
        mDecoration = new SearchMoreTwoItemDecoration(RxImageUtils.dp2px(SearchMoreActivity.this, 10));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchMoreActivity.this, 2);
        mXRecyclerView.setLayoutManager(gridLayoutManager);
        mXRecyclerView.addItemDecoration(mDecoration);
    }

    @Override
    public void initListener() {
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The status is set after the presenter call, so data must arrive after this
                // method returns for the refresh branch to run. With a null presenter nothing is
                // requested and the status stays as it was.
                if (mPresenter != null) {
                    mPresenter.onRefresh();
                    mXRecyclerViewStatus = "onRefresh";
                }
            }

            @Override
            public void onLoadMore() {
                // The load-more path follows the same order: ask the presenter first, then mark
                // the status "onLoadMore".
                if (mPresenter != null) {
                    mPresenter.onLoadMore();
                    mXRecyclerViewStatus = "onLoadMore";
                }
            }


        });
    }

}
