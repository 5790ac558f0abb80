/*
 * A search screen that shows results for a keyword in two sections, video and AiXiYou, each as a
 * two-column grid. The screen is the view side of a view, module and presenter trio: the
 * SearchPersenter built in initPresenter reads the trimmed keyword through getSearchKeyword and
 * pushes labels, result lists and visibilities back through the SearchView setters. initView binds
 * every widget that the later methods use, so initData and the setters need it to run first.
 * Tapping a result opens VodActivity, with different arguments for each section.
 */
package com.cn.caldevio.floorpager.search.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cn.base.BaseMvpActivity;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxImageUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.search.adapter.AiXiYouAdapter;
import com.cn.caldevio.floorpager.search.adapter.VideoAdapter;
import com.cn.caldevio.floorpager.search.entity.AiXiYouSearchBean;
import com.cn.caldevio.floorpager.search.entity.VideoSearchBean;
import com.cn.caldevio.floorpager.search.moudle.SearchMoudle;
import com.cn.caldevio.floorpager.search.persenter.SearchPersenter;
import com.cn.caldevio.floorpager.search.view.SearchView;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.manage.TwoItemDecoration;
import com.cn.caldevio.widget.AlbTextView;
import com.cn.caldevio.widget.LanMuRecyclerView;
import com.cn.caldevio.widget.MyScrollView;
import com.cn.zalrefen.AlbEditText;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseMvpActivity<SearchView, SearchMoudle, SearchPersenter> implements SearchView {

    private ImageView mSearchBack;
    private AlbEditText mSearchEditText;
    private AlbTextView mSearch, mSearchVideo, mSearchAiXiYou, mSearchNOContent, mSearchVideoMore, mSearchAixiyouMore;
    private LanMuRecyclerView mSearchVideoContent, mSearchAiXiYouContent;
    private MyScrollView mScrollView;
    /**
     * One decoration instance adds the spacing to both result grids.
     */
    private TwoItemDecoration mDecoration;
    private VideoAdapter mVideoAdapter;
    private AiXiYouAdapter mAiXiYouAdapter;
    /**
     * These divider images are shown and hidden together with their section, in the visibility
     * setters.
     */
    private ImageView mSearchVideoLine, msearchAiXiYouLine;

    @Override
    public int getContentView() {
        // The "alb" language picks the alternate layout, so both layouts must define every id
        // looked up in initView with the same widget types.
        return "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.activity_alb_search : R.layout.activity_search;
    }

    @Override
    public void initView() {
        super.initView();
        // Each cast assumes the id maps to that widget type in the chosen layout; a mismatch
        // throws ClassCastException here.
        mSearchBack = (ImageView) findView(R.id.search_back_iv);
        mSearchEditText = (AlbEditText) findView(R.id.search_keyword);
        mSearch = (AlbTextView) findView(R.id.search_tv);
        mSearchVideo = (AlbTextView) findView(R.id.search_video);
        mSearchAiXiYou = (AlbTextView) findView(R.id.search_aixiyou);
        mSearchVideoMore = (AlbTextView) findView(R.id.search_video_more);
        mSearchAixiyouMore = (AlbTextView) findView(R.id.search_aixiyou_more);
        mSearchNOContent = (AlbTextView) findView(R.id.search_no_content);
        mSearchVideoContent = (LanMuRecyclerView) findView(R.id.serach_video_content);
        mSearchAiXiYouContent = (LanMuRecyclerView) findView(R.id.serach_aixiyou_content);
        mScrollView = (MyScrollView) findView(R.id.search_content_sl);
        mSearchVideoLine = (ImageView) findView(R.id.search_video_line);
        msearchAiXiYouLine= (ImageView) findView(R.id.search_aixiyou_line);
    }

    @Override
    public void initData() {
        mDecoration = new TwoItemDecoration(RxImageUtils.dp2px(SearchActivity.this, 10));
        // Each RecyclerView needs its own layout manager, because RecyclerView refuses a manager
        // already attached to another list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this, 2);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(SearchActivity.this, 2);
        mSearchVideoContent.setLayoutManager(gridLayoutManager);
        mSearchAiXiYouContent.setLayoutManager(gridLayoutManager2);
        mSearchVideoContent.addItemDecoration(mDecoration);
        mSearchAiXiYouContent.addItemDecoration(mDecoration);
    }

    @Override
    public void initListener() {
        // The back, search and both "more" labels all report to this activity's click handling
        // rather than to separate listeners.
        mSearchBack.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mSearchVideoMore.setOnClickListener(this);
        mSearchAixiyouMore.setOnClickListener(this);
    }

    @Override
    public SearchPersenter initPresenter() {
        return new SearchPersenter();
    }

    @Override
    public void setSearchTitle(String title) {
        // A null or empty title keeps the label's current text instead of blanking it.
        if (!TextUtils.isEmpty(title)) {
            mSearch.setText(title);
        }
    }

    @Override
    public void setSearchMore(String more) {
        // One text is shared by the "more" labels of both sections.
        if (!TextUtils.isEmpty(more)) {
            mSearchVideoMore.setText(more);
            mSearchAixiyouMore.setText(more);
        }
    }

    @Override
    public String getSearchKeyword() {
        // Returns null only before initView has bound the field; otherwise the text is trimmed, so
        // "  cat " becomes "cat" and a blank entry becomes "".
        return mSearchEditText == null ? null : mSearchEditText.getText().toString().trim();
    }

    @Override
    public void serSearchNoContent(String noContent) {
        if (!TextUtils.isEmpty(noContent)) {
            mSearchNOContent.setText(noContent);
        }
    }

    @Override
    public void setSearchNoContentVisibility(int visibility) {
        // This setter checks for null, so it can be called before initView; the section visibility
        // setters below have no such check.
        if (mSearchNOContent != null) mSearchNOContent.setVisibility(visibility);
    }

    @Override
    public void setSearchVideoTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mSearchVideo.setText(title);
        }
    }

    @Override
    public void setSearchVideoContent(List<VideoSearchBean.ListBean.ItemsBean> datas) {
        // Every delivery builds a fresh adapter and replaces the old one, so a new search never
        // appends to earlier results.
        mVideoAdapter = new VideoAdapter(SearchActivity.this, datas);
        mSearchVideoContent.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                if (mVideoAdapter != null) {
                    // The grid has no header row, so the click position indexes the adapter's list
                    // directly.
                    VideoSearchBean.ListBean.ItemsBean mItemsBean = mVideoAdapter.getDatas().get(i);
                    // When the item's type flag is true, SOURCEDB_ID is passed as the id;
                    // otherwise DETAILSID is passed. The same flag is then forwarded as an
                    // argument.
                    VodActivity.getInstance(mItemsBean.getType() ? mItemsBean.getSOURCEDB_ID() : mItemsBean.getDETAILSID(),
                            mItemsBean.getDRETITLE(), mItemsBean.getIMAGELINK(), "", mItemsBean.getType(),
                            false, false,mItemsBean.getPAGELINK(),SearchActivity.this);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

    @Override
    public void setSearchVideoVisibility(int visibility) {
        // All four views share one visibility value, so a section with no results can disappear
        // completely, header and "more" label included.
        mSearchVideo.setVisibility(visibility);
        mSearchVideoLine.setVisibility(visibility);
        mSearchVideoContent.setVisibility(visibility);
        mSearchVideoMore.setVisibility(visibility);
    }

    @Override
    public void setSearchAiXiYouTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mSearchAiXiYou.setText(title);
        }
    }

    @Override
    public void setSearchAiXiYouContent(List<AiXiYouSearchBean.DataBean> datas) {
        // Like the video list, each call replaces the adapter instead of adding to the old one.
        mAiXiYouAdapter = new AiXiYouAdapter(SearchActivity.this, datas);
        mSearchAiXiYouContent.setAdapter(mAiXiYouAdapter);
        mAiXiYouAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                if (mAiXiYouAdapter != null) {
                    AiXiYouSearchBean.DataBean mAiXiYouBean = mAiXiYouAdapter.getDatas().get(i);
                    // AiXiYou items always pass playid as the id, false for the type argument and
                    // true for the next flag, unlike video items, whose type depends on the item.
                    VodActivity.getInstance(mAiXiYouBean.getPlayid(), mAiXiYouBean.getTitle(),
                            mAiXiYouBean.getThumbpath(), "", false, true,
                            false,mAiXiYouBean.getPlaylink(),SearchActivity.this);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int i) {
                return false;
            }
        });
    }

    @Override
    public void setSearchAiXiYouVisibility(int visibility) {
        // Same all-or-nothing switch as the video section.
        mSearchAiXiYou.setVisibility(visibility);
        msearchAiXiYouLine.setVisibility(visibility);
        mSearchAiXiYouContent.setVisibility(visibility);
        mSearchAixiyouMore.setVisibility(visibility);
    }
}
