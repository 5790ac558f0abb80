/*
 * Plays a video-on-demand episode: init builds a pre-roll ad queue from App's ad list, filtered by
 * the intent's "channelType", and MediaPlayFragment plays those ads before the main video;
 * againPlay then moves on through the episode list shown in FragmentA as a list or grid. Worker
 * threads, timers and player callbacks send their results to the Handler field, so view updates
 * run on the main thread. Main-video playback states go to a VideoTracker VodPlay session, watch
 * positions and favourites are posted to HTTP services, and drags over the play area seek or
 * change volume. Landscape mode adds a cast menu that merges DLNA devices with AirPlay services
 * found through JmDNS. onCreate must run init first, because most lifecycle methods return early
 * while mpFrag is still null.
 */
package com.cn.caldevio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.player.fragment.MediaPlayFragment;
import cn.sharesdk.framework.ShareSDK;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.adapter.DlanAirplayDeviceAdapter;
import com.cn.caldevio.airplay.AirPlayClientCallback;
import com.cn.caldevio.airplay.AirPlayClientService;
import com.cn.caldevio.airplay.AirplayActivity;
import com.cn.caldevio.airplay.HttpServer;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.dlna.ControllerActivity;
import com.cn.caldevio.dlna.DLNAContainer;
import com.cn.caldevio.dlna.DLNAService;
import com.cn.caldevio.dlna.bean.Dembo;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.AdBean;
import com.cn.caldevio.model.CollectAddBean;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.PointVideoItem;
import com.cn.caldevio.model.PointVideoList;
import com.cn.caldevio.myview.AdTimerText;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.myview.MineTextView;
import com.cn.caldevio.myview.MyTextView;
import com.cn.caldevio.myview.ScreenObserver;
import com.cn.caldevio.onekeyshare.OnekeyShare;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.player.ChannelInfoFragment;
import com.cn.caldevio.player.ChatAdatper;
import com.cn.caldevio.player.RecomInfoFragment;
import com.cn.caldevio.player.RightRecomInfoAdapter;
import com.cn.caldevio.player.SelectInfoFragment;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.thread.AddHistoryThread;
import com.cn.caldevio.thread.CheckPlayHistoryPostionThread;
import com.cn.caldevio.thread.CollectCancelThread;
import com.cn.caldevio.thread.CollectStateThread;
import com.cn.caldevio.threadimple.ThreadCallback;
import com.cn.caldevio.utils.ClickTimer;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.SPHelper;
import com.cn.caldevio.utils.TimeHelper;
import com.cn.caldevio.utils.UCNTVUtils;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.entity.VideoInfo;
import com.alnonia.videotracker.entity.VodMetaInfo;
import com.alnonia.videotracker.play.VodPlay;
import com.alnonia.videotracker.provider.IVodInfoProvider;
import com.alnonia.videotracker.util.TrackerLog;
import com.media.CntvPlayer;
import com.media.PlayListener;
import com.media.VideoView;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import org.cybergarage.upnp.Device;
import org.json.JSONException;
import org.json.JSONObject;

//点播播放页
@SuppressLint("ValidFragment")
public class MediaPlayActivity extends BaseActivity implements
		DLNAContainer.DeviceChangeListener, ServiceListener {

	/** 视频的频道ID号 **/
	private String channelId;
	/** 频道详细信息请求地址 **/
	private String channelUrl;
	/** 推荐视频的请求地址 **/
	private String recomUrl;
	/** 右边推荐视频列表的adapter **/
	public RightRecomInfoAdapter mRecomInfoAdapter;
	/** 多媒体播放器Fragment对象，所包含的对象有MediaController VideoView **/
	private MediaPlayFragment mpFrag;
	/** 装载频道信息和推荐信息的linearlayout的区域 **/
	private LinearLayout llChannel;
	/** 右边底部按钮的上半部分 **/
	private LinearLayout ll_bottom_view;
	/** 右边底部按钮的下半部分 **/
	private LinearLayout ll_top_view;
	/** 右边底部按钮的上半部分中的gridview **/
	private GridView gridview_bottom;
	/** 右边底部按钮的上半部分中的listview **/
	private ListView listview_bottom;
	/** 左按钮显示的文字 **/
	private TextView left_relative_text;
	/** 右按钮显示的文字 **/
	private TextView right_relative_text;
	/** 左按钮显示的文字底部的指示笔 **/
	private View mMessageIndicator;
	/** 保存空间列表详细信息的类 **/
	private PointVideoItem videoItem;
	/**视频分享时的地址**/
	private String shaString;
	/**
	 * Taken directly from the stored "shareadd" value when it has ".shtml" in it; handler case 63
	 * uses it ahead of oneString and liveString whenever it is non-empty.
	 */
	private String myshare = "";  //为服务器返回的短地址
	/**
	 * Response body fetched for a short share address; case 63 only checks that it is non-empty
	 * and then falls back to the stored "shareadd" value.
	 */
	private String oneString = ""; //为短地址转长地址后的地址

	/**
	 * JSON fetched for a "channel=" share address; case 63 reads hls_url.hls2 from it and uses
	 * "error" if parsing fails.
	 */
	private String liveString = "";
	/**分享按钮**/
	private TextView mLeftButton;
	/**返回按钮**/
	private TextView mRightButton;
	/**收藏按钮**/
	private TextView mCollButton;
	/**加载图片工具类**/
	private SelfFinalBitmap bitmapLoader;
	/**遮罩层**/
	private LoadingDialog lodingLayout;
	/**是否需要跳转到历史播放位置**/
	private boolean firstSeekto;
	/**MediaPlayFragment分享按钮监听器的背景**/
	private View onShareBackgroundView;
	/**底布大布局**/
	private RelativeLayout botomLayout;
	
	/**
	 * Read from the intent extra "isSingleVod" and false when absent.
	 */
	private boolean mIsSingleVod;

	/**
	 * Selects the episode picker in FragmentA: "0" is a list, "1" is a grid, and any other value
	 * shows an empty list; a missing extra becomes "0".
	 */
	private String mTab = "0";

	/** 界面是否需要左右翻转 **/
	private boolean mNeedRever;

	/*** 音量*/
	ProgressBar	mSoundBar;

	/**
	 * Volume overlay shown during vertical drags; HANDLER_HIDE hides it one second after the
	 * finger lifts.
	 */
	LinearLayout mSoundLayout;
	
	/*** 滑动快进浮动框*/
	LinearLayout mScrollLayout;
	/**
	 * Arrow image in the seek overlay, set to forward or backward by the sign of the horizontal
	 * drag.
	 */
	ImageView mScrollImage;
	/**
	 * Total duration text in the seek preview overlay.
	 */
	TextView mScrollDuration;
	/**
	 * Target time text in the seek preview overlay; it shows where the seek would land before the
	 * finger lifts.
	 */
	TextView mScrollCurrent;

	/** 播放时间显示 **/
	TextView progressTimeCurrent;
	/**
	 * Found in onResume inside the fragment's controller view and updated by handler message 10.
	 */
	TextView progressTimeEnd;

	/**
	 * Taken from mpFrag in onStart, so it is null until the first onStart; most uses check for
	 * null first.
	 */
	VideoView mVideoView;
	
	/**视频分享时的地址**/
	private String shareadd;

	/**
	 * 广告相关
	 */
	private AdTimerText mAdTimeText; // 广告倒计时
	/**
	 * Only ever true in this class; when false, init plays the intent's video directly and
	 * findViews closes the ad countdown.
	 */
	private boolean mNeedPlayAds = true; // 是否需要播放广告
	/**
	 * Ads queued for this page; HANDLER_END_TIME clears it on the no-response timeout, so that
	 * againPlay skips the rest of the ads.
	 */
	private List<AdBean> mAdBeans; // 广告List
	/**
	 * Set in init from whether any ad was queued; againPlay switches from ads to the main video
	 * only while this is true.
	 */
	private boolean mHasAds = true; // 是否有广告
	/**
	 * Index of the next ad to play. Once an ad is playing, the current one is mAdIndex - 1, which
	 * mCheckAds uses. againPlay increments it past the list size so that the switch to the main
	 * video happens only once.
	 */
	private int mAdIndex; // 广告播放列表中正在播放的广告的序号

	/**
	 * While true, gestures are blocked, tracker reporting is skipped, and episode clicks are
	 * queued until the ads finish.
	 */
	private boolean mIsPlayingAds = false; // 是否正在播放广告
	/**
	 * Limits the ad-time touch blocking in onStart to the first onStart.
	 */
	private boolean mIsFirstOnStart = true; // 是否第一次执行onStart()
	/**
	 * Becomes true at the first onPlayStart. It gates sharing, favourites, history posts and
	 * restarting the ad countdown in onResume.
	 */
	private boolean mCanShare = false; // 是为可以分享(防止广告时分享)
	/**
	 * Whatever is currently handed to the player: an ad, the post-ad video or a selected episode.
	 */
	private cn.ixtato.player.entity.VideoInfo mVideoInfo; // 广告、视频的详细信息
	/**
	 * Main video to play once the ads end. It starts as the intent's VideoInfo and is replaced
	 * when an episode is clicked during ads.
	 */
	private cn.ixtato.player.entity.VideoInfo mVideoAfterAds; // 广告之后播放的视频

	/**
	 * Started with the first ad. If no onPlayStart arrives in time it posts HANDLER_END_TIME, and
	 * onPlayStart stops it and discards it.
	 */
	ClickTimer clickTimer; // 广告无响应定时器

	/**
	 * Saved position in seconds, returned by CheckPlayHistoryPostionThread for an episode switched
	 * to outside ads; onPlayStart seeks to it while firstSeekto is set.
	 */
	private String itemPlayPosition;
	/**
	 * Holds "nullClick" while no episode was clicked during ads and null while a clicked episode's
	 * saved position is being looked up. Otherwise it holds that saved position in seconds, which
	 * the first post-ad onPlayStart seeks to.
	 */
	private String itemPlayPositonAfterAd = "nullClick";
	/**
	 * Index of the episode whose position is posted to history when playback switches away from
	 * it.
	 */
	private int lastPlayPositon;
	private ListViewAdapter myListListAdapter;
	
	/**广告详情按钮**/
	private ImageView mCheckAds;
	
	/** 视频监测统计 **/
	private VideoTracker vTracker;
	/**
	 * Tracker-side metadata rebuilt by resetVodPlay for each main video.
	 */
	private VideoInfo gsVideoInfo;
	/**
	 * Supplies the playback position to vodPlay; onDestroy drops it together with vodPlay.
	 */
	private IVodInfoProvider iVodInfoProvider;
	/**
	 * Tracker session for the current main video; ads never get a new one.
	 */
	private VodPlay vodPlay;
	/**
	 * Filled by setMetaInfoData before vodPlay.endPerparing and reports the duration in seconds.
	 */
	VodMetaInfo vodMetaInfo;
	/**
	 * Position in ms captured in onPause and posted by onDestroy. It is set to -1 after the last
	 * episode ends, and onPause then stops updating it, so -1 is what gets posted.
	 */
	private long historypostion;

	/**
	 * Played on the favourite button while a collect or cancel request is running.
	 */
	private Animation collectAnimation;

	/**
	 * Reports screen on and off so that playback and the ad countdown pause along with the screen.
	 */
	private ScreenObserver mScreenObserver;

	/**
	 * Request code 0 is the AirplayActivity started from AIRPLAY_HANDLER; returning RESULT_OK from
	 * it stops the video on the AirPlay receiver.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				quitAirplay();
			}
		}
	}

	/**
	 * Any error from the AirPlay client is swallowed, so quitting never interrupts the page.
	 */
	private void quitAirplay() {
		if (clientService != null) {
			try {
				clientService.stopVideo(serviceInfo);
			} catch (Exception e) {
				
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before the findViewById calls below and in init.
		setContentView(R.layout.media_play_layout1);
	
		timeHelper = TimeHelper.getInstance();
		// Sets mNeedRever from the current language before any layout decision depends on it.
		checkNeedRever();
		
		ShareSDK.initSDK(this);

 		// 初始化加载图片类
		bitmapLoader = SelfFinalBitmap.create(this);
		
		// 初始化底部布局
		botomLayout = (RelativeLayout) findViewById(R.id.media_play_botom_layout);
		// ScreenOrient returns 0 (SCREEN_ORIENTATION_LANDSCAPE) for landscape, so the episode and
		// info panel is hidden whenever the page starts in landscape.
		int screentState=ScreenOrient(this);
		if(screentState==0){
			botomLayout.setVisibility(View.GONE);
		}else {
			botomLayout.setVisibility(View.VISIBLE);
		}
		
		
		// The tracker and its device fields are set up before init, because init can call
		// resetVodPlay, which calls vTracker.newVodPlay.
		vTracker = VideoTracker.getInstance("YOUR_GVD_PROFILE_ID",
				"YOUR_GSD_PROFILE_ID",this);
		VideoTracker.setChip("android" + Build.VERSION.RELEASE);
		VideoTracker.setMfrs(Build.MODEL);
		VideoTracker.setDevice("android");
		init();
	}
	
	TimeHelper timeHelper;
	
	/**
	 * Uses the requested orientation when it is fixed, and otherwise compares displayWidth with
	 * displayHeight; for example 720x1280 gives portrait and 1280x720 gives landscape.
	 */
	private int ScreenOrient(Activity activity) {
		int orient = activity.getRequestedOrientation();
		if (orient != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orient != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			if(displayWidth < displayHeight) {
				orient = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}else{
				orient = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
		} 
	return	orient;
	}

	/**
	 * Order matters here. Casting setup comes first, then the ad queue and the first item to play,
	 * and then views and the player. The player must exist before shareLintener runs, and
	 * mAdTimeText must exist before its time is set.
	 */
	private void init() {
		collectAnimation = AnimationUtils.loadAnimation(this,R.anim.collect_detail_anim);
		
		mAirPlayDevices = new ArrayList<ServiceInfo>();

		// The callbacks are empty, so AirPlay play and stop results are not reported to the user.
		clientService = new AirPlayClientService(new AirPlayClientCallback() {

			@Override
			public void onPutImageSuccess(File imageFile) {

			}

			@Override
			public void onPutImageError(File imageFile, String message) {

			}

			@Override
			public void onPlayVideoSuccess(URL location) {
			}

			@Override
			public void onPlayVideoError(URL location, String message) {
			}

			@Override
			public void onStopVideoSuccess() {

			}

			@Override
			public void onStopVideoError(String message) {

			}
		});

		// Android drops Wi-Fi multicast packets unless a multicast lock is held, and JmDNS
		// discovery needs them; onDestroy releases the lock.
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		this.lock = wifi.createMulticastLock("JmDNSLock");
		this.lock.setReferenceCounted(true);
		this.lock.acquire();

		// JmDNS.create does network I/O, so it runs off the main thread. Any failure, or no IPv4
		// address, leaves jmdns null and the AirPlay list empty.
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					deviceAddress = getWifiInetAddress();
					if (deviceAddress != null) {
						jmdns = JmDNS.create(deviceAddress);
						jmdns.addServiceListener(SERVICE_TYPE,
								MediaPlayActivity.this);
					}
				} catch (Exception e) {

				}
			}

		};
		thread.start();

		// The local HTTP server port comes from the "DroidPlay" preferences key "ServerPort" and
		// defaults to 9999; onDestroy stops the server.
		prefs = getSharedPreferences("DroidPlay", 0);
		http = new HttpServer();
		http.startServer(prefs.getInt("ServerPort", 9999));

		// 拿到请求的频道类型用于筛选广告数据
		mAdBeans = new ArrayList<AdBean>(); // 当前需要播放的广告列表
		List<AdBean> appAdBeans = App.getAdBeanList(); // 从App类中取出广告列表
		int totleTime = 0; // 广告的持续时间

		// 通过Intent携带的频道类型筛选广告
		if (getIntent().getStringExtra("channelType") != null) {
			// 如果之前已经请求到放回的广告数据
			if (appAdBeans != null && appAdBeans.size() > 0) {
				for (int i = 0; i < appAdBeans.size(); i++) {
					AdBean adBean = appAdBeans.get(i);
					String adarea = adBean.getAdarea();
					if (adarea != null) { // 广告区域是否为空
						String[] split = adarea.split(","); // 通过 , 拆分出区域
						if (split.length > 0) {
							for (int j = 0; j < split.length; j++) {
								if (split[j].equals(getIntent().getStringExtra(
										"channelType"))) {
									mAdBeans.add(adBean); // 符合条件的广告则添加到广告列表
								}
							}
						}
					}
				}
			}
		} else { // 通过Intent拿不到标识播放的频道类型的数据则播放所有广告
			// Without a channel type every ad is queued. This branch adds whatever
			// App.getAdBeanList() returns without the null check used above.
			mAdBeans.addAll(App.getAdBeanList());
		}

		// 广告无响应时到时播放正式视频
		clickTimer = new ClickTimer(mAdNoResponseTime); // 新建一个定时器
		clickTimer.setOnTimeEndListener(new ClickTimer.OnTimeEndListener() {
			// 定时器到时的调用此方法
			@Override
			public void onTimeEnd() {
				handler.sendEmptyMessage(HANDLER_END_TIME);
			}
		});
		// 是否需要播放广告并且广告列表不空
		if (mNeedPlayAds && mAdBeans != null && mAdBeans.size() > 0) {
			mHasAds = true; // 有广告数据
			AdBean adBean = mAdBeans.get(mAdIndex); // 取出要播放的广告
			mAdIndex++; // 下一个要播放的广告的索引
			mVideoInfo = new cn.ixtato.player.entity.VideoInfo(); // 初始化视频的详细信息
			mVideoInfo.setPort(true); // 竖屏状态
			mVideoInfo.setFlag(100);
			mVideoInfo.setTitle(adBean.getTitle()); // 视频的名字
			mVideoInfo.setVid(adBean.getVideoid()); // 视频ID
			mIsPlayingAds = true; // 正在播放广告
			// 循环取出广告列表中的 所有广告 求出播放广告的总时间
			for (int i = 0; i < mAdBeans.size(); i++) {
				AdBean bean = mAdBeans.get(i);
				String duration = bean.getDuration();
				int parseInt = Integer.parseInt(duration);
				totleTime = totleTime + parseInt;
			}

			clickTimer.start();
		} else {
			mHasAds = false; // 无广告
			// With no ads, the intent's video plays first and its tracker session is prepared at
			// once.
			mVideoInfo = (cn.ixtato.player.entity.VideoInfo) getIntent()
					.getSerializableExtra(
							cn.ixtato.player.entity.VideoInfo.class.getName()); // 无广告 直接开始播放
			resetVodPlay(mVideoInfo);
		}

		mTab = this.getIntent().getStringExtra("tab");
		if (mTab == null) {
			mTab = "0";
		}
		mIsSingleVod = getIntent().getBooleanExtra("isSingleVod", false);
		// The same intent extra as the no-ad branch; FragmentA uses its vid to find which episode
		// to highlight.
		mVideoAfterAds = (cn.ixtato.player.entity.VideoInfo) getIntent()
				.getSerializableExtra(
						cn.ixtato.player.entity.VideoInfo.class.getName()); // 取出广告后播放的视频
		// With nothing to play, views are never set up and the error dialog finishes the activity.
		if (mVideoInfo == null) { // 没有视频信息时提示播放错误
			playError();
		} else { // 视频信息正常 播放
			// findViews must come before addPlayer and the countdown call below, because it
			// creates mAdTimeText and the episode fragments.
			findViews();
			setListener();
			// 获取要播放的视频相关信息
			getPlayInfo();
			// With no ads totleTime stays 0, so the countdown is given -1.
			mAdTimeText.setTime(totleTime-1); // 广告倒计时设置时间 单位 秒
			addPlayer();

			shareLintener();
		}
	}

	/**
	 * Only the duration is real: 5,400,000 ms becomes 5400 s. Bitrate and frame rate are reported
	 * as 0 and fixed.
	 */
	private void setMetaInfoData(cn.ixtato.player.entity.VideoInfo vInfo) {
		if (vInfo == null || mpFrag == null)
			return;
		if (mVideoView == null)
			return;
		vodMetaInfo = new VodMetaInfo();

		long duration = mVideoView.getDuration() / 1000;

		vodMetaInfo.videoDuration = duration;

		vodMetaInfo.setBitrateKbps(0);
		vodMetaInfo.setFramesPerSecond(0);

		vodMetaInfo.setIsBitrateChangeable(false);
	}

	/**
	 * 检查界面结构需不需要翻转
	 */
	private void checkNeedRever() {

		// 默认情况下都需要翻转
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			mNeedRever = true;
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			mNeedRever = false;
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			mNeedRever = false;
		} else {
			mNeedRever = true;
		}

	}

	/**
	 * 播放器分享按钮触发事件
	 */
	private void shareLintener() {

		mpFrag.setOnShareListener(new MediaPlayFragment.OnShareListener() {

			@Override
			public void onShare(cn.ixtato.player.entity.VideoInfo videoInfo) {
				shareContent();

			}

		});

	}
	
	/** 是否正在进行手势拖动 **/
	private boolean isSeekGes;
	
	/**
	 * First event of the current scroll, kept so that the lift can be measured against where the
	 * drag began.
	 */
	private MotionEvent downEv;
	
	/**
	 * On lift, the sign of the total horizontal movement picks the direction; zero movement does
	 * not seek.
	 */
	public void doSeekAfterUp(MotionEvent e) {
		Log.i("PlayerLog", "doSeekAfterUp-isSlowSeek:" + this.isSeekGes);
		
		if (isSeekGes) {
			float fX = e.getX() - downEv.getX();
			if (fX > 0) {
				// 检查右滑拖动的进度是多少 再设置VideoView进度
				doResult(RIGHT, downEv, e);

			} else if (fX < 0) {
				// 检查左滑拖动的进度是多少 再设置VideoView进度
				doResult(LEFT, downEv, e);
			}
			isSeekGes = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch hides the "all episodes finished" view that onPlayComplete showed.
		mDialogComplete.setVisibility(View.GONE);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ) {
			// Both overlays are hidden one second after the finger lifts or the gesture is
			// cancelled.
			handler.sendEmptyMessageDelayed(HANDLER_HIDE, 1000);		
		}
		// Drags inside the play area's height go to the gesture detector, except during ads or on
		// lift. The lift itself goes to doSeekAfterUp, so the seek happens only once the finger is
		// up.
		if (lineLayout != null && event.getY() < lineLayout.getHeight()
				&& !mIsPlayingAds && event.getAction() != MotionEvent.ACTION_UP) {
			return gestureDetector.onTouchEvent(event);
		} else {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				doSeekAfterUp(event);
			}
			return false;
		}
	}

	/**
	 * Seeks 100 ms per pixel of horizontal movement, capped at ±60 s. A 250 px drag right moves
	 * +25,000 ms, and 800 px is capped at +60,000 ms. The seek runs only when horizontal movement
	 * is at least the vertical movement, and the target is clamped to 0..duration.
	 */
	public void doResult(int action, MotionEvent e1, MotionEvent e2) {

		double deltaX = e2.getX() - e1.getX();
		double changeTime = deltaX * 100;
		if (changeTime > 60000L) {
			changeTime = 60000L;
		} else if (changeTime < -60000L) {
			changeTime = -60000L;
		}
		
		// 计算出变换后的时间
		double time = 0;
		if (mVideoView != null) {
			time = (double) (mVideoView.getCurrentPosition() + changeTime);
		}
		// 上滑：1、event1> y(上）2、event2 < y(下）
		// 下滑：1、event1< y（上）, 2、 event2 > y (下）
		// 变换的换音量
		double detailX = e1.getY() - e2.getY();
		// Up-drag distance is scaled so that a third of the screen height equals half the maximum
		// volume. With displayHeight 1200 and MaxSound 15, a 400 px up-drag adds 400/400*7 = 7
		// (integer halving). This only updates currentVolume; nothing here applies it.
		double newCurrentVolume = currentVolume+detailX/(displayHeight/3)*(MaxSound/2);
		currentVolume =(int)newCurrentVolume;
		switch (action) {
		case RIGHT:
			System.out.println("go right");
			Log.e("error", "....go right....");
			// Vertical-dominant drags do not seek, which keeps volume drags from also moving the
			// video.
			if (Math.abs(deltaX) >= Math.abs(detailX)) {
				if (time < 0) {
					time = 0;
				}
				if (time > mVideoView.getDuration()) {
					time = mVideoView.getDuration();
				}
				mVideoView.seekTo((long) time);
			}
			break;
		case LEFT:
			System.out.println("go right");
			Log.e("error", "....go left.....");
			if (Math.abs(deltaX) >= Math.abs(detailX)) {
				if (time < 0) {
					time = 0;
				}
				if (time > mVideoView.getDuration()) {
					time = mVideoView.getDuration();
				}
				mVideoView.seekTo((long) time);
			}
			break;
		}

	}

	/**
	 * 更新系统媒体音量变更 UI
	 */
	private void updateVolume() {
		if (mAudioManager != null) {
			mpFrag.setVolume(currentVolume);
		}
	}

	/**
	 * mDNS type under which AirPlay receivers advertise, used both to register and to remove the
	 * listener.
	 */
	private static final String SERVICE_TYPE = "_airplay._tcp.local.";
	private static final int AIRPLAY_HANDLER = 233;
	private static final int REFRESHDLANADAPTER = 101;
	DlanAirplayDeviceAdapter mDeviceAdapter;
	/**
	 * Snapshot of DLNAContainer's devices, taken each time the cast button is tapped.
	 */
	private List<Device> mDevices;
	/**
	 * Filled by the JmDNS callbacks on JmDNS threads and read when the cast menu is built.
	 */
	private List<ServiceInfo> mAirPlayDevices;
	String serviceKey;
	ServiceInfo serviceInfo;
	private AirPlayClientService clientService;
	/**
	 * Local image path attached to shares; initImagePath recomputes it and onDestroy clears it.
	 */
	public static String TEST_IMAGE;
	private static final String FILE_NAME = "";
	ListView dlanListView;
	private ImageView dlanLodingPro;
	private InetAddress deviceAddress;
	private HttpServer http;
	private SharedPreferences prefs;
	private JmDNS jmdns = null;
	private WifiManager.MulticastLock lock;

	/**
	 * Creates the player fragment for mVideoInfo. It starts a tracker session only when the first
	 * item is the main video, hooks player events into the ad and episode flow, and then prepares
	 * gestures, volume, analytics and screen observation.
	 */
	private void addPlayer() {
		UCNTVUtils.myLogD("aaa", "addPlayer");
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The title is replaced by its LanguageSwitchUtil conversion only when the conversion is
		// non-empty.
		String switchTitle = LanguageSwitchUtil.getSwiStringSimple(mVideoInfo
				.getTitle());
		if (switchTitle != null && switchTitle.length() > 0) {
			mVideoInfo.setTitle(switchTitle);
		}

		if (!mIsPlayingAds) {
			resetVodPlay(mVideoInfo);

			if (vodPlay != null) {
				vodPlay.beginPerparing();
			}
		}
		mpFrag = MediaPlayFragment.newInstance(mVideoInfo);
		mpFrag.setOnPlayerListener(new MediaPlayFragment.OnPlayerListener() {
			// Ads restart the countdown. On the first main-video start after ads, the history
			// entry is recorded and playback seeks to the saved position: the clicked episode's if
			// one was clicked during ads, otherwise the intent's "position" extra.
			@Override
			public void onPlayStart() {

				Log.i("PlayerLog", "onPlayStart---------");
                
				if (mNeedPlayAds) {
					
					if (mIsPlayingAds) {
						mAdTimeText.start();
					} else {
						mAdTimeText.close();

						if (isFirstPlayAfterAds) {
							if (itemPlayPositonAfterAd != null
									&& !itemPlayPositonAfterAd
											.equals("nullClick")) {
								addPlayHistory(getIntent().getStringExtra(
										"shareUrl"),
										videoItem.getVideoList()
												.get(playPosition)
												.getVideoPlayID());

								if (!itemPlayPositonAfterAd.equals("0")) {
									final long p = Long
											.parseLong(itemPlayPositonAfterAd);
									// The seek is delayed 800 ms after start; a saved value "120"
									// becomes seekTo(120000).
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											mVideoView.seekTo(p * 1000);
										}
									}, 800);
								}

							} else {

								addPlayHistory(
										getIntent().getStringExtra("shareUrl"),
										mVideoAfterAds.getVid());

								if (getIntent().getStringExtra("position") != null) {
									if (!getIntent().getStringExtra("position")
											.equals("0")) {
										final long p1 = Long.parseLong(getIntent().getStringExtra("position"));
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												mVideoView.seekTo(p1 * 1000);
											}
										}, 800);
									}
								}

							}

							isFirstPlayAfterAds = false;
						}
						
						
						// After a switch made outside ads, this records history and seeks to the
						// looked-up position; firstSeekto is cleared only once a non-zero seek has
						// been scheduled.
						if (itemPlayPosition != null && firstSeekto) {
							 addPlayHistory(videoItem.getVideoList()
							 .get(playPosition).getShareUrl(),
									videoItem.getVideoList()
											.get(lastPlayPositon)
											.getVideoPlayID());
							if (!itemPlayPosition.equals("0")) {
								final long p = Long.parseLong(itemPlayPosition);
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										mVideoView.seekTo(p * 1000);
									}
								}, 800);
								firstSeekto = false;
							}

						}
					}
				}

				// Playback started, so the no-response timer must not fire and skip the ads.
				if (clickTimer != null) {
					clickTimer.stop();
					clickTimer.close();
					clickTimer = null;
				}

				mCanShare = true;

				// The tracker's preparing phase ends only for the main video, after its duration
				// has been copied into vodMetaInfo.
				if (!mIsPlayingAds) { // 主节目开播

					setMetaInfoData(mVideoInfo);
					
					if (vodPlay != null) {
						vodPlay.endPerparing(true, vodMetaInfo);
						vodPlay.onStateChanged("playing");
					}
				}

				// The first-use gesture hints from findViews are hidden once anything plays.
				shoushiLeft.setVisibility(View.GONE);
				shoushiRight.setVisibility(View.GONE);
			}

			// A failed item reports a failed prepare for the main video, and then againPlay moves
			// on to the next ad or episode.
			@Override
			public void onPlayError(int code, String message) {

				if (!mIsPlayingAds) { // 主节目开播
					if (vodPlay != null) {

						setMetaInfoData(mVideoInfo);
						vodPlay.endPerparing(false, vodMetaInfo);
					}

				}

				againPlay();

			}

			// Completion ends the analytics event and, for the main video, the tracker session;
			// againPlay then picks the next ad, the post-ad video or the next episode.
			@Override
			public void onPlayComplete() {

				MobileAppTracker.endEvent(eventID,
						MediaPlayActivity.this);

				mAdTimeText.stop();
				if (vodPlay != null) {
					if (mIsPlayingAds != true) {

						if (vodPlay != null) {
							vodPlay.onStateChanged("stopped");
							vodPlay.endPlay();
						}
					}
				}
				againPlay();

			}

			// 播放暂停状态改变时的回调
			@Override
			public void onPlayPauseChanged(boolean isPause) {
				// Pause and resume reach the tracker only for the main video.
				if ((mIsPlayingAds != true) && vodPlay != null) {
					if (isPause) {
						vodPlay.onStateChanged("paused");
					} else {
						vodPlay.onStateChanged("playing");
					}
				}
			}
		});
		ft.add(R.id.ll_play_area, mpFrag);
		ft.commit();

		// The play area's height bounds the region where onTouchEvent forwards drags to the
		// gesture detector.
		lineLayout = (LinearLayout) findViewById(R.id.ll_play_area);
		
		refreshVolume();
		if (mSoundBar != null) {
			// The volume bar runs from 0 to displayHeight pixels; volume 5 of 15 on a 1200 px
			// screen gives progress 400.
			mSoundBar.setMax(displayHeight);
			mSoundBar.setProgress((int) (currentVolume * 1.0/MaxSound*displayHeight));
		}
		gestureDetector = new GestureDetector(this, onGestureListener);
		// The event id is kept so that onPlayComplete and onDestroy can end the same analytics
		// event.
		eventID = MobileAppTracker.beginEvent("点播" + mVideoInfo.getTitle() + "开始",
				MediaPlayActivity.this);
		mScreenObserver = new ScreenObserver(this);
		mScreenObserver
				.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {

					@Override
					public void onScreenOn() {
						doSomethingOnScreenOn();
					}

					@Override
					public void onScreenOff() {
						doSomethingOnScreenOff();

					}

				});
	}
	
	/**
	 * Makes the post-ad history recording and seek in onPlayStart run for only one start.
	 */
	private boolean isFirstPlayAfterAds = true;

	/**
	 * 记录视频播放
	 * 
	 * @param shareUrl 分享地址
	 * @param vid 视频ID
	 */
	private void addPlayHistory(String shareUrl, String vid) {
		if (!CommonUtils.isConnected(this)) {

			CommonUtils.not_netToast(this);

		} else {

			String user_id = CommonUtils.getUserId(this);

			if (user_id != null) {
				AddHistoryThread addHistoryThread = new AddHistoryThread(
						new ThreadCallback() {

							@Override
							public void callBack(String msg) {
								if (msg != null) {
									Log.i("PlayerLog", "addPlayHistory:" + msg);
								}
							}
						});

				JSONObject jsonObject = new JSONObject();

				try {

					jsonObject.put("uid", user_id);
					jsonObject.put("vid", vid);
					jsonObject
							.put("pageurl",
									videoItem
											.getVideoList().get(playPosition)
											.getShareUrl());
					jsonObject.put("playtime", Long.toString(System
							.currentTimeMillis() / 1000));
					jsonObject.put("ip", CommonUtils.aquireIp(this));
					jsonObject.put("clienttype", "2");
					JSONObject jon2 = new JSONObject();
					jon2.put("vsetid", videoItem.getEpisodeid());

					jon2.put("cid", "00");
					jon2.put("category", "1");
					jon2.put("info", videoItem.getEpisodeTitle());
					Log.i("PlayerLog", "jon2:" + jon2.toString());
					jsonObject.put("vsetinfo", jon2);

				} catch (Exception e) {
					e.printStackTrace();
				}

				addHistoryThread.execute(jsonObject.toString());

			}
		}

	}

	/**
	 * Runs only after playback has started (mCanShare) and for a logged-in user, and the POST runs
	 * on a new thread. Positions in ms are sent as whole seconds, so 95,500 becomes "95"; -1 marks
	 * an episode watched to its end.
	 */
	public void setHistoryPostion(final String vid, final long currentPosition) {

		if (!CommonUtils.isConnected(this)) {
			CommonUtils.not_netToast(this);
		} else {

			if (mCanShare) {
				final String user_id = CommonUtils.getUserId(this);
				if (user_id != null) {

					new Thread(new Runnable() {
						@Override
						public void run() {
							JSONObject jsonObject = new JSONObject();

							try {

								jsonObject.put("uid", user_id);
								jsonObject.put("vid", vid);

								if (currentPosition != -1) {
									jsonObject.put("position",
											Long.toString(currentPosition / 1000));
								} else {
									jsonObject.put("position", "-1");
								}

								Log.i("PlayerLog",
										"Long.toString(currentPosition):"
												+ Long.toString(currentPosition));

								HashMap<String, String> postParam = new HashMap<String, String>();

								// The JSON travels URL-encoded in the "data" form field, next to
								// the method name and client "7".
								postParam.put("data",
										URLEncoder.encode(
												jsonObject.toString(), "UTF-8"));

								postParam.put("method",
										"videoformobile.setVideoPosition");

								postParam.put("client", "7");// 移动端为7

								String ret = HttpApi
										.postOfString(
												"http://history.apps.video-service.example/interface/serviceformobile.php",
												postParam);

								if (ret != null) {
									Log.i("PlayerLog", "setHistoryPostion ret:"
											+ ret);
								}

							} catch (Exception e) {

								e.printStackTrace();

							}

						}

					}).start();

				}
			}

		}

	}

	/**
	 * Picks up the VideoView created by the fragment. On the first start with ads queued, it
	 * blocks touches on the video and attaches seek reporting, and it attaches buffering reporting
	 * on every start.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (mpFrag == null) {
			return;
		}
		mVideoView = mpFrag.getVideoView(); // 拿到VideoView
		
		if (mIsFirstOnStart && mNeedPlayAds && mAdBeans != null
				&& mAdBeans.size() > 0) {
			if (mVideoView != null) {
				// Consuming every touch on the video keeps the viewer from seeking or pausing
				// through an ad; againPlay and HANDLER_END_TIME remove this listener when ads end.
				mVideoView.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
				
				mVideoView.setOnSeekCompleteListener(new PlayListener.OnSeekCompleteListener() {
					
					@Override
					public void onSeekComplete(CntvPlayer player) {
					}
					
					@Override
					public void onSeekComplete(MediaPlayer mp) {
						mp.getCurrentPosition();
						// Seeks are reported only for the main video, so ad seeks never reach the
						// tracker.
						if (!mIsPlayingAds && vodPlay != null) {
							vodPlay.onStateChanged("seeking");
						}
					}
				});
			}
			mpFrag.getMediaController().setOnDragListener(new View.OnDragListener() {

				@Override
				public boolean onDrag(View view, DragEvent dragEvent) {
					return false;
				}
			});
		}
		setOnBuffering();

		mIsFirstOnStart = false;
	}

	/**
	 * Builds tracker metadata from the player's VideoInfo and opens a new VodPlay session whose
	 * position comes from mVideoView; a null vInfo leaves the previous session in place.
	 */
	private void resetVodPlay(cn.ixtato.player.entity.VideoInfo vInfo) {
		if (vInfo == null)
			return;
		gsVideoInfo = new VideoInfo(vInfo.getChannelId());
		gsVideoInfo.VideoID = vInfo.getVid();// 视频ID
		gsVideoInfo.VideoOriginalName = vInfo.getTitle();// 视频名称
		gsVideoInfo.VideoName = vInfo.getTitle();// 和上面那个一样

		gsVideoInfo.VideoUrl = "http://androidtest.alnonia.com/caption_video.mp4";// 视频链接

		gsVideoInfo.setVideoWebChannel("testChannel/AD");
		gsVideoInfo.setVideoTag("draw/panel");
		gsVideoInfo.extendProperty1 = "Android_" + getVersion();// 版本号
		gsVideoInfo.Cdn = "p2p";// CDN供应商

		iVodInfoProvider = new IVodInfoProvider() {
			// 可以理解为填充数据信息
			double lastPosition = 0.0;

			@Override
			public double getFramesPerSecond() {
				return 0;
			}

			@Override
			public double getBitrate() {
				return 0;
			}

			// Position in seconds with two decimals. Locale.US fixes the '.' separator so that
			// parseDouble accepts it, and 12,340 ms gives 12.34. A reading of "0.00" is replaced
			// by the last non-zero value. Each poll also sends message 10, so the time labels
			// refresh at the tracker's polling rate.
			@Override
			public double getPosition() {
				if (mVideoView == null)
					return 0.0;

				DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));// 保留两位小数
				double currentTime = 0.0d;
				try {
					currentTime = mVideoView.getCurrentPosition() / 1000.0;// 单位：秒
				} catch (Exception ex) {
				}
				String time = df.format(currentTime);
				if (time.equals("0.00")) {
					time = df.format(lastPosition);
				} else {
					lastPosition = currentTime;
				}
				handler.sendEmptyMessage(10);// 更新播放时间

				return Double.parseDouble(time);
			}
		};
		vodPlay = vTracker.newVodPlay(gsVideoInfo, iVodInfoProvider);
	}

	/**
	 * Reads the music stream's range and level; the volume bar and drag mapping need both values.
	 */
	private void refreshVolume() {
		// 询问系统 获取媒体音量信息AUDIO_SERVICE
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		MaxSound = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Each of these four helpers builds one info fragment and registers it with the player under
	 * its own slot number: 1, 2, 4 or 5.
	 */
	private void addRecomFrag() {
		UCNTVUtils.myLogD("aaa", "addRecomFrag");
		RecomInfoFragment mRecomFrag = RecomInfoFragment.newInstance(recomUrl);
		mpFrag.addRightInfo(1, mRecomFrag);
	}

	private void addChanFrag() {
		UCNTVUtils.myLogD("aaa", "addChanFrag");
		ChannelInfoFragment mChanFrag = ChannelInfoFragment
				.newInstance(channelUrl);
		mpFrag.addRightInfo(2, mChanFrag);
	}

	private void addSelectEpiFrag() {
		UCNTVUtils.myLogD("aaa", "addSelectEpiFrag");
		SelectInfoFragment mSelectFrag = SelectInfoFragment.newInstance(
				"VSET100187618898", 4);
		mpFrag.addRightInfo(4, mSelectFrag);
	}

	private void addSelectBestFrag() {
		UCNTVUtils.myLogD("aaa", "addSelectBestFrag");
		SelectInfoFragment mSelectFrag = SelectInfoFragment.newInstance(
				"VSET100187618898", 5);
		mpFrag.addRightInfo(5, mSelectFrag);
	}

	/**
	 * A missing channel id falls back to "cctv6" and a missing "categoryUrl" to a fixed index URL;
	 * the recommendation URL always ends with the channel id.
	 */
	private void getPlayInfo() {
		channelId = mVideoInfo.getChannelId();
		if (channelId == null) {
			channelId = "cctv6";
		}
		channelUrl = getIntent().getStringExtra("categoryUrl");
		if (channelUrl == null) {
			channelUrl = "http://serv.video-box.example/json/zhibo/yangshipindao/ysmc/index.json";
		}
		recomUrl = "http://api.video-service.example/videoset/vsetlist?serviceId=cbox&p=1&n=100&channel="
				+ channelId;
	}

	@Override
	protected void initDataSuccess(String url, JSONObject json) {
		super.initDataSuccess(url, json);
	}
	
	/**
	 * 查询收藏状态并设置收藏、分享、返回按钮
	 */
	private void bottomShareClick() {
		SharedPreferences spt = this.getSharedPreferences("user_info", 0);
		if (spt != null) {
			userName = spt.getString("nicknm", "username");

			if (!userName.equals("username")) {
				userId = spt.getString("user_seq_id", null);
			}
		}

		if (userId != null && videoItem.getEpisodeid() != null) {

			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("user_id", userId);
			hashMap.put("collect_type", "2");
			hashMap.put("object_id", videoItem.getEpisodeid());
			Log.i("PlayerLog", "call:size" + hashMap.size());
			
			// 查询收藏状态
			CollectStateThread thread = new CollectStateThread(new ThreadCallback() {
				
				@Override
				public void callBack(String msg) {
					if (msg != null) {
						try {
							Log.i("PlayerLog", "msg:" + msg);
							JSONObject jsonObject = new JSONObject(msg);
							if (jsonObject != null) {
								
								String status;
								// Only status "success" is trusted. Then msg "ok" marks the
								// episode as a favourite and keeps collect_id for cancelling, and
								// "no col" marks it as not one; a missing key throws
								// JSONException, which is caught.
								if((status = jsonObject.getString("status")) != null
										&& status.equals("success"))
								{
									
									if(jsonObject.getString("msg") != null)
									{
										if(jsonObject.getString("msg").equals("ok"))
										{
											mCollButton.setBackgroundResource(R.drawable.media_collect_check);
											isCollectVideo = "true";
											collect_id = jsonObject.getString("collect_id");
										}else if(jsonObject.getString("msg").equals("no col"))
										{
											mCollButton.setBackgroundResource(R.drawable.media_collect_normal);
											isCollectVideo = "false";
										}
									}
								}
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			thread.execute(hashMap);
		}
		
		// Requires started playback, a network connection, a series id and a login. Guests get a
		// toast and AccountActivity, and a tap before the state query has answered only shows
		// "checking".
		mCollButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 登录后收藏
				if (mCanShare) {
					if (!CommonUtils.isConnected(MediaPlayActivity.this)) {

						CommonUtils.not_netToast(MediaPlayActivity.this);

					} else {

						if (videoItem.getEpisodeid() != null) {
							if (userName != null
									&& !userName.equals("username")) {
								if (userId != null) {

									if (isCollectVideo == null) {

										CommonUtils
												.toast_string(
														MediaPlayActivity.this,
														LanguageSwitchUtil.getSwiStringSimple(getResources()
																.getString(
																		R.string.checking_collect_state)));
									} else {

										mCollButton
												.startAnimation(collectAnimation);

										// Disabled until the handler receives the add result or
										// the cancel callback returns, which stops duplicate
										// requests.
										mCollButton.setEnabled(false);

										// 点击收藏按钮 收藏没有收藏的
										if (isCollectVideo.equals("false")) {

											// The add runs on ThreadPools, not the main thread.
											// The same fields go out both as the JSON "data"
											// string and as separate form fields, and the reply is
											// passed to the handler as HANDLER_COLLECT_SUCCESS or
											// HANDLER_COLLECT_FAILED.
											ThreadPools
													.startThread(new ThreadPool() {

														@Override
														public void start() {

															cn.ixtato.player.entity.VideoInfo videoInfo = (cn.ixtato.player.entity.VideoInfo) getIntent()
																	.getSerializableExtra(
																			cn.ixtato.player.entity.VideoInfo.class
																					.getName());

															if (videoInfo != null) {
																JSONObject jsonObject = new JSONObject();

																try {

																	jsonObject
																			.put("user_id",
																					Integer.parseInt(userId));
																	jsonObject
																			.put("object_id",
																					videoItem
																							.getEpisodeid());
																	jsonObject
																			.put("object_title",
																					videoItem
																							.getEpisodeTitle());
																	jsonObject
																			.put("collect_type",
																					"2");
																	jsonObject
																			.put("source",
																					"2");
																	jsonObject
																			.put("product",
																					"6");
																	jsonObject
																			.put("object_logo",
																					videoItem
																							.getEpisodePicAdd());
																	jsonObject
																			.put("object_url",
																					getIntent()
																							.getStringExtra(
																									"shareUrl"));

																	HashMap<String, String> params = new HashMap<String, String>();
																	params.put(
																			"user_id",
																			userId);
																	params.put(
																			"object_id",
																			videoItem
																					.getEpisodeid());
																	params.put(
																			"object_title",
																			videoItem
																					.getEpisodeTitle());
																	params.put(
																			"collect_type",
																			"2");
																	params.put(
																			"source",
																			"2");
																	params.put(
																			"product",
																			"6");
																	params.put(
																			"data",
																			jsonObject
																					.toString());
																	params.put(
																			"object_logo",
																			videoItem
																					.getEpisodePicAdd());
																	params.put(
																			"object_url",
																			getIntent()
																					.getStringExtra(
																							"shareUrl"));

																	String jsonString = HttpApi
																			.postOfString(
																					"http://col.apps.video-service.example/api/addCollection",
																					params);

																	if (jsonString != null) {

																		Log.i("PlayerLog",
																				"collect:"
																						+ jsonString);

																		CollectAddBean response = JsonTools
																				.stringToBean(
																						jsonString,
																						CollectAddBean.class);

																		if (response != null) {

																			if (response
																					.getStatus()
																					.equals("success")) {
																				// 收藏成功发送消息
																				Message obtain = Message
																						.obtain();

																				obtain.what = HANDLER_COLLECT_SUCCESS;

																				obtain.obj = response;

																				handler.sendMessage(obtain);
																			} else {

																				// 收藏失败消息

																				Message obtain = Message
																						.obtain();

																				obtain.what = HANDLER_COLLECT_FAILED;

																				obtain.obj = response;

																				handler.sendMessage(obtain);
																			}
																		}
																	}
																} catch (NumberFormatException e) {
																	e.printStackTrace();
																} catch (JSONException e) {
																	e.printStackTrace();
																}

															}
														}

													});

										} // 取消收藏
										else {

											// Cancelling needs the collect_id from the state query
											// or an earlier add. Any reply with a status
											// re-enables the button, but only "success" flips the
											// state.
											if (collect_id != null) {
												HashMap<String, String> hashMap = new HashMap<String, String>();
												hashMap.put("user_id", userId);
												hashMap.put("collect_type", "2");
												hashMap.put("collect_id",collect_id);

												new CollectCancelThread(
														new ThreadCallback() {

															@Override
															public void callBack(
																	String msg) {
																if (msg != null) {
																	try {
																		JSONObject jsonObject = new JSONObject(
																				msg);
																		String status;
																		if ((status = jsonObject
																				.getString("status")) != null) {
																			mCollButton
																					.setEnabled(true);
																			if (status
																					.equals("success")) {
																				isCollectVideo = "false";
																				mCollButton
																						.setBackgroundResource(R.drawable.media_collect_normal);

																				CommonUtils
																						.toast_string(
																								MediaPlayActivity.this,

																								LanguageSwitchUtil
																										.getSwiStringSimple(getResources()
																												.getString(
																														R.string.cacel_collect_success)));

																			}
																		}

																	} catch (JSONException e) {
																		e.printStackTrace();
																	}
																}

															}

														}).execute(hashMap);
											}
										}
									}
								}
							} else {

								CommonUtils
										.toast_string(MediaPlayActivity.this,

												LanguageSwitchUtil.getSwiStringSimple(getResources().getString(
														R.string.login_first)));
								// 跳转登录界面
								Intent authIntent = new Intent(
										MediaPlayActivity.this,
										AccountActivity.class);
								// 标记从播放页进入登录
								authIntent.putExtra("frommediaplay", true);

								startActivity(authIntent);

							}

						}
					}
				}
				
			}
		});
				
				
		// With a reversed layout, the right button goes back and the left one shares; otherwise
		// the roles are swapped. Sharing needs started playback either way.
		if (mNeedRever) {
			mRightButton
					.setBackgroundResource(R.drawable.media_back_selector);
			mLeftButton
					.setBackgroundResource(R.drawable.media_share_selector);

			mRightButton
			.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			mLeftButton
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							if (mCanShare) {
								shareContent();
							}
						}

					});

		} else {

			mRightButton
					.setBackgroundResource(R.drawable.media_share_selector);

			mLeftButton
					.setBackgroundResource(R.drawable.media_left_back_selector);

			mLeftButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			mRightButton
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							if (mCanShare) {
								shareContent();

							}

						}

					});

		}

	}

	/**
	 * Set in onPause and cleared in onResume; shareContent does nothing while it is true.
	 */
	private boolean isOnPause = false;
	
	/**
	 * 分享
	 */
	private  void shareContent(){
		System.out.println("分享");
		if (!isOnPause) {
			OnekeyShare oks = new OnekeyShare(); 
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				oks.setNotification(R.drawable.andriod_icon,
						getResources().getString(R.string.weiyu_sharing));
			}else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				oks.setNotification(R.drawable.andriod_icon,
						getResources().getString(R.string.lading_sharing));
			}else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				oks.setNotification(R.drawable.andriod_icon,
						getResources().getString(R.string.hayu_sharing));
			}else{
				oks.setNotification(R.drawable.andriod_icon,
						getResources().getString(R.string.weiyu_sharing));
			}
			
			if (mIsPlayingAds) {
				if (mVideoAfterAds != null) {
					oks.setTitle(mVideoAfterAds.getTitle());
				}
			} else {
				if (mVideoInfo != null) {
					oks.setTitle(mVideoInfo.getTitle());
				}
			}
			
			shaString = videoItem.getVideoList().get(playPosition).getShareUrl();

			String videoTitle = videoItem.getVideoList().get(playPosition).getVideoTitle();
			videoTitle = LanguageSwitchUtil.getSwiStringSimple(videoTitle);
			
			if(shaString.equals("error"))
			{
				oks.setText(videoTitle); 
				oks.setTitleUrl("http://portal.video-service.example");
				oks.setUrl("http://portal.video-service.example");
			}else
			{
				oks.setText(videoTitle + " " + shaString); 
				oks.setTitleUrl(shaString);
				oks.setUrl(shaString);
			}			
			initImagePath();
			Log.e("PlayerTrace", "image:"+TEST_IMAGE);
			oks.setImagePath(TEST_IMAGE); //分享的图片路径
			oks.setSiteUrl("http://portal.video-service.example");
			oks.setSilent(false);
			oks.disableSSOWhenAuthorize();
			oks.show(MediaPlayActivity.this); 
			onShareBackgroundView.setVisibility(View.VISIBLE);
		}
	
	}


	/**
	 * 初始化MediaActivity布局控件
	 */
	private void findViews() {
		llChannel = (LinearLayout) findViewById(R.id.ll_channel_area_test);
		ll_bottom_view = (LinearLayout) findViewById(R.id.ll_bottom_view);
		ll_top_view = (LinearLayout) findViewById(R.id.ll_top_view);
		mSoundLayout = (LinearLayout) findViewById(R.id.media_play_sound);
		mSoundBar = (ProgressBar) findViewById(R.id.media_play_sound_bar);
		mScrollLayout = (LinearLayout) findViewById(R.id.media_play_scroll);
		mScrollImage = (ImageView) findViewById(R.id.media_play_scroll_image);
		mScrollCurrent = (TextView) findViewById(R.id.media_play_scroll_current);
		mScrollDuration = (TextView) findViewById(R.id.media_play_scroll_duration);
		mDialogComplete = findViewById(R.id.media_play_dialog_media_complete);
		mDialogComplete.setVisibility(View.GONE);
		shoushiLeft = (TextView) findViewById(R.id.shoushi_left_view);
		shoushiRight = (TextView) findViewById(R.id.shoushi_right_view);

		lodingLayout = (LoadingDialog) findViewById(R.id.loading_progress_background);
		lodingLayout.setVisibility(View.GONE);
		lodingLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 拦截点击事件，避免传到底层
			}
		});
		
		SPHelper spHelper = SPHelper.getInstence();

		// The swipe hints are shown only on the first visit; the helper then records that they
		// were seen.
		if (spHelper.isFirstMedia()) {
			shoushiLeft.setVisibility(View.VISIBLE);
			shoushiRight.setVisibility(View.VISIBLE);
			spHelper.hasClickMedia();
		}

		videoItem = (PointVideoItem) getIntent().getSerializableExtra(
				"videoItem");

		if (videoItem != null) {

			// Each episode thumbnail is fetched into the cache directory using a throwaway
			// ImageView, so that initImagePath can later point a share at the cached file.
			for (PointVideoList video : videoItem.getVideoList()) {

				String videoImage2 = video.getVideoImage();

				UCNTVUtils.getLoadImage(getCacheDir().getPath(), videoImage2,
						new ImageView(this));

			}

		}

		mRightButton = (TextView) findViewById(R.id.media_play_back);
		mLeftButton = (TextView) findViewById(R.id.media_play_share);
		mCollButton = (TextView) findViewById(R.id.media_play_collect);
		
		
		bottomShareClick();

		left_relative_text = (MineTextView) findViewById(R.id.left_relative_text);

		viewpager = (ViewPager) findViewById(R.id.viewpager);

		right_relative_text = (MineTextView) findViewById(R.id.right_relative_text);

		mMessageIndicator = findViewById(R.id.media_play_message_indicator);
		// Half the screen width, one half for each of the two tabs that the indicator slides
		// between.
		mMessageIndicator.getLayoutParams().width = displayWidth / 2;
		mMessageIndicator.postInvalidate();

		onShareBackgroundView = findViewById(R.id.media_player_on_share_background);

		setData();

		mAdTimeText = (AdTimerText) findViewById(R.id.media_play_ad_time_text);

		
		mAdTimeText.setParentView(findViewById(R.id.media_play_ad_time_view));

		mCheckAds = (ImageView) findViewById(R.id.media_play_check_ads);
		mAdTimeText.setmCheckButton(mCheckAds);

		// Opens the web address of the ad currently playing, which is the one at mAdIndex - 1.
		mCheckAds.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// 跳转到广告的网址
				AdBean adBean = mAdBeans.get(mAdIndex - 1);
				String videoadd = adBean.getVideoadd();
				Uri uri = Uri.parse(videoadd);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

		if (!mNeedPlayAds) { // 没有广告
			mAdTimeText.close();
		}

		llChannel.setVisibility(View.VISIBLE);
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			left_relative_text.setText(R.string.series_alb);
			right_relative_text.setText(R.string.introduce_alb);
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			left_relative_text.setText(R.string.series_lading);
			right_relative_text.setText(R.string.introduce_lading);
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			left_relative_text.setText(R.string.series_slf);
			right_relative_text.setText(R.string.introduce_slf);
		} else {
			left_relative_text.setText(R.string.series_alb);
			right_relative_text.setText(R.string.introduce_alb);
		}

		ll_top_view.setVisibility(View.GONE);
		ll_bottom_view.setVisibility(View.VISIBLE);
	}

	/**
	 * Page 0 is the episode picker (FragmentA) and page 1 the series details (FragmentB); the tab
	 * labels switch pages through setListener.
	 */
	private void setData() {

		ArrayList<Fragment> list = new ArrayList<Fragment>();
		try {

			FragmentA fa = new FragmentA(this);
			FragmentB fb = new FragmentB();
			list.add(fa);
			list.add(fb);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ChatAdatper chatAdatper = new ChatAdatper(getSupportFragmentManager(),
				list);
		viewpager.setAdapter(chatAdatper);
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(new ViewPagerOnChangeListener());
	}
	/**
	 * 初始化imagePath
	 */
	private void initImagePath() {
		
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath();
			} else {
				TEST_IMAGE = getApplication().getFilesDir().getAbsolutePath();
			}
			
			String pic = videoItem.getVideoList().get(playPosition)
			.getVideoImage();
		String imageName = pic.substring(pic.lastIndexOf("/"),pic.length());
		TEST_IMAGE = "/data/data/com.cn.caldevio/cache"+imageName;
		
		} catch (Throwable e) {
			e.printStackTrace();
			TEST_IMAGE = null;
		}
	}

	/**
	 * Playback resumes only if the player fragment is visible, and the countdown restarts only
	 * while an ad plays.
	 */
	private void doSomethingOnScreenOn() {
		if (mpFrag.isVisible()) {
			mpFrag.onStart();
			if (mAdTimeText != null) {
				if (mNeedPlayAds && mIsPlayingAds) {
					mAdTimeText.start();
				}
			}
		}
	}

	private void doSomethingOnScreenOff() {
		mpFrag.onPause();
		if (mAdTimeText != null) {
			if (mNeedPlayAds && mIsPlayingAds) {
				mAdTimeText.stop();
			}
		}
	}

	private void setListener() {
		left_relative_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(0);
			}
		});
		right_relative_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewpager.setCurrentItem(1);
			}
		});

	}

	/**
	 * Reports "error_end" for the main video, then shows a modal dialog whose button closes the
	 * page.
	 */
	private void playError() {
		UCNTVUtils.myLogD("aaa", "playError");

		if (!mIsPlayingAds) {
			if (vodPlay != null) {
				vodPlay.onStateChanged("error_end");
			}
		}
		new AlertDialog.Builder(this).setTitle("提示").setMessage("播放错误!")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}).show();
	}

	/**
	 * The cast button listener is attached on the first landscape change only, because the
	 * controller view keeps it afterwards.
	 */
	private boolean isFirstConfigue = true;

	/**
	 * The title font follows the language. Landscape hides the bottom panel, makes the
	 * controller's back button finish the page and wires the cast button; portrait shows the panel
	 * again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
				
		TextView videoTextName = (TextView) mpFrag.getMediaController()
				.getControllerView().findViewById(R.id.tv_video_name);
		if (videoTextName != null) {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				videoTextName.setTypeface(Typeface.createFromAsset(
						getResources().getAssets(),
						"fonts/ALKATIPBasmaTom.ttf"));

			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				videoTextName.setTypeface(Typeface.createFromAsset(
						getResources().getAssets(), "fonts/Arial.ttf"));
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				videoTextName.setTypeface(Typeface.createFromAsset(
						getResources().getAssets(), "fonts/Arial.ttf"));
			} else {
				videoTextName.setTypeface(Typeface.createFromAsset(
						getResources().getAssets(),
						"fonts/ALKATIPBasmaTom.ttf"));
			}
		
		}
		
		Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
		
		int ori = mConfiguration.orientation ; //获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            System.out.println("竖屏");
            
    		botomLayout.setVisibility(View.GONE);
    		if (mpFrag != null && mpFrag.getMediaController() != null) {
    			if (mpFrag.getMediaController().getControllerView() != null) {
    				View backV = mpFrag.getMediaController().getControllerView().findViewById(R.id.ibtn_finish);
    				backV.setOnClickListener(new OnClickListener() {

    					@Override
    					public void onClick(View v) {
    						finish();
    					}
    				});
    			}
				if (isFirstConfigue) {

					View plV = mpFrag.getMediaController().getControllerView().findViewById(R.id.player_button_dlan);
					isFirstConfigue = false;
					plV.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Starts DLNA discovery and merges the DLNA devices and AirPlay
							// services into one map keyed by display name. On a name clash the
							// AirPlay entry wins because it is put last, and the same effect
							// removes duplicate AirPlay entries. An empty map gives a "not found"
							// toast.
							Intent dlanService = new Intent(getApplicationContext(), DLNAService.class);
							mDevices = DLNAContainer.getInstance().getDevices();
							startService(dlanService);
							
							final Map<String, Object> map = new HashMap<String, Object>();
							
							List<Object> data = new ArrayList<Object>();
							
							for (Device device : mDevices) {
								map.put(device.getFriendlyName(), device);
							}
							for (ServiceInfo serviceInfo : mAirPlayDevices) {
								map.put(serviceInfo.getName(), serviceInfo);
							}
							
							Set<String> set = map.keySet();
							for (Iterator<String> iterator = set.iterator(); iterator.hasNext();) {
								String key = iterator.next();
								data.add(map.get(key));
							}
							if (map.size() <= 0) {
								Toast.makeText(MediaPlayActivity.this, "设备未找到", Toast.LENGTH_SHORT).show();
							}else {
								mDeviceAdapter = new DlanAirplayDeviceAdapter(MediaPlayActivity.this, data);
								View view = View.inflate(MediaPlayActivity.this, R.layout.dlna_dialog_view, null);
								dlanListView = (ListView) view.findViewById(R.id.dlan_dialog_list);
								dlanListView.setAdapter(mDeviceAdapter);

								TextView dlnaTitle = (TextView) view.findViewById(R.id.dlna_list_title);
								dlanLodingPro = (ImageView) view.findViewById(R.id.dlan_prog_img);
								dlnaTitle.setText("تۆۋەندىكى ئۈسكۈنىلەر تېپىلدى");
								// An empty list shows the animated loading image instead of the
								// list.
								if (data.size() == 0) {
									dlanListView.setVisibility(View.INVISIBLE);
									dlanLodingPro.setVisibility(View.VISIBLE);
									Drawable dra2 = dlanLodingPro.getBackground();
									if (dra2 instanceof AnimationDrawable) {
										AnimationDrawable animationDrawable = (AnimationDrawable) dra2;
										animationDrawable.start();
									}
								}else {
									dlanListView.setVisibility(View.VISIBLE);
									dlanLodingPro.setVisibility(View.INVISIBLE);
								}
								final Dialog dialog = new Dialog(MediaPlayActivity.this, R.style.transparent_dialog);
								dialog.setContentView(view);
								dialog.setCanceledOnTouchOutside(true);
								dialog.show();
								mDeviceAdapter.setOnListItemClickListener(new DlanAirplayDeviceAdapter.OnListItemClickListener() {

									@Override
									public void onItemClick(String key) {

										// The selected entry's type decides the route: a Device is
										// sent through DLNA and a ServiceInfo through AirPlay.
										Object object = map.get(key);
										if (object instanceof Device) {
											dialog.dismiss();
											// 投影方式为DLNA
											DLNAContainer.getInstance().setSelectedDevice((Device) object);
											playDlan();
										} else if (object instanceof ServiceInfo) {
											dialog.dismiss();
											serviceInfo = (ServiceInfo) object;

											// 投影方式为AIRPLAY
											playAirplay();
										}
									}
								});
								// Later DLNA device changes refresh this dialog's list through
								// onDeviceChange.
								DLNAContainer.getInstance().setDeviceChangeListener(MediaPlayActivity.this);
							}

						}
					});
				}
    		}
        } else {
            botomLayout.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Posts to the handler so that the list refresh happens on the main thread.
	 */
	@Override
	public void onDeviceChange(Device device) {
		handler.sendEmptyMessage(REFRESHDLANADAPTER);
	}

	/**
	 * With no DLNA devices the loading animation is shown. Otherwise the list is shown and a
	 * running or one-shot animation is stopped; the adapter is told to redraw in both cases.
	 */
	private void refreshDlanList() {
		if (DLNAContainer.getInstance().getDevices().size() == 0) {
			if (dlanLodingPro != null && dlanListView != null) {
				dlanLodingPro.setVisibility(View.VISIBLE);
				dlanListView.setVisibility(View.INVISIBLE);
				Drawable dra = dlanLodingPro.getBackground();
				if (dra instanceof AnimationDrawable) {
					AnimationDrawable animationDrawable = (AnimationDrawable) dra;
					animationDrawable.start();
				}
			}
		} else {
			if (dlanLodingPro != null && dlanListView != null) {
				dlanLodingPro.setVisibility(View.INVISIBLE);
				dlanListView.setVisibility(View.VISIBLE);
				Drawable dra = dlanLodingPro.getBackground();
				if (dra instanceof AnimationDrawable) {
					AnimationDrawable animationDrawable = (AnimationDrawable) dra;
					if (animationDrawable.isOneShot() || animationDrawable.isRunning()) {
						animationDrawable.stop();
						dlanLodingPro.setVisibility(View.GONE);
					}
				}
			}
		}
		if (mDeviceAdapter != null) {
			mDeviceAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fetches the current video's stream info on a background thread. A parsed result goes to
	 * handler case 104, which opens ControllerActivity with the HLS URL. Offline, only the three
	 * known languages get a toast.
	 */
	public void playDlan() {
		if (isConnected()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String request = HttpApi.sendDataByHttpClientGet(Constant.vodMediaUr + mVideoInfo.getVid());
					if (request != null) {
						Dembo dembo = JsonTools.getVodUrl(request);
						if (dembo != null) {
							Message msg = Message.obtain();
							msg.obj = dembo;
							msg.what = 104;
							handler.sendMessage(msg);
						}
					}
				}
			}).start();
		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlayActivity.this,
						R.string.not_content_wei, getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlayActivity.this,
						R.string.not_content_ha, getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlayActivity.this,
						R.string.not_content_la, getResources().getAssets());
			}
		}
	}

	/**
	 * Same fetch as playDlan, but the result goes to AIRPLAY_HANDLER, which sends the URL to the
	 * AirPlay receiver picked in the cast menu.
	 */
	public void playAirplay() {
		if (isConnected()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String request = HttpApi.sendDataByHttpClientGet(Constant.vodMediaUr + mVideoInfo.getVid());
					if (request != null) {
						Dembo dembo = JsonTools.getVodUrl(request);
						if (dembo != null) {
							Message msg = Message.obtain();
							msg.obj = dembo;
							msg.what = AIRPLAY_HANDLER;
							handler.sendMessage(msg);
						}
					}
				}
			}).start();
		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlayActivity.this,
						R.string.not_content_wei, getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlayActivity.this,
						R.string.not_content_ha, getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(MediaPlayActivity.this,
						R.string.not_content_la, getResources().getAssets());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In fullscreen, the first back press returns to portrait and is consumed; other keys go
		// to the fragment's volume handling and then to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& mpFrag != null && !mpFrag.isPortraitScreen()) {
			mpFrag.setPortrait();
			return true;
		}
		if (mpFrag != null){
			mpFrag.onKeyDownVolume(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Re-reads the controller's time labels and title font, rebuilds the share image path off the
	 * main thread, and resumes tracker reporting. The countdown restarts only once playback has
	 * started, and the layout, favourite state and share link are refreshed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isOnPause = false;

		if(mpFrag!=null){
			if (mpFrag.getMediaController() != null) {
				if (mpFrag.getMediaController().getControllerView() != null) {
					progressTimeCurrent = (TextView) mpFrag.getMediaController()
							.getControllerView().findViewById(
									R.id.ibtn_play_time_current);
					progressTimeEnd = (TextView) mpFrag.getMediaController()
							.getControllerView().findViewById(R.id.ibtn_play_time_end);
					TextView videoTextName = (TextView) mpFrag.getMediaController()
							.getControllerView().findViewById(R.id.tv_video_name);
					if (videoTextName != null) {
						if ("alb".equals(MyLanguage.getInstance().getLgage())) {
							videoTextName.setTypeface(Typeface.createFromAsset(
									getResources().getAssets(),
									"fonts/ALKATIPBasmaTom.ttf"));

						} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
							videoTextName.setTypeface(Typeface.createFromAsset(
									getResources().getAssets(), "fonts/Arial.ttf"));
						} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
							videoTextName.setTypeface(Typeface.createFromAsset(
									getResources().getAssets(), "fonts/Arial.ttf"));
						} else {
							videoTextName.setTypeface(Typeface.createFromAsset(
									getResources().getAssets(),
									"fonts/ALKATIPBasmaTom.ttf"));
						}
					
					}
				}
			}
		}

		new Thread(){
			@Override
			public void run() {
				initImagePath();
			}
		}.start();

		if (mpFrag == null) {
			return;
		}
		 onShareBackgroundView.setVisibility(View.GONE);


		if (vodPlay != null) {
			vodPlay.onStateChanged("playing");
			vodPlay.setVisibility(true);

		}

		if (mCanShare) {
			mAdTimeText.start();
		}


		checkNeedRever();
		bottomShareClick();
		// 读取分享的地址 ： shareadd
		shareadd = sp.getString("shareadd", "no");
			
	
		// The stored share address is resolved by its form. A ".shtml" address is used as is, a
		// "channel=" address is fetched as live JSON, and anything else is treated as a short
		// address and expanded. Every path ends in message 63, which chooses shaString.
		if (shareadd.contains(".shtml")) {
			myshare = shareadd;
			Message msg = Message.obtain();
			msg.what = 63;
			handler.sendMessage(msg);
		} else {
			if (shareadd.contains("channel=")) {
				new Thread() {
					
					@Override
					public void run() {
						liveString = HttpApi.sendDataByHttpClientGet(shareadd);
						Message msg = Message.obtain();
						msg.what = 63;
						handler.sendMessage(msg);
					}
				}.start();

			} else {// 短连接
				new Thread() {
					
					@Override
					public void run() {
						oneString = HttpApi.sendDataByHttpClientGet(Constant.dbVDNurl
								+ shareadd);
						Message msg = Message.obtain();
						msg.what = 63;
						handler.sendMessage(msg);
					}
				}.start();
				
				
		}
		}
	}

	/**
	 * Video的缓冲进度
	 */
	private void setOnBuffering() {
		if (mVideoView != null) {
			mVideoView
					.setOnBufferingUpdateListener(new PlayListener.OnBufferingUpdateListener() {

						@Override
						public void onBufferingUpdate(MediaPlayer mp, int percent) {
							if (!mIsPlayingAds && vodPlay != null) {
								vodPlay.onStateChanged("buffering");
							}
						}

						@Override
						public void onBufferingUpdate(CntvPlayer mp, int percent) {
							if (!mIsPlayingAds && vodPlay != null) {
								vodPlay.onStateChanged("buffering");
							}
						}
					});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isOnPause = true;
		if (mpFrag == null) {
			return;
		}
		mAdTimeText.stop();


		if (mIsPlayingAds != true) {

			// Once the last episode has finished, historypostion stays -1, so onDestroy posts the
			// "watched to end" marker.
			if (historypostion != -1) {

				historypostion = mVideoView.getCurrentPosition();
			}

			if (vodPlay != null) {
				vodPlay.onStateChanged("paused");
				vodPlay.setVisibility(false);
			}
		}

		// The fragment is paused after the position is read, so the value recorded is the one
		// before pausing.
		mpFrag.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mpFrag != null) {
			mpFrag.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mpFrag != null) {
			mpFrag.onStop();
		}
		if (mIsPlayingAds != true && vodPlay != null) {
			vodPlay.onStateChanged("stopped");
		}
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();

		if (mScreenObserver != null) {
			mScreenObserver.stopScreenStateUpdate();
		}
		
		MobileAppTracker.endEvent(eventID, MediaPlayActivity.this);
	
		// Posts the last position for the current episode. After the final episode playPosition
		// equals the list size, so it is clamped to the last index: with 10 episodes, 10 becomes
		// 9. The tracker session is then closed.
		if (mIsPlayingAds != true && videoItem != null) {

			if (playPosition < videoItem.getVideoList().size()) {

				setHistoryPostion(videoItem.getVideoList()
						.get(playPosition).getVideoPlayID(), historypostion);
			} else {
				setHistoryPostion(videoItem.getVideoList()
						.get(videoItem.getVideoList().size() - 1)
						.getVideoPlayID(), historypostion);

			}

			if (vodPlay != null) {
				vodPlay.endPlay();
				vodPlay = null;
				iVodInfoProvider = null;
			}

		}

		if (videoItem != null) {
			videoItem.getVideoList().clear();
			videoItem = null;
		}

		// Releases network resources in reverse of init. JmDNS is closed on its own thread because
		// close does network work.
		if(this.lock != null)
			this.lock.release();
		if (http != null) {
			http.stopServer();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (jmdns != null) {
					try {
						jmdns.removeServiceListener(SERVICE_TYPE,
								MediaPlayActivity.this);
						jmdns.close();
					} catch (Exception e) {

					}
				}
			}
		}).start();
		if (clientService != null) {
			clientService.shutdown();
		}
		
		mVideoInfo = null; 
		channelId = null; 
		channelUrl = null;
		recomUrl = null; 
		mRecomInfoAdapter = null;
		llChannel = null;
		ll_bottom_view = null;
		ll_top_view = null;
		viewpager = null; 
		gridview_bottom = null; 
		listview_bottom = null;
		left_relative_text = null;
		right_relative_text = null;
		videoItem = null; 
		vTracker = null; 
		gsVideoInfo = null;
		iVodInfoProvider = null;
		
		botomLayout = null;
		mLeftButton = null;
		mRightButton = null;
		bitmapLoader = null; 
		shoushiLeft = null; 
		shoushiRight = null; 
		TEST_IMAGE = null;
		myListListAdapter =  null;
		mMessageIndicator = null;
		mAdTimeText = null;
		mAdBeans = null; 
		mVideoAfterAds = null; 
		mDialogComplete = null;
	}

	/**
	 * The indicator's left margin follows half the swipe offset in pixels, so an offset of 360
	 * gives a margin of 180. A settled second page reports offset 0, and returning early there
	 * skips setLayoutParams for that event.
	 */
	private class ViewPagerOnChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			FrameLayout.LayoutParams ll = (FrameLayout.LayoutParams) mMessageIndicator
					.getLayoutParams();

			ll.leftMargin = positionOffsetPixels / 2;
			if (position == 1 && positionOffsetPixels == 0) {
				return;
			}

			mMessageIndicator.setLayoutParams(ll);
		}

		@Override
		public void onPageSelected(int index) {
		}
	}

	static class ViewHolder {

		MyTextView tv1, tv2;
	}

	/**
	 * Shows one row when series data exists, and none otherwise. Each row is newly inflated, and
	 * its ten text fields are filled with labels in the current language, while languages outside
	 * the three known ones leave them unset.
	 */
	private class MyMessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return videoItem == null ? 0 : 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = View.inflate(MediaPlayActivity.this,
					R.layout.message_pro, null);

			MyTextView msg_text1 = (MyTextView) convertView
					.findViewById(R.id.msg_text1);
			MyTextView msg_text2 = (MyTextView) convertView
					.findViewById(R.id.msg_text2);
			MyTextView msg_text3 = (MyTextView) convertView
					.findViewById(R.id.msg_text3);
			MyTextView msg_text4 = (MyTextView) convertView
					.findViewById(R.id.msg_text4);
			MyTextView msg_text5 = (MyTextView) convertView
					.findViewById(R.id.msg_text5);
			MyTextView msg_text6 = (MyTextView) convertView
					.findViewById(R.id.msg_text6);
			MyTextView msg_text7 = (MyTextView) convertView
					.findViewById(R.id.msg_text7);
			MyTextView msg_text8 = (MyTextView) convertView
					.findViewById(R.id.msg_text8);
			MyTextView msg_text9 = (MyTextView) convertView
					.findViewById(R.id.msg_text9);
			MyTextView msg_text10 = (MyTextView) convertView
					.findViewById(R.id.msg_text10);

				String title_wei = getResources().getString(
						R.string.title_wei);
				String title_ha = getResources().getString(R.string.title_ha);
				String title_la = getResources().getString(R.string.title_la);

				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					msg_text1.setTypeface(Typeface.createFromAsset(
							getResources().getAssets(),
							"fonts/ALKATIPBasmaTom.ttf"));
				
					setStringData(msg_text1, title_wei, getIntent()
							.getStringExtra("shareTitle"));
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text1, title_ha, getIntent()
							.getStringExtra("shareTitle"));
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text1, title_la, getIntent()
							.getStringExtra("shareTitle"));
				}

				String episodecount_wei = getResources().getString(
						R.string.episodecount_wei);
				String episodecount_ha = getResources().getString(
						R.string.episodecount_ha);
				String episodecount_la = getResources().getString(
						R.string.episodecount_la);

				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					msg_text2.setTypeface(Typeface.createFromAsset(
							getResources().getAssets(),
							"fonts/ALKATIPBasmaTom.ttf"));
					setStringData(msg_text2, episodecount_wei,
							videoItem.getEpisodecount());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text2, episodecount_ha,
							videoItem.getEpisodecount());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text2, episodecount_la,
							videoItem.getEpisodecount());
				}

				String director_wei = getResources().getString(
						R.string.director_wei);
				String director_ha = getResources().getString(
						R.string.director_ha);
				String director_la = getResources().getString(
						R.string.director_la);

				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					msg_text3.setTypeface(Typeface.createFromAsset(
							getResources().getAssets(),
							"fonts/ALKATIPBasmaTom.ttf"));

					setStringData(msg_text3, director_wei,
							videoItem.getDirector());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text3, director_ha,
							videoItem.getDirector());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text3, director_la,
							videoItem.getDirector());
				}

				String editor_wei = getResources().getString(
						R.string.editor_wei);
				String editor_ha = getResources()
						.getString(R.string.editor_ha);
				String editor_la = getResources()
						.getString(R.string.editor_la);

				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					msg_text4.setTypeface(Typeface.createFromAsset(
							getResources().getAssets(),
							"fonts/ALKATIPBasmaTom.ttf"));

					setStringData(msg_text4, editor_wei, videoItem.getEditor());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text4, editor_ha, videoItem.getEditor());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text4, editor_la, videoItem.getEditor());
				}

				String actors_wei = getResources().getString(
						R.string.actors_wei);
				String actors_ha = getResources()
						.getString(R.string.actors_ha);
				String actors_la = getResources()
						.getString(R.string.actors_la);

				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					msg_text5.setTypeface(Typeface.createFromAsset(
							getResources().getAssets(),
							"fonts/ALKATIPBasmaTom.ttf"));

					setStringData(msg_text5, actors_wei, videoItem.getActors());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text5, actors_ha, videoItem.getActors());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text5, actors_la, videoItem.getActors());
				}

				String presentyear_wei = getResources().getString(
						R.string.presentyear_wei);
				String presentyear_ha = getResources().getString(
						R.string.presentyear_ha);
				String presentyear_la = getResources().getString(
						R.string.presentyear_la);

				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					msg_text6.setTypeface(Typeface.createFromAsset(
							getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));

					setStringData(msg_text6, presentyear_wei,
							videoItem.getPresentyear());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text6, presentyear_ha,
							videoItem.getPresentyear());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text6, presentyear_la,
							videoItem.getPresentyear());
				}

				String presentarea_wei = getResources().getString(
						R.string.presentarea_wei);
				String presentarea_ha = getResources().getString(
						R.string.presentarea_ha);
				String presentarea_la = getResources().getString(
						R.string.presentarea_la);

				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					msg_text7.setTypeface(Typeface.createFromAsset(
							getResources().getAssets(),
							"fonts/ALKATIPBasmaTom.ttf"));

					setStringData(msg_text7, presentarea_wei,
							videoItem.getPresentarea());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text7, presentarea_ha,
							videoItem.getPresentarea());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text7, presentarea_la,
							videoItem.getPresentarea());
				}

				String video_album_secondclass_wei = getResources()
						.getString(R.string.video_album_secondclass_wei);
				String video_album_secondclass_ha = getResources().getString(
						R.string.video_album_secondclass_la);
				String video_album_secondclass_la = getResources().getString(
						R.string.video_album_secondclass_la);

				if ("alb".equals(MyLanguage.getInstance().getLgage())) {

					setStringData(msg_text8, video_album_secondclass_wei,
							videoItem.getVideo_album_secondclass());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					msg_text8.setTypeface(Typeface.createFromAsset(
							getResources().getAssets(),
							"fonts/ALKATIPBasmaTom.ttf"));

					setStringData(msg_text8, video_album_secondclass_ha,
							videoItem.getVideo_album_secondclass());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text8, video_album_secondclass_la,
							videoItem.getVideo_album_secondclass());
				}

				String languagetype_wei = getResources().getString(
						R.string.languagetype_wei);
				String languagetype_ha = getResources().getString(
						R.string.languagetype_ha);
				String languagetype_la = getResources().getString(
						R.string.languagetype_la);

				if ("alb".equals(MyLanguage.getInstance().getLgage())) {

					setStringData(msg_text9, languagetype_wei,
							videoItem.getLanguagetype());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					msg_text9.setTypeface(Typeface.createFromAsset(
							getResources().getAssets(),
							"fonts/ALKATIPBasmaTom.ttf"));

					setStringData(msg_text9, languagetype_ha,
							videoItem.getLanguagetype());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text9, languagetype_la,
							videoItem.getLanguagetype());
				}

				String description_wei = getResources().getString(
						R.string.description_wei);
				String description_ha = getResources().getString(
						R.string.description_ha);
				String description_la = getResources().getString(
						R.string.description_la);

				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					msg_text10.setTypeface(Typeface.createFromAsset(
							getResources().getAssets(),
							"fonts/ALKATIPBasmaTom.ttf"));

					setStringData(msg_text10, description_wei,
							videoItem.getDescription());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text10, description_ha,
							videoItem.getDescription());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					setStringData(msg_text10, description_la,
							videoItem.getDescription());
				}
				
			return convertView;
		}

		/**
		 * An empty value shows the label alone. Otherwise the text is "label : value" with the
		 * value passed through LanguageSwitchUtil; if that conversion is empty, the text is left
		 * as it was.
		 */
		private void setStringData(MyTextView msg_text1, String title_wei,
				String swiStringSimple) {
			if (TextUtils.isEmpty(swiStringSimple)) 
			{
				msg_text1.setText(title_wei);
				
			} else {
				swiStringSimple = LanguageSwitchUtil.getSwiStringSimple(swiStringSimple);
				if (swiStringSimple != null && swiStringSimple.length() > 0) {
					msg_text1.setText(title_wei + " : " + swiStringSimple);
				}
			}
		}
	}

	/**
	 * Built with a Context by setData; the no-argument constructor leaves context null, and
	 * onCreateView inflates through it. The current episode is the one whose id matches
	 * mVideoAfterAds, with index 0 when none does, and it seeds playPosition and lastPlayPositon.
	 */
	public class FragmentA extends Fragment {
		private GridViewAdapter adapter;
		Context context;

		public FragmentA() {
		}

		public FragmentA(Context context) {
			this.context = context;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = View.inflate(context, R.layout.fragment1, null);
			gridview_bottom = (GridView) view.findViewById(R.id.listview_bottom);
			listview_bottom = (ListView) view.findViewById(R.id.listview_bottom1);
			TrackerLog.logLevel = 0;

			// 找出当前播放的视频在列表中的位置
			int setPosi = 0;
			for (int i = 0; i < videoItem.getVideoList().size(); i++) {
				String videoPlayID = videoItem.getVideoList().get(i)
						.getVideoPlayID();
				if (videoPlayID.equals(mVideoAfterAds.getVid())) {
					setPosi = i;
					break;
				}
			}
			playPosition = setPosi;
			lastPlayPositon = setPosi;

			if (mTab.equals("0")) {
				listview_bottom.setVisibility(View.VISIBLE);
				gridview_bottom.setVisibility(View.GONE);
				myListListAdapter = new ListViewAdapter(setPosi);
				listview_bottom.setAdapter(myListListAdapter);
				listview_bottom.setDivider(null);
				listview_bottom.setCacheColorHint(0);
				listview_bottom.setSelection(setPosi);
				// A click builds a new adapter to move the highlight, stores the position and
				// share id, and stops the current playback. During ads the episode becomes the
				// post-ad video and its saved position is looked up. Otherwise the previous
				// episode's position is posted and the new one starts.
				listview_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						itemPlayPositonAfterAd = null;
						PointVideoList item = videoItem.getVideoList().get(position);
						listview_bottom.getScrollY();
						myListListAdapter = new ListViewAdapter(position);
						listview_bottom.setAdapter(myListListAdapter);
						listview_bottom.setSelection(position);
						playPosition = position;
						SharedPreferences.Editor editor = sp.edit();
						editor.putInt("position", position);
						editor.commit();
						if (mpFrag != null) {
							mpFrag.onDestroy();
						}
						mVideoInfo = new cn.ixtato.player.entity.VideoInfo();
						mVideoInfo.setPort(true);
						mVideoInfo.setFlag(100);
						mVideoInfo.setTitle(item.getVideoTitle());
						mVideoInfo.setVid(item.getVideoPlayID());
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("shareadd", item.getVideoPlayID());
						edit.commit();
						// Lookup results during ads call playVideoAfterAdAndItemClick, which waits
						// while ads still play; the episode starts when againPlay finishes the
						// ads. A guest gets position "0" with no lookup.
						if (mIsPlayingAds) {
							mVideoAfterAds = mVideoInfo;
							if (userId != null) {
								lodingLayout.setVisibility(View.VISIBLE);
								CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(
										new ThreadCallback() {

											@Override
											public void callBack(String msg) {
												itemPlayPositonAfterAd = msg;
												playVideoAfterAdAndItemClick();
												lodingLayout.setVisibility(View.GONE);
											}
										});
								checkPlayHistoryPostionThread.execute(userId, item.getVideoPlayID());
							} else {
								itemPlayPositonAfterAd = "0";
								lodingLayout.setVisibility(View.GONE);
							}
						} else {
							lodingLayout.setVisibility(View.VISIBLE);
							setCurrentPostAndCheckNextPosition(position, item,
									mVideoInfo, false);
						}
						parserShare();
					}
				});
			} else if (mTab.equals("1")) {
				gridview_bottom.setVisibility(View.VISIBLE);
				listview_bottom.setVisibility(View.GONE);
				adapter = new GridViewAdapter(setPosi);
				gridview_bottom.setAdapter(adapter);
				gridview_bottom.setCacheColorHint(0);
				gridview_bottom.setSelection(setPosi);
				// Grid clicks follow the same rules as list clicks, with the grid rebuilt to move
				// the highlight.
				gridview_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						itemPlayPositonAfterAd = null;
						PointVideoList item = videoItem.getVideoList().get(position);
						SharedPreferences.Editor editor = sp.edit();
						editor.putInt("position", position);
						editor.commit();
						playPosition = position;
						GridViewAdapter listAdapter = new GridViewAdapter(playPosition);
						gridview_bottom.setAdapter(listAdapter);
						gridview_bottom.setSelection(playPosition);
						if (mpFrag != null) {
							mpFrag.onDestroy();
						}
						mVideoInfo = new cn.ixtato.player.entity.VideoInfo();
						mVideoInfo.setPort(true);
						mVideoInfo.setFlag(100);
						mVideoInfo.setTitle(item.getVideoTitle());
						mVideoInfo.setVid(item.getVideoPlayID());
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("shareadd", item.getVideoPlayID());
						edit.commit();
						if (mIsPlayingAds) {
							if (userId != null) {
								lodingLayout.setVisibility(View.VISIBLE);
								CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(
										new ThreadCallback() {

											@Override
											public void callBack(String msg) {
												itemPlayPositonAfterAd = msg;
												playVideoAfterAdAndItemClick();
												lodingLayout.setVisibility(View.GONE);
											}
										});
								checkPlayHistoryPostionThread.execute(userId, item.getVideoPlayID());
							} else {
								itemPlayPositonAfterAd = "0";
								lodingLayout.setVisibility(View.GONE);
							}
							mVideoAfterAds = mVideoInfo;
						} else {
							lodingLayout.setVisibility(View.VISIBLE);
							setCurrentPostAndCheckNextPosition(position, item,
									mVideoInfo, false);
						}
						parserShare();
					}
				});
			} else {
				// Any other tab value shows the list with no adapter, which leaves it empty.
				listview_bottom.setVisibility(View.VISIBLE);
				gridview_bottom.setVisibility(View.GONE);
			}
			return view;
		}
	}

	/**
	 * Shows the series details through MyMessageAdapter as a single-row list without dividers.
	 */
	@SuppressLint("ValidFragment")
	public class FragmentB extends Fragment {
		@SuppressLint("ValidFragment")
		public FragmentB() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			View view = inflater.inflate(R.layout.fragment2, null);

			ListView message_pro = (ListView) view
					.findViewById(R.id.message_pro);

			MyMessageAdapter adapter = new MyMessageAdapter();

			message_pro.setAdapter(adapter);
			message_pro.setCacheColorHint(0);
			message_pro.setDivider(null);

			return view;
		}
	}

	static class ViewHolder1 {
		TextView tv;
		LinearLayout leftLayout;
		LinearLayout rightLayout;
		ImageView itemPic;
		ImageView rightPic;
	}

	/**
	 * Copies the episode list when it is built. One view per position is cached in lmap and
	 * convertView is ignored, so a highlight set when a row is created never changes; selection
	 * changes build a new adapter instead.
	 */
	private class ListViewAdapter extends BaseAdapter {

		private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
		List<PointVideoList> data = new ArrayList<PointVideoList>();
		private int currentPosition;

		public ListViewAdapter(int position) {
			if (videoItem!=null) {
				data.addAll(videoItem.getVideoList());
			}
			currentPosition = position;
		}

		@Override
		public int getCount() {
			return videoItem == null ? 0 : videoItem.getVideoList().size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PointVideoList item = data.get(position);
			ViewHolder1 holder = null;
			View v;
			if (lmap.get(position) == null) {
				holder = new ViewHolder1();
				
					v = View.inflate(MediaPlayActivity.this, R.layout.listview_bottom_list, null);
				
				holder.tv = (TextView) v.findViewById(R.id.test_demo);
				holder.leftLayout = (LinearLayout) v.findViewById(R.id.left_media_pic_layout);
				holder.rightLayout = (LinearLayout) v.findViewById(R.id.right_media_pic_layout);
				holder.itemPic = (ImageView) v.findViewById(R.id.media_listview_item_pic);
				holder.rightPic = (ImageView) v.findViewById(R.id.right_media_listview_item_pic);
				ViewGroup.LayoutParams leftLayoutParams = holder.leftLayout.getLayoutParams();
				// The thumbnail is an eighth of the screen width and three-sixteenths tall; a 720
				// px screen gives 90 x 135.
				leftLayoutParams.width = displayWidth/8;
				leftLayoutParams.height = displayWidth/16*3;
				ViewGroup.LayoutParams rightLayoutParams = holder.rightLayout.getLayoutParams();
				rightLayoutParams.width = displayWidth/8;
				rightLayoutParams.height = displayWidth/16*3;
				LinearLayout backLinearLayout = (LinearLayout) v.findViewById(R.id.test_demo_layout);
				if (backLinearLayout != null) {
					if (currentPosition == position) {
						backLinearLayout
								.setBackgroundResource(R.drawable.grid_back_check);
					} else {
						backLinearLayout
								.setBackgroundResource(R.drawable.grid_back);
					}
				}

				// "lading" and "slf" show the thumbnail on the left, while "alb" and other
				// languages show it on the right.
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					holder.leftLayout.setVisibility(View.GONE);
					holder.rightLayout.setVisibility(View.VISIBLE);
					bitmapLoader.display(holder.rightPic,
							item.getVideoImage());
					holder.rightPic.setScaleType(ImageView.ScaleType.FIT_XY);
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					holder.leftLayout.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.GONE);
					bitmapLoader.display(holder.itemPic,
							item.getVideoImage());
					holder.itemPic.setScaleType(ImageView.ScaleType.FIT_XY);
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					holder.leftLayout.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.GONE);
					bitmapLoader.display(holder.itemPic,
							item.getVideoImage());
					holder.itemPic.setScaleType(ImageView.ScaleType.FIT_XY);
				} else {
					holder.leftLayout.setVisibility(View.GONE);
					holder.rightLayout.setVisibility(View.VISIBLE);
					bitmapLoader.display(holder.rightPic,
							item.getVideoImage());
					holder.rightPic.setScaleType(ImageView.ScaleType.FIT_XY);
				}
				
				String videoTitleString = item.getVideoTitle();
				Log.i("PlayerLog", videoTitleString);
				// Titles are converted with mode 2 for "lading" and mode 1 for "slf"; other
				// languages show the raw title.
				if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					videoTitleString = LanguageSwitchUtil
							.getSwitchStr(videoTitleString, 2);
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					videoTitleString = LanguageSwitchUtil
							.getSwitchStr(videoTitleString, 1);
				}
				holder.tv.setText(videoTitleString);
				lmap.put(position, v);
				v.setTag(holder);
			} else {
				v = lmap.get(position);
				holder = (ViewHolder1) v.getTag();
			}

			return v;
		}

	}

	/**
	 * Like ListViewAdapter, it caches one view per position, so the highlight at clickTemp is
	 * fixed for this instance; each cell's label is the episode's getNum() value.
	 */
	private class GridViewAdapter extends BaseAdapter {

		private HashMap<Integer, View> lmap;
		private int clickTemp = -1;

		public GridViewAdapter(int position) {
			clickTemp = position;
			lmap = new HashMap<Integer, View>();
		}

		@Override
		// 计算视频集数的方法
		public int getCount() {
			return videoItem == null ? 0 : videoItem.getVideoList().size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PointVideoList item = videoItem.getVideoList().get(position);
			ViewHolder1 holder;
			View v;
			if (lmap.get(position) == null) {
				holder = new ViewHolder1();
				v = View
						.inflate(MediaPlayActivity.this,
								R.layout.listview_bottom, null);


				holder.tv = (TextView) v.findViewById(R.id.test_demo);

				LinearLayout backLinearLayout = (LinearLayout) v.findViewById(R.id.test_demo_layout);

				String numString;

				if ("PAGE1394592490321728".equals(sp.getString("data_num", ""))) {
					numString = item.getNum();
					holder.tv.setText(numString);
				} else {
					numString = item.getNum();
					holder.tv.setText(numString);
				}

				if (clickTemp == position) {
					backLinearLayout
							.setBackgroundResource(R.drawable.grid_back_check);
				} else {
					backLinearLayout
							.setBackgroundResource(R.drawable.grid_back);
				}
				lmap.put(position, v);
				v.setTag(holder);
			} else {
				v = lmap.get(position);
				holder = (ViewHolder1) v.getTag();
			}

			return v;
		}

	}

	/**
	 * First posts history for the outgoing episode: -1 when it finished on its own, otherwise its
	 * current position. Next the saved position of the new episode is fetched for a logged-in
	 * user, "0" for a guest, and the video plays with firstSeekto set, so that onPlayStart seeks
	 * to that position.
	 */
	private void setCurrentPostAndCheckNextPosition(final int position,
			PointVideoList item, final cn.ixtato.player.entity.VideoInfo vInfo,
			boolean isFinish) {
		
		if (isFinish) {
			
			setHistoryPostion(
					videoItem.getVideoList().get(lastPlayPositon)
							.getVideoPlayID(), -1);
		} else {
			
			setHistoryPostion(
					videoItem.getVideoList().get(lastPlayPositon)
							.getVideoPlayID(), mVideoView.getCurrentPosition());
			
		}
		
		lastPlayPositon = position;

		if (userId != null) {

			CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(
					new ThreadCallback() {

						@Override
						public void callBack(String msg) {
							itemPlayPosition = msg;
							firstSeekto = true;
							playVideo(vInfo);
							lodingLayout.setVisibility(View.GONE);
						}
					});
			checkPlayHistoryPostionThread.execute(userId, item.getVideoPlayID());
		} else {
			itemPlayPosition = "0";
			firstSeekto = true;
			playVideo(vInfo);
			lodingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Plays the next queued ad if one remains. With three ads, calls at index 1 and 2 play one
	 * each, and at index 3 it returns false.
	 */
	private boolean checkIfPlayAds() {
		boolean flag = false;
		if (mNeedPlayAds && mAdBeans != null && mAdIndex < mAdBeans.size()) {
			AdBean adBean = mAdBeans.get(mAdIndex);
			mAdIndex++;
			mVideoInfo = new cn.ixtato.player.entity.VideoInfo();
			mVideoInfo.setPort(true);
			mVideoInfo.setFlag(100);
			mVideoInfo.setTitle(adBean.getTitle());
			mVideoInfo.setVid(adBean.getVideoid());
			mpFrag.playVideo(mVideoInfo);
			flag = true;
		}
		return flag;
	}

	/**
	 * 广告结束或点击列表后播放正式视频
	 */
	private synchronized void playVideoAfterAdAndItemClick() {
		if (itemPlayPositonAfterAd != null
				&& itemPlayPositonAfterAd.equals("nullClick")) {
			playVideo(mVideoAfterAds);
		} else if (!mIsPlayingAds && itemPlayPositonAfterAd != null) {
			playVideo(mVideoAfterAds);
		}
	}

	/**
	 * 播放下一个广告，广告播完后播放正式视频，正式视频播完后播放下一集
	 */
	private void againPlay() {
		if (checkIfPlayAds()) {
			return;
		}
		if (mNeedPlayAds && mHasAds) {
			if (mAdBeans == null) {
				return;
			}
			// 最后一个广告播放完毕
			if (mAdIndex == mAdBeans.size()) {
				mAdIndex++;
				mIsPlayingAds = false;
				if (mVideoView != null) {
					mVideoView.setOnTouchListener(null);
				}
				if (mVideoAfterAds == null) {
					playError();
					return;
				}
				mVideoInfo = mVideoAfterAds;
				playVideoAfterAdAndItemClick();
				return;
			}
		}
		// Without series data there is no next episode, so completion is shown.
		if (videoItem == null) {
			onPlayComplete();
			return;
		}
		mIsPlayingAds = false;
		if (mTab.equals("0")) {
			playPosition++;
			if (playPosition < videoItem.getVideoList().size()) {
				myListListAdapter = new ListViewAdapter(playPosition);
				listview_bottom.setAdapter(myListListAdapter);
				listview_bottom.setSelection(playPosition);
				PointVideoList item = videoItem.getVideoList().get(playPosition);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("position", playPosition);
				editor.commit();
				if (mpFrag != null) {
					mpFrag.onDestroy();
				}
				mVideoInfo = new cn.ixtato.player.entity.VideoInfo();
				mVideoInfo.setPort(true);
				mVideoInfo.setFlag(100);
				mVideoInfo.setTitle(item.getVideoTitle());
				mVideoInfo.setVid(item.getVideoPlayID());
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("shareadd", item.getVideoPlayID());
				edit.commit();
				setCurrentPostAndCheckNextPosition(playPosition, item, mVideoInfo, true);
				parserShare();
			} else {
				onPlayComplete();
				historypostion = -1L;
			}
		} else if (mTab.equals("1")) {
			// The grid is rebuilt before the bounds check, so a past-the-end position leaves no
			// cell highlighted.
			playPosition++;
			GridViewAdapter listAdapter = new GridViewAdapter(playPosition);
			gridview_bottom.setAdapter(listAdapter);
			gridview_bottom.setSelection(playPosition);
			if (playPosition < videoItem.getVideoList().size()) {
				PointVideoList item = videoItem.getVideoList().get(playPosition);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("position", playPosition);
				editor.commit();
				if (mpFrag != null) {
					mpFrag.onDestroy();
				}
				mVideoInfo = new cn.ixtato.player.entity.VideoInfo();
				mVideoInfo.setPort(true);
				mVideoInfo.setFlag(100);
				mVideoInfo.setTitle(item.getVideoTitle());
				mVideoInfo.setVid(item.getVideoPlayID());
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("shareadd", item.getVideoPlayID());
				edit.commit();
				setCurrentPostAndCheckNextPosition(playPosition, item, mVideoInfo, true);
				parserShare();
			} else {
				onPlayComplete();
				historypostion = -1L;
			}
		}
	}

	/**
	 * 播放视频
	 * 
	 * @param vInfo 视频信息
	 */
	private void playVideo(cn.ixtato.player.entity.VideoInfo vInfo) {
		if (vodPlay != null && (mIsPlayingAds != true)) {
			vodPlay.onStateChanged("stopped");
			vodPlay.endPlay();
		}

		if (!mIsPlayingAds) {
			resetVodPlay(vInfo);
		}

		if (vodPlay != null) {
			vodPlay.beginPerparing();
		}

		String switchTitle = LanguageSwitchUtil.getSwiStringSimple(vInfo
				.getTitle());
		if (switchTitle != null && switchTitle.length() > 0) {
			vInfo.setTitle(switchTitle);
		}

		mpFrag.playVideo(vInfo);
		initImagePath();
	}

	/**
	 * 全部播放完毕时显示提示
	 */
	private void onPlayComplete() {
		if (mDialogComplete != null && !mHasMediaComplete) {
			mHasMediaComplete = true;
			mDialogComplete.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 解析分享地址
	 */
	private void parserShare() {
		shareadd = sp.getString("shareadd", "no");
		if (shareadd.endsWith(".shtml")) {
			myshare = shareadd;
			Message msg = Message.obtain();
			msg.what = 63;
			handler.sendMessage(msg);
		} else if (shareadd.contains("channel=")) {
			new Thread() {

				@Override
				public void run() {
					liveString = HttpApi.sendDataByHttpClientGet(shareadd);
					Message msg = Message.obtain();
					msg.what = 63;
					handler.sendMessage(msg);
				}
			}.start();
		} else {// 短连接
			new Thread() {

				@Override
				public void run() {
					oneString = HttpApi.sendDataByHttpClientGet(Constant.dbVDNurl
							+ shareadd);
					Message msg = Message.obtain();
					msg.what = 63;
					handler.sendMessage(msg);
				}
			}.start();
		}
	}

	/**
	 * 获取本机第一个非回环的IPv4地址
	 */
	private InetAddress getWifiInetAddress() {
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress address = enumIpAddr.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * The unresolved info is stored at once and resolution is requested with a 1000 ms timeout;
	 * serviceResolved then adds a second entry, and the cast menu collapses the two by name.
	 */
	@Override
	public void serviceAdded(final ServiceEvent event) {
		mAirPlayDevices.add(event.getInfo());
		handler.post(new Runnable() {

			@Override
			public void run() {
				jmdns.requestServiceInfo(event.getType(), event.getName(), 1000L);
			}
		});
	}

	@Override
	public void serviceRemoved(ServiceEvent event) {
		mAirPlayDevices.remove(event.getInfo().getKey());
	}

	@Override
	public void serviceResolved(ServiceEvent event) {
		mAirPlayDevices.add(event.getInfo());
	}

	/**
	 * Media stream volume in the range 0..MaxSound, changed by vertical drags and pushed to the
	 * fragment through updateVolume.
	 */
	private int currentVolume = 0;
	private AudioManager mAudioManager = null;
	int MaxSound;
	int CurrentSound;

	private final int UP = 111;
	private final int DOWN = 222;

	/**
	 * Index of the current episode in videoItem's list; after the last episode it can equal the
	 * list size.
	 */
	private int playPosition;

	/**
	 * The player container, whose height bounds the drag area used in onTouchEvent.
	 */
	LinearLayout lineLayout;

	private GestureDetector gestureDetector;

	private final int RIGHT = 0;

	private final int LEFT = 1;

	/**
	 * Updates only the overlays during a drag; the actual seek waits for the lift in
	 * doSeekAfterUp.
	 */
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			downEv = e1;

			double detailX = e1.getY() - e2.getY();
			double deltaX = e2.getX() - e1.getX();
			double absX = Math.abs(deltaX);
			double absY = Math.abs(detailX);
			if (absX > absY) {
				isSeekGes = true;
				if (deltaX > 0) {
					mScrollImage.setImageResource(R.drawable.media_speed);
				} else {
					mScrollImage.setImageResource(R.drawable.media_backward);
				}
				// The preview uses the same scale as doResult: 600 px at 100 ms/px is 60 s. From
				// 30,000 ms, a 200 px drag shows 50,000 ms, clamped to 0..duration.
				if (deltaX > 600) {
					deltaX = 600;
				} else if (deltaX < -600) {
					deltaX = -600;
				}
				double position = mVideoView.getCurrentPosition() + deltaX * 100;
				if (position < 0) {
					position = 0;
				} else if (position > mVideoView.getDuration()) {
					position = mVideoView.getDuration();
				}
				String current = UCNTVUtils.parseTime2String((long) position);
				String duration = UCNTVUtils.parseTime2String(mVideoView.getDuration());
				
				mScrollCurrent.setText(current);
				mScrollDuration.setText(duration);
				//显示滑动时间浮层
				mSoundLayout.setVisibility(View.GONE);
				mScrollLayout.setVisibility(View.VISIBLE);
				
			} else if (absX < absY) {
				isSeekGes = true;
				// 竖直滑动调节音量
				if (mSoundLayout.getVisibility() == View.GONE) {
					refreshVolume();
					mSoundBar.setProgress((int) (currentVolume*1.0/MaxSound*displayHeight));
				}
				// An up-drag of d px adds d/3 to the bar and the result is clamped to
				// 0..displayHeight. With height 1200 and MaxSound 15, progress 400 plus a 300 px
				// drag gives 500, and volume (int)(500/1200*15) = 6.
				int distance = (int) (mSoundBar.getProgress() + detailX/3);
				if (distance < 0) {
					distance = 0;
				}
				if (distance > displayHeight) {
					distance = displayHeight;
				}
				currentVolume = (int) (distance*1.0/displayHeight*MaxSound);
				mSoundBar.setProgress(distance);
				updateVolume();
				mScrollLayout.setVisibility(View.GONE);
				mSoundLayout.setVisibility(View.VISIBLE);
			}
			return true;
		}


	};

	private String collect_id;

	/**
	 * Null until the state query answers, then "true" or "false"; the favourite button refuses to
	 * act while it is null.
	 */
	private String isCollectVideo = null;

	private String userName;

	/**
	 * Set only when the stored nickname is not the default; it decides whether history and
	 * favourite requests are sent.
	 */
	private String userId;

	private TextView shoushiLeft;

	private TextView shoushiRight;

	/**
	 * Id returned by MobileAppTracker.beginEvent in addPlayer and passed back when the event ends.
	 */
	private int eventID;
	

	/**
	 * Makes sure the completion view is shown at most once.
	 */
	private boolean		mHasMediaComplete;

	private View		mDialogComplete;

	private static final int MESSAGE_INDICATOR_NUM = 2;
	
	
	/**
	 * Created on the main thread, so every case below runs on the UI thread no matter which thread
	 * sent the message.
	 */
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
		
			switch(msg.what){
			// 隐藏滑动进度和音量浮层
			case HANDLER_HIDE:
				if (mScrollLayout != null) {
					mScrollLayout.setVisibility(View.GONE);
					mSoundLayout.setVisibility(View.GONE);
				}
				break;
			// Ad timeout: the countdown closes, the queue is emptied, the index returns to 0 and
			// touches are allowed again. againPlay then sees 0 == 0 ads and plays the main video.
			case HANDLER_END_TIME:
				if (mNeedPlayAds) {
					if (mAdTimeText != null) {
						mAdTimeText.close();
					}
					if (mAdBeans != null) {
						mAdBeans.clear();
					}
					mAdIndex = 0;
					if (mVideoView != null) {
						mVideoView.setOnTouchListener(null);
					}
					againPlay();
					
				}
				break;
			// Ends the pool worker, re-enables the button, marks the episode as a favourite and
			// keeps the new collect_id so that it can be cancelled.
			case HANDLER_COLLECT_SUCCESS:
				
				ThreadPools.endThread();
				
				
				mCollButton.setEnabled(true);

				isCollectVideo = "true";
				CollectAddBean collectAddBean = (CollectAddBean) msg.obj;

				mCollButton.setBackgroundResource(R.drawable.media_collect_check);
				CommonUtils
						.toast_string(
								MediaPlayActivity.this,
								LanguageSwitchUtil
										.getSwiStringSimple(getResources()
												.getString(
														R.string.collect_success)));

				collect_id = collectAddBean.getCollect_id();
				break;

			case HANDLER_COLLECT_FAILED:
				ThreadPools.endThread();
				
				mCollButton.setEnabled(true);

				CollectAddBean response = (CollectAddBean) msg.obj;
				if (response.getMsg() != null) {
					CommonUtils.toast_string(MediaPlayActivity.this,
							response.getMsg());
				}
				break;
			// Sent by the tracker's position polling; errors are ignored because the controller
			// views may not exist yet.
			case 10:
				// 更新播放时间
				try {
					progressTimeCurrent.setText(timeHelper.getMillTimeToWest(mVideoView.getCurrentPosition()));
					progressTimeEnd.setText(timeHelper.getMillTimeToWest(mVideoView.getDuration()));
				} catch (Exception ex) {
				}
				break;
            // Picks the share link in order: a ".shtml" address, then the stored id when a short
            // address was expanded, then the live JSON's hls_url.hls2. A parse failure gives
            // "error", which shareContent replaces with the portal root.
            case 63:
				
				// 防止播放的不是视频无法分享情况
				if (!"".equals(myshare)) {
					shaString = myshare;
				} else {
					if (!"".equals(oneString)) {
						shaString = sp.getString("shareadd", "");
						if ("".equals(shaString)) {
							shaString = "error"; 
						}
					} else {
						if (!"".equals(liveString)) {
							try {
								JSONObject object2 = new JSONObject(liveString)
										.getJSONObject("hls_url");
								shaString = object2.getString("hls2");
							} catch (Exception e) {

								e.printStackTrace();
								shaString = "error"; 
							}
						}
					}
				}
				
				break;
				
			case REFRESHDLANADAPTER:
				 refreshDlanList();
				break;
			
			// Casting through DLNA: ControllerActivity receives the HLS URL when the fetch
			// returned one.
			case 104:
				if (msg.obj != null &&  msg.obj instanceof Dembo) {
					Dembo dembo = (Dembo) msg.obj;
					if(!TextUtils.isEmpty(dembo.getHls_url())){
						Intent intent = new Intent(MediaPlayActivity.this,ControllerActivity.class);
						intent.putExtra(Constant.VODSEREXTR, dembo.getHls_url());
						startActivity(intent);
					}
				}
				break;
			case AIRPLAY_HANDLER:
				if (msg.obj != null && msg.obj instanceof Dembo) {
					Dembo dembo = (Dembo) msg.obj;
					if (!TextUtils.isEmpty(dembo.getHls_url())) {
						try {
							URL url = new URL(dembo.getHls_url());
							// Rebuilds the URL from its protocol, host, port and file, which drops
							// any "#" fragment. The AirPlay receiver then gets it, and
							// AirplayActivity opens with request code 0, which onActivityResult
							// handles.
							URL playURL = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getFile());
							clientService.playVideo(playURL, serviceInfo);

							Intent airplay = new Intent(MediaPlayActivity.this, AirplayActivity.class);
							startActivityForResult(airplay, 0);
						} catch (Exception e) {
							Toast.makeText(MediaPlayActivity.this, "播放错误", Toast.LENGTH_SHORT).show();
							Log.e("PlayerTrace", e.getMessage());
							e.printStackTrace();
						}
					}
				}
				break;
			}
		}
	};
	
	private static final int HANDLER_HIDE = 1111;
	
	private static final int HANDLER_END_TIME = 1112;
	/**
	 * 收藏成功
	 */
	private final static int HANDLER_COLLECT_SUCCESS = 3333;

	/**
	 * 收藏失败
	 */
	private final static int HANDLER_COLLECT_FAILED = 4444;

	private ViewPager viewpager;

	/**
	 * Passed to ClickTimer in init as the wait before HANDLER_END_TIME gives up on an ad that has
	 * not started.
	 */
	int mAdNoResponseTime = 7;

}
