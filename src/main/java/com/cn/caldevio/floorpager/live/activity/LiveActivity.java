/*
 * Live channel page with a program schedule. The static launcher checks the network and the
 * required extras before starting it. The layout is then chosen by language, views are bound, a
 * LivingPersenter is built on the play area, and the activity registers itself for clicks and
 * video callbacks. The MVP presenter fills labels, day tabs and the schedule ViewPager through the
 * LiveView methods. Setting that pager's adapter is what starts playback of the channel named in
 * the intent, and setLookBack switches the player between live and a bounded replay whenever the
 * selected program changes. Lifecycle, configuration and back events go to the player presenter,
 * and player callbacks hide loading, show localized toasts or manage the share popup.
 */
package com.cn.caldevio.floorpager.live.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cn.base.BaseMvpActivity;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalsavex.RxNetUtils;
import com.cn.zalsavex.ToastTools;
import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.live.adapter.JiemuTabAdapter;
import com.cn.caldevio.floorpager.live.entity.JieMuListBean;
import com.cn.caldevio.floorpager.live.fragment.LiveJieMuDetailsFragment;
import com.cn.caldevio.floorpager.live.module.LiveModule;
import com.cn.caldevio.floorpager.live.persenter.LivePersenter;
import com.cn.caldevio.floorpager.live.playcontrol.LivingPersenter;
import com.cn.caldevio.floorpager.live.view.LiveView;
import com.cn.caldevio.share.SharePopupwindow;
import com.cn.caldevio.splash.request.SplashRequest;
import com.cn.caldevio.widget.AlbTextView;
import com.ixtato.play.listener.VideoCallBack;

import java.util.List;

import utils.NetUtils;

/**
 * 直播页面
 *
 * 需要传过来的参数    chanel,chanelId,title,shareUrl,shareImag
 *
 */
public class LiveActivity extends BaseMvpActivity<LiveView, LiveModule, LivePersenter> implements LiveView, VideoCallBack {

    /**
     * 进入本界面的方法
     *
     * @param context
     */
    public static void getInstance(String chanel, String chanelId, String title, String shareUrl, String shareImag, Context context) {
        //判断网络状态
        if (!NetUtils.isNetworkConnected(context)) {
            // With no network only a toast is shown: the "china" language uses the zh string
            // directly, and any other language passes the ar string through
            // LanguageSwitchUtil.getSwiStringSimple; the player toasts further down use the same
            // split.
            String withOut = "";
            if ("china".equals(MyLanguage.getInstance().getLgage())) {
                withOut = context.getResources().getString(R.string.zh_network_exception);
            } else {
                withOut = LanguageSwitchUtil.getSwiStringSimple(context.getResources().getString(R.string.ar_network_exception));
            }
            ToastTools.showShort(context, withOut);
        } else {
            // The page starts only when chanel and chanelId are non-empty and title is non-null;
            // the bracketed group passes as soon as any one of shareUrl, shareImag or context is
            // non-null, so null share extras can still be put into the intent.
            if (!TextUtils.isEmpty(chanel) && !TextUtils.isEmpty(chanelId) && title != null && (shareUrl != null || shareImag != null || context != null)) {
                // These extra keys are read back by getIntent().getStringExtra in showShsareWindow
                // and setViewPagerAdapter, so renaming a key means changing both sides.
                Intent intent = new Intent(context, LiveActivity.class);
                intent.putExtra("chanel", chanel);
                intent.putExtra("chanelId", chanelId);
                intent.putExtra("title", title);
                intent.putExtra("shareUrl", shareUrl);
                intent.putExtra("shareImag", shareImag);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 播放视图
     */
    private RelativeLayout mPlayView;
    /**
     * 分享弹出框
     */
    private SharePopupwindow mPopupwindow;
    /**
     * 顶部标签
     */
    private AlbTextView mTag;
    /**
     * 节目标题
     */
    private AlbTextView mJieMuTitle;
    /**
     * 直播标题
     */
    private AlbTextView mLliveTitle;
    /**
     * 分享
     */
    private LinearLayout mShare;
    /**
     * 分享标题
     */
    private String mShareTitle;
    /**
     * 分享成功
     */
    private String mShareComplete;
    /**
     * 分享错误
     */
    private String mShareError;
    /**
     * 分享取消
     */
    private String mshareClean;
    /**
     * 回看框中的控件们
     */
    private AlbTextView mMonday, mTuesday, mWednesday,
            mThursday, mFriday, mSaturday, mSunday;

    /**
     * 播放器创建类
     */
    private LivingPersenter mPersenter;

    /**
     * 回看框中的内容 ViewPager
     */
    private ViewPager mViewPager;

    /**
     * ViewPager的适配器
     */
    private JiemuTabAdapter mAdapter;

    /**
     * 当前节目 为了对用户快速切换的时候进行节目更新数据
     */
    private JieMuListBean.ProgramBean mProgramBean;

    @Override
    public int getContentView() {
        // The layout is picked by language, "alb" versus everything else; both layouts must define
        // every id looked up in initView, or the matching field stays null and initListener fails
        // on it.
        return "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.activity_alb_live : R.layout.activity_live;
    }


    @Override
    public void initView() {
        super.initView();
        // Each cast assumes the view under that id has exactly this type in both layouts; a
        // mismatch throws ClassCastException as soon as the page opens.
        mTag = (AlbTextView) findView(R.id.live_tag);
        mPlayView = (RelativeLayout) findView(R.id.app_video_box);
        mJieMuTitle = (AlbTextView) findView(R.id.live_jie_mu_title);
        mLliveTitle = (AlbTextView) findViewById(R.id.live_title);
        mShare = (LinearLayout) findViewById(R.id.share_layout);
        mMonday = (AlbTextView) findViewById(R.id.modeay);
        mTuesday = (AlbTextView) findViewById(R.id.tuesday);
        mWednesday = (AlbTextView) findViewById(R.id.wednesday);
        mThursday = (AlbTextView) findViewById(R.id.thursday);
        mFriday = (AlbTextView) findViewById(R.id.friday);
        mSaturday = (AlbTextView) findViewById(R.id.saturday);
        mSunday = (AlbTextView) findViewById(R.id.sunday);
        mViewPager = (ViewPager) findViewById(R.id.jiemu_details);
    }

    @Override
    public void initData() {
        // The player presenter is built on the play area, so this depends on initView having
        // already filled mPlayView; this is the only place mPersenter is assigned.
        mPersenter = new LivingPersenter(mPlayView, this);
    }


    @Override
    public void initListener() {
        // The activity itself receives clicks on the channel title, the share area and all seven
        // day tabs.
        mLliveTitle.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mMonday.setOnClickListener(this);
        mTuesday.setOnClickListener(this);
        mWednesday.setOnClickListener(this);
        mThursday.setOnClickListener(this);
        mFriday.setOnClickListener(this);
        mSaturday.setOnClickListener(this);
        mSunday.setOnClickListener(this);
        if (mPersenter != null) {
            // Registering the activity routes player events such as onPrepared, onPlayError and
            // onShare to the VideoCallBack methods at the end of this class.
            mPersenter.setVideoCallBack(this);
        }
    }

    @Override
    public void onNetConnected(RxNetUtils.NetType type) {

    }

    /**
     * 建立Persenter层跟Modle的绑定
     *
     * @return
     */
    @Nullable
    @Override
    public LivePersenter initPresenter() {
        // This MVP presenter is separate from mPersenter, which controls the video player.
        return new LivePersenter();
    }


    @Override
    public void onBackPressed() {
        // A true result means the player presenter consumed the back press and the activity stays
        // open; otherwise, or with no presenter, the default back handling runs.
        if (mPersenter != null && mPersenter.onBackPressed()) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // Each lifecycle hook runs the activity's own handling first and then forwards the event
        // to the player presenter, guarded against a presenter that was never created.
        super.onPause();
        if (mPersenter != null) {
            mPersenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPersenter != null) {
            mPersenter.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPersenter != null) {
            mPersenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPersenter != null) {
            mPersenter.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configuration changes reach the player presenter only after the default handling has
        // run.
        super.onConfigurationChanged(newConfig);
        if (mPersenter != null) {
            mPersenter.onConfigurationChanged(newConfig);
        }
    }

    //---------------------------------------------LiveView实现----------------------------

    /**
     * 设置分享数据
     *
     * @param shareTitle
     * @param shareClean
     * @param shareComplete
     * @param shareError
     */
    @Override
    public void setShareData(String shareTitle, String shareClean, String shareComplete, String shareError) {
        // These labels are only stored here; showShsareWindow reads them when it builds the popup,
        // so a share opened before this call gets null labels.
        this.mShareTitle = shareTitle;
        this.mshareClean = shareClean;
        this.mShareError = shareError;
        this.mShareComplete = shareComplete;
    }

    /**
     * 显示分享的窗口
     *
     * @param view
     * @param isFull
     */
    @Override
    public void showShsareWindow(View view, boolean isFull) {
        // The triggering view is made unclickable so repeated taps do not stack popups; nothing in
        // this class makes it clickable again.
        view.setClickable(false);
        // A new popup is built on every call and replaces any earlier reference; the intent title
        // serves as both the share title and the share content, while the url and image come from
        // the launch extras.
        mPopupwindow = new SharePopupwindow(this, view, isFull)
                .setShareTitle(mShareTitle)
                .setShareClean(mshareClean)
                .setShareComplete(mShareComplete)
                .setShareErroe(mShareError)
                .setTitle(getIntent().getStringExtra("title"))
                .setUrl(getIntent().getStringExtra("shareUrl"))
                .setImags(getIntent().getStringExtra("shareImag"))
                .setContent(getIntent().getStringExtra("title"));
        mPopupwindow.show();
    }

    /**
     * 收回分享窗口
     */
    @Override
    public void dimissShareWindow() {
        // Clearing the reference makes repeated dismissal harmless and forces the next share to
        // build a fresh popup.
        if (mPopupwindow != null) {
            mPopupwindow.dismiss();
        }
        mPopupwindow = null;
    }

    /**
     * 设置星期一的背景颜色
     *
     * @param color
     */
    @Override
    public void setMonday(int color) {
        // The day setters come in pairs: the int overloads paint the tab background with a color
        // value, and the String overloads below set the tab label.
        mMonday.setBackgroundColor(color);
    }

    /**
     * 设置星期二的背景颜色
     *
     * @param color
     */
    @Override
    public void setTuesDay(int color) {
        mTuesday.setBackgroundColor(color);
    }

    /**
     * 设置星期三的背景颜色
     *
     * @param color
     */
    @Override
    public void setWednesday(int color) {
        mWednesday.setBackgroundColor(color);
    }

    /**
     * 设置星期四的背景颜色
     *
     * @param color
     */
    @Override
    public void setThrusday(int color) {
        mThursday.setBackgroundColor(color);
    }

    /**
     * 设置星期五的背景颜色
     *
     * @param color
     */
    @Override
    public void setFriday(int color) {
        mFriday.setBackgroundColor(color);
    }

    /**
     * 设置星期六的背景颜色
     *
     * @param color
     */
    @Override
    public void setSaturday(int color) {
        mSaturday.setBackgroundColor(color);
    }

    /**
     * 设置星期天的背景颜色
     *
     * @param color
     */
    @Override
    public void setSunday(int color) {
        mSunday.setBackgroundColor(color);
    }

    /**
     * 设置星期一的文字
     *
     * @param week
     */
    @Override
    public void setMonday(String week) {
        mMonday.setText(week);
    }

    /**
     * 设置星期二的文字
     *
     * @param week
     */
    @Override
    public void setTuesDay(String week) {
        mTuesday.setText(week);
    }

    /**
     * 设置星期三的文字
     *
     * @param week
     */
    @Override
    public void setWednesday(String week) {
        mWednesday.setText(week);
    }

    /**
     * 设置星期四的文字
     *
     * @param week
     */
    @Override
    public void setThrusday(String week) {
        mThursday.setText(week);
    }

    /**
     * 设置星期五的文字
     *
     * @param week
     */
    @Override
    public void setFriday(String week) {
        mFriday.setText(week);
    }

    /**
     * 设置星期六的文字
     *
     * @param week
     */
    @Override
    public void setSaturday(String week) {
        mSaturday.setText(week);
    }

    /**
     * 设置星期天的文字
     *
     * @param week
     */
    @Override
    public void setSunday(String week) {
        mSunday.setText(week);
    }

    /**
     * 设置直播标签
     *
     * @param live
     */
    @Override
    public void setLiveTag(String live) {
        // A null tag, or a view missing from the layout, leaves the previous text untouched
        // instead of failing; the two title setters below follow the same rule.
        if (mTag != null && live != null) {
            mTag.setText(live);
        }
    }

    /**
     * 设置节目名称
     *
     * @param title
     */
    @Override
    public void setJieMuTitle(String title) {
        if (mJieMuTitle != null && title != null) {
            mJieMuTitle.setText(title);
        }
    }

    /**
     * 设置直播频道的名称
     *
     * @param title
     */
    @Override
    public void setLiveTitle(String title) {
        if (mLliveTitle != null && title != null) {
            mLliveTitle.setText(title);
        }
    }

    /**
     * ViewPager 切换时的监听
     *
     * @param changeListener
     */
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener changeListener) {
        // Listeners are added rather than replaced, so each call attaches one more listener, and
        // every attached listener fires on each page change.
        mViewPager.addOnPageChangeListener(changeListener);
    }

    /**
     * ViewPager 设置当前的Item
     *
     * @param position
     */
    @Override
    public void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    /**
     * 设置ViewPager的Adapter
     *
     * @param fragments
     */
    @Override
    public void setViewPagerAdapter(List<LiveJieMuDetailsFragment> fragments) {
        // The adapter is rebuilt from the given fragment list on every call, so earlier pages are
        // dropped.
        mAdapter = new JiemuTabAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // Page index 3 is selected, and then the video starts with chanelId and title from the
        // intent; this is the only start call in the activity, so without this callback nothing
        // plays, and mPersenter must already exist from initData.
        mViewPager.setCurrentItem(3);
        /**
         *  开始video 的播放
         */
        mPersenter.setChannelId(getIntent().getStringExtra("chanelId")).setTitle(getIntent().getStringExtra("title")).start();
    }

    /**
     * 回看界面是否需要更新数据
     *
     * @param newBean
     */
    @Override
    public void setLookBack(JieMuListBean.ProgramBean newBean) {
        // The player is reconfigured only for a different program: on the first call, or when
        // getT() or the start time getSt() differs from the stored bean; repeated calls with the
        // same program do nothing.
        if (mProgramBean == null || !mProgramBean.getT().equals(newBean.getT()) || mProgramBean.getSt() != newBean.getSt()) {
            mProgramBean = newBean;
            long curTime = SplashRequest.getInstance().getCurTime();//得到当前时间戳
            // Both bounds are strict: with st=1000 and et=2000, a current time of 1500 counts as
            // live and calls startLockBack(false), while 1000 or 2000 falls to the replay branch
            // with the 1000..2000 window.
            if (curTime > newBean.getSt() && curTime < newBean.getEt()) {//当前时间戳大于节目打开时间,又小于节目结束时间,就代表是正在直播
                mPersenter.startLockBack(false);
            } else {
                // For replay, the program's start and end times are handed to the player presenter
                // before startLockBack(true) is called.
                mPersenter.setStarTime(newBean.getSt());
                mPersenter.setEndTime(newBean.getEt());
                mPersenter.startLockBack(true);
            }
        }

    }

    //--------------------------------------VideoCallBack-----------------------------------------------------------

    @Override
    public void onPrepared() {
        // The loading indicator is hidden once the player reports it is prepared.
        hideLoading();
    }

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

    }

    @Override
    public void onQuitFullscreen() {
        // Leaving fullscreen closes any open share popup, which was built with the fullscreen flag
        // passed to onShare.
        dimissShareWindow();
    }

    @Override
    public void onPlayError() {
        // An error also ends loading, then shows a player error toast using the same china/other
        // language split as the launcher.
        hideLoading();
        String str = "";
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            str = getResources().getString(R.string.zh_player_error);
        } else {
            str = LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_player_error));
        }
        showToast(str);
    }

    @Override
    public void onNextStart() {

    }

    @Override
    public void onPlerToast() {
        // The player's notice toast uses the same language split.
        String str = "";
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            str = getResources().getString(R.string.zh_plarey_toast);
        } else {
            str = LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.ar_plarey_toast));
        }
        showToast(str);
    }

    @Override
    public void onShare(View view, boolean fullscreen) {
        // Share requests from the player controls open the popup anchored to the tapped view,
        // keeping the fullscreen flag the player reports.
        showShsareWindow(view, fullscreen);
    }

    @Override
    public void onBuffer() {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onSekBar() {

    }
}
