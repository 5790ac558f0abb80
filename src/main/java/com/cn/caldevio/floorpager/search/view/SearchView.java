/*
 * Declares the callbacks for the main search screen. The presenter reads the typed keyword from
 * the view, then drives three sections (video results, the other result kind, and a no-content
 * message), each with its own title, content and visibility setter.
 */
package com.cn.caldevio.floorpager.search.view;

import com.cn.base.BaseView;
import com.cn.caldevio.floorpager.search.entity.AiXiYouSearchBean;
import com.cn.caldevio.floorpager.search.entity.VideoSearchBean;

import java.util.List;

public interface SearchView extends BaseView {

    // 获取关键字
    String getSearchKeyword();

    void setSearchVideoContent(List<VideoSearchBean.ListBean.ItemsBean> mRecommendDatas);
    void setSearchMore(String string);
    void serSearchNoContent(String text);
    void setSearchTitle(String title);
    void setSearchNoContentVisibility(int visibility);

    void setSearchVideoTitle(String title);
    void setSearchVideoVisibility(int visibility);

    void setSearchAiXiYouContent(List<AiXiYouSearchBean.DataBean> mRecommendDatas);
    void setSearchAiXiYouTitle(String title);
    void setSearchAiXiYouVisibility(int visibility);
}
