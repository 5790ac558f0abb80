/*
 * Runs the video-on-demand detail screen. It reads the launch intent, picks localized labels, asks
 * VodModule for recommendation, brief and episode data, and pushes the results and the favorite
 * state into VodView. init fills the fields that start reads, so init has to run before start.
 * start picks which module requests to issue from the isVset and isAiXiYou flags. Each reply comes
 * back through onRequestSuccess, which routes it by its numeric key, and replies carrying brief
 * data end in setData. Click handlers toggle the brief panel, open the share window or the ad
 * link, and add or remove the favorite row through CollectUtil.
 */
package com.cn.caldevio.floorpager.vod.persenter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.cn.base.BaseListener;
import com.cn.base.BasePersenter;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxLogUtils;
import com.cn.caldevio.R;
import com.cn.caldevio.activity.WebViewActivity;
import com.cn.caldevio.ad.AdModule;
import com.cn.caldevio.ad.SplashAdBean;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.vod.activity.VodActivity;
import com.cn.caldevio.floorpager.vod.entity.VodBean;
import com.cn.caldevio.floorpager.vod.module.VodModule;
import com.cn.caldevio.floorpager.vod.view.VodView;
import com.cn.caldevio.greendao.DBUtile.CollectUtil;
import com.cn.caldevio.greendao.bean.CollectDbBean;

/**
 * Presenter that also acts as the BaseListener for VodBean replies, so the module it creates
 * reports back into onRequestSuccess and onRequestError.
 */
public class VodPersenter extends BasePersenter<VodView, VodModule> implements BaseListener<VodBean> {

    private final String TAG = VodPersenter.class.getName();
    private String mTitle;
    private String mShareUrl;
    private String mUpdateVideo;
    private String mCollectToast;
    private String mNoCollectToast;
    /**
     * Taken from the "isVset" extra; it decides whether favorites are keyed by vsetid or pid, and
     * whether start requests episode data.
     */
    private boolean isVset;
    private boolean isAiXiYou;
    private boolean isNews;
    private String mVid;
    private String mImage;
    /**
     * Favorite row that init finds for mVid, or null when none exists; after a delete it still
     * holds the removed row, so isCollect is what tells whether the video is currently saved.
     */
    private CollectDbBean mCollectBean;
    /**
     * Favorite flag that start derives from mCollectBean and collect() flips on each click;
     * setColelctDrawable renders it.
     */
    private boolean isCollect;
    /**
     * Copied from mTitle in init before the else-language branch rewrites mTitle, so the favorite
     * row keeps the title as it came in the intent.
     */
    private String mCollectTitle;
    private String mEspinid;
    private boolean isBrief;
    private String mBriefTag1;
    private String mBriefTag2;
    private String mBriefTag3;
    private String mPlayNum;
    /**
     * Brief source for vset videos, set by replies 10004 and 10005 (the latter only when not
     * isAiXiYou).
     */
    private VodBean mVestVodBean;
    /**
     * Brief source for single isAiXiYou videos, set by reply 10007.
     */
    private VodBean mAiXiYouSingleVodBean;
    private String mEpisode;
    private String mLike;
    private SplashAdBean.DataBean mContentAdBean;
    private String mShareTitle;
    private String mshareClean;
    private String mShareComplete;
    private String mShareError;
    /**
     * Row layout handed to setRecommendVideo: the arab layout for "alb", the no-arab layout for
     * every other language.
     */
    private int mLayoutId;
    private String mAiXiYouVideoUserName;
    private String mAiXiYouVideoCategory;
    private int mPlayerCount;


    /**
     * Passes this presenter to the module as its listener, which wires module results back into
     * this class.
     */
    @Override
    public VodModule getMoudel() {
        return new VodModule(this);
    }

    /**
     * Expects init to have run, since it reads mTitle, mLike, mCollectBean and the share strings
     * without loading them itself.
     */
    @Override
    public void start() {
        if (mView != null) {
            mView.showLoading();
            mView.setTitle(mTitle);
            mView.setLike(mLike);
            if (mCollectBean != null) {
                isCollect = true;
            } else {
                isCollect = false;
            }
            setColelctDrawable();
            // Read once per start; onClickListenr uses the same bean, so the ad link that opens
            // matches the image shown.
            mContentAdBean = AdModule.getInstance().getContentAdBean();
            mView.setShareData(mShareTitle, mshareClean, mShareComplete, mShareError);
            if (mContentAdBean != null) {
                mView.setAdImage(mContentAdBean.getAdImage());
            }
            // Single-video path: the margins are hidden, isAiXiYou chooses between the brief plus
            // AiXiYou recommendations and the plain recommendations, and playback starts at once.
            if (isVset == false) {
                mView.setMargin1Visibility(View.GONE);
                mView.setMargin2Visibility(View.GONE);
                if (isAiXiYou == true) {
                    mMoudle.getSingleVideoBrief(mVid);
                    mMoudle.getAiXiYouRecommendVideo();
                } else {
                    mView.setSingleBriefVisibility(View.GONE);
                    mMoudle.getSingleVideoRecommendData();
                }
                mView.startSingleVideo();

            } else {
                // Vset path: with an empty vid no request is issued at all.
                if (!TextUtils.isEmpty(mVid)) {
                    if (isAiXiYou == true) {
                        mMoudle.getVestVideoBrief(mVid);
                        mMoudle.getAiXiYouRecommendVideo();
                        mMoudle.getAiXiYouData(mVid);
                    } else {
                        mMoudle.getVestRecommend();
                        // Passes 10005 as the reply key, so this result arrives in the 10005 case
                        // of onRequestSuccess.
                        mMoudle.getVmsXuanJIData(mVid, 10005);
                    }
                }
            }
        }
    }


    /**
     * Reads all launch extras, looks up the existing favorite and resolves the localized strings
     * for the current language.
     */
    @Override
    public void init() {

        isVset = mIntent.getBooleanExtra("isVset", false);
        isAiXiYou = mIntent.getBooleanExtra("isAiXiYou", false);
        mVid = mIntent.getStringExtra("vid");
        mImage = mIntent.getStringExtra("image");
        mTitle = mIntent.getStringExtra("title");
        mShareUrl = mIntent.getStringExtra("shareurl");
        isNews = mIntent.getBooleanExtra("isNews", false);
        // mUpdateVideo is never left null: it is "" for single videos and for a vset without the
        // extra, so collect() and setData can use it directly.
        if (isVset == true) {
            mUpdateVideo = mIntent.getStringExtra("updateVideo");
            if (mUpdateVideo == null) {
                mUpdateVideo = "";
            }
        } else {
            mUpdateVideo = "";
        }

        mCollectTitle = mTitle;
        if (isVset == true) {
            mCollectBean = CollectUtil.getInstance(AppContext.getInstance()).hasInfoVsetId(mVid);
        } else {
            mCollectBean = CollectUtil.getInstance(AppContext.getInstance()).hasInfoPid(mVid);
        }


        // "alb" and "china" read the matching resources directly; any other language takes the ar_
        // resources and runs them through LanguageSwitchUtil.getSwiStringSimple.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            mCollectToast = mContext.getResources().getString(R.string.ar_vod_collect);
            mNoCollectToast = mContext.getResources().getString(R.string.ar_no_collect);
            mLike = mContext.getResources().getString(R.string.ar_like);
            mShareTitle = mContext.getResources().getString(R.string.ar_share_title);
            mshareClean = mContext.getResources().getString(R.string.ar_clean);
            mShareComplete = mContext.getResources().getString(R.string.ar_share_complete);
            mShareError = mContext.getResources().getString(R.string.ar_share_error);
            mLayoutId = R.layout.vod_recommend_arab_item_layout;
        } else if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mCollectToast = mContext.getResources().getString(R.string.zh_vod_collect);
            mNoCollectToast = mContext.getResources().getString(R.string.zh_no_collect);
            mLike = mContext.getResources().getString(R.string.zh_like);
            mShareTitle = mContext.getResources().getString(R.string.zh_share_title);
            mshareClean = mContext.getResources().getString(R.string.zh_clean);
            mShareComplete = mContext.getResources().getString(R.string.zh_share_complete);
            mShareError = mContext.getResources().getString(R.string.zh_share_error);
            mLayoutId = R.layout.vod_recommend_no_arab_item_layout;


        } else {
            mCollectToast = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_vod_collect));
            mNoCollectToast = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_no_collect));

            // Only this branch converts the title as well; mCollectTitle was already captured, so
            // it is not affected.
            mTitle = LanguageSwitchUtil.getSwiStringSimple(mTitle);
            mLike = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_like));
            mShareTitle = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_share_title));
            mshareClean = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_clean));
            mShareComplete = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_share_complete));
            mShareError = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_share_error));
            mLayoutId = R.layout.vod_recommend_no_arab_item_layout;
        }

    }

    /**
     * Ignores clicks once the view is gone; an id not listed in the cases does nothing.
     */
    @Override
    public void onClickListenr(View v) {
        if (mView != null) {
            switch (v.getId()) {

                case R.id.collect_iv:
                    collect();
                    break;

                case R.id.brief_iv:
                    // isBrief starts false, so the first click shows the brief with the brief_on
                    // icon and the next click hides it again.
                    isBrief = !isBrief;
                    if (isBrief) {
                        mView.setBriefDrawable(mContext.getResources().getDrawable(R.drawable.brief_on));
                        mView.setBriefVisibility(View.VISIBLE);
                    } else {
                        mView.setBriefDrawable(mContext.getResources().getDrawable(R.drawable.brief_off));
                        mView.setBriefVisibility(View.GONE);
                    }
                    break;


                case R.id.share_iv:
                    mView.showShsareWindow(v, false);
                    break;

                case R.id.ad_iv:
                    if (mContentAdBean != null) {
                        // Opens the ad link in WebViewActivity with an empty title; the link
                        // passes through Uri.parse and back to a string.
                        WebViewActivity.launch(mContext,"", Uri.parse(mContentAdBean.getLinkUrl()).toString());
                    }

                    break;
            }
        }
    }


    /**
     * Opens a new VodActivity for the clicked recommendation, with an empty string in the fourth
     * argument, then finishes this one, so the screens replace each other instead of stacking; a
     * null bean is ignored.
     */
    public void onRecommendVideoItemClickLitener(VodBean.VideoListBean bean) {
        if (bean != null) {
            VodActivity.getInstance(bean.getVideoID(), bean.getVideoTitle(), bean.getVideoImage(), "", bean.isVset(), bean.isAiXiYou(), bean.isNews(), bean.getShareUrl(), mContext);
            mActivity.finish();
        }

    }


    /**
     * Logs the error and closes the screen when the error's text contains the character '1'
     * anywhere; otherwise the screen stays open.
     */
    @Override
    public void onRequestError(Throwable e) {
        RxLogUtils.e(TAG, e.toString());
        if (e.toString().contains("1")) {
            mActivity.finish();
        }
    }

    @Override
    public void onRequestSuccess(VodBean response, String key) {
        if (mView != null) {
            // The key must be a decimal string; Integer.valueOf throws NumberFormatException on
            // anything else. Keys 10000, 10003 and 10006 all fill the recommendation list, and
            // unlisted keys are ignored.
            switch (Integer.valueOf(key)) {
                case 10000:
                    //推荐视频数据
                    ((VodView) mView).setRecommendVideo(response.getVideoList(), mLayoutId);
                    break;
                case 10003:
                    //推荐视频数据
                    ((VodView) mView).setRecommendVideo(response.getVideoList(), mLayoutId);
                    break;
                // Single isAiXiYou brief: it is stored, then setData renders it.
                case 10007:
                    mAiXiYouSingleVodBean = response;
                    setData();
                    break;
                case 10006:
                    //推荐视频数据
                    ((VodView) mView).setRecommendVideo(response.getVideoList(), mLayoutId);
                    break;
                // Fills the episode list, but saves the reply as the vset brief only for
                // non-isAiXiYou screens; isAiXiYou vsets get their brief from 10004 instead.
                case 10005:
                    //非爱西柚电视直播集数
                    ((VodView) mView).setEpisodeContent(response.getVideoList());
                    if (isAiXiYou == false) {
                        mVestVodBean = response;
                        setData();

                    }
                    break;
                // Vset brief reply; it replaces mVestVodBean and redraws the brief.
                case 10004:
                    mVestVodBean = response;
                    setData();
                    break;
                case 10008:
                    //爱西柚直播集数数据
                    ((VodView) mView).setEpisodeContent(response.getVideoList());
                    break;
            }
        }
    }


    /**
     * Reloads the label prefixes in the current language on each call, then fills the brief
     * widgets. Only "china" reads the zh_ strings; every other language, "alb" included, uses the
     * converted ar_ strings.
     */
    private void setData() {
        if (mView != null) {
            if (isAiXiYou) {
                if ("china".equals(MyLanguage.getInstance().getLgage())) {
                    mBriefTag1 = mContext.getResources().getString(R.string.zh_brief_user);
                    mBriefTag2 = mContext.getResources().getString(R.string.zh_brief_time);
                    mBriefTag3 = mContext.getResources().getString(R.string.zh_brief_content);
                    mPlayNum = mContext.getResources().getString(R.string.zh_vidoe_play_num);
                    mEpisode = mContext.getResources().getString(R.string.zh_episode);
                } else {
                    mBriefTag1 = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_brief_user));
                    mBriefTag2 = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_brief_time));
                    mBriefTag3 = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_brief_content));
                    mPlayNum = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_vidoe_play_num));
                    mEpisode = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_episode));
                }

                // For isAiXiYou screens the vset bean wins when the screen is a vset and that bean
                // has arrived; otherwise the single bean is used, and if neither has arrived
                // nothing is written.
                if (isVset == true && mVestVodBean != null) {
                    mView.setVideoTag(LanguageSwitchUtil.getSwiStringSimple(mVestVodBean.getVideo_album_mediatype()));
                    mView.setBriefUser(mBriefTag1 + LanguageSwitchUtil.getSwiStringSimple(mVestVodBean.getUsername()));
                    mView.setBirefTime(mBriefTag2 + LanguageSwitchUtil.getSwiStringSimple(mVestVodBean.getPresentyear()));
                    mView.setBriefContentTitle(mBriefTag3 + LanguageSwitchUtil.getSwiStringSimple(mVestVodBean.getDescription()));
                    // The count is joined to the label with one space, e.g. 1200 and "plays" give
                    // "1200 plays".
                    mView.setPlayNum(mVestVodBean.getPlayercount() + " " + mPlayNum);
                    mView.setEpisodeTitle(mEpisode);

                } else if (mAiXiYouSingleVodBean != null) {

                    mView.setVideoTag(LanguageSwitchUtil.getSwiStringSimple(mAiXiYouSingleVodBean.getVideo_album_mediatype()));
                    mView.setBriefUser(mBriefTag1 + LanguageSwitchUtil.getSwiStringSimple(mAiXiYouSingleVodBean.getUsername()));
                    mView.setBirefTime(mBriefTag2 + LanguageSwitchUtil.getSwiStringSimple(mAiXiYouSingleVodBean.getPresentyear()));
                    mView.setBriefContentTitle(mBriefTag3 + LanguageSwitchUtil.getSwiStringSimple(mAiXiYouSingleVodBean.getDescription()));
                    mView.setPlayNum(mAiXiYouSingleVodBean.getPlayercount() + " " + mPlayNum);

                }

            } else {
                // Non-isAiXiYou screens show a brief only for vsets, as title plus description;
                // single non-isAiXiYou videos get no brief text.
                if (isVset == true && isAiXiYou == false) {
                    if ("china".equals(MyLanguage.getInstance().getLgage())) {
                        mBriefTag1 = mContext.getResources().getString(R.string.zh_brief_title);
                        mBriefTag2 = mContext.getResources().getString(R.string.zh_brief_content);
                        mEpisode = mContext.getResources().getString(R.string.zh_episode);
                    } else {
                        mBriefTag1 = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_brief_title));
                        mBriefTag2 = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_brief_content));
                        mEpisode = LanguageSwitchUtil.getSwiStringSimple(mContext.getResources().getString(R.string.ar_episode));
                    }
                    mView.setBriefTitle(mBriefTag1 + mTitle);
                    mView.setBriefContentTitle(mBriefTag2 + LanguageSwitchUtil.getSwiStringSimple(mVestVodBean.getDescription()));
                    mView.setEpisodeTitle(mEpisode);
                    // Episode info is written only when the intent supplied a non-empty
                    // updateVideo.
                    if (!TextUtils.isEmpty(mUpdateVideo)) {
                        mView.setEpisodeInfo(LanguageSwitchUtil.getSwiStringSimple(mUpdateVideo));
                    }
                }
            }
        }
    }

    /**
     * Toggles the favorite. When the video is not saved, a new row is built from the intent data
     * and inserted; otherwise the row held in mCollectBean is deleted. Either way isCollect flips
     * and the icon is redrawn.
     */
    private void collect() {
        if (isCollect == false || mCollectBean == null) {
            mCollectBean = new CollectDbBean();
            mCollectBean.setImg(mImage);
            mCollectBean.setTitle(mCollectTitle);
            if (isVset == true) {
                mCollectBean.setVsetid(mVid);
            } else {
                mCollectBean.setPid(mVid);
            }
            // mEspinid is stored as "" when null, so the row never carries a null espinid.
            if (mEspinid == null) {
                mEspinid = "";
            }
            mCollectBean.setEspinid(mEspinid);
            mCollectBean.setUpdateVideo(mUpdateVideo);
            mCollectBean.setIsVset(isVset);
            mCollectBean.setIsAixiYou(isAiXiYou);
            mCollectBean.setIsNews(isNews);
            CollectUtil.getInstance(AppContext.getInstance()).insertCollect(mCollectBean);
            mView.showToast(mCollectToast);
            // Flips false to true here, matching the insert.
            isCollect = !isCollect;
        } else {
            // Deletes the row found in init or inserted by an earlier click; mCollectBean still
            // points at it afterwards.
            CollectUtil.getInstance(AppContext.getInstance()).deleteCollect(mCollectBean);
            mView.showToast(mNoCollectToast);
            isCollect = !isCollect;

        }
        setColelctDrawable();

    }

    /**
     * Maps isCollect true to the collect_off drawable and false to collect_on.
     */
    private void setColelctDrawable() {
        if (isCollect == true) {
            mView.setCollectDrawable(mContext.getResources().getDrawable(R.drawable.collect_off));
        } else {
            mView.setCollectDrawable(mContext.getResources().getDrawable(R.drawable.collect_on));
        }
    }
}
