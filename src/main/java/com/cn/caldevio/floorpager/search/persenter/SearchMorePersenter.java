/*
 * Drives the more-results screen for one keyword, in one of two modes read from the launching
 * intent. Video mode pages through single-video and playlist results together, and AiXiYou mode
 * pages through one source. start asks for page 1, onLoadMore asks for the next page of each
 * source not yet exhausted, and onRefresh clears everything and starts again at page 1. Answers
 * come back through onRequestSuccess and onRequestError, which add to the per-source lists and
 * then call setData to push the merged list to the view.
 */
package com.cn.caldevio.floorpager.search.persenter;

import android.view.View;

import com.cn.base.BaseListener;
import com.cn.base.BasePersenter;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxLogUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.search.entity.AiXiYouSearchBean;
import com.cn.caldevio.floorpager.search.entity.VideoSearchBean;
import com.cn.caldevio.floorpager.search.moudle.SearchMoudle;
import com.cn.caldevio.floorpager.search.view.SearchMoreView;

import java.util.ArrayList;
import java.util.List;

import utils.JsonUtils;

public class SearchMorePersenter extends BasePersenter<SearchMoreView,SearchMoudle> implements BaseListener<String> {

    private final String TAG = SearchMorePersenter.class.getName();

    private String  mSearchTitle;

    private String  mSearchVideoTitle;

    private String  mSearchAiXiYouTitle;

    /**
     * 页数
     */
    private int mPage = 1;

    /**
     * 每页多少条
     */
    private int mNum = 20;

    /**
     * true 为视频搜索，false 为爱喜游搜索
     */
    private boolean mType;

    /**
     * 搜索关键字
     */
    private String mKeyWord;

    /**
     * 是否加载到爱喜游最大值
     */
    private boolean isAiXiYouMore;

    /**
     * 是否加载单视频最大值
     */
    private boolean isSingleMore;

    /**
     * 是否加载套系最大值
     */
    private boolean isVestVideoMore;

    /**
     * 已完成的请求次数
     */
    private int mCount;

    /**
     * Each video source keeps its own list so that its size can be compared with that source's own
     * total. mVideoDatas holds the items of both sources in arrival order, and it is the list the
     * view shows.
     */
    private List<VideoSearchBean.ListBean.ItemsBean> mSingleDatas  = new ArrayList<>();

    private List<VideoSearchBean.ListBean.ItemsBean> mVestatas  = new ArrayList<>();

    private List<VideoSearchBean.ListBean.ItemsBean> mVideoDatas  = new ArrayList<>();

    private List<AiXiYouSearchBean.DataBean> mAixiYouDatas  = new ArrayList<>();

    @Override
    public SearchMoudle getMoudel() {
        // Creates a new module with this presenter as its listener. onRefresh calls this again to
        // replace the current module.
        return new SearchMoudle(this);
    }

    @Override
    public void start() {
        if (mView != null && mMoudle != null) {
            mView.setTitle(mSearchTitle);
            mView.showLoading();
            // Video mode sends both requests at once, so setData waits until mCount reaches 2
            // before it shows the first page.
            if(mType){
                mView.setSearchMoreTitle(mSearchVideoTitle);
                mMoudle.getSingleData(mPage,mNum,mKeyWord);
                mMoudle.getVestData(mPage,mNum,mKeyWord);
            }else{
                mView.setSearchMoreTitle(mSearchAiXiYouTitle);
                mMoudle.getAiXiYouData(mPage,mNum,mKeyWord);
            }
        }
    }

    @Override
    public void init() {
        // Without a "type" extra, the screen opens in video mode.
        mType = mIntent.getBooleanExtra("type", true);
        mKeyWord = mIntent.getStringExtra("keyword");
        if("china".equals(MyLanguage.getInstance().getLgage())) {
            mSearchTitle = mContext.getResources().getString(R.string.zh_serach);
            mSearchVideoTitle = mContext.getResources().getString(R.string.zh_serach_video);
            mSearchAiXiYouTitle = mContext.getResources().getString(R.string.zh_serach_aixiyou);
        }else{
            mSearchTitle = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_serach));
            mSearchVideoTitle = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_serach_video));
            mSearchAiXiYouTitle = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_serach_aixiyou));
        }
    }

    @Override
    public void onClickListenr(View view) {

    }

    @Override
    public void onRequestError(Throwable t) {
        // Only video mode counts errors, so a failed request still lets the pair complete; in the
        // other mode the page is stepped back so the next load-more requests it again.
        if(mType){
            mCount++;
            setData();
        }else{
            if(mPage > 1){
                mPage--;
            }
            setData();
        }
        RxLogUtils.e(TAG,t);
    }

    @Override
    public void onRequestSuccess(String result, String type) {
        // type is the tag the module attached to the answer. In each case a body that fails to
        // parse is logged and handled like an empty page.
        switch (Integer.valueOf(type)) {
            case 10000 : //单视频搜索
                try {
                    VideoSearchBean videoSearchBean = JsonUtils.toBean(VideoSearchBean.class, result);
                    // Single videos are marked false and playlists below are marked true, so every
                    // item in the merged list keeps track of its source.
                    if (videoSearchBean != null && videoSearchBean.getList() != null && videoSearchBean.getList().getItems() != null && videoSearchBean.getList().getItems().size() != 0) {
                        for (VideoSearchBean.ListBean.ItemsBean item : videoSearchBean.getList().getItems()) {
                            item.setType(false);
                        }
                        mSingleDatas.addAll(videoSearchBean.getList().getItems());
                        mVideoDatas.addAll(videoSearchBean.getList().getItems());
                        // A source counts as exhausted once its gathered items reach its reported
                        // total. For example, with a total of 45 and 20 per page, pages of 20, 20
                        // and 5 give 45 items and set isSingleMore, so onLoadMore stops asking for
                        // this source.
                        if(Integer.valueOf(videoSearchBean.getList().getTotal()) <= mSingleDatas.size()){
                            isSingleMore = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RxLogUtils.e(TAG, e);
                }
                // This count sits outside the try, so a bad or empty answer still completes the
                // pair.
                mCount++;
                break;
            case 10001 : //爱喜游搜索
                try {
                    AiXiYouSearchBean aiXiYouSearchBean = JsonUtils.toBean(AiXiYouSearchBean.class, result);
                    if (aiXiYouSearchBean != null && aiXiYouSearchBean.getData() != null && aiXiYouSearchBean.getData().size() != 0) {
                        mAixiYouDatas.addAll(aiXiYouSearchBean.getData());
                        // Load-more is switched off at once here, because this mode has only one
                        // source.
                        if(aiXiYouSearchBean.getTotal() <= mAixiYouDatas.size()){
                            isAiXiYouMore = true;
                            mView.setLoadMoreEnabled(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RxLogUtils.e(TAG, e);
                }
                break;
            case 10005 :
                try {
                    VideoSearchBean videoSearchBean = JsonUtils.toBean(VideoSearchBean.class, result);
                    if (videoSearchBean != null && videoSearchBean.getList() != null && videoSearchBean.getList().getItems() != null && videoSearchBean.getList().getItems().size() != 0) {
                        for (VideoSearchBean.ListBean.ItemsBean item : videoSearchBean.getList().getItems()) {
                            item.setType(true);
                        }
                        mVestatas.addAll(videoSearchBean.getList().getItems());
                        mVideoDatas.addAll(videoSearchBean.getList().getItems());
                        if(Integer.valueOf(videoSearchBean.getList().getTotal()) <= mVestatas.size()){
                            isVestVideoMore = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RxLogUtils.e(TAG, e);
                }
                mCount++;
                break;
        }
        setData();
    }

    private void setData(){
        if(mType){
            // Both requests of the page have answered, so the whole merged list is sent again and
            // the view shows earlier and new pages together.
            if(mCount == 2 && mView != null){
                if(mVideoDatas.size() != 0) {
                    mView.setSearchVideoMoreContent(mVideoDatas);
                }
            } else if(mCount == 1 && (isSingleMore || isVestVideoMore) && mVideoDatas.size() != 0){
                mView.setSearchVideoMoreContent(mVideoDatas);
            }
            // Load-more is switched off only after both video sources have reached their totals.
            if(isSingleMore && isVestVideoMore){
                mView.setLoadMoreEnabled(false);
            }
        }else{
            if(mAixiYouDatas.size() != 0 && mView != null){
                mView.setSearchAiXiYouMoreContent(mAixiYouDatas);
            }
        }
        if(mView != null) {
            // Loading is hidden after every answer, the first answer of a pair included.
            mView.hideLoading();
        }
    }

    public void onRefresh(){
        // All paging and end-of-results state is reset before the new page-1 requests, because it
        // was worked out from the lists that are being cleared.
        mPage = 1;
        isAiXiYouMore = false;
        isSingleMore = false;
        isVestVideoMore = false;
        mCount = 0;
        // A fresh module, so a pending load's answers are dropped.
        mMoudle.onDestroy();
        mMoudle = getMoudel();
        if(mType){
            mVideoDatas.clear();
            mSingleDatas.clear();
            mVestatas.clear();
            mMoudle.getSingleData(mPage,mNum,mKeyWord);
            mMoudle.getVestData(mPage,mNum,mKeyWord);
        }else{
            mAixiYouDatas.clear();
            mMoudle.getAiXiYouData(mPage,mNum,mKeyWord);
        }
    }

    public void onLoadMore(){
        // The page number advances even for a source that is skipped. mCount starts again because
        // setData counts the answers of one page.
        mPage++;
        mCount = 0;
        if(mType) {
            if (!isSingleMore) {
                mMoudle.getSingleData(mPage, mNum, mKeyWord);
            }
            if (!isVestVideoMore) {
                mMoudle.getVestData(mPage, mNum, mKeyWord);
            }
        }else if(!isAiXiYouMore){
            mMoudle.getAiXiYouData(mPage,mNum,mKeyWord);
        }
    }
}
