/*
 * Screen contract for the on-demand page, extending BaseView: the other side pushes text,
 * drawables, visibility values and video lists into the title, brief, episode, recommendation, ad,
 * collect and share areas. It can also read back the recommended and episode lists it set.
 */
package com.cn.caldevio.floorpager.vod.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.cn.base.BaseView;
import com.cn.caldevio.floorpager.vod.entity.VodBean;

import java.util.List;

/**
 * 点播加载接口
 */
public interface VodView extends BaseView {

    void setTitle(String title);

    void setBriefVisibility(int visibility);

    void setBriefTitle(String title);

    void setLike(String like);

    void setPlayNum(String num);

    void setBriefDrawable(Drawable drawable);

    void setBriefNewsTitle(String title);

    void setBriefcontent(String content);

    void setBirefTime(String time);

    void setBriefUser(String user);

    void startSingleVideo();

    void setSingleBriefVisibility(int visibility);

    List<VodBean.VideoListBean> getRecommendVideo();
    /**
     * The int argument sets the visibility of the recommendation area along with its data.
     */
    void setRecommendVideo(List<VodBean.VideoListBean> videoBeanList, int viewVisble);

    List<VodBean.VideoListBean> getEpisodeContentDatas();

    void setEpisodeVisibility(int visibility);

    void setEpisodeInfo(String msg);

    void setEpisodeTitle(String title);

    void setEpisodeContent(List<VodBean.VideoListBean> list);

    void setMargin1Visibility(int visibility);

    void setMargin2Visibility(int visibility);

    void setCollectDrawable(Drawable drawable);

    void setVideoTag(String videoTag);

    void setAdImage(String url);

    void setAdContent(String url);

    void setShareData(String title, String content, String picUrl, String url);

    void dimissShareWindow();

    /**
     * The boolean is passed through to the implementation along with the anchor view.
     */
    void showShsareWindow(View view, boolean shareAvailable);

    void setBriefContentTitle(String title);
}
