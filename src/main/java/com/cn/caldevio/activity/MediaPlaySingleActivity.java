/*
 * Plays one on-demand video in a full-screen-capable activity, first running any matching pre-roll
 * ads from the app's ad list through the same player fragment and then the item passed in the
 * intent. init chooses the first ad or the main item, addPlayer attaches the player fragment, and
 * each completion goes through againPlay, which steps through the remaining ads before the main
 * item. Only the main item is reported to the video tracker, as preparing, playing, paused,
 * buffering, seeking, stopped or error. Around playback the screen offers swipe seeking and
 * volume, favourites and play-history requests, share text built from a stored share address, an
 * episode list and description pages, and casting to DLNA renderers or AirPlay receivers found
 * over mDNS. Background threads send their results to one main-thread Handler by message code, and
 * onDestroy tears down discovery, the local HTTP server and the tracker.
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
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.player.entity.VideoInfo;
import cn.ixtato.player.fragment.MediaPlayFragment;
import cn.sharesdk.framework.ShareSDK;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.adapter.DlanAirplayDeviceAdapter;
import com.cn.caldevio.adapter.XiyouPlayDescAdapter;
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
import com.cn.caldevio.model.XiYouPlayModel;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import org.apache.http.message.BasicNameValuePair;
import org.cybergarage.upnp.Device;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the player fragment, the ad sequence, the tracker session and the casting
 * discovery for one video; it also receives DLNA device-change callbacks and JmDNS service events,
 * so both listener interfaces must stay registered only while the activity lives.
 */
@SuppressLint("ValidFragment")
public class MediaPlaySingleActivity extends BaseActivity implements DLNAContainer.DeviceChangeListener, ServiceListener {
	/**
	 * mDNS service type used both to register and to remove this activity as JmDNS listener, so
	 * the two calls must keep using the same string.
	 */
	private static final String SERVICE_TYPE = "_airplay._tcp.local.";
	/**
	 * Message code that carries a resolved stream for AirPlay playback from playAirplay's worker
	 * thread to the Handler.
	 */
	private static final int AIRPLAY_HANDLER = 0xe9;
	/**
	 * Message code posted from onDeviceChange so that the DLNA list is refreshed on the main
	 * thread.
	 */
	private static final int REFRESHDLANADAPTER = 0x65;
	/**
	 * Client that sends play and stop requests to the chosen AirPlay receiver; shut down in
	 * onDestroy.
	 */
	private AirPlayClientService clientService;
	/**
	 * AirPlay receiver picked in the cast dialog; playVideo and stopVideo both target this value,
	 * so it must be set before either is called.
	 */
	ServiceInfo serviceInfo;
	/**
	 * Local HTTP server started in init on the port stored under "ServerPort" (default 9999) and
	 * stopped in onDestroy.
	 */
	private HttpServer httpServer;
	private SharedPreferences prefs;
	/**
	 * Wi-Fi multicast lock held from init until onDestroy so that mDNS packets reach the JmDNS
	 * instance.
	 */
	private WifiManager.MulticastLock lock;
	/**
	 * First non-loopback IPv4 address, found on a worker thread; JmDNS is only created when this
	 * is non-null.
	 */
	private InetAddress deviceAddress;
	/**
	 * Discovery instance created on a background thread, so it may still be null when onDestroy
	 * runs; the teardown checks for that.
	 */
	private JmDNS jmdns;

	/**
	 * AirPlay services collected from mDNS events; an entry may appear more than once because both
	 * serviceAdded and serviceResolved append, and the cast dialog collapses them by name.
	 */
	private List<ServiceInfo> mAirPlayDevices;

	/**
	 * Guards the completion overlay so it is only made visible the first time playback finishes.
	 */
	private boolean mHasMediaComplete;
	/**
	 * True when at least one ad was queued in init; againPlay only switches to the main item when
	 * this is set.
	 */
	private boolean mHasAds = true;
	/**
	 * Local path of the share image, filled on a worker thread by initImagePath and passed to the
	 * share dialog; null when the path could not be built.
	 */
	public static String TEST_IMAGE;
	private static final String FILE_NAME = "";
	/**
	 * Channel of the loaded item, defaulted in getPlayInfo and used to build the recommendation
	 * request.
	 */
	private String channelId;
	private String channelUrl;
	private String recomUrl;
	public RightRecomInfoAdapter mRecomInfoAdapter;
	LinearLayout llChannel;
	/**
	 * Decides whether the back and share buttons swap sides; set by checkNeedRever from the
	 * current language code.
	 */
	private boolean mNeedRever;
	private ListView listview_bottom;
	private ViewPager viewpager;
	/**
	 * Player fragment that plays both the ads and the main item; most lifecycle methods forward to
	 * it, so it must exist before onStart.
	 */
	private MediaPlayFragment mpFrag;
	/**
	 * Item currently loaded into the player: an ad entry while ads run, otherwise the main item.
	 */
	private VideoInfo mVideoInfo;
	private LinearLayout ll_bottom_view;
	private LinearLayout ll_top_view;
	private View mDialogComplete;
	private TextView left_relative_text;
	private TextView right_relative_text;
	/**
	 * Episode list and album details passed in the intent; drives the episode list and the
	 * description page and is cleared in onDestroy.
	 */
	private PointVideoItem videoItem;
	private VideoTracker vTracker;
	private VodMetaInfo vodMetaInfo;
	private com.alnonia.videotracker.entity.VideoInfo gsVideoInfo;

	private IVodInfoProvider iVodInfoProvider;
	private RelativeLayout botomLayout;
	private TextView mLeftButton;
	private TextView mRightButton;
	private SelfFinalBitmap finalBitmap;
	private TextView shoushiLeft;
	private TextView shoushiRight;
	private TextView mCollButton;
	/**
	 * Adapter for the episode list, created when the first pager page builds its view.
	 */
	private ListViewAdapter myListListAdapter;
	/**
	 * Message code for an album lookup result from the episode list click.
	 */
	private static final int SHIPINJISIGN = 0x8ae;
	private View mMessageIndicator;
	private View onShareBackgroundView;
	/**
	 * Countdown text shown over ads; started, stopped and closed according to ad playback and
	 * screen state.
	 */
	private AdTimerText mAdTimeText;
	/**
	 * Ads to play before the main item, filtered in init by channel type; cleared when the
	 * no-response timer fires.
	 */
	private List<AdBean> mAdBeans;
	/**
	 * Index of the next ad to load; it becomes mAdBeans.size() + 1 once the main item has been
	 * started, which stops a second hand-over to the main item.
	 */
	private int mAdIndex;
	/**
	 * Main item from the intent; kept separately so favourites, history, sharing and casting
	 * always use it even while an ad is loaded.
	 */
	private VideoInfo mVideoAfterAds;
	/**
	 * Becomes true on the first playback start; sharing, favourite clicks and history uploads are
	 * ignored until then.
	 */
	private boolean mCanShare;
	/**
	 * True between onPause and onResume; shareContent does nothing while set.
	 */
	private boolean isOnPause;
	private ImageView mCheckAds;
	/**
	 * Timer that skips all ads if the first ad has not started within mAdNoResponseTime seconds;
	 * it is stopped and dropped on the first playback start.
	 */
	private ClickTimer clickTimer;
	private String mVideoAlbTitle;
	/**
	 * Server id of the favourite entry, needed to cancel it; set by the state query or by a
	 * successful add.
	 */
	private String collect_id;
	/**
	 * Number of pager pages the indicator bar is sized for; its width is displayWidth divided by
	 * this value.
	 */
	private static final int MESSAGE_INDICATOR_NUM = 0x2;
	private boolean isFirstConfigue = true;// 用于第一次点击投屏
	private VideoView mVideoView;
	/**
	 * Not reassigned in this class, so the ad path is always enabled here.
	 */
	private boolean mNeedPlayAds = true;
	/**
	 * True while an ad is loaded; blocks gestures and keeps tracker calls for ads out of the
	 * session.
	 */
	private boolean mIsPlayingAds = false;
	/**
	 * Makes the ad-time touch and seek hooks in onStart run only on the first start.
	 */
	private boolean mIsFirstOnStart = true;

	// 分享时parsershare需要的url
	private String myshare = "";
	/**
	 * Body fetched from the VDN service for the share address; a non-empty value makes the Handler
	 * use the stored share address.
	 */
	private String oneString = "";
	private String liveString = "";
	/**
	 * Resolved share link, or "error" when resolution failed; shareContent falls back to the site
	 * address in that case.
	 */
	private String shaString;

	/**
	 * Message code that hides the seek and volume overlays one second after a touch ends.
	 */
	private static final int HANDLER_HIDE = 0x457;
	/**
	 * Message code sent by clickTimer when the first ad failed to start in time.
	 */
	private static final int HANDLER_END_TIME = 0x458;
	// 分享用的 非收藏ID
	private String shareadd;

	// 声音方向变化
	TextView mScrollCurrent;
	TextView mScrollDuration;
	ImageView mScrollImage;
	LinearLayout mScrollLayout;
	ProgressBar mSoundBar;
	LinearLayout mSoundLayout;
	/**
	 * Maximum music-stream volume, read by refreshVolume; volume gestures scale between 0 and this
	 * value.
	 */
	int MaxSound;
	int CurrentSound;
	AudioManager mAudioManager = null;
	/**
	 * Music-stream volume in device steps, rebuilt from the volume bar position during vertical
	 * swipes.
	 */
	int currentVolume = 0;

	TimeHelper timeHelper;
	// 最大无网络时间 ，播放广告时用到
	int mAdNoResponseTime = 7;// 7秒无网络 跳过片头，直接播放正片
	// 判断是否已经被收藏
	String userName;
	/**
	 * Logged-in user id read from the "user_info" preferences; stays null for a user who has not
	 * logged in.
	 */
	String userId;

	/**
	 * Favourite state as a string: null while the state query is pending, then "true" or "false".
	 */
	private String isCollectVideo = null;
	// 收藏标志
	private static final int HANDLER_COLLECT_SUCCESS = 3333;
	private static final int HANDLER_COLLECT_FAILED = 4444;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.media_play_layout1);

		timeHelper = TimeHelper.getInstance();
	
		// The language check must run before findViews, because bottomShareClick reads mNeedRever
		// to decide which button backs out and which shares.
		checkNeedRever();
		// 初始化分享
		ShareSDK.initSDK(this);
		// Bitmap loader used by the episode list rows to load thumbnails.
		finalBitmap = SelfFinalBitmap.create(this);
		botomLayout = (RelativeLayout) findViewById(R.id.media_play_botom_layout);
		// The bottom bar only appears in portrait; onConfigurationChanged keeps this in step after
		// later rotations.
		int screentState = ScreenOrient(com.cn.caldevio.activity.MediaPlaySingleActivity.this);
		if (screentState == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			botomLayout.setVisibility(View.GONE);
		} else {
			botomLayout.setVisibility(View.VISIBLE);
		}

		// Tracker singleton and device fields must be set before init, because init may call
		// resetVodPlay, which asks this tracker for a new session.
		vTracker = VideoTracker.getInstance("GVD-PLACEHOLDER", "GSD-PLACEHOLDER", this);
		VideoTracker.setChip("android" + Build.VERSION.RELEASE);
		VideoTracker.setMfrs(Build.MODEL);
		VideoTracker.setDevice("android");

		// init does the rest of the setup and may end in playError when no item can be played.
		init();
	}

	/**
	 * 查看屏幕的旋转状态
	 * 
	 * @param activity
	 */
	private int ScreenOrient(Activity activity) {
		// An explicit portrait or landscape request is returned as is; any other request (sensor,
		// unspecified) is resolved by comparing displayWidth and displayHeight, so 1080 by 1920
		// gives portrait.
		int orient = activity.getRequestedOrientation();
		if (orient != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && orient != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if (displayWidth < displayHeight) {
				orient = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			} else {
				orient = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}
		}
		return orient;
	}

	/**
	 * Sets up casting discovery and the local HTTP server, builds the ad queue, chooses what plays
	 * first, and then wires the views and the player; the views and player are only built when a
	 * first item exists.
	 */
	@SuppressWarnings("unchecked")
	private void init() {
		collectAnimation = AnimationUtils.loadAnimation(this, R.anim.collect_detail_anim);
		// AirPlay services are collected here from the mDNS callbacks, so the list must exist
		// before the listener thread starts.
		this.mAirPlayDevices = new ArrayList<ServiceInfo>();
		// 初始化clientService
		this.clientService = new AirPlayClientService(new AirPlayClientCallback() {

			// The AirPlay callbacks only receive results; none of them change state in this
			// activity.
			@Override
			public void onStopVideoSuccess() {
				// airplay停止成功

			}

			@Override
			public void onStopVideoError(String response) {
				// airplay停止失败

			}

			@Override
			public void onPutImageSuccess(File airPlayFile) {

			}

			@Override
			public void onPutImageError(File airPlayFile, String response) {

			}

			@Override
			public void onPlayVideoSuccess(URL location) {

			}

			@Override
			public void onPlayVideoError(URL location, String response) {

			}
		});

		// 获取设备IP地址和设置JmDNS
		WifiManager wifii = (WifiManager) getSystemService(WIFI_SERVICE);
		// Android drops multicast traffic unless a multicast lock is held; with reference counting
		// on, the single acquire here is matched by the single release in onDestroy.
		lock = wifii.createMulticastLock("JmDNSLock");
		lock.setReferenceCounted(true);
		lock.acquire();
		// Address lookup and JmDNS creation do network work, so they run off the main thread; any
		// failure leaves jmdns null and discovery simply finds nothing.
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					deviceAddress = getWifiInetAddress();
					if (null != deviceAddress) {

						jmdns = JmDNS.create(deviceAddress);
						jmdns.addServiceListener(SERVICE_TYPE, MediaPlaySingleActivity.this);
					}
				} catch (Exception e) {

				}
			}
		};
		thread.start();

		// Reads the server port from the "DroidPlay" preferences; an absent key gives port 9999.
		prefs = getSharedPreferences("DroidPlay", 0);
		// 初始化HttpServer
		this.httpServer = new HttpServer();
		this.httpServer.startServer(prefs.getInt("ServerPort", 9999));

		// Fetches the share image into the cache directory in advance, so initImagePath can later
		// point the share dialog at a local file.
		UCNTVUtils.getLoadImage(getCacheDir().getPath(), getIntent().getStringExtra("shareImgUrl"), new ImageView(this));

		// Total length of all queued ads, used to start the countdown text.
		int adTime = 0;
		mAdBeans = new ArrayList<AdBean>();
		List<AdBean> appAdBeans = App.getAdBeanList();
		// With a channel type in the intent, an ad is kept when any comma-separated entry of its
		// area equals that type, e.g. area "news,sport" matches channelType "sport"; with no
		// channel type every app ad is kept.
		if (getIntent().getStringExtra("channelType") != null) {
			// 只保留投放区域包含当前频道类型的广告
			if (appAdBeans != null && appAdBeans.size() > 0) {
				for (int i = 0; i < appAdBeans.size(); i++) {
					AdBean adBean = appAdBeans.get(i);
					String adarea = adBean.getAdarea();
					if (adarea != null) {
						String[] split = adarea.split(",");
						if (split.length > 0) {
							for (int j = 0; j < split.length; j++) {
								if (split[j].equals(getIntent().getStringExtra("channelType"))) {
									mAdBeans.add(adBean);
								}
							}
						}
					}
				}
			}
		} else {
			// Without a channel type the whole app ad list is copied.
			mAdBeans.addAll(App.getAdBeanList());
		}

		// Countdown of mAdNoResponseTime seconds (7) that posts HANDLER_END_TIME when it runs out,
		// which skips straight to the main item.
		clickTimer = new ClickTimer(mAdNoResponseTime);
		clickTimer.setOnTimeEndListener(new ClickTimer.OnTimeEndListener() {

			@Override
			public void onTimeEnd() {
				handler.sendEmptyMessage(HANDLER_END_TIME);
			}
		});

		// With at least one ad, the first ad is loaded instead of the main item and tracking is
		// deferred; otherwise the main item is loaded and a tracker session is built for it at
		// once.
		if (mNeedPlayAds && mAdBeans != null && mAdBeans.size() > 0) {
			mHasAds = true;
			AdBean adBean = mAdBeans.get(mAdIndex);

			// mAdIndex now points at the next ad, so checkIfPlayAds continues from the second ad.
			mAdIndex++;

			mVideoInfo = new VideoInfo();
			mVideoInfo.setPort(true);
			mVideoInfo.setFlag(100);
			mVideoInfo.setTitle(adBean.getTitle());
			mVideoInfo.setVid(adBean.getVideoid());
			// Marks ad playback before the player exists, so onPlayStart starts the countdown
			// instead of recording history.
			mIsPlayingAds = true;
			// Sums the durations as whole numbers, e.g. "15" and "30" give 45; a non-numeric
			// duration throws NumberFormatException here.
			for (int i = 0; i < mAdBeans.size(); i++) {
				AdBean bean = mAdBeans.get(i);
				String duration = bean.getDuration();
				adTime += Integer.parseInt(duration);
			}
			// The no-response timer runs only when an ad is queued; onPlayStart cancels it.
			clickTimer.start();
		} else {
			// Without ads the main item is loaded first and againPlay treats its completion as the
			// end of playback.
			mHasAds = false;
			mVideoInfo = (VideoInfo) getIntent().getSerializableExtra(
					VideoInfo.class.getName());
			resetVodPlay(mVideoInfo);
		}
		// The main item is read again because mVideoInfo may hold an ad; mVideoAfterAds is later
		// played by againPlay and used for favourites, history and casting.
		mVideoAfterAds = (VideoInfo) getIntent().getSerializableExtra(VideoInfo.class.getName());

		mVideoAlbTitle = mVideoAfterAds.getTitle();

		// A missing first item shows the error dialog and skips building views and the player.
		if (mVideoInfo == null) {
			playError();
		} else {

			// findViews must come before setListener, getPlayInfo and addPlayer, since they use
			// the views it finds and the channel id it reads.
			findViews();
			setListener();
			getPlayInfo();

			// The countdown starts one below the ad total, so 45 seconds of ads shows 44 first.
			mAdTimeText.setTime(adTime - 1);
			addPlayer();
			shareLintener();

		}

	}

	// 获得视频meta信息 包装 播放meta数据
	private void setMetaInfoData(VideoInfo vInfo) {
		// The meta data reads the duration from the player view, so nothing is built until the
		// item, the fragment and the view exist.
		if ((vInfo == null) || (mpFrag == null) || (mVideoView == null)) {
			return;
		}

		vodMetaInfo = new VodMetaInfo();
		// The player reports milliseconds and the tracker gets seconds, e.g. 5,400,000 ms becomes
		// 5400.
		long videoDuration = mVideoView.getDuration() / 1000;
		vodMetaInfo.videoDuration = videoDuration;
		vodMetaInfo.setBitrateKbps(0);
		vodMetaInfo.setFramesPerSecond(0);
		vodMetaInfo.setIsBitrateChangeable(false);
	}

	/**
	 * "alb" and any unknown code give the swapped button layout; "lading" and "slf" keep the
	 * default layout.
	 */
	private void checkNeedRever() {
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
	 * The share button inside the player controller calls the same shareContent as the bottom
	 * buttons.
	 */
	private void shareLintener() {
		mpFrag.setOnShareListener(new MediaPlayFragment.OnShareListener() {

			@Override
			public void onShare(VideoInfo info) {
				shareContent();
			}
		});
	}

	/**
	 * Set by onScroll when the swipe is mostly horizontal; doSeekAfterUp only seeks when it is set
	 * and then clears it.
	 */
	private boolean isSeekGes;

	/**
	 * Seeks only when the gesture was a horizontal swipe; the direction is the sign of the
	 * finger's travel since the down event stored by onScroll, and a travel of zero does nothing.
	 */
	public void doSeekAfterUp(MotionEvent e) {
		if (isSeekGes) {
			float finalDistance = e.getX() - downEv.getX();
			if (finalDistance > 0)
				doResult(RIGHT, downEv, e);
			else if (finalDistance < 0) {
				doResult(LEFT, downEv, e);
			}
			isSeekGes = false;
		}

	}

	/**
	 * Touches above the player area's bottom edge are passed to the gesture detector, except for
	 * the lift and except while an ad plays; a lift applies any pending seek.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mDialogComplete.setVisibility(View.GONE);
		// When the finger lifts or the gesture is cancelled, the seek and volume overlays are
		// hidden one second later.
		if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {

			handler.sendEmptyMessageDelayed(HANDLER_HIDE, 1000);
		}

		// 广告播放期间不可以进行快进快退或点击事件
		if (lineLayout != null && event.getY() < lineLayout.getHeight() && !mIsPlayingAds) {
			// The lift is kept away from the gesture detector and handled below by doSeekAfterUp.
			if (event.getAction() != MotionEvent.ACTION_UP) {
				return gestureDetector.onTouchEvent(event);
			}
		}

		// Returning false lets the event continue to other handlers after the seek is applied.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			doSeekAfterUp(event);
		}
		return false;
	}

	/**
	 * Turns horizontal travel into a seek of 100 ms per pixel, limited to one minute, e.g. 300 px
	 * right moves 30,000 ms forward and 900 px is clamped to 60,000 ms; the seek only happens when
	 * horizontal travel is at least as large as vertical travel.
	 */
	public void doResult(int action, MotionEvent e1, MotionEvent e2) {
		double dx = (e2.getX() - e1.getX());
		double factor = 100;
		// The factor 100 and the clamp of ±60,000 ms match the preview shown by onScroll, so the
		// seek lands where the overlay said it would.
		double clickTime = factor * dx;
		if (clickTime > 60000)
			clickTime = 60000;
		else if (clickTime < -60000)
			clickTime = -60000;

		// The target is then limited to between 0 and the duration before seeking.
		double goPosition = mVideoView.getCurrentPosition() + clickTime;

		double dy = e1.getY() - e2.getY();

		// Shifts currentVolume by the upward travel measured in thirds of the screen height,
		// scaled by half the maximum volume.
		currentVolume += (dy / (displayHeight / 3)) * (MaxSound / 2);

		switch (action) {
		case RIGHT:
			System.out.println("go right");
			Log.e("error", "....go right....");
			// Both directions use the same clamp; the case only chooses the log line.
			if (Math.abs(dx) >= Math.abs(dy)) {
				if (goPosition < 0)
					goPosition = 0;
				if (goPosition > mVideoView.getDuration())
					goPosition = mVideoView.getDuration();
				mVideoView.seekTo((long) goPosition);
			}

			break;
		case LEFT:
			System.out.println("go right");
			Log.e("error", "....go left.....");
			if (Math.abs(dx) >= Math.abs(dy)) {
				if (goPosition < 0)
					goPosition = 0;
				if (goPosition > mVideoView.getDuration())
					goPosition = mVideoView.getDuration();
				mVideoView.seekTo((long) goPosition);
			}

			break;
		default:
			break;
		}
	}

	// 设置声音
	private void updateVolume() {
		// mAudioManager is only set after refreshVolume, so no volume is pushed before the first
		// read of the stream.
		if (mAudioManager != null) {
			mpFrag.setVolume(currentVolume);
		}
	}

	/**
	 * Player area; touches lower than its height are not treated as player gestures.
	 */
	private LinearLayout lineLayout;
	private GestureDetector gestureDetector;
	/**
	 * Event id from the app tracker, begun in addPlayer and ended on completion and in onDestroy.
	 */
	private int eventID;

	/**
	 * Attaches the player fragment for mVideoInfo, connects its playback callbacks to the ad
	 * sequence and the tracker, and then prepares volume, gestures and the screen-state observer.
	 */
	private void addPlayer() {
		UCNTVUtils.myLogD("aaa", "addPlayer");
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		// 处理视图翻译
		String switchTitle = LanguageSwitchUtil.getSwiStringSimple(mVideoInfo.getTitle());
		// The title is only replaced when the language conversion returns a non-empty string.
		if (switchTitle != null && switchTitle.length() > 0) {
			mVideoInfo.setTitle(switchTitle);
		}

		// A tracker session is only opened when the main item plays first; during ads it is opened
		// later by playVideo.
		if (!mIsPlayingAds) {
			resetVodPlay(mVideoInfo);
			if (vodPlay != null) {
				vodPlay.beginPerparing();
			}
		}

		// The fragment is created from the first item, and later items are switched with
		// mpFrag.playVideo rather than a new fragment.
		mpFrag = MediaPlayFragment.newInstance(mVideoInfo);

		// These callbacks fire for ads and for the main item alike; mIsPlayingAds tells them
		// apart.
		mpFrag.setOnPlayerListener(new MediaPlayFragment.OnPlayerListener() {

			@Override
			public void onPlayStart() {
				// An ad start runs the countdown; the first start of the main item closes the
				// countdown, records history and resumes a saved position.
				if (mNeedPlayAds) {
					if (mIsPlayingAds) {
						mAdTimeText.start();
					} else {
						mAdTimeText.close();
						// isFirstPlayAfterAds limits the history upload and the resume seek to the
						// first start of the main item, so restarts after a pause or seek do not
						// repeat them.
						if (isFirstPlayAfterAds) {
							addPlayHistory();
							// The position extra holds seconds from toCheckVideoHistory; "0" means
							// start from the beginning.
							if (getIntent().getStringExtra("position") != null) {
								if (!getIntent().getStringExtra("position").equals("0")) {
									// For example "125" gives p = 125 and a seek to 125,000 ms;
									// the 800 ms delay gives the player time to start before the
									// seek.
									final long p = Long.parseLong(getIntent().getStringExtra("position"));
								
									handler.postDelayed(new Runnable() {
										public void run() {
											mVideoView.seekTo(p * 1000);
										}
									}, 800);
								}
								
							}

							// Cleared after the first main-item start so that later onPlayStart
							// calls skip history and resume.
							isFirstPlayAfterAds = false;
						}
					}

				}
				
				// Any playback start proves the stream is reachable, so the no-response timer that
				// would skip the ads is cancelled and dropped.
				if (clickTimer != null) {
					clickTimer.stop();
					clickTimer.close();
					clickTimer = null;
				}
				// From here on sharing, favourites and history uploads are accepted.
				mCanShare = true;
				// The tracker only hears about the main item: the meta data is built now that the
				// duration is known, then preparing is closed and playing reported.
				if (!mIsPlayingAds) {
					setMetaInfoData(mVideoInfo);
					if (vodPlay != null) {
						vodPlay.endPerparing(true, vodMetaInfo);
						vodPlay.onStateChanged("playing");
					}
				}
				// The gesture hint arrows shown on the first visit are hidden once anything starts
				// playing.
				shoushiLeft.setVisibility(View.GONE);
				shoushiRight.setVisibility(View.GONE);

			}

			@Override
			public void onPlayError(int arg0, String arg1) {
				// A failed main item closes the tracker's preparing phase with failure; ad errors
				// are not reported.
				if (!mIsPlayingAds) {
					setMetaInfoData(mVideoInfo);
					if (vodPlay != null) {
						vodPlay.endPerparing(false, vodMetaInfo);
					}
				}
			}

			@Override
			public void onPlayComplete() {
				// The app tracker event opened in addPlayer is ended on each completion.
				MobileAppTracker.endEvent(eventID, com.cn.caldevio.activity.MediaPlaySingleActivity.this);
				mAdTimeText.stop();
				if (vodPlay != null) {
					if (!mIsPlayingAds) {
						if (vodPlay != null) {
							vodPlay.onStateChanged("stopped");
							vodPlay.endPlay();
						}
					}
				}
				// againPlay loads the next ad, switches to the main item, or shows the completion
				// overlay.
				againPlay();

			}

			@Override
			public void onPlayPauseChanged(boolean isPaused) {
				// Pause and resume are reported to the tracker only for the main item.
				if (!mIsPlayingAds) {
					if (vodPlay != null) {
						if (isPaused) {
							vodPlay.onStateChanged("paused");
						} else {
							vodPlay.onStateChanged("playing");
						}
					}
				}

			}
		});
		// Adding the fragment is asynchronous, so its video view may not exist until onStart reads
		// it.
		ft.add(R.id.ll_play_area, mpFrag);
		ft.commit();

		lineLayout = (LinearLayout) findViewById(R.id.ll_play_area);
		// The volume bar spans displayHeight pixels, so the bar position is the volume fraction
		// times the height, e.g. volume 7 of 15 on 1920 px gives 896.
		refreshVolume();
		if (mSoundBar != null) {
			mSoundBar.setMax(displayHeight);
			mSoundBar.setProgress((int) (currentVolume * 1.0 / MaxSound * displayHeight));
		}

		// The detector receives the touches forwarded by onTouchEvent and calls onGestureListener.
		gestureDetector = new GestureDetector(this, onGestureListener);

		eventID = MobileAppTracker.beginEvent("点播" + mVideoInfo.getTitle() + "开始", this);

		// Get ScreenStateObserver, and set listener to observe screen state
		mScreenObserver = new ScreenObserver(this);
		// Screen off pauses the fragment and the ad countdown; screen on resumes them, and
		// onDestroy stops these updates.
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {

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
	 * True until the main item first starts after any ads; see onPlayStart.
	 */
	private boolean isFirstPlayAfterAds = true;

	/**
	 * Records a play of the main item for the logged-in user; offline it only shows a toast and
	 * with no user id it does nothing.
	 */
	private void addPlayHistory() {
		if (!CommonUtils.isConnected(this)) {
			CommonUtils.not_netToast(this);
		} else {
			String user_id = CommonUtils.getUserId(this);
			if (user_id != null) {
				// 网络处理
				AddHistoryThread addHistoryThread = new AddHistoryThread(new ThreadCallback() {

					@Override
					public void callBack(String string) {
					}
				});
				// The request body holds the user, the main item's id, the page address, the play
				// time in Unix seconds and the client type.
				JSONObject jsonObject = new JSONObject();
				try {

					jsonObject.put("uid", user_id); 

					jsonObject.put("vid", mVideoAfterAds.getVid());
					long timestamp = System.currentTimeMillis();
					jsonObject.put("pageurl", getIntent().getStringExtra("shareUrl"));
					// Seconds since the epoch, e.g. 1,700,000,000,123 ms becomes "1700000000".
					jsonObject.put("playtime", Long.toString(timestamp / 1000));
					jsonObject.put("ip", CommonUtils.aquireIp(this));
					jsonObject.put("clienttype", "2");

				} catch (JSONException e) {

					e.printStackTrace();
				}

				addHistoryThread.execute(jsonObject.toString());
			}
		}
	}

	/**
	 * Sends the resume position for the main item on a new thread; nothing is sent offline, before
	 * the first playback start, or without a logged-in user.
	 */
	public void setHistoryPostion(final long currentPosition) {
		if (!CommonUtils.isConnected(this)) {
			CommonUtils.not_netToast(this);
		} else {
			// Without a first playback start there is no meaningful position to store.
			if (mCanShare) {
				String user_id = CommonUtils.getUserId(this);
				if (user_id != null) {
					// 网络处理
					final String vid = mVideoAfterAds.getVid();
					new Thread(new Runnable() {

						@Override
						public void run() {
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("uid", user_id);
								jsonObject.put("vid", vid);
								// The position goes in whole seconds, e.g. 93,500 ms becomes "93";
								// -1 is sent as is and marks a finished video.
								if (currentPosition != -1) {
									jsonObject.put("position", Long.toString(currentPosition / 1000));
								} else {
									jsonObject.put("position", "-1");
								}
								HashMap<String, String> hashMap = new HashMap<String, String>();
								hashMap.put("data", URLEncoder.encode(jsonObject.toString(), "UTF-8"));
								hashMap.put("method", "videoformobile.setVideoPosition");
								hashMap.put("client", "7");
								HttpApi.postOfString("http://history.apps.media.example/interface/serviceformobile.php", hashMap);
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
	 * Reads the fragment's video view, which exists only after the fragment transaction from
	 * addPlayer has run, and on the first start with ads installs hooks that keep the viewer from
	 * skipping through the ad.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// 设置广告事件监听
		mVideoView = mpFrag.getVideoView();

		// mIsFirstOnStart keeps these hooks from being installed again on later starts; againPlay
		// and the timeout path remove the touch block.
		if (mIsFirstOnStart && mNeedPlayAds && mAdBeans != null && mAdBeans.size() > 0) {
			// 屏蔽seekbar以及滑动起作用
			if (mVideoView != null) {
				// Returning true consumes every touch on the video view, so the viewer cannot seek
				// through an ad.
				mVideoView.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {

						return true;
					}
				});

				// Seek completion is reported as "seeking" to the tracker only for the main item;
				// the second overload for the other player type does nothing.
				mVideoView.setOnSeekCompleteListener(new PlayListener.OnSeekCompleteListener() {

					@Override
					public void onSeekComplete(MediaPlayer mediaPlayer) {
						mediaPlayer.getCurrentPosition();
						if (!mIsPlayingAds) {
							if (vodPlay != null) {
								vodPlay.onStateChanged("seeking");
							}
						}

					}

					@Override
					public void onSeekComplete(CntvPlayer arg0) {

					}
				});

			}
			// A drag listener that returns false declines drag events on the controller.
			mpFrag.getMediaController().setOnDragListener(new View.OnDragListener() {

				@Override
				public boolean onDrag(View arg0, DragEvent event) {
					return false;
				}
			});

		}
		// The buffering listener is attached on every start to whatever view the fragment
		// currently holds.
		setOnBuffering();
		mIsFirstOnStart = false;

	}

	private ScreenObserver mScreenObserver;

	private VodPlay vodPlay;

	private Animation collectAnimation;

	/**
	 * Builds a new tracker video description and session for vInfo, with a position provider that
	 * reads the player; the tracker's channel comes from the item's channel id and the remaining
	 * fields are fixed values.
	 */
	private void resetVodPlay(VideoInfo vInfo) {
		if (vInfo == null) {
			return;
		}

		// Does nothing for a null item, which leaves any previous session in place.
		gsVideoInfo = new com.alnonia.videotracker.entity.VideoInfo(vInfo.getChannelId());
		gsVideoInfo.VideoID = vInfo.getVid();
		gsVideoInfo.VideoOriginalName = vInfo.getTitle();
		gsVideoInfo.VideoName = vInfo.getTitle();
		gsVideoInfo.VideoUrl = "http://androidtest.alnonia.com/caption_video.mp4";
		gsVideoInfo.setVideoWebChannel("testChannel/AD");
		gsVideoInfo.setVideoTag("draw/panel");
		gsVideoInfo.extendProperty1 = "Android_" + getVersion();
		gsVideoInfo.Cdn = "p2p";
		// The tracker polls this provider; position, frame rate and bitrate are the only values it
		// supplies.
		iVodInfoProvider = new IVodInfoProvider() {
			// Last non-zero position, returned when the player momentarily reports zero.
			double lastPosition = 0;

			@Override
			public double getPosition() {
				if (mVideoView == null) {
					return 0;
				}
				double position;
				DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
				try {
					position = mVideoView.getCurrentPosition() / 1000.0;
				} catch (Exception e) {
					position = 0;
				}
				// Rounds to two decimals with a US locale so the decimal point is always '.', e.g.
				// 65,432 ms gives "65.43"; a reading of "0.00" is replaced by the last non-zero
				// value so the tracker does not see the position fall back to zero.
				String ret = df.format(position);
				if (ret.equals("0.00")) {
					ret = df.format(lastPosition);
				} else {
					lastPosition = position;
				}
				// Each poll also asks the Handler to refresh the controller's time labels on the
				// main thread.
				handler.sendEmptyMessage(10);
				return Double.parseDouble(ret);
			}

			@Override
			public double getFramesPerSecond() {

				return 0;
			}

			@Override
			public double getBitrate() {

				return 0;
			}
		};

		vodPlay = vTracker.newVodPlay(gsVideoInfo, iVodInfoProvider);
	}

	/**
	 * Refreshes MaxSound and currentVolume from the music stream so a new swipe starts from the
	 * real volume.
	 */
	private void refreshVolume() {
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		MaxSound = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Builds a recommendation panel from recomUrl and adds it to the player's side area in slot 1;
	 * getPlayInfo must run first so recomUrl is set.
	 */
	private void addRecomFrag() {
		UCNTVUtils.myLogD("aaa", "addRecomFrag");

		RecomInfoFragment mRecomFrag = RecomInfoFragment.newInstance(recomUrl);

		mpFrag.addRightInfo(1, mRecomFrag);

	}

	/**
	 * Adds the channel panel for channelUrl in slot 2.
	 */
	private void addChanFrag() {
		UCNTVUtils.myLogD("aaa", "addChanFrag");
		ChannelInfoFragment mChanFrag = ChannelInfoFragment.newInstance(channelUrl);
		mpFrag.addRightInfo(2, mChanFrag);

	}

	/**
	 * Adds selection panels in slots 4 and 5 for the same fixed set id; the second argument
	 * matches the slot.
	 */
	private void addSelectEpiFrag() {
		UCNTVUtils.myLogD("aaa", "addSelectEpiFrag");
		SelectInfoFragment mSelectFrag = SelectInfoFragment.newInstance("VSET100187618898", 4);
		mpFrag.addRightInfo(4, mSelectFrag);

	}

	private void addSelectBestFrag() {
		UCNTVUtils.myLogD("aaa", "addSelectBestFrag");
		SelectInfoFragment mSelectFrag = SelectInfoFragment.newInstance("VSET100187618898", 5);
		mpFrag.addRightInfo(5, mSelectFrag);

	}

	/**
	 * Derives the channel id, the channel list address and the recommendation address, defaulting
	 * the channel id to "cctv6" and the category address when the intent lacks them.
	 */
	private void getPlayInfo() {
		channelId = mVideoInfo.getChannelId();
		if (channelId == null) {
			channelId = "cctv6";
		}
		channelUrl = getIntent().getStringExtra("categoryUrl");

		if (channelUrl == null) {
			channelUrl = "http://serv.player.media.example/json/zhibo/yangshipindao/ysmc/index.json";
		}
		recomUrl = "http://api.media.example/videoset/vsetlist?serviceId=cbox&p=1&n=100&channel=" + channelId;

	}

	/**
	 * No extra handling beyond the base class.
	 */
	@Override
	protected void initDataSuccess(String url, JSONObject jsonObject) {
		super.initDataSuccess(url, jsonObject);

	}

	/**
	 * 点击收藏，底部栏的收藏
	 */
	private void bottomShareClick() {
		// The nickname defaults to "username", which this code treats as not logged in; the user
		// id is only read for a logged-in user.
		SharedPreferences spt = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		if (spt != null) {
			userName = spt.getString("nicknm", "username");
			if (!userName.equals("username")) {
				userId = spt.getString("user_seq_id", null);
			}
		}

		// With a user id the current favourite state is queried; "ok" marks it as a favourite and
		// stores its collect_id, "no col" marks it as not.
		if (userId != null) {
			HashMap<String, String> collectStateParams = new HashMap<String, String>();
			collectStateParams.put("user_id", userId);
			collectStateParams.put("collect_type", "1");
			collectStateParams.put("object_id", mVideoAfterAds.getVid());
			CollectStateThread collectCollectStateThread = new CollectStateThread(new ThreadCallback() {

				@Override
				public void callBack(String string) {
					if (string != null) {
						try {
							JSONObject object = new JSONObject(string);
							if (object != null) {
								String status = object.getString("status");
								if (status != null && status.equals("success")) {
									if (object.getString("msg") != null) {
										if (object.getString("msg").equals("ok")) {
											mCollButton.setBackgroundResource(R.drawable.media_collect_check);
											isCollectVideo = "true";
											collect_id = object.getString("collect_id");
										} else if (object.getString("msg").equals("no col")) {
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
			collectCollectStateThread.execute(collectStateParams);

		}
		// Favourite clicks need a first playback start, a network and a login; without login a
		// toast is shown and the login screen opens, and bottomShareClick runs again on resume to
		// pick up the new login.
		mCollButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCanShare) {
					if (!CommonUtils.isConnected(com.cn.caldevio.activity.MediaPlaySingleActivity.this)) {
						CommonUtils.not_netToast(com.cn.caldevio.activity.MediaPlaySingleActivity.this);
					} else if (userName != null && !userName.equals("username")) {
						if (userId != null) {
							// While the state query has not answered, clicks only show a
							// "checking" toast.
							if (isCollectVideo == null) {
								CommonUtils.toast_string(com.cn.caldevio.activity.MediaPlaySingleActivity.this, LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.checking_collect_state)));
							} else {
								// The button stays disabled until the add or cancel result
								// re-enables it, so repeated taps cannot send duplicate requests.
								mCollButton.startAnimation(collectAnimation);// 点击开始 动画
								mCollButton.setEnabled(false);
								// Adding runs on the thread pool and posts HANDLER_COLLECT_SUCCESS
								// or HANDLER_COLLECT_FAILED; a non-numeric userId throws
								// NumberFormatException, which is only logged, so the button stays
								// disabled.
								if (isCollectVideo.equals("false")) {
									ThreadPools.startThread(new ThreadPool() {

										@Override
										public void start() {
											// 点击收藏
											if (getIntent().getSerializableExtra(VideoInfo.class.getName()) != null) {
												JSONObject jsonObject = new JSONObject();
												CollectAddBean collectAddBean;
												try {
													jsonObject.put("user_id", Integer.parseInt(userId));
													jsonObject.put("object_id", mVideoAfterAds.getVid());
													jsonObject.put("object_title", mVideoAlbTitle);
													jsonObject.put("collect_type", "1");
													jsonObject.put("source", "2");
													jsonObject.put("product", "6");
													jsonObject.put("object_logo", getIntent().getStringExtra("shareImgUrl"));
													jsonObject.put("object_url", getIntent().getStringExtra("shareUrl"));
													HashMap<String, String> collectAddParams = new HashMap<String, String>();
													collectAddParams.put("user_id", userId);
													collectAddParams.put("object_id", mVideoAfterAds.getVid());
													collectAddParams.put("object_title", mVideoAlbTitle);
													collectAddParams.put("collect_type", "1");
													collectAddParams.put("source", "2");
													collectAddParams.put("product", "6");
													collectAddParams.put("data", jsonObject.toString());
													collectAddParams.put("object_logo", getIntent().getStringExtra("shareImgUrl"));
													collectAddParams.put("object_url", getIntent().getStringExtra("shareUrl"));
													String result = HttpApi.postOfString("http://col.apps.media.example/api/addCollection", collectAddParams);

													// A null response or an unparsable body posts no
													// message, which also leaves the button disabled.
													if (result != null) {
														collectAddBean = JsonTools.stringToBean(result, CollectAddBean.class);

														if (collectAddBean != null) {
															if (collectAddBean.getStatus().equals("success")) {
																Message message = Message.obtain();
																message.what = HANDLER_COLLECT_SUCCESS;
																message.obj = collectAddBean;
																handler.sendMessage(message);
															} else {
																Message message = Message.obtain();
																message.what = HANDLER_COLLECT_FAILED;
																message.obj = collectAddBean;
																handler.sendMessage(message);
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
								} else {
									// Cancelling needs the collect_id from the state query or a
									// successful add; without it nothing is sent.
									if (collect_id != null) {
										HashMap<String, String> collectCancelParams = new HashMap<String, String>();
										collectCancelParams.put("user_id", userId);
										collectCancelParams.put("collect_type", "1");
										collectCancelParams.put("collect_id", collect_id);
										// 收藏取消网络处理
										CollectCancelThread collectCancelThread = new CollectCancelThread(new ThreadCallback() {

											@Override
											public void callBack(String string) {
												if (string != null) {
													try {
														JSONObject collect_cancel_object = new JSONObject(string);
														if (collect_cancel_object != null) {
															String status = collect_cancel_object.getString("status");
															if (status != null) {
																// Any response with a status re-enables the button;
																// only "success" switches the icon back and shows a
																// toast.
																mCollButton.setEnabled(true);
																if (status.equals("success")) {
																	isCollectVideo = "false";
																	mCollButton.setBackgroundResource(R.drawable.media_collect_normal);
																	CommonUtils.toast_string(com.cn.caldevio.activity.MediaPlaySingleActivity.this, LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.cacel_collect_success)));
																}
															}
														}
													} catch (JSONException e) {

														e.printStackTrace();
													}
												}

											}
										});
										collectCancelThread.execute(collectCancelParams);

									}
								}
							}
						}
					} else {
						CommonUtils.toast_string(com.cn.caldevio.activity.MediaPlaySingleActivity.this, LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.login_first)));
						Intent authIntent = new Intent(MediaPlaySingleActivity.this, AccountActivity.class);
						authIntent.putExtra("frommediaplay", true);
						startActivity(authIntent);
					}
				}

			}
		});
		// With mNeedRever the right button backs out and the left one shares; otherwise the roles
		// swap, and each share click is ignored until playback has started.
		if (mNeedRever) {
			mRightButton.setBackgroundResource(R.drawable.media_back_selector);
			mLeftButton.setBackgroundResource(R.drawable.media_share_selector);

			mRightButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			mLeftButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCanShare) {
						shareContent();
					}
				}
			});
		} else {
			mRightButton.setBackgroundResource(R.drawable.media_share_selector);
			mLeftButton.setBackgroundResource(R.drawable.media_left_back_selector);

			mLeftButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			mRightButton.setOnClickListener(new OnClickListener() {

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
	 * Opens the share dialog with a language-specific notification text, the main item's title,
	 * share text and link, and the cached share image; it does nothing while the activity is
	 * paused.
	 */
	private void shareContent() {
		System.out.println("分享");
		// Skipping while paused avoids opening the share dialog over a screen the user has left.
		if (!isOnPause) {
			OnekeyShare oks = new OnekeyShare();
			// 通知栏标题
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				oks.setNotification(R.drawable.andriod_icon, getResources().getString(R.string.weiyu_sharing));
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				oks.setNotification(R.drawable.andriod_icon, getResources().getString(R.string.lading_sharing));
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				oks.setNotification(R.drawable.andriod_icon, getResources().getString(R.string.hayu_sharing));
			} else {
				oks.setNotification(R.drawable.andriod_icon, getResources().getString(R.string.weiyu_sharing));
			}

			// The title always comes from the main item, so sharing during an ad still shares the
			// video.
			if (mVideoAfterAds != null) {
				oks.setTitle(mVideoAfterAds.getTitle());
			}
			// Xiyou items need their share id wrapped into a page address before it is used below.
			praseXiyouShareUrl();

			String shareTitle = getIntent().getStringExtra("shareTitle");
			shareTitle = LanguageSwitchUtil.getSwiStringSimple(shareTitle);
			// For each language, a missing or "error" share link falls back to the site address;
			// otherwise the link is appended to the title text and parserShare re-resolves the
			// stored address for the next share.
			if (MyLanguage.getInstance().getLgage().equals("alb")) {
				if (shaString == null || shaString.equals("error")) {
					oks.setText(shareTitle);
					oks.setTitleUrl("http://www.media.example");
					oks.setUrl("http://www.media.example");
				} else {
					oks.setText(shareTitle + " " + shaString);
					parserShare();
					oks.setTitleUrl(shaString);
					oks.setUrl(shaString);
				}

			} else if (MyLanguage.getInstance().getLgage().equals("lading")) {
				if (shaString == null || shaString.equals("error")) {
					oks.setText(shareTitle);
					parserShare();
					oks.setTitleUrl("http://www.media.example");
					oks.setUrl("http://www.media.example");
				} else {
					oks.setText(shareTitle + " " + shaString);
					parserShare();
					oks.setTitleUrl(shaString);
					oks.setUrl(shaString);
				}

			} else if (MyLanguage.getInstance().getLgage().equals("slf")) {
				if (shaString == null || shaString.equals("error")) {
					oks.setText(shareTitle);
					parserShare();
					oks.setTitleUrl("http://www.media.example");
					oks.setUrl("http://www.media.example");
				} else {
					oks.setText(shareTitle + " " + shaString);
					parserShare();
					oks.setTitleUrl(shaString);
					oks.setUrl(shaString);
				}

			} else {
				if (shaString == null || shaString.equals("error")) {
					oks.setText(shareTitle);
					oks.setTitleUrl("http://www.media.example");
					oks.setUrl("http://www.media.example");
				} else {
					// Only this branch trims the joined text, which removes the trailing space
					// when the title is empty.
					oks.setText((shareTitle + " " + shaString).trim());
					parserShare();
					oks.setTitleUrl(shaString);
					oks.setUrl(shaString);
				}

			}

			// TEST_IMAGE may be null when initImagePath failed; the image path is set either way.
			oks.setImagePath(TEST_IMAGE);
			oks.setSiteUrl("http://www.media.example");
			// 是否直接分享(true则直接分享)
			oks.setSilent(false);
			oks.disableSSOWhenAuthorize();
			// 启动分享GUI
			oks.show(this);

			// A dimming background is shown behind the dialog; onResume hides it again.
			onShareBackgroundView.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Finds and prepares every view of the page, sets up the favourite and navigation buttons and
	 * the pager, and reads the episode list from the intent; it runs before the player exists.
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
		// The completion overlay starts hidden; onPlayComplete and onTouchEvent switch it.
		mDialogComplete.setVisibility(View.GONE);

		shoushiLeft = (TextView) findViewById(R.id.shoushi_left_view);
		shoushiRight = (TextView) findViewById(R.id.shoushi_right_view);

		lodingLayout = (LoadingDialog) findViewById(R.id.loading_progress_background);
		lodingLayout.setVisibility(View.GONE);
		// An empty click listener makes the loading overlay take the taps, so the list under it
		// cannot be clicked again while a request runs.
		lodingLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View p1) {
			}
		});
		final SPHelper spHelper = SPHelper.getInstence();
		// The gesture hint arrows appear only on the first visit; the helper then records that
		// they were shown.
		if (spHelper.isFirstMedia()) {
			shoushiLeft.setVisibility(View.VISIBLE);
			shoushiRight.setVisibility(View.VISIBLE);
			spHelper.hasClickMedia();
		}
		mRightButton = (TextView) findViewById(R.id.media_play_back);
		mLeftButton = (TextView) findViewById(R.id.media_play_share);
		mCollButton = (TextView) findViewById(R.id.media_play_collect);
		// bottomShareClick needs the three buttons above and mNeedRever from onCreate.
		bottomShareClick();

		left_relative_text = (MineTextView) findViewById(R.id.left_relative_text);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		right_relative_text = (MineTextView) findViewById(R.id.right_relative_text);

		mMessageIndicator = findViewById(R.id.media_play_message_indicator);
		// The indicator covers one of the MESSAGE_INDICATOR_NUM pages, e.g. 540 px on a 1080 px
		// screen.
		mMessageIndicator.getLayoutParams().width = displayWidth / MESSAGE_INDICATOR_NUM;
		mMessageIndicator.postInvalidate();

		onShareBackgroundView = findViewById(R.id.media_player_on_share_background);

		// setData must run after the indicator and the two tab labels are found, since it may hide
		// or reposition them.
		setData();

		mAdTimeText = (AdTimerText) findViewById(R.id.media_play_ad_time_text);

		mAdTimeText.setParentView(findViewById(R.id.media_play_ad_time_view));
		mCheckAds = (ImageView) findViewById(R.id.media_play_check_ads);
		mAdTimeText.setmCheckButton(mCheckAds);
		// The "check ad" button opens the link of the ad last loaded, which is mAdIndex - 1
		// because mAdIndex already points at the next ad.
		mCheckAds.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse(mAdBeans.get(mAdIndex - 1).getVideoadd());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		// With ads off the countdown would never be started, so it is closed at once.
		if (!mNeedPlayAds) {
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

		// The episode data comes from the intent; the list adapter built by the first page reads
		// it.
		videoItem = (PointVideoItem) getIntent().getSerializableExtra("videoItem");

		ll_top_view.setVisibility(View.GONE);
		ll_bottom_view.setVisibility(View.VISIBLE);

	}

	/**
	 * Builds the pager pages: xiyou items get only the description page and a hidden indicator,
	 * other items get the episode list and then the description page.
	 */
	private void setData() {

		ArrayList<Fragment> list = new ArrayList<Fragment>();

		// With a single page the first tab label is hidden and the second is aligned by language,
		// right for "alb" and left otherwise, with 12 px of padding.
		if (getIntent().getBooleanExtra("xiyou", false)) {
			mMessageIndicator.setVisibility(View.INVISIBLE);
			left_relative_text.setVisibility(View.GONE);

			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				right_relative_text.setGravity(Gravity.RIGHT);
				right_relative_text.setPadding(0, 0, 12, 0);
			} else {
				right_relative_text.setGravity(Gravity.LEFT);
				right_relative_text.setPadding(12, 0, 0, 0);
			}

			FragmentB fragment2 = new FragmentB();
			list.add(fragment2);
		} else {

			// Any exception while creating the pages is only logged, leaving the pager with fewer
			// pages.
			try {
				FragmentA fragment1 = new FragmentA(this);
				FragmentB fragment2 = new FragmentB();
				list.add(fragment1);
				list.add(fragment2);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		// The pages are placed into the ChatAdatper pager adapter in the order added, so index 0
		// and 1 match the two tab labels.
		ChatAdatper adapter = new ChatAdatper(getSupportFragmentManager(), list);

		viewpager.setAdapter(adapter);

		viewpager.setCurrentItem(0);

		viewpager.setOnPageChangeListener(new ViewPagerOnChangeListener());

	}

	/**
	 * Page showing the episode list; a click either resolves an album id in the background or
	 * reopens this activity for a single episode.
	 */
	public class FragmentA extends Fragment {

		Context context;

		public FragmentA() {

		}

		public FragmentA(Context context) {

			this.context = context;

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The list and its adapter are stored in the activity, so they are replaced each time
			// this page builds its view.
			View view = View.inflate(context, R.layout.fragment1, null);
			listview_bottom = (ListView) view.findViewById(R.id.listview_bottom1);
			TrackerLog.logLevel = 0;
			listview_bottom.setVisibility(View.VISIBLE);
			myListListAdapter = new ListViewAdapter();
			listview_bottom.setAdapter(myListListAdapter);
			listview_bottom.setDivider(null);
			listview_bottom.setCacheColorHint(0);
			// 播放程序
			listview_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
					// A click is ignored when the list or the clicked entry is null; otherwise the
					// loading overlay blocks further taps until the next screen opens.
					if (videoItem.getVideoList() != null && videoItem.getVideoList().get(position) != null) {
						lodingLayout.setVisibility(View.VISIBLE);
						// An id containing "VIDA" is treated as an album: its first 100 entries in
						// ascending order are fetched off the main thread and handed to
						// SHIPINJISIGN.
						if (videoItem.getVideoList().get(position).getVideoID().contains("VIDA")) {
							final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
							pair.add(new BasicNameValuePair("page", "1"));
							pair.add(new BasicNameValuePair("videoAlbum_id", videoItem.getVideoList().get(position).getVideoID()));
							pair.add(new BasicNameValuePair("pageSize", "100"));
							pair.add(new BasicNameValuePair("sort", "asc"));

							// 把正着的url设置为分享
							SharedPreferences.Editor editor = sp.edit();
							// The clicked entry's share address is stored at once so that a later
							// share uses it.
							editor.putString("shareadd", videoItem.getVideoList().get(position).getShareUrl());
							Log.e("sharelog", "1994 set shareadd:" + videoItem.getVideoList().get(position).getShareUrl());
							editor.commit();

							ThreadPools.startThread(new ThreadPool() {

								@Override
								public void start() {
									// 在进行网络请求
									String json = HttpApi.sendDataByHttpClientGet(Constant.videoListUrl, pair);
									// 在这里把分享的地址进行赋值，然后发送handler
									SharedPreferences.Editor editor = sp.edit();
									// The share address is written again from the worker thread
									// when it is present, after the album request returns.
									if (videoItem != null && videoItem.getVideoList() != null && videoItem.getVideoList().size() >= position && videoItem.getVideoList().get(position).getShareUrl() != null) {
										editor.putString("shareadd", videoItem.getVideoList().get(position).getShareUrl());
									}
									editor.commit();
									// A null parse result still reaches SHIPINJISIGN, which then
									// shows the "no programme" toast.
									PointVideoItem pointVideo = JsonTools.bigImgResult(json);
									if (pointVideo != null && videoItem != null && videoItem.getVideoList() != null && videoItem.getVideoList().size() >= position) {
										pointVideo.setNewShareUrl(videoItem.getVideoList().get(position).getShareUrl());
									}

									// The clicked episode's id, image and title are copied onto
									// the album result.
									if (pointVideo != null && videoItem != null) {
										pointVideo.setEpisodeid(videoItem.getVideoList().get(position).getVideoID());
										pointVideo.setEpisodePicAdd(videoItem.getVideoList().get(position).getVideoImage());
										pointVideo.setEpisodeTitle(videoItem.getVideoList().get(position).getVideoTitle());
									}

									Message msg = Message.obtain();
									msg.obj = pointVideo;
									msg.what = SHIPINJISIGN;
									handler.sendMessage(msg);

								}
							});

						} else {
							// A single episode opens a new instance of this activity with the same
							// episode list, carrying the share data and storing its share address
							// for the next onResume.
							PointVideoList list = videoItem.getVideoList().get(position);
							Intent intent = new Intent(com.cn.caldevio.activity.MediaPlaySingleActivity.this, MediaPlaySingleActivity.class);
							VideoInfo videoInfo = new VideoInfo();
							videoInfo.setPort(true);
							videoInfo.setFlag(100);
							videoInfo.setRate(201);
							videoInfo.setTitle(list.getVideoTitle());
							videoInfo.setVid(list.getVideoPlayID());
							videoInfo.setChannelId(list.getVideoPlayID());
							intent.putExtra(VideoInfo.class.getName(), videoInfo);
							intent.putExtra("videoItem", videoItem);
							intent.putExtra("pid", list.getVideoID());
							intent.putExtra("shareTitle", list.getVideoTitle());
							intent.putExtra("shareImgUrl", list.getVideoImage());
							intent.putExtra("shareUrl", list.getShareUrl());
							Log.e("debug", "shareTitle =" + list.getVideoTitle() + "" + " : shareImgUrl" + list.getVideoImage());
							String tempVal = list.getShareUrl();
							intent.putExtra("newshareurl", tempVal);

							intent.putExtra("tab", "1");

							SharedPreferences.Editor editor = sp.edit();
							editor.putString("shareadd", tempVal);
							Log.e("sharelog", "1970 set shareadd:" + tempVal);
							editor.commit();

							// toCheckVideoHistory adds the resume position, starts the intent and
							// finishes this screen.
							toCheckVideoHistory(list.getVideoID(), intent);
						}

					}

				}
			});

			return view;
		}

	}

	/**
	 * Page describing the item: for xiyou items a fixed list of six strings, otherwise a single
	 * row of album details.
	 */
	@SuppressLint("ValidFragment")
	public class FragmentB extends Fragment {

		@SuppressLint("ValidFragment")
		public FragmentB() {

		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			View view = inflater.inflate(R.layout.fragment2, null);
			ListView msgList = (ListView) view.findViewById(R.id.message_pro);
			// Without a model in the intent a xiyou item gets no adapter, so the list stays empty.
			if (getIntent().getBooleanExtra("xiyou", false)) {

				if (getIntent().getSerializableExtra("xiyouModel") != null) {
					XiYouPlayModel xiYouPlayModel = (XiYouPlayModel) getIntent().getSerializableExtra("xiyouModel");
					// Entries are added in fixed order (title, author, category, description, play
					// count, upload time) and missing values become empty strings, so each entry
					// keeps its row.
					List<String> my_titles = new ArrayList<String>();

					String title = xiYouPlayModel.getTitle();// 视频标题
					if (title != null) {
						my_titles.add(title);
					} else {
						my_titles.add("");
					}

					String username = xiYouPlayModel.getUsername();// 作者
					if (username != null) {
						my_titles.add(username);
					} else {
						my_titles.add("");
					}

					String categoryname = xiYouPlayModel.getCategoryid();// 分类名称
					if (categoryname != null) {

						// 需要根据id获取分类
						Map<String, String> categoryMap = new HashMap<String, String>();
						categoryMap.put("105", "\u0626\u0649\u062c\u0627\u062f\u0649\u064a");
						categoryMap.put("180", "\u0626\u06d5\u062a\u0631\u0627\u067e\u0649\u0645\u0649\u0632\u062f\u0649\u0643\u0649 \u0626\u0649\u0634\u0644\u0627\u0631");
						categoryMap.put("178", "\u062a\u0627\u0644\u0627\u0646\u062a");
						categoryMap.put("176", "\u064a\u06c7\u0645\u06c7\u0631\u0649\u0633\u062a\u0649\u0643");
						categoryMap.put("98", "\u0643\u0649\u0646\u0648-\u0641\u0649\u0644\u0649\u0645");
						categoryMap.put("107", "\u06be\u0627\u064a\u06cb\u0627\u0646\u0627\u062a");
						categoryMap.put("96", "\u062e\u06d5\u06cb\u06d5\u0631");
						categoryMap.put("97", "\u0643\u06c6\u06ad\u06c8\u0644 \u0626\u06d0\u0686\u0649\u0634");
						categoryMap.put("102", "\u062a\u06d5\u0646\u062a\u06d5\u0631\u0628\u0649\u064a\u06d5");
						categoryMap.put("106", "\u0645\u0648\u062f\u0627");
						categoryMap.put("109", "\u062a\u06c7\u0631\u0645\u06c7\u0634");
						categoryMap.put("100", "\u0645\u06c7\u0632\u0649\u0643\u0627");
						categoryMap.put("128", "\u0645\u0627\u0634\u0649\u0646\u0627");
						categoryMap.put("104", "\u067e\u06d5\u0646-\u0645\u0627\u0626\u0627\u0631\u0649\u067e");
						categoryMap.put("108", "\u0626\u0627\u0646\u0627-\u0628\u0627\u0644\u0649\u0644\u0627\u0631");
						categoryMap.put("130", "\u0645\u06d5\u0643\u062a\u06d5\u067e");
						categoryMap.put("173", "\u06be\u06c6\u062c\u062c\u06d5\u062a\u0644\u0649\u0643");
						categoryMap.put("101", "\u0643\u0627\u0631\u062a\u0648\u0646");
						categoryMap.put("103", "\u0628\u0627\u064a\u0644\u0649\u0642");
						categoryMap.put("110", "\u0626\u0648\u064a\u06c7\u0646");
						categoryMap.put("111", "\u0628\u0627\u0634\u0642\u0627");

						// Known category ids are replaced by their names from the table; unknown
						// ids are shown as they are.
						if (categoryMap.containsKey(categoryname)) {
							categoryname = categoryMap.get(categoryname);
						}

						my_titles.add(categoryname);
					} else {
						my_titles.add("");
					}

					String description = xiYouPlayModel.getDescription();// 描述
					if (description != null) {
						my_titles.add(description);
					} else {
						my_titles.add("");
					}

					// The play count is converted to text as is.
					String playcount = xiYouPlayModel.getPlaycount() + "";// 播放次数
					my_titles.add(playcount);

					String uploadtime = xiYouPlayModel.getUploadtime();// 上传时间
					if (uploadtime != null) {
						my_titles.add(uploadtime);
					} else {
						my_titles.add("");
					}

					// Six entries are passed in the order built above.
					msgList.setAdapter(new XiyouPlayDescAdapter(com.cn.caldevio.activity.MediaPlaySingleActivity.this, my_titles));
				}

			} else {
				// Non-xiyou items show the album details through MyMessageAdapter.
				msgList.setAdapter(new MyMessageAdapter());

			}

			msgList.setCacheColorHint(0);
			msgList.setDivider(null);

			return view;

		}
	}

	/**
	 * Restarts the fragment only when it is visible, and resumes the countdown only while an ad
	 * plays.
	 */
	private void doSomethingOnScreenOn() {
		if (mpFrag.isVisible()) {
			mpFrag.onStart();
			if (mAdTimeText != null && mNeedPlayAds && mIsPlayingAds) {
				mAdTimeText.start();
			}
		}
	}

	/**
	 * Pauses the fragment on screen off and freezes the ad countdown so its time does not run out
	 * unseen.
	 */
	private void doSomethingOnScreenOff() {
		mpFrag.onPause();
		if (mAdTimeText != null && mNeedPlayAds && mIsPlayingAds) {
			mAdTimeText.stop();
		}
	}

	/**
	 * The two tab labels select pager page 0 and page 1.
	 */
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
	 * Reports "error_end" to the tracker for a main item, then shows a modal error dialog whose
	 * button closes the activity.
	 */
	private void playError() {
		UCNTVUtils.myLogD("aaa", "playError");
		if (!mIsPlayingAds) {
			if (vodPlay != null) {
				vodPlay.onStateChanged("error_end");
			}
		}
		new AlertDialog.Builder(com.cn.caldevio.activity.MediaPlaySingleActivity.this).setTitle("提示").setMessage("播放错误!").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				finish();
			}
		}).show();
	}

	/**
	 * Cast dialog list and its adapter, kept so refreshDlanList can update them as devices change.
	 */
	ListView dlanListView;
	DlanAirplayDeviceAdapter mDeviceAdapter;

	/**
	 * In landscape hides the bottom bar and wires the controller's back and cast buttons; in
	 * portrait shows the bar again. The typeface of the controller title is set from the language
	 * here too.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The controller's title view exists only after the player fragment has built its
		// controller.
		TextView videoTextName = (TextView) mpFrag.getMediaController().getControllerView().findViewById(R.id.tv_video_name);

		if (videoTextName != null) {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				videoTextName.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				videoTextName.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				videoTextName.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
			} else {
				videoTextName.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
			}

		}

		Configuration mConfiguration = getResources().getConfiguration(); // 获取设置的配置信息
		// Reads the orientation from the current resources rather than newConfig; both describe
		// the new configuration at this point.
		int ori = mConfiguration.orientation; // 获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			System.out.println("竖屏");
			// 隐藏某些控件
			botomLayout.setVisibility(View.GONE);

			// 设置 返回键 监听
			if (mpFrag != null && mpFrag.getMediaController() != null) {
				if (mpFrag.getMediaController().getControllerView() != null) {
					View finishView = mpFrag.getMediaController().getControllerView().findViewById(R.id.ibtn_finish);
					// The back button inside the landscape controller closes the activity and is
					// rewired on each turn to landscape.
					finishView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							finish();

						}
					});
				}
				// 设置投屏 只设置一次monitor
				if (isFirstConfigue) {
					// The cast button is wired only on the first turn to landscape, so later
					// rotations do not stack listeners.
					View dlanView = mpFrag.getMediaController().getControllerView().findViewById(R.id.player_button_dlan);

					isFirstConfigue = false;

					dlanView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Starting the DLNA service begins discovery; the device list read
							// first holds whatever the container already knows.
							Intent intent = new Intent(getApplicationContext(), DLNAService.class);
							mDevices = DLNAContainer.getInstance().getDevices();
							startService(intent);

							// DLNA devices and AirPlay receivers are merged into one map keyed by
							// display name, so duplicates from repeated mDNS events collapse, and
							// an AirPlay name equal to a DLNA name replaces that device.
							Map<String, Object> map = new HashMap<String, Object>();
							final List<Object> data = new ArrayList<Object>();
							for (Device device : mDevices) {
								map.put(device.getFriendlyName(), device);
							}
							// The same receiver may be listed more than once in mAirPlayDevices;
							// the map keeps one entry per name.
							for (ServiceInfo serviceInfo : mAirPlayDevices) {
								map.put(serviceInfo.getName(), serviceInfo);
							}
							// The map's keys give the dialog order, which a HashMap does not fix.
							Set<String> keySet = map.keySet();
							for (String key : keySet) {
								data.add(map.get(key));
							}

							// With nothing found a toast is shown and no dialog opens.
							if (map.size() <= 0) {
								Toast.makeText(MediaPlaySingleActivity.this, "设备未找到", 0).show();
								
							} else {
								mDeviceAdapter = new DlanAirplayDeviceAdapter(MediaPlaySingleActivity.this, data);
								View view = View.inflate(MediaPlaySingleActivity.this, R.layout.dlna_dialog_view, null);
								dlanListView = (ListView) view.findViewById(R.id.dlan_dialog_list);
								dlanListView.setAdapter(mDeviceAdapter);
								TextView dlnaTitle = (TextView) view.findViewById(R.id.dlna_list_title);
								dlanLodingPro = (ImageView) view.findViewById(R.id.dlan_prog_img);
								dlnaTitle.setText("\u062a\u06c6\u06cb\u06d5\u0646\u062f\u0649\u0643\u0649 \u0626\u06c8\u0633\u0643\u06c8\u0646\u0649\u0644\u06d5\u0631 \u062a\u06d0\u067e\u0649\u0644\u062f\u0649");
								if (data.size() == 0) {
									dlanListView.setVisibility(View.INVISIBLE);
									dlanLodingPro.setVisibility(View.VISIBLE);
									Drawable drawable = dlanLodingPro.getBackground();
									if (drawable instanceof AnimationDrawable) {
										AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
										animationDrawable.start();
									}
								} else {
									dlanListView.setVisibility(View.VISIBLE);
									dlanLodingPro.setVisibility(View.INVISIBLE);
								}

								final Dialog dialog = new Dialog(MediaPlaySingleActivity.this, R.style.transparent_dialog);
								dialog.setContentView(view);

								dialog.setCanceledOnTouchOutside(true);
								dialog.show();
								// A DLNA choice becomes the selected device and plays through
								// playDlan; an AirPlay choice is stored in serviceInfo and plays
								// through playAirplay.
								mDeviceAdapter.setOnListItemClickListener(new DlanAirplayDeviceAdapter.OnListItemClickListener() {

									@Override
									public void onItemClick(String key) {
										Object object = map.get(key);
										if (object instanceof Device) {
											dialog.dismiss();
											DLNAContainer.getInstance().setSelectedDevice((Device) object);
											// 播放
											playDlan();
										} else if (object instanceof ServiceInfo) {
											dialog.dismiss();
											serviceInfo = (ServiceInfo) object;
											playAirplay();
										}
									}
								});
								// From now on DLNA device changes refresh this dialog through
								// onDeviceChange.
								DLNAContainer.getInstance().setDeviceChangeListener(MediaPlaySingleActivity.this);

							}
						}
					});

				}
			}
		} else {
			botomLayout.setVisibility(View.VISIBLE);
		}
	}
    String serviceKey;
	/**
	 * Looks up the stream of the main item on a worker thread and posts message 104, which opens
	 * the DLNA controller with its HLS address; offline it shows a language-specific toast for the
	 * three known codes.
	 */
	public void playDlan() {
		if (isConnected()) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					// Uses mVideoAfterAds, so casting during an ad still sends the main video.
					String response = HttpApi.sendDataByHttpClientGet(Constant.vodMediaUr + mVideoAfterAds.getVid());
					if (response != null) {
						Dembo dembo = JsonTools.getVodUrl(response);
						if (dembo != null) {
							Message message = Message.obtain();
							message.obj = dembo;
							message.what = 104;
							handler.sendMessage(message);
						}
					}

				}
			}).start();

		} else {
			// Other language codes get no toast.
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(com.cn.caldevio.activity.MediaPlaySingleActivity.this, R.string.not_content_wei, getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(com.cn.caldevio.activity.MediaPlaySingleActivity.this, R.string.not_content_ha, getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(com.cn.caldevio.activity.MediaPlaySingleActivity.this, R.string.not_content_la, getResources().getAssets());
			}
		}
	}

	/**
	 * Same lookup as playDlan, but the result goes to AIRPLAY_HANDLER, which sends the stream to
	 * the receiver in serviceInfo.
	 */
	public void playAirplay() {
		if (isConnected()) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					String response = HttpApi.sendDataByHttpClientGet(Constant.vodMediaUr + mVideoAfterAds.getVid());
					if (response != null) {
						Dembo dembo = JsonTools.getVodUrl(response);
						if (dembo != null) {
							Message message = Message.obtain();
							message.obj = dembo;
							message.what = AIRPLAY_HANDLER;
							handler.sendMessage(message);
						}
					}

				}
			}).start();

		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(com.cn.caldevio.activity.MediaPlaySingleActivity.this, R.string.not_content_wei, getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(com.cn.caldevio.activity.MediaPlaySingleActivity.this, R.string.not_content_ha, getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(com.cn.caldevio.activity.MediaPlaySingleActivity.this, R.string.not_content_la, getResources().getAssets());
			}
		}
	}

	/**
	 * Loading image in the cast dialog, shown while no DLNA device is known.
	 */
	private ImageView dlanLodingPro;

	/**
	 * Called off the main thread by the DLNA container; the list is refreshed through the Handler.
	 */
	@Override
	public void onDeviceChange(Device device) {
		handler.sendEmptyMessage(REFRESHDLANADAPTER);
	}

	/**
	 * Toggles between the loading animation and the device list by the DLNA device count, then
	 * refreshes the adapter; AirPlay receivers are not counted here.
	 */
	private void refreshDlanList() {
		List<Device> deviceList = DLNAContainer.getInstance().getDevices();
		if (deviceList.size() == 0) {
			if (dlanLodingPro != null && dlanListView != null) {
				dlanLodingPro.setVisibility(View.VISIBLE);
				dlanListView.setVisibility(View.INVISIBLE);
				Drawable drawable = dlanLodingPro.getBackground();
				if (drawable instanceof AnimationDrawable) {
					AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
					animationDrawable.start();
				}

			}
		} else {
			if (dlanLodingPro != null && dlanListView != null) {
				dlanLodingPro.setVisibility(View.INVISIBLE);
				dlanListView.setVisibility(View.VISIBLE);
				Drawable drawable = dlanLodingPro.getBackground();
				if (drawable instanceof AnimationDrawable) {
					AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
					// The animation is stopped and its view removed once devices are known.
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
	 * A first back press in landscape returns to portrait and is consumed; every other key goes to
	 * the fragment's volume handling and then to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mpFrag != null && !mpFrag.isPortraitScreen()) {
				mpFrag.setPortrait();
				ret = true;
				return ret;
			}
		}
		if (mpFrag != null) {
			mpFrag.onKeyDownVolume(keyCode, event);
		}
		ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	/**
	 * Restores the controller's time labels and title font, refreshes the share image path,
	 * tracker visibility, ad countdown, button layout and favourite state, and starts resolving
	 * the stored share address.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		isOnPause = false;

		// 获取自定义控制器中点播时间控件
		if (mpFrag != null && mpFrag.getMediaController() != null && mpFrag.getMediaController().getControllerView() != null) {
			progressTimeCurrent = (TextView) mpFrag.getMediaController().getControllerView().findViewById(R.id.ibtn_play_time_current);
			progressTimeEnd = (TextView) mpFrag.getMediaController().getControllerView().findViewById(R.id.ibtn_play_time_end);
			TextView videoTextName = (TextView) mpFrag.getMediaController().getControllerView().findViewById(R.id.tv_video_name);
			if (videoTextName != null) {
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					videoTextName.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					videoTextName.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					videoTextName.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
				} else {
					videoTextName.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
				}
			}
		}
		// The share image path is rebuilt on a worker thread each time the screen returns.
		new Thread() {

			@Override
			public void run() {
				initImagePath();

			}
		}.start();

		// Hides the dimming background that shareContent showed.
		onShareBackgroundView.setVisibility(View.GONE);
		if (vodPlay != null) {
			vodPlay.onStateChanged("playing");
			vodPlay.setVisibility(true);
		}
		// The countdown is only restarted after playback has started once.
		if (mCanShare) {
			mAdTimeText.start();
		}
		// Re-checks the language and favourite state, which may have changed on the login or
		// settings screens.
		checkNeedRever();
		bottomShareClick();

		// 把自定义的url进行传递
		shareadd = sp.getString("shareadd", "no");
		Log.e("sharelog", "1733 get shareadd:" + shaString);
		// A ".shtml" address is used directly; a "channel=" address is fetched as live data;
		// anything else is appended to the VDN address and fetched. Each path ends in message
		// 0x3f, which chooses shaString.
		if (shareadd.contains(".shtml")) {
			myshare = shareadd;
			Message msg = Message.obtain();
			msg.what = 0x3f;
			handler.sendMessage(msg);
		} else if (shareadd.contains("channel=")) {
			new Thread() {

				@Override
				public void run() {
					liveString = HttpApi.sendDataByHttpClientGet(shareadd);

					Message msg = Message.obtain();
					msg.what = 0x3f;
					handler.sendMessage(msg);
				}
			}.start();

		} else {
			new Thread() {

				@Override
				public void run() {
					oneString = HttpApi.sendDataByHttpClientGet(Constant.dbVDNurl + shareadd);
					Message msg = Message.obtain();
					msg.what = 0x3f;
					handler.sendMessage(msg);
				}
			}.start();
		}
	}

	/**
	 * Reports "buffering" to the tracker for the main item on both player types' buffering
	 * callbacks.
	 */
	private void setOnBuffering() {
		if (mVideoView != null) {
			mVideoView.setOnBufferingUpdateListener(new PlayListener.OnBufferingUpdateListener() {

				@Override
				public void onBufferingUpdate(MediaPlayer arg0, int arg1) {
					if (!mIsPlayingAds) {
						if (vodPlay != null) {
							vodPlay.onStateChanged("buffering");
						}
					}

				}

				@Override
				public void onBufferingUpdate(CntvPlayer arg0, int arg1) {
					if (!mIsPlayingAds) {
						if (vodPlay != null) {
							vodPlay.onStateChanged("buffering");
						}
					}

				}
			});
		}
	}

	/**
	 * Stops the countdown, stores the current position for history, reports "paused" and hides the
	 * tracker view, then pauses the fragment.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		isOnPause = true;
		mAdTimeText.stop();
		if (!mIsPlayingAds) {
			// A value of -1 means playback finished; it is kept so the history upload marks the
			// video as finished.
			if (historypostion != -1) {
				historypostion = mVideoView.getCurrentPosition();
			}
			if (vodPlay != null) {
				vodPlay.onStateChanged("paused");
				vodPlay.setVisibility(false);
			}
		}

		mpFrag.onPause();
	}

	/**
	 * The fragment is restarted when the activity returns from the stopped state.
	 */
	@Override
	protected void onRestart() {

		super.onRestart();
		mpFrag.onStart();
	}

	/**
	 * Forwards the stop to the fragment and reports "stopped" for the main item.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		mpFrag.onStop();
		if (!mIsPlayingAds) {
			if (vodPlay != null) {
				vodPlay.onStateChanged("stopped");
			}
		}
	}

	/**
	 * Releases everything started in init and addPlayer, uploads the last position, ends the
	 * tracker session and drops references to views and data.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mScreenObserver.stopScreenStateUpdate();
		MobileAppTracker.endEvent(eventID, com.cn.caldevio.activity.MediaPlaySingleActivity.this);

		// The shared episode list is emptied before the reference is dropped.
		if (videoItem != null) {
			videoItem.getVideoList().clear();
			videoItem = null;
		}

		// History and tracker teardown apply only when the main item was reached.
		if (!mIsPlayingAds) {
			setHistoryPostion(historypostion);

			iVodInfoProvider = null;

			if (vodPlay != null) {
				vodPlay.endPlay();
				vodPlay = null;
			}
		}
		// Releases the multicast lock taken in init and stops the local HTTP server.
		if (lock != null) {
			lock.release();
		}
		if (httpServer != null) {
			httpServer.stopServer();
		}
		// Closing JmDNS may block on the network, so it runs on its own thread; failures there are
		// ignored.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (jmdns != null) {
					try {
						jmdns.removeServiceListener(SERVICE_TYPE, MediaPlaySingleActivity.this);
						jmdns.close();
					} catch (Exception e) {

					}
				}
			}
		}).start();
		if (clientService != null) {
			clientService.shutdown();
		}
		// Fields are set to null after teardown so that views and data are not kept alive past
		// destruction.
		mVideoInfo = null;
		channelId = null;
		channelUrl = null;
		recomUrl = null;
		mRecomInfoAdapter = null;
		llChannel = null;
		ll_bottom_view = null;
		ll_top_view = null;
		viewpager = null;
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
		finalBitmap = null;
		shoushiLeft = null;
		shoushiRight = null;
		TEST_IMAGE = null;
		myListListAdapter = null;

		mMessageIndicator = null;
		mAdTimeText = null;
		mAdBeans = null;
		mVideoAfterAds = null;

		mDialogComplete = null;
	}

	/**
	 * Shows the completion overlay once; mHasMediaComplete keeps later completions from showing it
	 * again.
	 */
	private void onPlayComplete() {
		if (mDialogComplete != null) {
			if (!mHasMediaComplete) {
				mHasMediaComplete = true;
				mDialogComplete.setVisibility(View.VISIBLE);

			}

		}
	}

	/**
	 * 设置静态变量TEST_IMAGE 的值来引用
	 */
	private void initImagePath() {
		// The storage branch sets a default, then the path is rebuilt under the app cache from the
		// last segment of the share image address, e.g. ".../a/b.jpg" gives ".../cache/b.jpg".
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + "";
			} else {
				TEST_IMAGE = getApplication().getFilesDir().getAbsolutePath() + "";
			}

			// A missing share image address throws here and is caught, which leaves TEST_IMAGE
			// null.
			String img = getIntent().getStringExtra("shareImgUrl");
			TEST_IMAGE = "/data/data/com.cn.caldevio/cache" + img.substring(img.lastIndexOf("/"), img.length());
		} catch (Throwable e) {
			e.printStackTrace();
			TEST_IMAGE = null;
		}
	}

	/**
	 * Holder for two text views.
	 */
	static class ViewHolder {
		MyTextView tv1;
		MyTextView tv2;
	}

	/**
	 * Single-row adapter for the album details; all ten fields are filled from videoItem and the
	 * intent's share title.
	 */
	private class MyMessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One row when episode data exists, none otherwise.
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
			// The row is inflated on every call; with at most one row there is nothing to reuse.
			convertView = View.inflate(com.cn.caldevio.activity.MediaPlaySingleActivity.this, R.layout.message_pro, null);
			MyTextView msg_text1 = (MyTextView) convertView.findViewById(R.id.msg_text1);
			MyTextView msg_text2 = (MyTextView) convertView.findViewById(R.id.msg_text2);
			MyTextView msg_text3 = (MyTextView) convertView.findViewById(R.id.msg_text3);
			MyTextView msg_text4 = (MyTextView) convertView.findViewById(R.id.msg_text4);
			MyTextView msg_text5 = (MyTextView) convertView.findViewById(R.id.msg_text5);
			MyTextView msg_text6 = (MyTextView) convertView.findViewById(R.id.msg_text6);
			MyTextView msg_text7 = (MyTextView) convertView.findViewById(R.id.msg_text7);
			MyTextView msg_text8 = (MyTextView) convertView.findViewById(R.id.msg_text8);
			MyTextView msg_text9 = (MyTextView) convertView.findViewById(R.id.msg_text9);
			MyTextView msg_text10 = (MyTextView) convertView.findViewById(R.id.msg_text10);

			// Each block chooses the label and the font from the language code; other codes leave
			// the text as it was in the layout.
			String title_wei = getResources().getString(R.string.title_wei);
			String title_ha = getResources().getString(R.string.title_ha);
			String title_la = getResources().getString(R.string.title_la);

			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text1.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));

				setStringData(msg_text1, title_wei, getIntent().getStringExtra("shareTitle"));
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text1, title_ha, getIntent().getStringExtra("shareTitle"));
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text1, title_la, getIntent().getStringExtra("shareTitle"));
			}

			String episodecount_wei = getResources().getString(R.string.episodecount_wei);
			String episodecount_ha = getResources().getString(R.string.episodecount_ha);
			String episodecount_la = getResources().getString(R.string.episodecount_la);

			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text2.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));

				setStringData(msg_text2, episodecount_wei, videoItem.getEpisodecount());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text2, episodecount_ha, videoItem.getEpisodecount());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text2, episodecount_la, videoItem.getEpisodecount());
			}

			String director_wei = getResources().getString(R.string.director_wei);
			String director_ha = getResources().getString(R.string.director_ha);
			String director_la = getResources().getString(R.string.director_la);

			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text3.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
				setStringData(msg_text3, director_wei, videoItem.getDirector());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text3, director_ha, videoItem.getDirector());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text3, director_la, videoItem.getDirector());
			}

			String editor_wei = getResources().getString(R.string.editor_wei);
			String editor_ha = getResources().getString(R.string.editor_ha);
			String editor_la = getResources().getString(R.string.editor_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text4.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
				setStringData(msg_text4, editor_wei, videoItem.getEditor());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text4, editor_ha, videoItem.getEditor());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text4, editor_la, videoItem.getEditor());
			}

			String actors_wei = getResources().getString(R.string.actors_wei);
			String actors_ha = getResources().getString(R.string.actors_ha);
			String actors_la = getResources().getString(R.string.actors_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text5.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
				setStringData(msg_text5, actors_wei, videoItem.getActors());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text5, actors_ha, videoItem.getActors());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text5, actors_la, videoItem.getActors());
			}

			String presentyear_wei = getResources().getString(R.string.presentyear_wei);
			String presentyear_ha = getResources().getString(R.string.presentyear_ha);
			String presentyear_la = getResources().getString(R.string.presentyear_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text6.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
				setStringData(msg_text6, presentyear_wei, videoItem.getPresentyear());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text6, presentyear_ha, videoItem.getPresentyear());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text6, presentyear_la, videoItem.getPresentyear());
			}

			String presentarea_wei = getResources().getString(R.string.presentarea_wei);
			String presentarea_ha = getResources().getString(R.string.presentarea_ha);
			String presentarea_la = getResources().getString(R.string.presentarea_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text7.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
				setStringData(msg_text7, presentarea_wei, videoItem.getPresentarea());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text7, presentarea_ha, videoItem.getPresentarea());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text7, presentarea_la, videoItem.getPresentarea());
			}

			String video_album_secondclass_wei = getResources().getString(R.string.video_album_secondclass_wei);
			String video_album_secondclass_ha = getResources().getString(R.string.video_album_secondclass_la);
			String video_album_secondclass_la = getResources().getString(R.string.video_album_secondclass_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text8, video_album_secondclass_wei, videoItem.getVideo_album_secondclass());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				msg_text8.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));

				setStringData(msg_text8, video_album_secondclass_ha, videoItem.getVideo_album_secondclass());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text8, video_album_secondclass_la, videoItem.getVideo_album_secondclass());
			}

			String languagetype_wei = getResources().getString(R.string.languagetype_wei);
			String languagetype_ha = getResources().getString(R.string.languagetype_ha);
			String languagetype_la = getResources().getString(R.string.languagetype_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text9, languagetype_wei, videoItem.getLanguagetype());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				msg_text9.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));

				setStringData(msg_text9, languagetype_ha, videoItem.getLanguagetype());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text9, languagetype_la, videoItem.getLanguagetype());
			}

			String description_wei = getResources().getString(R.string.description_wei);
			String description_ha = getResources().getString(R.string.description_ha);
			String description_la = getResources().getString(R.string.description_la);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				msg_text10.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));

				setStringData(msg_text10, description_wei, videoItem.getDescription());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text10, description_ha, videoItem.getDescription());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				setStringData(msg_text10, description_la, videoItem.getDescription());
			}

			return convertView;
		}

		/**
		 * Shows only the label when the value is empty; otherwise shows "label : value" after
		 * language conversion, e.g. "Director : Name".
		 */
		private void setStringData(MyTextView text, String desc, String strData) {
			if (TextUtils.isEmpty(strData)) {

				text.setText(desc);

			} else {

				strData = LanguageSwitchUtil.getSwiStringSimple(strData);
				// When the conversion returns nothing the text view is left unchanged.
				if (strData != null && strData.length() > 0) {
					String str = desc + " : " + strData;
					text.setText(str);
				}

			}

		}

	}

	/**
	 * Holder for one episode row, kept as the row's tag.
	 */
	static class ViewHolder1 {
		TextView tv;
		ImageView itemPic;
		ImageView rightPic;
		LinearLayout leftLayout;
		LinearLayout rightLayout;
	}

	/**
	 * Episode list adapter that builds each row once per position and caches it in lmap, so rows
	 * are never rebuilt or reused for other positions.
	 */
	private class ListViewAdapter extends BaseAdapter {
		/**
		 * Built rows keyed by position; a row stays in memory for as long as the adapter lives.
		 */
		private HashMap<Integer, View> lmap = new HashMap<Integer, View>();
		List<PointVideoList> data = new ArrayList<PointVideoList>();

		/**
		 * Snapshot of the episode list taken when the adapter is created.
		 */
		public ListViewAdapter() {
			if (videoItem != null) {
				data.addAll(videoItem.getVideoList());
			}
		}

		/**
		 * The count comes from the live list, while rows read the snapshot.
		 */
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
			PointVideoList list = data.get(position);

			ViewHolder1 holder = null;

			// Only a position seen for the first time gets a new row; later calls return the
			// cached view.
			if (lmap.get(position) == null) {
				holder = new ViewHolder1();
				convertView = View.inflate(com.cn.caldevio.activity.MediaPlaySingleActivity.this, R.layout.listview_bottom_list, null);
				holder.tv = (TextView) convertView.findViewById(R.id.test_demo);
				holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.left_media_pic_layout);
				holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.right_media_pic_layout);
				holder.itemPic = (ImageView) convertView.findViewById(R.id.media_listview_item_pic);
				holder.rightPic = (ImageView) convertView.findViewById(R.id.right_media_listview_item_pic);
				// Thumbnail boxes take one eighth of the screen width with a 2:3 shape, e.g. 1080
				// px gives 135 wide and 1080/16 = 67, times 3 = 201 high.
				ViewGroup.LayoutParams params = holder.leftLayout.getLayoutParams();
				params.width = displayWidth / 8;
				params.height = displayWidth / 16 * 3;

				ViewGroup.LayoutParams params2 = holder.rightLayout.getLayoutParams();
				params2.width = displayWidth / 8;
				params2.height = displayWidth / 16 * 3;

				LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.test_demo_layout);

				// "alb" and unknown codes put the thumbnail on the right, "lading" and "slf" on
				// the left.
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {

					holder.leftLayout.setVisibility(View.GONE);
					holder.rightLayout.setVisibility(View.VISIBLE);

					finalBitmap.display(holder.rightPic, list.getVideoImage());
					holder.rightPic.setScaleType(ImageView.ScaleType.FIT_XY);
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {

					holder.leftLayout.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.GONE);

					finalBitmap.display(holder.itemPic, list.getVideoImage());
					holder.itemPic.setScaleType(ImageView.ScaleType.FIT_XY);

				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {

					holder.leftLayout.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.GONE);

					finalBitmap.display(holder.itemPic, list.getVideoImage());
					holder.itemPic.setScaleType(ImageView.ScaleType.FIT_XY);

				} else {

					holder.leftLayout.setVisibility(View.GONE);
					holder.rightLayout.setVisibility(View.VISIBLE);
					finalBitmap.display(holder.rightPic, list.getVideoImage());

					holder.rightPic.setScaleType(ImageView.ScaleType.FIT_XY);
				}
				// Titles are converted with mode 2 for "lading" and mode 1 for "slf"; other codes
				// show them as stored.
				String videoTitleString = list.getVideoTitle();
				if ("lading".equals(MyLanguage.getInstance().getLgage())) {

					videoTitleString = LanguageSwitchUtil.getSwitchStr(videoTitleString, 2);

				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {

					videoTitleString = LanguageSwitchUtil.getSwitchStr(videoTitleString, 1);
				}

				holder.tv.setText(videoTitleString);
				lmap.put(position, convertView);
				convertView.setTag(holder);
			} else {
				// A cached row already holds its image and title, so nothing is updated here.
				convertView = lmap.get(position);
				holder = (ViewHolder1) convertView.getTag();
			}
			return convertView;
		}
	}

	/**
	 * Main-thread handler that receives every result posted from worker threads and timers, keyed
	 * by message code.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// HANDLER_HIDE hides the seek and volume overlays.
			case 0x457:
				if (mScrollLayout != null) {
					mScrollLayout.setVisibility(View.GONE);
					mSoundLayout.setVisibility(View.GONE);
				}
				break;
			// HANDLER_END_TIME: the first ad did not start within the timeout, so all ads are
			// dropped, the countdown is closed and touches are unblocked. With mAdIndex at 0 and
			// an empty list, againPlay finds no ad and sees 0 == 0, so it starts the main item.
			case 0x458:
				if (mNeedPlayAds) {
					if (mAdBeans != null) {
						mAdBeans.clear();
					}
					if (mAdTimeText != null) {
						mAdTimeText.close();
					}

					// Resetting to 0 is what lets againPlay's size check match the emptied list.
					mAdIndex = 0;
					if (mVideoView != null) {
						mVideoView.setOnTouchListener(null);
					}
					againPlay();

				}

				break;
			// A successful favourite add marks the state, switches the icon, toasts and keeps the
			// new collect_id for a later cancel.
			case HANDLER_COLLECT_SUCCESS:
				
				ThreadPools.endThread();
				mCollButton.setEnabled(true);

				isCollectVideo = "true";

				CollectAddBean collectAddBean = (CollectAddBean) msg.obj;
				mCollButton.setBackgroundResource(R.drawable.media_collect_check); // 更改收藏图标状态
				CommonUtils.toast_string(com.cn.caldevio.activity.MediaPlaySingleActivity.this, LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.collect_success)));
				collect_id = collectAddBean.getCollect_id();
				break;
			case HANDLER_COLLECT_FAILED:
				ThreadPools.endThread(); 
				mCollButton.setEnabled(true);
				CollectAddBean collectAddBeanfail = (CollectAddBean) msg.obj;
				if (collectAddBeanfail.getMsg() != null) {
					CommonUtils.toast_string(com.cn.caldevio.activity.MediaPlaySingleActivity.this, collectAddBeanfail.getMsg());
				}
				break;
			// Result of an album lookup: null, an empty total or a zero total shows "no
			// programme"; otherwise the first entry is opened in the album player with its share
			// address stored.
			case SHIPINJISIGN:
				ThreadPools.endThread();
				PointVideoItem pointVideo = (PointVideoItem) msg.obj;
				if (pointVideo == null) {
					UCNTVUtils.showToast(com.cn.caldevio.activity.MediaPlaySingleActivity.this, R.string.not_pro, com.cn.caldevio.activity.MediaPlaySingleActivity.this.getResources().getAssets());
				} else if (TextUtils.isEmpty(pointVideo.getTotal())) {
					UCNTVUtils.showToast(com.cn.caldevio.activity.MediaPlaySingleActivity.this, R.string.not_pro, com.cn.caldevio.activity.MediaPlaySingleActivity.this.getResources().getAssets());
				} else if (Integer.parseInt(pointVideo.getTotal()) != 0) {
					// A non-numeric total makes the check above throw NumberFormatException.
					Log.e("pointlog", "pointVideo=" + pointVideo.toString());
					Intent intent = new Intent(com.cn.caldevio.activity.MediaPlaySingleActivity.this, MediaPlayActivity.class);
					VideoInfo videoInfo = new VideoInfo();
					videoInfo.setPort(true);
					videoInfo.setFlag(100);
					videoInfo.setRate(201);
					videoInfo.setTitle(pointVideo.getVideoList().get(0).getVideoTitle());
					videoInfo.setVid(pointVideo.getVideoList().get(0).getVideoPlayID());
					videoInfo.setChannelId(pointVideo.getVideoList().get(0).getVideoID());
					intent.putExtra(VideoInfo.class.getName(), videoInfo);
					intent.putExtra("videoItem", pointVideo);
					intent.putExtra("shareTitle", pointVideo.getVideoList().get(0).getVideoTitle());
					intent.putExtra("shareUrl", pointVideo.getVideoList().get(0).getShareUrl());
					intent.putExtra("shareImgUrl", pointVideo.getVideoList().get(0).getVideoImage());

					intent.putExtra("newshareurl", pointVideo.getVideoList().get(0).getShareUrl());
					// 这里把需要分享的页面进行保存
					SharedPreferences.Editor editor = sp.edit();
					editor.putString("shareadd", pointVideo.getVideoList().get(0).getShareUrl());
					Log.e("sharelog", "276 shareadd:" + pointVideo.getVideoList().get(0).getShareUrl());
					editor.commit();

					intent.putExtra("tab", "0");
					// The history lookup uses the first entry's play id and starts the prepared
					// intent.
					toCheckVideoHistory(pointVideo.getVideoList().get(0).getVideoPlayID(), intent);
				} else {
					UCNTVUtils.showToast(com.cn.caldevio.activity.MediaPlaySingleActivity.this, R.string.not_pro, com.cn.caldevio.activity.MediaPlaySingleActivity.this.getResources().getAssets());
				}
				break;
			// Message 104 from playDlan: a non-empty HLS address opens the DLNA controller with
			// it.
			case 104:
				if (msg.obj != null && msg.obj instanceof Dembo) {

					Dembo dembo = (Dembo) msg.obj;

					// An empty HLS address does nothing.
					if (!TextUtils.isEmpty(dembo.getHls_url())) {
						Intent intent = new Intent(MediaPlaySingleActivity.this, ControllerActivity.class);
						intent.putExtra(Constant.VODSEREXTR, dembo.getHls_url());
						startActivity(intent);
					}

				}

				break;
			// Sends the HLS stream to the chosen AirPlay receiver and opens a screen whose OK
			// result stops playback on the receiver.
			case AIRPLAY_HANDLER:
				if (msg.obj != null && msg.obj instanceof Dembo) {

					Dembo dembo = (Dembo) msg.obj;

					if (!TextUtils.isEmpty(dembo.getHls_url())) {
						try {
							URL url = new URL(dembo.getHls_url());
							// The URL is rebuilt from protocol, host, port, path and query,
							// dropping any fragment.
							final URL dmcUrl = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getFile());

							clientService.playVideo(dmcUrl, serviceInfo);

							Intent intent = new Intent(MediaPlaySingleActivity.this, AirplayActivity.class);
							startActivityForResult(intent, 0);
						} catch (Exception e) {
							Toast.makeText(MediaPlaySingleActivity.this, "播放错误", 0).show();
							Log.e("sharelog", e.getMessage());
							e.printStackTrace();
						}
					}

				}

				break;
			case REFRESHDLANADAPTER:
				refreshDlanList();
				break;
			// Message 10 from the tracker's position poll refreshes the controller's current and
			// total time; errors are ignored because the labels or the player may not exist yet.
			case 10:

				try {
					progressTimeCurrent.setText(com.cn.caldevio.activity.MediaPlaySingleActivity.this.timeHelper.getMillTimeToWest(mVideoView.getCurrentPosition()));
					progressTimeEnd.setText(com.cn.caldevio.activity.MediaPlaySingleActivity.this.timeHelper.getMillTimeToWest(mVideoView.getDuration()));

				} catch (Exception e) {

				}
				break;
			// Chooses shaString from whichever source was filled, in this order: direct address,
			// VDN lookup (which reuses the stored address), then the "hls2" entry of the live
			// data; failures give "error".
			case 0x3f:

				// myshare, oneString and liveString keep values from earlier lookups, so an
				// earlier direct address still wins over later fetches.
				if (!"".equals(myshare)) {
					shaString = myshare;
				} else if (!"".equals(oneString)) // vdn地址
				{
					shaString = sp.getString("shareadd", "");
					Log.e("sharelog", "296 get shareadd:" + shaString);
					if ("".equals(shaString)) {
						shaString = "error";
					}

				} else if (!"".equals(liveString)) { // 直播地址
					JSONObject object;
					try {
						object = new JSONObject(liveString);
						JSONObject object2 = object.getJSONObject("hls_url");
						shaString = object2.getString("hls2");

					} catch (Exception e) {
						shaString = "error";
						e.printStackTrace();
					}

				}

				break;
			default:
				break;
			}
		}
	};
	/**
	 * Overlay shown while an episode click loads; hidden when the next screen is started.
	 */
	private LoadingDialog lodingLayout;
	/**
	 * Last known playback position in milliseconds for the history upload; -1 once playback
	 * finished.
	 */
	private long historypostion;

	/**
	 * For a logged-in user, asks the server for the stored position of vid and puts the reply into
	 * "position" before starting the intent; otherwise uses "0". Either way this screen then
	 * finishes.
	 */
	public void toCheckVideoHistory(String vid, final Intent intent) {
		String user_id = CommonUtils.getUserId(this);
		if (user_id != null) {
			CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(new ThreadCallback() {

				@Override
				public void callBack(String string) {
					// The reply string is passed on as is; onPlayStart treats anything other than
					// "0" as seconds to resume from.
					intent.putExtra("position", string);
					startActivity(intent);
					com.cn.caldevio.activity.MediaPlaySingleActivity.this.finish();
					lodingLayout.setVisibility(View.GONE);

				}
			});
			checkPlayHistoryPostionThread.execute(user_id, vid);
		} else {
			intent.putExtra("position", "0");
			startActivity(intent);
			com.cn.caldevio.activity.MediaPlaySingleActivity.this.finish();
			lodingLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Moves the tab indicator with the pager swipe.
	 */
	private class ViewPagerOnChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPix) {
			FrameLayout.LayoutParams mStaffLayoutParams = (FrameLayout.LayoutParams) mMessageIndicator.getLayoutParams();
			// The margin follows half the scroll offset, e.g. 540 px into the swipe gives 270 px.
			mStaffLayoutParams.leftMargin = positionOffsetPix / MESSAGE_INDICATOR_NUM;
			// When settled on page 1 the offset reports 0, which would snap the indicator back;
			// skipping that update keeps it on the second tab.
			if (position != 1 || positionOffsetPix != 0) {
				mMessageIndicator.setLayoutParams(mStaffLayoutParams);

			}
		}

		@Override
		public void onPageSelected(int index) {
		}

	}

	/**
	 * Loads the ad at mAdIndex into the player and advances the index; returns false when ads are
	 * off or none remain.
	 */
	private boolean checkIfPlayAds() {
		boolean returnFlag = false;

		// With two ads, after the first ad the index is 1, so this loads ad 2 and sets it to 2;
		// the next call sees 2 < 2 is false.
		if (mNeedPlayAds && mAdBeans != null && mAdIndex < mAdBeans.size()) {
			AdBean adBean = mAdBeans.get(mAdIndex);
			mAdIndex++;
			mVideoInfo = new VideoInfo();
			mVideoInfo.setPort(true);
			mVideoInfo.setFlag(100);
			mVideoInfo.setTitle(adBean.getTitle());
			mVideoInfo.setVid(adBean.getVideoid());

			String switchTitle = LanguageSwitchUtil.getSwiStringSimple(mVideoInfo.getTitle());
			if (switchTitle != null && switchTitle.length() > 0) {
				mVideoInfo.setTitle(switchTitle);
			}

			mpFrag.playVideo(mVideoInfo);
			returnFlag = true;

		}

		return returnFlag;
	}

	/**
	 * Runs after each completion or ad timeout: plays the next ad if any; once ads are used up it
	 * starts the main item once; otherwise playback is over.
	 */
	private void againPlay() {
		if (!checkIfPlayAds()) {
			if (mNeedPlayAds && mHasAds) {
				if (mAdBeans == null) {
					return;
				}
				// 广告全部播完，开始播放正片
				if (mAdIndex == mAdBeans.size()) {
					// Pushing the index past the list size keeps the next completion from starting
					// the main item again; with two ads it goes from 2 to 3, and the main item's
					// completion then falls through to the overlay.
					mAdIndex++;
					mIsPlayingAds = false;
					mVideoView = mpFrag.getVideoView();
					mVideoView.setOnTouchListener(null);
					if (mVideoAfterAds == null) {
						playError();
					} else {

						playVideo(mVideoAfterAds);
					}
					return;
				}
			}
			// Reached after the main item ends, or when there were no ads: the overlay is shown
			// and -1 marks the video as finished for history.
			onPlayComplete();
			historypostion = -1;
		}
	}

	/**
	 * Switches the fragment to vInfo: any running tracker session is stopped, a new one is built
	 * for the main item and its preparing phase opened, and the title is converted before
	 * playback.
	 */
	private void playVideo(VideoInfo vInfo) {

		if (vodPlay != null) {
			if (!mIsPlayingAds) {
				if (vodPlay != null) {
					vodPlay.onStateChanged("stopped");
					vodPlay.endPlay();
				}
			}
		}

		// Only the main item gets a new tracker session; during ads the old session, if any,
		// stays.
		if (!mIsPlayingAds) {
			resetVodPlay(vInfo);
		}

		if (vodPlay != null) {
			vodPlay.beginPerparing();

		}
		String switchTitle = LanguageSwitchUtil.getSwiStringSimple(vInfo.getTitle());
		if (switchTitle != null && switchTitle.length() > 0) {
			vInfo.setTitle(switchTitle);
		}
		mpFrag.playVideo(vInfo);

	}

	/**
	 * Request code 0 is the AirPlay screen; an OK result stops playback on the receiver.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK) {
			quitAirplay();
		}
	}

	/**
	 * Stops the video on the receiver in serviceInfo; failures are ignored so leaving the screen
	 * never fails.
	 */
	private void quitAirplay() {
		if (clientService != null) {
			try {
				clientService.stopVideo(serviceInfo);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Controller time labels found in onResume and filled by message 10.
	 */
	TextView progressTimeCurrent;
	TextView progressTimeEnd;

	/**
	 * Re-resolves the stored share address for the next share, in the same way as onResume, except
	 * that a direct address must end with ".shtml" rather than merely contain it.
	 */
	private void parserShare() {
		// 把自定义的url进行传递
		shareadd = sp.getString("shareadd", "no");
		Log.e("sharelog", "2150 get shareadd:" + shareadd);
		if (shareadd.endsWith(".shtml")) {
			myshare = shareadd;
			Message msg = Message.obtain();
			msg.what = 0x3f;
			handler.sendMessage(msg);
		} else if (shareadd.contains("channel=")) {
			new Thread() {

				@Override
				public void run() {
					liveString = HttpApi.sendDataByHttpClientGet(shareadd);

					Message msg = Message.obtain();
					msg.what = 0x3f;
					handler.sendMessage(msg);
				}
			}.start();

		} else {
			new Thread() {

				@Override
				public void run() {
					oneString = HttpApi.sendDataByHttpClientGet(Constant.dbVDNurl + shareadd);
					Message msg = Message.obtain();
					msg.what = 0x3f;
					handler.sendMessage(msg);
				}
			}.start();
		}
	}

	// 分享的地址
	public void praseXiyouShareUrl() {
		// A missing or failed link is left alone so shareContent falls back to the site address.
		if (shaString == null || shaString.equals("error")) {
			return;
		}
		// For xiyou items a bare id that does not end in "html" is wrapped into the xiyou page
		// address, e.g. "abc" becomes ".../index.shtml?url=v-abc.html".
		if (getIntent().getBooleanExtra("xiyou", false)) {
			if (!shaString.endsWith("html")) {
				shaString = "http://www.media.example/xiyou/video/index.shtml?url=v-" + shaString + ".html";
			}
		}
	}

	// 返回第一个非回环的IPv4地址
	private InetAddress getWifiInetAddress() {
		// Interfaces are scanned in system order and the first IPv4 address that is not loopback
		// is returned; any error or no match gives null, and then JmDNS is not started.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddressTemp = enumIpAddr.nextElement();

					if (inetAddressTemp.isLoopbackAddress() || !(inetAddressTemp instanceof Inet4Address)) {
						continue;
					}

					return inetAddressTemp;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Adds the new service, then asks JmDNS to resolve it with a 1000 ms timeout, so
	 * serviceResolved later appends the resolved details as a second entry.
	 */
	@Override
	public void serviceAdded(final ServiceEvent event) {
		mAirPlayDevices.add(event.getInfo());
		// The resolve request is posted to the main-thread handler rather than made inside the
		// JmDNS callback.
		handler.post(new Runnable() {

			@Override
			public void run() {
				jmdns.requestServiceInfo(event.getType(), event.getName(), 1000);
			}
		});
	}

	/**
	 * Removes by the service's key from the list of service infos.
	 */
	@Override
	public void serviceRemoved(final ServiceEvent event) {

		mAirPlayDevices.remove(event.getInfo().getKey());
	}

	/**
	 * Appends the resolved service; the cast dialog keys by name, so this and the entry from
	 * serviceAdded appear once.
	 */
	@Override
	public void serviceResolved(final ServiceEvent event) {
		mAirPlayDevices.add(event.getInfo());
	}

	/**
	 * DLNA devices read when the cast button is pressed.
	 */
	private List<Device> mDevices;
	/**
	 * Chooses between seek preview and volume by the larger of horizontal and vertical travel from
	 * the first touch; equal travel does neither.
	 */
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// The first touch is kept so doSeekAfterUp can measure the final travel when the
			// finger lifts.
			downEv = e1;
			double distanceY_new = e1.getY() - e2.getY();// 向上加
			double distanceX_new = e2.getX() - e1.getX();// 向右加
			// Horizontal swipes show the seek preview with a forward or backward icon by
			// direction.
			if (Math.abs(distanceX_new) > Math.abs(distanceY_new)) {
				isSeekGes = true;
				if (distanceX_new > 0) {
					mScrollImage.setImageResource(R.drawable.media_speed);
				} else {
					mScrollImage.setImageResource(R.drawable.media_backward);
				}

				// Limiting travel to ±600 px keeps the preview within ±60,000 ms at 100 ms per
				// pixel, the same range doResult applies.
				if (distanceX_new > 600) {
					distanceX_new = 600;
				} else if (distanceX_new < -600) {
					distanceX_new = -600;
				}
				// For example 250 ms into a video, a 200 px swipe right previews 20,250 ms; the
				// value is then kept between 0 and the duration.
				double doSeekTime = mVideoView.getCurrentPosition() + distanceX_new * 100;
				if (doSeekTime < 0) {
					doSeekTime = 0;
				} else if (doSeekTime > mVideoView.getDuration()) {
					doSeekTime = mVideoView.getDuration();
				}
				String current = UCNTVUtils.parseTime2String((long) doSeekTime);

				String total = UCNTVUtils.parseTime2String(mVideoView.getDuration());
				mScrollCurrent.setText(current);
				mScrollDuration.setText(total);
				mSoundLayout.setVisibility(View.GONE);
				mScrollLayout.setVisibility(View.VISIBLE);
			} else if (Math.abs(distanceX_new) < Math.abs(distanceY_new)) {
				isSeekGes = false;
				// Reopening the volume overlay rereads the stream volume so the bar starts from
				// the real level, e.g. 5 of 15 on 1920 px gives 640.
				if (mSoundLayout.getVisibility() == View.GONE) {
					refreshVolume();
					mSoundBar.setProgress((int) (currentVolume * 1.0 / MaxSound * displayHeight));
				}

				// A third of the upward travel moves the bar, e.g. 300 px up from 640 gives 740;
				// the result is kept between 0 and displayHeight.
				int volumeHeight = (int) (mSoundBar.getProgress() + distanceY_new / 3);
				if (volumeHeight < 0) {
					volumeHeight = 0;
				}

				if (volumeHeight > displayHeight) {
					volumeHeight = displayHeight;
				}

				// Bar position back to volume steps, e.g. 740 / 1920 × 15 = 5.78, truncated to 5.
				currentVolume = (int) (1.0 * volumeHeight / displayHeight * MaxSound);

				mSoundBar.setProgress(volumeHeight);
				updateVolume();
				mScrollLayout.setVisibility(View.GONE);
				mSoundLayout.setVisibility(View.VISIBLE);
			}

			return true;
		}
	};

	/**
	 * First touch of the current scroll, set by onScroll and read when the finger lifts.
	 */
	private MotionEvent downEv;

	/**
	 * Direction codes passed to doResult.
	 */
	private final int RIGHT = 0;
	private final int LEFT = 1;
	private final int UP = 111;
	private final int DOWN = 222;

}
