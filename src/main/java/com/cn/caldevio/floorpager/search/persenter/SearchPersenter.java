/*
 * Runs the search screen. A tap on search sends three requests for the typed keyword, all for page
 * 1, with sizes 2 for playlists, 4 for AiXiYou and 2 for single videos. The results are shown once
 * all three have answered. Both video sources fill one list, shown in the video section, while
 * AiXiYou results fill their own section. A section with no results is hidden, and when both are
 * empty a no-content message appears. The two "more" buttons open the more-results screen for the
 * current keyword, in video or AiXiYou mode.
 */
package com.cn.caldevio.floorpager.search.persenter;

import android.text.TextUtils;
import android.view.View;

import com.cn.base.BaseListener;
import com.cn.base.BasePersenter;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxLogUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.search.activity.SearchMoreActivity;
import com.cn.caldevio.floorpager.search.entity.AiXiYouSearchBean;
import com.cn.caldevio.floorpager.search.entity.VideoSearchBean;
import com.cn.caldevio.floorpager.search.moudle.SearchMoudle;
import com.cn.caldevio.floorpager.search.view.SearchView;

import java.util.ArrayList;
import java.util.List;

import utils.JsonUtils;

public class SearchPersenter extends BasePersenter<SearchView,SearchMoudle> implements BaseListener<String> {

    private final String TAG = SearchPersenter.class.getName();

    private String  mSearchTitle;

    private String  mSearchVideoTitle;

    private String  mSearchAiXiYouTitle;

    private String  mSearchMore;

    private String  mNotSearchContent;

    private String  mKeyWord;

    /**
     * Counts how many of the three requests have answered, by success or failure. setData acts
     * once it reaches 3.
     */
    private int mCount;

    /**
     * Counts how many of the two sections came back empty; a value of 2 means the search found
     * nothing.
     */
    private int mNotDataCount;

    private List<VideoSearchBean.ListBean.ItemsBean> mVideoDatas  = new ArrayList<>();

    private List<AiXiYouSearchBean.DataBean> mAixiYouDatas  = new ArrayList<>();

    @Override
    public SearchMoudle getMoudel() {
        return new SearchMoudle(this);
    }

    @Override
    public void start() {
        if(mView != null){
            mView.setSearchTitle(mSearchTitle);
            mView.setSearchVideoTitle(mSearchVideoTitle);
            mView.setSearchAiXiYouTitle(mSearchAiXiYouTitle);
            mView.setSearchMore(mSearchMore);
        }
    }

    @Override
    public void init() {
        // When the app language is "china", each string is taken from the zh resources as it
        // stands. Otherwise it is taken from the ar resources and passed through
        // LanguageSwitchUtil.getSwiStringSimple.
        if("china".equals(MyLanguage.getInstance().getLgage())) {
            mSearchTitle = mContext.getResources().getString(R.string.zh_serach);
            mSearchVideoTitle = mContext.getResources().getString(R.string.zh_serach_video);
            mSearchAiXiYouTitle = mContext.getResources().getString(R.string.zh_serach_aixiyou);
            mSearchMore = mContext.getResources().getString(R.string.zh_serach_more);
            mNotSearchContent = mContext.getResources().getString(R.string.zh_serach_no_content);
        }else{
            mSearchTitle = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_serach));
            mSearchVideoTitle = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_serach_video));
            mSearchAiXiYouTitle = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_serach_aixiyou));
            mSearchMore = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_serach_more));
            mNotSearchContent = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_serach_no_content));
        }
    }

    @Override
    public void onClickListenr(View v) {
        switch (v.getId()) {
            case R.id.search_back_iv : //返回顶级页面
                mActivity.finish();
                break;
            case R.id.search_tv: //搜索
                if(mMoudle != null) {
                    mView.showLoading();
                    mView.setSearchNoContentVisibility(View.GONE);
                    // Results, counters and the module are all reset before the new requests, so
                    // answers from an earlier search cannot add to this one.
                    mVideoDatas.clear();
                    mAixiYouDatas.clear();
                    mCount = 0;
                    mNotDataCount = 0;
                    // A fresh module, so a previous search's pending answers are dropped.
                    mMoudle.onDestroy();
                    mMoudle = getMoudel();
                    // This keyword is the one later handed to the more-results screen.
                    mKeyWord = mView.getSearchKeyword();
                    mMoudle.getVestData(1,2,mKeyWord);
                    mMoudle.getAiXiYouData(1,4,mKeyWord);
                    mMoudle.getSingleData(1,2,mKeyWord);
                }
                break;
            case R.id.search_video_more : //查看搜索视频更多
                // Before the first search mKeyWord is still null, so this button does nothing.
                if(!TextUtils.isEmpty(mKeyWord)) {
                    SearchMoreActivity.getInstance(true,mKeyWord, mContext);
                }
                break;
            case R.id.search_aixiyou_more : //查看搜索到爱喜游更多
                if(!TextUtils.isEmpty(mKeyWord)) {
                    SearchMoreActivity.getInstance(false,mKeyWord, mContext);
                }
                break;
        }
    }

    @Override
    public void onRequestError(Throwable t) {
        RxLogUtils.e(TAG,t);
        // An error counts as an answer, so the screen still finishes with whatever the other
        // requests returned.
        mCount++;
        setData();
    }

    @Override
    public void onRequestSuccess(String result,String type) {
        // The answer is counted before parsing, so one that fails to parse still completes the set
        // of three.
        mCount++;
        switch (Integer.valueOf(type)) {
            case 10000 : //单视频搜索
                try {
                    VideoSearchBean videoSearchBean = JsonUtils.toBean(VideoSearchBean.class, result);
                    if (videoSearchBean != null && videoSearchBean.getList() != null && videoSearchBean.getList().getItems() != null && videoSearchBean.getList().getItems().size() != 0) {
                        for (VideoSearchBean.ListBean.ItemsBean item : videoSearchBean.getList().getItems()) {
                            // false marks single videos and true marks playlists. Both go into one
                            // list in arrival order.
                            item.setType(false);
                        }
                        mVideoDatas.addAll(videoSearchBean.getList().getItems());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RxLogUtils.e(TAG, e);
                }
                break;
            case 10001 : //爱喜游搜索
                try {
                    AiXiYouSearchBean aiXiYouSearchBean = JsonUtils.toBean(AiXiYouSearchBean.class, result);
                    if (aiXiYouSearchBean != null && aiXiYouSearchBean.getData() != null && aiXiYouSearchBean.getData().size() != 0) {
                        mAixiYouDatas.addAll(aiXiYouSearchBean.getData());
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
                        mVideoDatas.addAll(videoSearchBean.getList().getItems());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RxLogUtils.e(TAG, e);
                }
                break;
        }
        setData();
    }

    private void setData(){
        // For example, if the playlist and single-video requests return nothing and AiXiYou
        // returns four items, the video section is hidden. mNotDataCount then becomes 1, and only
        // the AiXiYou section is shown.
        if(mCount == 3 && mView != null){
            if(mVideoDatas.size() != 0) {
                mView.setSearchVideoVisibility(View.VISIBLE);
                mView.setSearchVideoContent(mVideoDatas);
            }else{
                mView.setSearchVideoVisibility(View.GONE);
                mNotDataCount++;
            }
            if(mAixiYouDatas.size() != 0){
                mView.setSearchAiXiYouVisibility(View.VISIBLE);
                mView.setSearchAiXiYouContent(mAixiYouDatas);
            }else{
                mView.setSearchAiXiYouVisibility(View.GONE);
                mNotDataCount++;
            }
            mView.hideLoading();
        }
        // When both sections are empty the count is 2, which shows the no-content message. Each
        // new search resets the count to 0.
        if(mNotDataCount == 2){
            mView.serSearchNoContent(mNotSearchContent);
            mView.setSearchNoContentVisibility(View.VISIBLE);
        }
    }
}
