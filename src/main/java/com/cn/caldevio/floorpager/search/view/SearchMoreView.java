/*
 * Declares the callbacks a presenter uses to fill a "more results" search screen: one list setter
 * for each result kind, a title setter, and switches for list state and loading further pages.
 */
package com.cn.caldevio.floorpager.search.view;

import com.cn.base.BaseView;
import com.cn.caldevio.floorpager.search.entity.AiXiYouSearchBean;
import com.cn.caldevio.floorpager.search.entity.VideoSearchBean;

import java.util.List;

public interface SearchMoreView extends BaseView {
    void setSearchAiXiYouMoreContent(List<AiXiYouSearchBean.DataBean> mRecommendDatas);
    void setSearchVideoMoreContent(List<VideoSearchBean.ListBean.ItemsBean> mRecommendDatas);
    void setSearchMoreTitle(String title);
    void setRecyclerViewStatus();
    void setLoadMoreEnabled(boolean isEnable);
}
