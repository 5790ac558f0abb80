/*
 * Detail screen for a single video-on-demand item. The static getInstance launcher checks
 * connectivity and required values, then packs them into intent extras that the rest of the class
 * re-reads as shared state. The screen is set up in three steps: initView binds views, initData
 * reads the flags and creates the player presenter and list layouts, and initListener attaches the
 * handlers. The MVP presenter then fills the screen through the VodView setters. An episode list
 * hands its items to the player, while the VideoCallBack methods keep the highlighted episode in
 * step with playback and handle sharing, errors and fullscreen.
 */
package com.cn.caldevio.floorpager.vod.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cn.base.BaseMvpActivity;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxImageUtils;
import com.cn.zalsavex.RxNetUtils;
import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.vod.adapter.AiXiYouReCommendAdapter;
import com.cn.caldevio.floorpager.vod.adapter.EpisodeAdapter;
import com.cn.caldevio.floorpager.vod.adapter.RecommendAdapter;
import com.cn.caldevio.floorpager.vod.entity.VodBean;
import com.cn.caldevio.floorpager.vod.module.VodModule;
import com.cn.caldevio.floorpager.vod.persenter.VodPersenter;
import com.cn.caldevio.floorpager.vod.playcontrol.VodPlayerPersenter;
import com.cn.caldevio.floorpager.vod.playcontrol.entity.VodPlayerBean;
import com.cn.caldevio.floorpager.vod.playcontrol.listener.SingleVideoListener;
import com.cn.caldevio.floorpager.vod.view.VodView;
import com.cn.caldevio.manage.FullyGridLayoutManager;
import com.cn.caldevio.manage.FullyLinearLayoutManager;
import com.cn.caldevio.manage.TwoItemDecoration;
import com.cn.caldevio.share.SharePopupwindow;
import com.cn.caldevio.utils.FitScreenUtil;
import com.cn.caldevio.widget.AlbTextView;
import com.cn.caldevio.widget.LanMuRecyclerView;
import com.ixtato.play.listener.VideoCallBack;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import component.imageloader.ImageLoader;

import java.util.List;

import utils.NetUtils;

/*****
 * 点播详情页
 */
public class VodActivity extends BaseMvpActivity<VodView,VodModule,VodPersenter> implements VideoCallBack,VodView,SingleVideoListener {
    /**
     * Container that initData hands to VodPlayerPersenter for playback, so it must be bound in
     * initView before initData runs.
     */
    private RelativeLayout mPlayerView;
    private AlbTextView mVideoTag;//视频标记
    private AlbTextView mTitle;//视频标题
    private AlbTextView mVideoPlayNum;//视频播放数量
    private AlbTextView mBriefUser;
    private AlbTextView mBriefTitle;
    private AlbTextView mBriefContentTitle;
    private AlbTextView mBriefContent;
    private AlbTextView mEpisodeTitle;//剧集
    private AlbTextView mEpisodeInfo;//剧集信息
    private AlbTextView mAdbrief;
    private AlbTextView mLike;
    private ImageView mCollect;
    private ImageView mShare;
    private ImageView mAdImage;
    private ImageView mBrief;
    private RecyclerView mEpisodeContet;//剧集
    private LanMuRecyclerView mRecommendVideo;//其他推荐视频
    private LinearLayout mRecommendTitLeayout;//其他推荐视频
    /**
     * Stays null until setEpisodeContent gets a non-empty list; getEpisodeContentDatas, addPlayer,
     * onNextStart and the click handler all guard against that null.
     */
    private EpisodeAdapter mEpisodeAdapter;
    /**
     * Only one of the two recommendation adapters is ever created in an instance, chosen by
     * isAiXiYou in setRecommendVideo.
     */
    private RecommendAdapter mRecommendAdapter;
    private ImageView mMargin1;
    private ImageView mMargin2;
    private AiXiYouReCommendAdapter mAiXiYouReCommendAdapter;

    /**
     * Created in initData, so every lifecycle forwarder below null-checks it for calls that arrive
     * before that point.
     */
    private VodPlayerPersenter mPlayerPersenter;
    private SharePopupwindow mPopupwindow;
    /**
     * These four share strings stay null until setShareData runs and are copied into each new
     * SharePopupwindow.
     */
    private String mShareTitle;



    private String mshareClean;
    private String mShareError;
    private String mShareComplete;
    /**
     * Set by setTitle and never null after that call; reused as share title, share content and the
     * player's title.
     */
    private String mTitleTag;
    /**
     * Copied from the intent in initData for layout decisions; other methods read the same flags
     * straight from the intent again.
     */
    private boolean isAiXiYou;
    private boolean isVest;


    /**
     * Launches the screen only when the device is online and vid is non-empty and title, image and
     * updateVideo are non-null; otherwise it returns silently, or after a toast when offline. The
     * toast uses the zh string when the language is "china" and the converted ar string otherwise.
     * shareurl may be null. FLAG_ACTIVITY_NEW_TASK is needed because context may not be an
     * Activity.
     */
    public static void getInstance(String vid,String title,String iamge,String updateVideo,boolean isVset,boolean isAiXiYou,boolean isNews,String shareurl,Context context){
        if (!NetUtils.isNetworkConnected(context)){
            ToastTools.showShort(context,"china".equals(MyLanguage.getInstance().getLgage())? context.getResources().getString(R.string.zh_network_exception):LanguageSwitchUtil.getSwiStringSimple(context.getResources().getString(R.string.ar_network_exception)));
            return;
        }
        if (TextUtils.isEmpty(vid) || title == null || iamge == null || updateVideo == null){
            return;
        }
        Intent intent = new Intent(context,VodActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These extra keys, including the spelling "isVset", must match the getIntent reads in
        // initData, showShsareWindow, startSingleVideo and addPlayer.
        intent.putExtra("vid",vid);
        intent.putExtra("isVset",isVset);
        intent.putExtra("isAiXiYou",isAiXiYou);
        intent.putExtra("isNews",isNews);
        intent.putExtra("updateVideo",updateVideo);
        intent.putExtra("image",iamge);
        intent.putExtra("shareurl",shareurl);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    @Override
    public VodPersenter initPresenter() {
        return new VodPersenter();
    }

    @Override
    public int getContentView() {
        // Any language other than "alb" gets the default layout, so both layouts must define every
        // id looked up in initView.
        return "alb".equals(MyLanguage.getInstance().getLgage())?R.layout.activity_alb_vod:R.layout.activity_vod;
    }

    @Override
    public void initView() {
        super.initView();
        mPlayerView = (RelativeLayout) findView(R.id.app_video_box);
        mVideoTag = (AlbTextView) findViewById(R.id.vod_title_tg_tv);
        mTitle = (AlbTextView) findViewById(R.id.vod_title_tv);
        mVideoPlayNum = (AlbTextView) findViewById(R.id.video_play_num);
        mBriefUser = (AlbTextView) findViewById(R.id.brief_user_tv);
        mBriefTitle = (AlbTextView) findViewById(R.id.brief_title_tv);
        mBriefContentTitle = (AlbTextView) findViewById(R.id.brief_content_title_tv);
        mBriefContent = (AlbTextView) findViewById(R.id.brief_content_tv);
        mEpisodeTitle = (AlbTextView) findViewById(R.id.episode_title_tv);
        mEpisodeInfo = (AlbTextView) findViewById(R.id.episode_content_tv);
        mAdbrief = (AlbTextView) findViewById(R.id.ad_title_tv);
        mLike = (AlbTextView) findView(R.id.recommend_liek);
        mCollect = (ImageView) findViewById(R.id.collect_iv);
        mShare = (ImageView) findViewById(R.id.share_iv);
        mAdImage = (ImageView) findViewById(R.id.ad_iv);
        mBrief = (ImageView) findViewById(R.id.brief_iv);
        mEpisodeContet = (RecyclerView) findViewById(R.id.episode_rl);
        mRecommendVideo = (LanMuRecyclerView) findViewById(R.id.recommend_rl);
        mRecommendTitLeayout = (LinearLayout) findView(R.id.recommend_layout);
        mMargin1 = (ImageView) findView(R.id.margin_iv);
        mMargin2 = (ImageView) findView(R.id.margin_10_iv);
    }

    @Override
    public void initListener() {
        // Dereferences mPlayerPersenter, which is only assigned in initData, so this method
        // depends on initData having run first.
        mPlayerPersenter.setVideoCallBack(this);
        mCollect.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mBrief.setOnClickListener(this);
        mAdImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Missing extras default to false, which selects the non-AiXiYou, non-vest layouts.
        isAiXiYou = getIntent().getBooleanExtra("isAiXiYou", false);
        isVest = getIntent().getBooleanExtra("isVset", false);
        mPlayerPersenter = new VodPlayerPersenter(mPlayerView,this);
        // Vest episodes scroll horizontally; otherwise no layout manager is set on the episode
        // list in this method.
        if (isVest) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mEpisodeContet.setLayoutManager(layoutManager);
        }
        // Non-AiXiYou recommendations form a single vertical column; AiXiYou recommendations form
        // a two-column grid with 10dp spacing converted to pixels.
        if (!isAiXiYou) {
            FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecommendVideo.setLayoutManager(manager);

        }else {
            TwoItemDecoration decoration = new TwoItemDecoration(RxImageUtils.dp2px(this,10));
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this,2);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            manager.setSmoothScrollbarEnabled(true);
            mRecommendVideo.setLayoutManager(manager);
            mRecommendVideo.addItemDecoration(decoration);
        }

    }

    @Override
    public void onNetConnected(RxNetUtils.NetType type) {

    }

    @Override
    public void onBackPressed() {
        // The activity handles back first and then tells the player; each forwarder below likewise
        // calls super before the player.
        super.onBackPressed();
        if (mPlayerPersenter != null) {
            mPlayerPersenter.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayerPersenter != null) {
            mPlayerPersenter.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayerPersenter != null) {
            mPlayerPersenter.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayerPersenter != null) {
            mPlayerPersenter.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayerPersenter != null) {
            mPlayerPersenter.onDestroy();
        }
    }

    /**
     * The configuration is forwarded so the player sees orientation and size changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPlayerPersenter != null) {
            mPlayerPersenter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void setShareData(String shareTitle, String shareClean, String shareComplete, String shareError) {
        this.mShareTitle = shareTitle;
        this.mshareClean = shareClean;
        this.mShareError = shareError;
        this.mShareComplete = shareComplete;


    }

    @Override
    public void showShsareWindow(final View view, boolean isFullPlay) {
        view.setClickable(false);
        String id = getIntent().getStringExtra("vid");
        mPopupwindow = new SharePopupwindow(this, view, isFullPlay)
                .setShareTitle(mShareTitle)
                .setShareClean(mshareClean)
                .setShareComplete(mShareComplete)
                .setShareErroe(mShareError)
                .setTitle(mTitleTag)
                .setUrl( getIntent().getBooleanExtra("isAiXiYou",false) ? "http://www.vod-share.example/xiyou/xiyoudzd/index.shtml?url="+"v-" + id+"&from=singlemessage&isappinstalled=1#rd" :
                        getIntent().getStringExtra("shareurl"))
                .setImags(getIntent().getStringExtra("image")).setContent(mTitleTag);
        mPopupwindow.show();

    }

    @Override
    public void dimissShareWindow() {
        if (mPopupwindow != null) {
            mPopupwindow.dismiss();
        }
        mPopupwindow = null;
    }

    @Override
    public void setVideoTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            mVideoTag.setVisibility(View.VISIBLE);
            mVideoTag.setText(tag);
        }
    }

    @Override
    public void setPlayNum(String num) {
        if (!TextUtils.isEmpty(num)) {
            mVideoPlayNum.setVisibility(View.VISIBLE);
            mVideoPlayNum.setText(num);
        }
    }

    @Override
    public void setTitle(String title) {
        // A null title becomes "" so that fromHtml and later share and player calls never get
        // null; HTML markup in the title is rendered.
        mTitleTag = title == null ? "" : title;
        mTitle.setText(Html.fromHtml(mTitleTag));
    }

    @Override
    public void setBriefUser(String userName) {
        if (!TextUtils.isEmpty(userName)) {
            mBriefUser.setText(userName);
        }
    }

    @Override
    public void setBirefTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            mBriefTitle.setText(time);
        }
    }

    @Override
    public void setBriefTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mBriefTitle.setText(Html.fromHtml(title));
        }
    }

    /**
     * Writes to the same view as setBriefUser, so whichever call comes last sets the text.
     */
    @Override
    public void setBriefNewsTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mBriefUser.setText(title);
        }
    }

    @Override
    public void setBriefDrawable(Drawable drawable) {
        if (drawable != null) {
            mBrief.setImageDrawable(drawable);
        }
    }

    @Override
    public void setBriefContentTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mBriefContentTitle.setText(title);
        }
    }

    @Override
    public void setBriefcontent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mBriefContent.setText(content);
        }
    }

    /**
     * Applies one visibility to all four brief views, then hides the user line outside AiXiYou.
     * For example, VISIBLE on a non-AiXiYou video shows the title and both content views but
     * leaves the user GONE.
     */
    @Override
    public void setBriefVisibility(int visibility) {
        mBriefTitle.setVisibility(visibility);
        mBriefUser.setVisibility(visibility);
        mBriefContent.setVisibility(visibility);
        mBriefContentTitle.setVisibility(visibility);
        if (!isAiXiYou) {
            mBriefUser.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCollectDrawable(Drawable drawable) {
        if (drawable != null) {
            mCollect.setImageDrawable(drawable);
        }
    }

    @Override
    public void setAdImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            FitScreenUtil.setParams(mAdImage, 4);
            ImageLoader.getInstance().displayImage(this,url,mAdImage);
        }
    }

    @Override
    public void setAdContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mAdbrief.setVisibility(View.VISIBLE);
            mAdbrief.setText(content);
        }
    }

    @Override
    public void setEpisodeInfo(String info) {
        if (!TextUtils.isEmpty(info)) {
            mEpisodeInfo.setText(info);
        }
    }

    @Override
    public void setEpisodeTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mEpisodeTitle.setText(title);
        }
    }

    @Override
    public void setEpisodeVisibility(int Visibility) {
        mEpisodeContet.setVisibility(Visibility);
        mEpisodeTitle.setVisibility(Visibility);
        mEpisodeInfo.setVisibility(Visibility);
    }

    @Override
    public void setEpisodeContent(List<VodBean.VideoListBean> datas) {
        if (datas != null && datas.size() != 0) {
            setEpisodeVisibility(View.VISIBLE);
            mEpisodeAdapter = new EpisodeAdapter(this,datas);
            mEpisodeContet.setAdapter(mEpisodeAdapter);
            onEpisodeItemClickListener();
            addPlayer(datas);
        }
    }

    @Override
    public void setLike(String like) {
        if (!TextUtils.isEmpty(like)) {
            mLike.setText(like);
        }
    }

    @Override
    public void setRecommendVideo(List<VodBean.VideoListBean> datas,int layoutId) {
        if (datas != null && datas.size() != 0) {
            mRecommendTitLeayout.setVisibility(View.VISIBLE);
            mRecommendVideo.setVisibility(View.VISIBLE);
            if (!isAiXiYou) {
                mRecommendAdapter = new RecommendAdapter(this,layoutId,datas);
                mRecommendVideo.setAdapter(mRecommendAdapter);
                mRecommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        if (mPresenter != null && mRecommendAdapter != null) {
                            // The clicked bean is looked up by position in the adapter's current
                            // data and handed to the MVP presenter, which decides what to open.
                            mPresenter.onRecommendVideoItemClickLitener(mRecommendAdapter.getDatas().get(position));
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }else {
                mAiXiYouReCommendAdapter = new AiXiYouReCommendAdapter(this,datas);
                mRecommendVideo.setAdapter(mAiXiYouReCommendAdapter);
                mAiXiYouReCommendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        if (mPresenter != null && mAiXiYouReCommendAdapter != null) {
                            mPresenter.onRecommendVideoItemClickLitener(mAiXiYouReCommendAdapter.getDatas().get(position));
                        }
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });

            }
        }
    }

    @Override
    public List<VodBean.VideoListBean> getEpisodeContentDatas() {

        // Returns null until an episode list has been set.
        return mEpisodeAdapter == null ?  null : mEpisodeAdapter.getDatas();
    }

    @Override
    public List<VodBean.VideoListBean> getRecommendVideo() {
        return null;
    }

    @Override
    public void startSingleVideo() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("vid")) || mPlayerPersenter != null) {
            mPlayerPersenter.setVestTitle(mTitleTag)
                    .setPlayBean(getIntent().getStringExtra("vid"))
                    .setIsAixiYou(getIntent().getBooleanExtra("isAiXiYou",false))
                    .setIsVset(getIntent().getBooleanExtra("isVset", false))
                    .setVestImag(getIntent().getStringExtra("image"))
                    .setUpdateVideo(getIntent().getStringExtra("updateVideo"))
                    .setIsNewsVideo(getIntent().getBooleanExtra("isNews", false)).start();
        }
    }

    @Override
    public void setMargin1Visibility(int visibility) {
        if (mMargin1 != null) {
            mMargin1.setVisibility(visibility);
        }
    }

    @Override
    public void setMargin2Visibility(int visibility) {
        if (mMargin2 != null) {
            mMargin2.setVisibility(visibility);
        }
    }

    @Override
    public void setSingleBriefVisibility(int visibility) {
        if (mBrief != null) {
            mBrief.setVisibility(visibility);
        }
    }

    /**
     * Configures the player with the whole episode list, starts it, then copies the player's
     * chosen index into the adapter. This makes the highlighted row match the episode that
     * actually plays, even when it is not the first.
     */
    private void addPlayer(List<VodBean.VideoListBean> datas){
        if (!TextUtils.isEmpty(getIntent().getStringExtra("vid")) || mPlayerPersenter != null) {
            mPlayerPersenter.setVestID(getIntent().getStringExtra("vid"))
                     .setIsAixiYou(getIntent().getBooleanExtra("isAiXiYou",false))
                    .setIsVset(getIntent().getBooleanExtra("isVset", false))
                    .setVestImag(getIntent().getStringExtra("image"))
                    .setUpdateVideo(getIntent().getStringExtra("updateVideo"))
                    .setIsNewsVideo(getIntent().getBooleanExtra("isNews", false))
                    .setVestTitle(mTitleTag)
                    .setPlayBean(datas).start();
            if (mEpisodeAdapter != null) {
                mEpisodeAdapter.setIndex(mPlayerPersenter.getIndex());
                mEpisodeAdapter.notifyDataSetChanged();
            }
        }
    }

    private void onEpisodeItemClickListener(){
        if (mEpisodeAdapter != null) {
            mEpisodeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The player switches to the tapped position and the adapter highlight moves
                    // to the same position, so the two stay in step.
                    if (mPlayerPersenter != null) {
                        mPlayerPersenter.playListBean(position);
                        if (mEpisodeAdapter != null) {
                            mEpisodeAdapter.setIndex(position);
                            mEpisodeAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }
    }

    @Override
    public void onSingleVideoInfo(VodPlayerBean vodPlayerBean) {
        if (mPresenter == null) {
        }
    }

    @Override
    public void onPrepared() {
        hideLoading();
    }

    /**
     * This callback and the other empty player callbacks need no screen update here.
     */
    @Override
    public void onClickStop() {

    }

    @Override
    public void onClickResume() {

    }

    @Override
    public void onAutoComplete() {

    }

    @Override
    public void onEnterFullscreen() {
        dimissShareWindow();
    }

    @Override
    public void onQuitFullscreen() {

    }

    @Override
    public void onPlayError() {
        hideLoading();
        String error = "china".equals(MyLanguage.getInstance().getLgage())?getResources().getString(R.string.zh_player_error):LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_player_error));
        showToast(error);
    }

    @Override
    public void onPlerToast() {
        String error = "china".equals(MyLanguage.getInstance().getLgage())?getResources().getString(R.string.zh_vod_no_public):LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_vod_no_public));
        showToast(error);
    }

    @Override
    public void onShare(View view,boolean isFull) {
        showShsareWindow(view,isFull);
    }

    @Override
    public void onNextStart() {
        if (mEpisodeAdapter != null && mPlayerPersenter != null && mEpisodeContet != null) {
            mEpisodeAdapter.setIndex(mPlayerPersenter.getIndex());
            mEpisodeAdapter.notifyDataSetChanged();
            mEpisodeContet.scrollToPosition(mPlayerPersenter.getIndex());
        }
    }

    @Override
    public void onSekBar() {

    }

    @Override
    public void onBuffer() {

    }

    @Override
    public void onPlayStart() {

    }
}
