/*
 * Plays a live channel inside a MediaPlayFragment, optionally preceded by a queue of pre-roll ads
 * filtered by channel type, and surrounds it with a day-by-day programme schedule, swipe gestures
 * for volume and seeking, a remote favourite (collect) toggle, sharing, and casting to DLNA or
 * AirPlay receivers found over mDNS. The flow is onCreate → init, which picks the first ad or the
 * intent's video, then findViews → getPlayInfo → addPlayer. Player callbacks drive the ad sequence
 * through mAdBeans, mAdIndex and mIsPlayingAds, and watch statistics through livePlay, which is
 * reported only while the real video plays. Background threads hand all network results to the
 * main-thread `handler`, keyed by message codes.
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
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.cn.caldevio.adapter.JieMuAdapter;
import com.cn.caldevio.airplay.AirPlayClientCallback;
import com.cn.caldevio.airplay.AirPlayClientService;
import com.cn.caldevio.airplay.AirplayActivity;
import com.cn.caldevio.airplay.HttpServer;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.dlna.ControllerActivity;
import com.cn.caldevio.dlna.DLNAContainer;
import com.cn.caldevio.dlna.DLNAService;
import com.cn.caldevio.dlna.bean.Live;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.AdBean;
import com.cn.caldevio.model.CollectAddBean;
import com.cn.caldevio.model.JieMuDanModel;
import com.cn.caldevio.model.JimuDanChannel;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.PointVideoItem;
import com.cn.caldevio.myview.AdTimerText;
import com.cn.caldevio.myview.LiveSegmentView;
import com.cn.caldevio.myview.MyTextView;
import com.cn.caldevio.myview.ScreenObserver;
import com.cn.caldevio.onekeyshare.OnekeyShare;
import com.cn.caldevio.parser.GsonTools;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.player.ChannelInfoFragment;
import com.cn.caldevio.player.RecomInfoFragment;
import com.cn.caldevio.player.RightRecomInfoAdapter;
import com.cn.caldevio.player.SelectInfoFragment;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.thread.CollectCancelThread;
import com.cn.caldevio.thread.CollectStateThread;
import com.cn.caldevio.threadimple.ThreadCallback;
import com.cn.caldevio.utils.ClickTimer;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.DateUtil;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.UCNTVUtils;
import com.alnonia.mobiledissector.MobileAppTracker;
import com.alnonia.videotracker.VideoTracker;
import com.alnonia.videotracker.entity.LiveMetaInfo;
import com.alnonia.videotracker.play.LivePlay;
import com.alnonia.videotracker.provider.ILiveInfoProvider;
import com.media.VideoView;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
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

@SuppressLint("ValidFragment")
public class MediaPlayLiveActivity extends BaseActivity implements DLNAContainer.DeviceChangeListener, ServiceListener {
	static class ViewHolder {
		MyTextView tv1, tv2;
	}

	private static final String FILE_NAME = "";
	/**
	 * Static path of the image attached to shares. initImagePath sets it on a worker thread
	 * started from onResume and shareContent reads it; it is null when the lookup fails.
	 */
	public static String TEST_IMAGE;
	/**
	 * Local IPv4 address that JmDNS binds to, taken from getWifiInetAddress on the discovery
	 * thread; when it is null no discovery runs.
	 */
	private InetAddress deviceAddress;
	/**
	 * Local HTTP server started in init on the port stored under "ServerPort" (default 9999) and
	 * stopped in onDestroy.
	 */
	private HttpServer http;
	private SharedPreferences prefs;
	/**
	 * Sends play and stop commands to the AirPlay receiver held in serviceInfo; it is shut down on
	 * a worker thread in onDestroy.
	 */
	private AirPlayClientService clientService;
	/**
	 * AirPlay receivers seen by mDNS. serviceAdded and serviceResolved both append, so one
	 * receiver can appear twice; the device dialog merges entries by name.
	 */
	private List<ServiceInfo> mAirPlayDevices;
	private JmDNS jmdns;
	/**
	 * Multicast lock acquired in init so Wi-Fi delivers the multicast packets mDNS discovery
	 * depends on; it is released in onDestroy.
	 */
	private WifiManager.MulticastLock lock;
	private static final String SERVICE_TYPE = "_airplay._tcp.local.";
	/**
	 * Message codes handled by `handler`: 101 refreshes the cast device list, 233 sends a fetched
	 * stream to AirPlay, 2 hides the volume overlay and 1 delivers a parsed schedule.
	 */
	private static final int REFRESHDLANADAPTER = 101;
	private static final int AIRPLAY_HANDLER = 233;
	private static final int HANDLER_HIDE = 2;
	private static final int LIVEJIEMUSIGN = 1;
	/**
	 * Item currently loaded into the player: an ad built from an AdBean, or the intent's video
	 * when no ads are queued.
	 */
	private VideoInfo videoInfo;
	private MediaPlayFragment mpFrag;
	private String channelId;
	private String channelUrl;
	private String recomUrl;
	public RightRecomInfoAdapter mRecomInfoAdapter;
	private LinearLayout llChannel, ll_top_view;
	private ListView mLiveProjectList;
	private LiveSegmentView live_textview_pro;
	/**
	 * livePlay is the statistics session for the real video and is rebuilt by initNewLivePlay;
	 * while ads play it is either absent or deliberately not reported.
	 */
	private VideoTracker vTracker;
	private ILiveInfoProvider iLiveInfoProvider;
	private LivePlay livePlay;
	private RelativeLayout botomLayout;
	private TextView mMediaShare;
	private TextView mMediaBack;
	/**
	 * Schedule dates from DateUtil.getDate, indexed by the segment bar position to fill the "d"
	 * query parameter when another day is picked.
	 */
	private String[] dateVals;
	/**
	 * Channel key from the "liveChannel" extra. It is the "c" query parameter, the key read out of
	 * the schedule response and the "video_pid" sent when collecting.
	 */
	private String liveChannel;

	int CurrentSound;
	/**
	 * Maximum music-stream volume, read by refreshVolume; volume gestures scale between 0 and this
	 * value.
	 */
	int MaxSound;

	/**
	 * Runs on a worker thread started from onResume. A "shareImgUrl" with no "/" gives lastIndexOf
	 * -1, so substring throws and TEST_IMAGE also ends up null.
	 */
	private void initImagePath() {
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				TEST_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + "";
			} else {
				TEST_IMAGE = getApplication().getFilesDir().getAbsolutePath() + "";
			}
			String img = getIntent().getStringExtra("shareImgUrl");
			// The storage-based paths above are always replaced here: the share image is looked up
			// in the app cache under the last path segment of "shareImgUrl", e.g. ".../pics/b.jpg"
			// gives "/data/data/com.cn.caldevio/cache/b.jpg". A missing extra throws inside the try
			// and leaves TEST_IMAGE null.
			TEST_IMAGE = "/data/data/com.cn.caldevio/cache" + img.substring(img.lastIndexOf("/"), img.length());
			System.out.println("图片路径：" + TEST_IMAGE);
		} catch (Throwable e) {
			e.printStackTrace();
			TEST_IMAGE = null;
		}
	}

	/**
	 * Request code 0 is the AirplayActivity started by the AIRPLAY_HANDLER case; when it returns
	 * RESULT_OK, playback on the receiver is stopped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				quitAirplay();
			}
		}
	}

	/**
	 * Stops the video on the receiver in serviceInfo and ignores any exception from the call.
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
	 * Set by checkNeedRever from the UI language; it decides which of the two top buttons acts as
	 * back and which as share.
	 */
	private boolean needRever; // 排列方式

	/**
	 * The order matters here: checkNeedRever must run before init, because init → findViews →
	 * bottomShareClick reads needRever. liveChannel and the tracker must also exist before init,
	 * since the schedule query and initNewLivePlay use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("zl", "MediaPlayActivity onStart");
		setContentView(R.layout.media_play_live_layout);
		checkNeedRever();
		ShareSDK.initSDK(this);
		botomLayout = (RelativeLayout) findViewById(R.id.media_play_botom_layout);
		int ScreenOrient = ScreenOrient(MediaPlayLiveActivity.this);
		// ScreenOrient returns ActivityInfo constants, and 0 is SCREEN_ORIENTATION_LANDSCAPE, so
		// the bottom bar is hidden in landscape.
		if (ScreenOrient == 0) {
			botomLayout.setVisibility(View.GONE);
		} else {
			botomLayout.setVisibility(View.VISIBLE);
		}
		liveChannel = getIntent().getStringExtra("liveChannel");
		// Tracker configuration with OS version, model and device type happens before init creates
		// the first LivePlay through newLivePlay.
		vTracker = VideoTracker.getInstance("YOUR_GVD_ID", "YOUR_GSD_ID", MediaPlayLiveActivity.this);
		VideoTracker.setChip("android" + Build.VERSION.RELEASE);
		VideoTracker.setMfrs(Build.MODEL);
		VideoTracker.setDevice("android");

		init();
	}

	/**
	 * Builds the tracker's own VideoInfo from the player's item, with a provider that reports 0
	 * fps and 0 bitrate, and replaces livePlay with a new session. A null argument leaves the
	 * previous livePlay in place.
	 */
	public void initNewLivePlay(VideoInfo vInfo) {
		if (vInfo != null) {
			com.alnonia.videotracker.entity.VideoInfo videoInfo = new com.alnonia.videotracker.entity.VideoInfo(
					vInfo.getChannelId());
			videoInfo.VideoOriginalName = vInfo.getTitle();
			videoInfo.VideoName = vInfo.getTitle();
			videoInfo.VideoUrl = "http://androidtest.alnonia.com/caption_video.mp4";
			videoInfo.setVideoWebChannel("testChannel" + "/" + "AD");
			videoInfo.setVideoTag("draw/panel");
			videoInfo.extendProperty1 = "Android" + "_" + getVersion();
			videoInfo.Cdn = "p2p";
			videoInfo.VideoTVChannel = vInfo.getChannelId();
			iLiveInfoProvider = new ILiveInfoProvider() {

				@Override
				public double getFramesPerSecond() {
					return 0;
				}

				@Override
				public double getBitrate() {
					return 0;
				}
			};
			livePlay = vTracker.newLivePlay(videoInfo, iLiveInfoProvider);
		}
	}

	/**
	 * Returns the requested orientation when it is explicitly landscape or portrait, and otherwise
	 * infers it from displayWidth and displayHeight. For example, 1080×1920 gives portrait (1),
	 * while a square display gives landscape (0).
	 */
	private int ScreenOrient(Activity activity) {
		int orient = activity.getRequestedOrientation();
		if (orient != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orient != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			orient = displayWidth < displayHeight ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
		return orient;
	}

	/**
	 * Sets up casting (AirPlay client, multicast lock, mDNS thread, HTTP server), builds the ad
	 * queue, then either starts the first ad with a no-response timer or loads the intent's video
	 * directly. The views and the player are created only when there is something to play.
	 */
	private void init() {
		collectAnimation = AnimationUtils.loadAnimation(this, R.anim.collect_detail_anim);
		mAirPlayDevices = new ArrayList<ServiceInfo>();
		// Every AirPlay result callback is empty, so play and stop outcomes on the receiver are
		// not reported to the UI.
		clientService = new AirPlayClientService(new AirPlayClientCallback() {
			@Override
			public void onStopVideoSuccess() {
			}

			@Override
			public void onStopVideoError(String msg) {
			}

			@Override
			public void onPutImageError(File image, String msg) {
			}

			@Override
			public void onPutImageSuccess(File image) {
			}

			@Override
			public void onPlayVideoSuccess(URL videoUri) {
			}

			@Override
			public void onPlayVideoError(URL videoUri, String msg) {
			}
		});
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		lock = (wifi).createMulticastLock("JmDNSLock");
		// The lock is reference-counted, so each acquire needs a matching release; onDestroy
		// performs the one release for this single acquire.
		lock.setReferenceCounted(true);
		lock.acquire();
		// JmDNS.create does network work, so discovery starts on a separate thread. Any failure is
		// swallowed and leaves mAirPlayDevices empty.
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					deviceAddress = getWifiInetAddress();
					if (null != deviceAddress) {
						jmdns = JmDNS.create(deviceAddress);
						jmdns.addServiceListener(SERVICE_TYPE, MediaPlayLiveActivity.this);
					}
				} catch (Exception e) {
				}
			}
		};
		t.start();

		prefs = getSharedPreferences("DroidPlay", 0);

		http = new HttpServer();
		http.startServer(prefs.getInt("ServerPort", 9999));
		// Passes the cache directory and the share image URL to the loader with a throwaway
		// ImageView. initImagePath later looks for the image in the app cache under the URL's last
		// path segment.
		UCNTVUtils.getLoadImage(getCacheDir().getPath(), getIntent().getStringExtra("shareImgUrl"), new ImageView(this));

		// Sum of the durations of all queued ads, parsed as integers; the countdown starts at
		// adTime - 1. For example, durations "15" and "30" give 45, so setTime(44).
		int adTime = 0;
		mAdBeans = new ArrayList<AdBean>();
		List<AdBean> appAdBeans = App.getAdBeanList();
		// With a "channelType" extra, an ad is kept when its comma-separated adarea contains
		// exactly that type. For example, adarea "news,live" with type "live" is kept. If a type
		// is listed twice, the ad is added twice. Without the extra, every app ad is queued.
		if (getIntent().getStringExtra("channelType") != null) {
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
			mAdBeans.addAll(App.getAdBeanList());
		}

		// The timer ends after mAdNoResponseTime and posts HANDLER_END_TIME, which drops the ad
		// queue. The first onPlayStart stops and discards it, so it only matters when playback
		// never starts.
		clickTimer = new ClickTimer(mAdNoResponseTime);
		clickTimer.setOnTimeEndListener(new ClickTimer.OnTimeEndListener() {
			@Override
			public void onTimeEnd() {
				handler.sendEmptyMessage(HANDLER_END_TIME);
			}
		});

		// 广告方案
		if (mNeedPlayAds && mAdBeans != null && mAdBeans.size() > 0) {
			// Takes the first ad and advances mAdIndex to 1, so checkIfPlayAds continues from the
			// second. A duration that is not an integer makes parseInt throw.
			AdBean adBean = mAdBeans.get(mAdIndex++);
			videoInfo = new VideoInfo();
			videoInfo.setPort(true);
			videoInfo.setFlag(100);
			videoInfo.setTitle(adBean.getTitle());
			videoInfo.setVid(adBean.getVideoid());
			mIsPlayingAds = true;
			for (int i = 0; i < mAdBeans.size(); i++) {
				AdBean bean = mAdBeans.get(i);
				String duration = bean.getDuration();
				adTime = adTime + Integer.parseInt(duration);
			}
			// 广告开始计时
			clickTimer.start();
		} else {
			// No ads: the intent's video plays directly and its statistics session is created
			// before addPlayer runs.
			videoInfo = (VideoInfo) getIntent().getSerializableExtra(VideoInfo.class.getName());
			setMetaInfoData(videoInfo);
			initNewLivePlay(videoInfo);
		}

		// Kept as the real video to play after the ads. Title, share text, collection and casting
		// all use it rather than videoInfo.
		mVideoAfterAds = (VideoInfo) getIntent().getSerializableExtra(VideoInfo.class.getName());
		// findViews must come before addPlayer, because addPlayer and the player callbacks use
		// mSoundBar and mAdTimeText. getPlayInfo reads videoInfo, and shareLintener needs mpFrag.
		if (videoInfo == null) {
			playError();
		} else {
			findViews();
			mAdTimeText.setTime(adTime - 1);
			getPlayInfo();
			addPlayer();
			shareLintener();
		}

	}

	/**
	 * Routes the fragment's own share button to shareContent; it must be called after addPlayer
	 * has created mpFrag.
	 */
	private void shareLintener() {
		mpFrag.setOnShareListener(new MediaPlayFragment.OnShareListener() {
			@Override
			public void onShare(VideoInfo vInfo) {
				shareContent();
			}
		});
	}

	/**
	 * 设置直播打点统计数据
	 */
	private void setMetaInfoData(VideoInfo vInfo) {

		// Acts only when a video and the player's VideoView both exist; it then replaces
		// liveMetaInfo with zero bitrate, zero fps and a non-changeable bitrate.
		if (vInfo != null && mpFrag != null) {
			VideoView video = mpFrag.getVideoView();
			if (video != null) {
				liveMetaInfo = new LiveMetaInfo();
				liveMetaInfo.setBitrateKbps(0);
				liveMetaInfo.setFramesPerSecond(0);
				liveMetaInfo.setIsBitrateChangeable(false);
			}
		}
	}

	private static final int HANDLER_END_TIME = 1112;
	/**
	 * mAdNoResponseTime is passed to ClickTimer; mIsPlayingAds stays true from the first ad until
	 * againPlay finds no ad left.
	 */
	int mAdNoResponseTime = 7;
	private boolean mNeedPlayAds = true;
	private boolean mIsPlayingAds = false;
	private AdTimerText mAdTimeText;
	ClickTimer clickTimer;

	/**
	 * Lifting the finger schedules HANDLER_HIDE one second later to hide the volume overlay; the
	 * event is then handed to the gesture detector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			handler.sendEmptyMessageDelayed(HANDLER_HIDE, 1000);
		}
		return gestureDetector.onTouchEvent(event);
	}

	private GestureDetector gestureDetector;
	private final int RIGHT = 0;
	private final int LEFT = 1;
	private final int UP = 111;
	private final int DOWN = 222;
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// yDis is positive when the finger moves up from the down point. The vertical branch
			// needs |x| < |y| - 30 px. For example, x 10 and y 50 adjust volume, while x 30 and y
			// 50 do nothing here.
			double yDis = e1.getY() - e2.getY();
			double xDis = e2.getX() - e1.getX();
			if (Math.abs(xDis) < (Math.abs(yDis) - 30)) { // 上下滑动声音
				// While the overlay is hidden, the bar is resynced from the system volume so a new
				// drag starts from the real level.
				if (mSoundLayout.getVisibility() == View.GONE) {
					refreshVolume();
					mSoundBar.setProgress((int) (currentVolume * 1.0 / MaxSound * displayHeight));
				}
				// The bar runs from 0 to displayHeight pixels and volume is proportional. For
				// example, height 1920, max 15, progress 500 and yDis 60 give 520, and volume
				// (int)(520/1920*15) = 4.
				int bar_len = (int) (mSoundBar.getProgress() + yDis / 3);
				if (bar_len < 0) {
					bar_len = 0;
				}
				if (bar_len > displayHeight) {
					bar_len = displayHeight;
				}
				currentVolume = (int) (bar_len * 1.0 / displayHeight * MaxSound);
				mSoundBar.setProgress(bar_len);
				updateVolume();
				mSoundLayout.setVisibility(View.VISIBLE);
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Vertical and horizontal directions are dispatched separately, so one fling can
			// trigger two calls; only RIGHT and LEFT act in doResult.
			float x;
			float y;
			y = e2.getY() - e1.getY();
			x = e2.getX() - e1.getX();
			if (y > 0)
				doResult(DOWN, e1, e2);
			else if (y < 0)
				doResult(UP, e1, e2);
			if (x > 0)
				doResult(RIGHT, e1, e2);
			else if (x < 0)
				doResult(LEFT, e1, e2);
			return true;
		}
	};

	private AudioManager mAudioManager = null;
	private int currentVolume = 0;

	/**
	 * The seek offset is horizontal distance × 100 ms, clamped to ±60000. For example, a 300 px
	 * swipe right seeks 30000 ms forward. The seek happens only when horizontal movement is at
	 * least vertical, and the target is clamped to 0..duration.
	 */
	public void doResult(int action, MotionEvent e1, MotionEvent e2) {
		VideoView video = mpFrag.getVideoView();
		double yDis = e1.getY() - e2.getY();
		double xDis = e2.getX() - e1.getX();
		double changeTime = xDis * 100;
		if (changeTime > 60000) {
			changeTime = 60000;
		} else if (changeTime < -60000) {
			changeTime = -60000;
		}
		double currentTime = video.getCurrentPosition() + changeTime;
		yDis = e1.getY() - e2.getY();
		currentVolume = (int) (currentVolume + (yDis / (displayHeight / 3))
				* (MaxSound / 2));
		switch (action) {
		case RIGHT:
			// 右滑加快进度
			System.out.println("go right");
			Log.e("error", "....go right....");
			if (Math.abs(xDis) >= Math.abs(yDis)) {
				if (currentTime < 0) {
					currentTime = 0;
				}
				if (currentTime > video.getDuration()) {
					currentTime = video.getDuration();
				}
				video.seekTo((long) currentTime);
			}
			break;
		case LEFT:
			System.out.println("go right");
			Log.e("error", "....go left.....");
			if (Math.abs(xDis) >= Math.abs(yDis)) {
				if (currentTime < 0) {
					currentTime = 0;
				}
				if (currentTime > video.getDuration()) {
					currentTime = video.getDuration();
				}
				video.seekTo((long) currentTime);
			}
			break;
		}
	}

	/**
	 * Does nothing until refreshVolume has created mAudioManager. Flag 0 sets the music stream
	 * without the system volume UI, and the fragment is told the new level.
	 */
	private void updateVolume() {
		if (mAudioManager != null) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume, 0);
			mpFrag.setVolume(this.currentVolume);
		}
	}

	/**
	 * Adds the player fragment to ll_play_area and sends touches there to the gesture detector. It
	 * starts the tracker event, opens the statistics session and registers player and screen
	 * listeners. The commit is asynchronous, so the fragment's views may not exist yet when this
	 * returns.
	 */
	private void addPlayer() {
		UCNTVUtils.myLogD("aaa", "addPlayer");
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		mpFrag = MediaPlayFragment.newInstance(videoInfo);
		ft.add(R.id.ll_play_area, mpFrag);
		ft.commit();
		LinearLayout lineLayout = (LinearLayout) findViewById(R.id.ll_play_area);
		refreshVolume();
		if (mSoundBar != null) {
			mSoundBar.setMax(displayHeight);
			mSoundBar.setProgress((int) (currentVolume * 1.0 / MaxSound
					* displayHeight));
		}
		gestureDetector = new GestureDetector(MediaPlayLiveActivity.this,
				onGestureListener);
		lineLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				Log.e("error", "....touch....do.....");
				return gestureDetector.onTouchEvent(event);
			}
		});
		// eventID is closed by endEvent on completion of the real video and again in onDestroy.
		eventID = MobileAppTracker.beginEvent("点播" + videoInfo.getTitle() + "开始", this);

		if (livePlay != null) {
			livePlay.beginPerparing();// 打点
			livePlay.onStateChanged("buffering");
		}
		mpFrag.setOnPlayerListener(new MediaPlayFragment.OnPlayerListener() {

			// On start: the ad countdown runs for ads and is closed for the real video, the
			// no-response timer is cancelled for good, sharing and collecting become possible, and
			// statistics mark preparation as successful.
			@Override
			public void onPlayStart() {
				if (mNeedPlayAds) {
					if (mIsPlayingAds) {
						mAdTimeText.start();
					} else {
						mAdTimeText.close();
					}
				}
				if (clickTimer != null) {
					clickTimer.stop();
					clickTimer.close();
					clickTimer = null;
				}
				mCanShare = true;
				if (!mIsPlayingAds) {
					if (livePlay != null) {
						livePlay.endPerparing(true, liveMetaInfo);
						livePlay.onStateChanged("playing");
					}
				}
			}

			@Override
			public void onPlayError(int errorCode, String info) {
				// Playback errors are reported to statistics only for the real video; ad errors
				// are not reported.
				if (!mIsPlayingAds) {
					if (livePlay != null) {
						livePlay.endPerparing(false, liveMetaInfo);
					}
				}
			}

			@Override
			public void onPlayComplete() {

				mAdTimeText.stop();
				if (mIsPlayingAds) {
					againPlay();
				} else {
					MobileAppTracker.endEvent(eventID, MediaPlayLiveActivity.this);
					if (!mIsPlayingAds) {
						if (livePlay != null) {
							livePlay.generalEndPerparing(true, liveMetaInfo);
							livePlay.endPlay();
						}
					}
				}

			}

			@Override
			public void onPlayPauseChanged(boolean isPause) {
				if (!mIsPlayingAds) { // 广告不打点
					if (isPause) {
						if (livePlay != null) {
							livePlay.onStateChanged("paused");
						}
					} else {
						if (livePlay != null) {
							livePlay.onStateChanged("playing");
						}
					}
				}
			}
		});

		// Stops and restarts the fragment, and the ad countdown, when the screen turns off and on;
		// the observer is released in onDestroy.
		mScreenObserver = new ScreenObserver(this);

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

	private ScreenObserver mScreenObserver;
	private Animation collectAnimation;
	private boolean isFirstOnStart; // 是否是第一次onstart
	private TextView mCollButton;

	/**
	 * Must run before any volume arithmetic, because MaxSound stays 0 until the stream maximum is
	 * read.
	 */
	private void refreshVolume() {
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		MaxSound = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	private void addRecomFrag() {
		UCNTVUtils.myLogD("aaa", "addRecomFrag");
		RecomInfoFragment mRecomFrag = RecomInfoFragment.newInstance(recomUrl);
		// The first argument is the right-panel slot handed to the fragment: 1 recommendations, 2
		// channel list, 4 and 5 the two selection lists.
		mpFrag.addRightInfo(1, mRecomFrag);
	}

	private void addChanFrag() {
		UCNTVUtils.myLogD("aaa", "addChanFrag");
		ChannelInfoFragment mChanFrag = ChannelInfoFragment.newInstance(channelUrl);
		mpFrag.addRightInfo(2, mChanFrag);
	}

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
	 * Resolves the ids and URLs for the side panels. A missing channel id or "categoryUrl" extra
	 * falls back to fixed values, and recomUrl is built from the resolved channel id.
	 */
	private void getPlayInfo() {
		channelId = videoInfo.getChannelId();
		if (channelId == null) {
			channelId = "cctv6";
		}
		channelUrl = getIntent().getStringExtra("categoryUrl");
		if (channelUrl == null) {
			channelUrl = "http://serv.tvsite.example/json/zhibo/yangshipindao/ysmc/index.json";
		}
		recomUrl = "http://api.tvsite.example/videoset/vsetlist?serviceId=cbox&p=1&n=100&channel=" + channelId;
	}

	/**
	 * Receiver chosen in the cast dialog; AIRPLAY_HANDLER plays on it and quitAirplay stops it.
	 */
	ServiceInfo serviceInfo;
	String serviceKey;

	@Override
	protected void initDataSuccess(String url, JSONObject jsonObject) {
		super.initDataSuccess(url, jsonObject);
	}

	private String userName, userId;
	/**
	 * collect_type "3" is sent with every state, add and cancel request. collect_id comes from the
	 * server and is required to cancel.
	 */
	private String collect_type = "3";
	private String collect_id;
	/**
	 * Three-state flag: null means the state is unknown (clicks only show a "checking" toast), and
	 * "true" or "false" selects cancel or add.
	 */
	private String isCollectVideo = null;

	private VideoInfo mVideoAfterAds;

	/**
	 * Reads the login from "user_info", asynchronously queries whether mVideoAfterAds is
	 * collected, wires the collect button, then assigns back and share roles by needRever. It runs
	 * from findViews and again on each onResume after a share.
	 */
	private void bottomShareClick() {
		SharedPreferences spt = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		if (spt != null) {
			// 获取用户名
			userName = spt.getString("nicknm", "username");
			// "username" is the default that means not logged in; in that case userId is not
			// reloaded and keeps its previous value.
			if (!userName.equals("username")) {
				// 获取用户ID
				userId = spt.getString("user_seq_id", null);
			}
		}
		// 根据用户类型和用户登录状态获取是否收藏的状态
		if (userId != null) {
			// The object id for every collection request is the real video's detail URL, never the
			// ad's.
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("user_id", userId);
			hashMap.put("collect_type", collect_type);
			hashMap.put("object_id", mVideoAfterAds.getDetailUrl());
			CollectStateThread collectStateThread = new CollectStateThread(new ThreadCallback() {
				@Override
				public void callBack(String callback) {
					// status "success" with msg "ok" marks the item collected and stores
					// collect_id; "no col" marks it not collected. Any other reply leaves
					// isCollectVideo unchanged.
					if (callback != null) {
						try {
							JSONObject jsonObject = new JSONObject(callback);
							if (jsonObject != null) {
								String status = jsonObject.getString("status");
								if (status != null) {
									if (status.equals("success")) {
										if (jsonObject.getString("msg") != null) {
											if (jsonObject.getString("msg").equals("ok")) {
												// 显示为已收藏
												mCollButton.setBackgroundResource(R.drawable.media_collect_check);
												isCollectVideo = "true";
												collect_id = jsonObject.getString("collect_id");
											} else if (jsonObject.getString("msg").equals("no col")) {
												mCollButton.setBackgroundResource(R.drawable.media_collect_normal);
												isCollectVideo = "false";
											}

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
			collectStateThread.execute(hashMap);
		}
		/**
		 * 点击收藏按钮后，将视频收藏或者取消收藏
		 * */
		mCollButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click acts only after playback has started (mCanShare), with a network
				// connection, and with a logged-in user; otherwise it shows a toast or redirects.
				if (mCanShare) {
					if (CommonUtils.isConnected(MediaPlayLiveActivity.this)) {

						if (userName != null && !userName.equals("username")) {

							if (userId != null) {

								if (isCollectVideo == null) {

									CommonUtils.toast_string(MediaPlayLiveActivity.this, LanguageSwitchUtil.getSwiStringSimple(
											getResources().getString(R.string.checking_collect_state)));

								} else {
									// The button is disabled and animated until a result comes
									// back: HANDLER_COLLECT_SUCCESS, HANDLER_COLLECT_FAILED, or a
									// cancel reply that carries a status.
									mCollButton.startAnimation(collectAnimation);
									mCollButton.setEnabled(false);
									if (isCollectVideo.equals("false")) {
										// The add runs on a ThreadPools worker. The same fields
										// are sent as form parameters and also inside a JSON
										// "data" parameter; userId must parse as an integer for
										// the JSON.
										ThreadPools.startThread(new ThreadPool() {

											@Override
											public void start() {
												if (getIntent().getSerializableExtra(VideoInfo.class.getName()) != null) {
													JSONObject jsonObj = new JSONObject();
													try {
														jsonObj.put("user_id", Integer.parseInt(userId));
														jsonObj.put("object_id", mVideoAfterAds.getDetailUrl());
														jsonObj.put("object_title", mVideoAfterAds.getTitle());
														jsonObj.put("collect_type", collect_type);
														jsonObj.put("source", "2");
														jsonObj.put("product", "6");
														jsonObj.put("object_logo", getIntent().getStringExtra("shareImgUrl"));
														jsonObj.put("object_url", shareadd);
														jsonObj.put("video_pid", liveChannel);

														HashMap<String, String> hashMap = new HashMap<String, String>();
														hashMap.put("user_id", userId);
														hashMap.put("object_id", mVideoAfterAds.getDetailUrl());
														hashMap.put("object_title", mVideoAfterAds.getTitle());
														hashMap.put("collect_type", collect_type);
														hashMap.put("source", "2");
														hashMap.put("product", "6");
														hashMap.put("data", jsonObj.toString());
														hashMap.put("object_logo", getIntent().getStringExtra("shareImgUrl"));
														hashMap.put("object_url", shareadd);
														hashMap.put("video_pid", liveChannel);
														String addCollectString = HttpApi
																.postOfString("http://collect.tvsite.example/api/addCollection", hashMap);
														// A null response or an unparsable bean sends no
														// message to the handler.
														if (addCollectString != null) {
															CollectAddBean collectAddBean = JsonTools.stringToBean(addCollectString,
																	CollectAddBean.class);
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

										// 取消收藏
										if (collect_id != null) {
											// Cancelling needs collect_id from the state query or
											// a previous add; without it the click does nothing
											// more.
											HashMap<String, String> hashMap = new HashMap<String, String>();
											hashMap.put("user_id", userId);
											hashMap.put("collect_type", collect_type);
											hashMap.put("collect_id", collect_id);
											CollectCancelThread collectCancelThread = new CollectCancelThread(new ThreadCallback() {

												@Override
												public void callBack(String callback) {
													if (callback != null) {
														try {
															JSONObject jsonObject = new JSONObject(callback);
															String status = jsonObject.getString("status");
															if (status != null) {
																// Any reply with a status re-enables the button, but
																// only "success" flips the state to not collected.
																mCollButton.setEnabled(true);
																if (status.equals("success")) {
																	isCollectVideo = "false";
																	mCollButton.setBackgroundResource(R.drawable.media_collect_normal);
																	CommonUtils.toast_string(MediaPlayLiveActivity.this,
																			LanguageSwitchUtil.getSwiStringSimple(
																					getResources().getString(R.string.cacel_collect_success)));
																}
															}

														} catch (JSONException e) {
															e.printStackTrace();
														}
													}

												}
											});
											collectCancelThread.execute(hashMap);
										}
									}
								}
							}
						} else {
							// 跳转到登录页面，登录之后再收藏

							CommonUtils.toast_string(MediaPlayLiveActivity.this,
									LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.login_first)));
							// "frommediaplay" tells the login screen that it was opened from here.
							Intent intent = new Intent(MediaPlayLiveActivity.this, AccountActivity.class);
							intent.putExtra("frommediaplay", true);
							startActivity(intent);
						}
					} else {
						CommonUtils.not_netToast(MediaPlayLiveActivity.this);
					}
				}
			}
		});

		if (needRever) {// false for Left-Right ; true for Right-Left
			// When needRever is true, mMediaBack shows back and finishes and mMediaShare shares.
			// In the else branch the two views swap drawables and actions, mirroring the layout.
			mMediaBack.setBackgroundResource(R.drawable.media_back_selector);
			mMediaShare.setBackgroundResource(R.drawable.media_share_selector);
			mMediaBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("media_play_back", "----media_play_back---");
					finish();
				}
			});
			mMediaShare.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCanShare) {
						shareContent();
					}
				}
			});
		} else {
			mMediaBack.setBackgroundResource(R.drawable.media_share_selector);
			mMediaShare.setBackgroundResource(R.drawable.media_left_back_selector);
			mMediaShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("media_play_back", "----media_play_back---");
					finish();
				}
			});
			mMediaBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mCanShare) {
						shareContent();
					}
				}
			});
		}
	}

	/***** 分享 ********/
	private void shareContent() {
		System.out.println("分享");
		// Skipped while paused, for example while the share sheet from a previous tap is in front.
		// A language code other than the three listed uses the same notification text as "alb".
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
			if (mVideoAfterAds != null) {
				oks.setTitle(mVideoAfterAds.getTitle());
			}
			String shareUrl;
			// shaString is filled by handler case 63; while it is unresolved (null) or "error",
			// the site root is shared instead.
			if (shaString == null || shaString.equals("error")) {
				shareUrl = "http://www.tvsite.example";
			} else {
				shareUrl = shaString;
			}
			// String concatenation turns a missing "shareTitle" extra into the text "null"
			// followed by the URL.
			oks.setText((getIntent().getStringExtra("shareTitle") + shareUrl).trim());
			oks.setTitleUrl(shareUrl);

			oks.setUrl(shareUrl);

			// 分享显示的图标
			Log.e("malus", String.valueOf(MediaPlayLiveActivity.TEST_IMAGE));
			oks.setImagePath(MediaPlayLiveActivity.TEST_IMAGE);
			oks.setSiteUrl("http://www.tvsite.example");

			// 启动分享界面
			oks.setSilent(false);
			oks.disableSSOWhenAuthorize();
			oks.show(this);
			// The dimming view is hidden again in onResume, which also rewires the buttons and
			// refetches the collection state.
			onShareBackgroundView.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Binds the views, wires the collect, back, share and ad-link buttons, and loads today's
	 * schedule into the day bar. bottomShareClick is called only after mCollButton, mMediaBack and
	 * mMediaShare are found, because it uses all three.
	 */
	private void findViews() {
		llChannel = (LinearLayout) findViewById(R.id.ll_channel_area_test);
		ll_top_view = (LinearLayout) findViewById(R.id.ll_top_view);
		mSoundLayout = (LinearLayout) findViewById(R.id.media_play_sound);
		mSoundBar = (ProgressBar) findViewById(R.id.media_play_sound_bar);
		mMediaBack = (TextView) findViewById(R.id.media_play_back);
		mMediaShare = (TextView) findViewById(R.id.media_play_share);
		mCollButton = (TextView) findViewById(R.id.media_play_collect);
		bottomShareClick();
		llChannel.setVisibility(View.VISIBLE);
		onShareBackgroundView = findViewById(R.id.media_player_on_share_background);
		dateVals = DateUtil.getDate();
		ll_top_view.setVisibility(View.VISIBLE);
		mLiveProjectList = (ListView) findViewById(R.id.live_listview_pro);
		live_textview_pro = (LiveSegmentView) findViewById(R.id.live_textview_pro);
		// for ads
		mAdTimeText = (AdTimerText) findViewById(R.id.media_play_ad_time_text);
		mAdTimeText.setParentView(findViewById(R.id.media_play_ad_time_view));
		mCheckAds = (ImageView) findViewById(R.id.media_play_check_ads);
		mAdTimeText.setmCheckButton(mCheckAds);

		mCheckAds.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mAdIndex is advanced when an ad is taken, so mAdIndex - 1 is the ad on screen.
				// For example, after the first ad is taken, mAdIndex is 1 and get(0) gives its
				// link.
				Uri uri = Uri.parse(mAdBeans.get(mAdIndex - 1).getVideoadd());
				Intent broswer = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(broswer);

			}
		});
		if (!mNeedPlayAds) {
			mAdTimeText.close();
		}
		// Today's date as an eight-digit yyyyMMdd string, used as the "d" parameter of the first
		// schedule request.
		Date dt = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String temp_str = sdf.format(dt);
		// 获取当前年、月、日
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DATE);
		// 获取当前星期,1,2,3,4,5,6,7对应星期日，星期一，星期二，星期三，星期四，星期五，星期六
		Calendar calendar = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so weekNames leaves index 0 empty.
		calendar.set(year, month - 1, day);
		int number = calendar.get(Calendar.DAY_OF_WEEK);
		String currentDayForWeek = null;
		String[] weekNames = { "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		currentDayForWeek = weekNames[number];
		int indexsign = 0;
		// Maps today to its position in the seven labels passed to setValue below: Saturday 0,
		// Friday 1, Thursday 2, Wednesday 3, Tuesday 4, Monday 5, Sunday 6.
		if ("星期一".equals(currentDayForWeek)) {
			indexsign = 5;
		} else if ("星期二".equals(currentDayForWeek)) {
			indexsign = 4;
		} else if ("星期三".equals(currentDayForWeek)) {
			indexsign = 3;
		} else if ("星期四".equals(currentDayForWeek)) {
			indexsign = 2;
		} else if ("星期五".equals(currentDayForWeek)) {
			indexsign = 1;
		} else if ("星期六".equals(currentDayForWeek)) {
			indexsign = 0;
		} else if ("星期日".equals(currentDayForWeek)) {
			indexsign = 6;
		}

		// Fetches the schedule as GBK text. The response is an object keyed by channel, so only
		// liveChannel's entry is parsed and posted as LIVEJIEMUSIGN. A null response or a missing
		// key is swallowed and the list stays empty.
		if (isConnected()) {
			ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
			pair.add(new BasicNameValuePair("c", liveChannel));
			pair.add(new BasicNameValuePair("serviceId", "channel"));
			pair.add(new BasicNameValuePair("d", temp_str));
			pair.add(new BasicNameValuePair("t", "json"));
			new Thread() {
				public void run()//
				{
					try {
						String pointString = HttpApi.sendDataByHttpClientGetGBK(Constant.JIEMUDANURL, pair); // 请求回来的数据{"cctv6"：{节目单}}
						JSONObject obj = new JSONObject(pointString);
						// 直接取某一频道的节目
						Object channelString = obj.get(liveChannel);
						Log.e("jiemudan", channelString.toString());
						JimuDanChannel jiemuDanChannel = GsonTools.getJieMuDan(channelString.toString());
						Message msg = Message.obtain();
						msg.what = LIVEJIEMUSIGN;
						msg.obj = jiemuDanChannel;
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();

		} else if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			Toast.makeText(this, getResources().getString(R.string.alb_net_wrong), Toast.LENGTH_SHORT).show();
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			Toast.makeText(this, getResources().getString(R.string.lad_net_wrong), Toast.LENGTH_SHORT).show();
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			Toast.makeText(this, getResources().getString(R.string.slf_net_wrong), Toast.LENGTH_SHORT).show();
		}
		live_textview_pro.setValue(this, new String[] { "شەنبە", "جۈمە", "پەيشەنبە", "چارشەنبە", "سەيشەنبە", "دۈيشەنبە", "يەكشەنبە" });
		// Label text size is 9 for "alb" and 8 for every other language.
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			live_textview_pro.setTextSize(9);
		} else {
			live_textview_pro.setTextSize(8);
		}
		live_textview_pro.setTextColor(getResources().getColor(R.color.black));
		live_textview_pro.setDefaultBarItem(indexsign);
		// Picking another day refetches with dateVals at the picked index; the result replaces the
		// list adapter through the same LIVEJIEMUSIGN case.
		live_textview_pro.setOnSegmentBarChangedListener(new LiveSegmentView.OnSegmentBarChangedListener() {
			@Override
			public void onBarItemChanged(int segmentItemIndex) {
				// 执行网络操作
				if (isConnected()) {
					ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
					pair.add(new BasicNameValuePair("c", liveChannel));
					pair.add(new BasicNameValuePair("serviceId", "channel"));
					pair.add(new BasicNameValuePair("d", dateVals[segmentItemIndex]));
					pair.add(new BasicNameValuePair("t", "json"));
					new Thread() {
						public void run() {
							try {
								String pointString = HttpApi.sendDataByHttpClientGetGBK(Constant.JIEMUDANURL, pair);
								JSONObject obj = new JSONObject(pointString);
								Object channelString = obj.get(liveChannel);
								JimuDanChannel jiemuDanChannel = GsonTools.getJieMuDan(channelString.toString());
								Log.e("jiemudan", jiemuDanChannel.toString());
								Message msg = Message.obtain();
								msg.what = LIVEJIEMUSIGN;
								msg.obj = jiemuDanChannel;
								handler.sendMessage(msg);
							} catch (Exception e) {
								e.printStackTrace();
							}
						};
					}.start();

				} else if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					Toast.makeText(MediaPlayLiveActivity.this, getResources().getString(R.string.alb_net_wrong), Toast.LENGTH_SHORT)
							.show();
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					Toast.makeText(MediaPlayLiveActivity.this, getResources().getString(R.string.lad_net_wrong), Toast.LENGTH_SHORT)
							.show();
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					Toast.makeText(MediaPlayLiveActivity.this, getResources().getString(R.string.slf_net_wrong), Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		mLiveProjectList.setDivider(null); // 设置item间距
		// A cache colour hint of 0 is transparent, so the list background shows while scrolling.
		mLiveProjectList.setCacheColorHint(0);
	}

	/**
	 * Shows a weekday toast for an index from 0 to 6; any other value shows nothing.
	 */
	private void caluteDate(int indexVal) {
		switch (indexVal) {
		case 0:
			Toast.makeText(MediaPlayLiveActivity.this, "星期日", Toast.LENGTH_SHORT).show();
			break;

		case 1:
			Toast.makeText(MediaPlayLiveActivity.this, "星期六", Toast.LENGTH_SHORT).show();
			break;

		case 2:
			Toast.makeText(MediaPlayLiveActivity.this, "星期五", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(MediaPlayLiveActivity.this, "星期四", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(MediaPlayLiveActivity.this, "星期三", Toast.LENGTH_SHORT).show();
			break;
		case 5:
			Toast.makeText(MediaPlayLiveActivity.this, "星期二", Toast.LENGTH_SHORT).show();
			break;
		case 6:
			Toast.makeText(MediaPlayLiveActivity.this, "星期一", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	/**
	 * Restarts playback only when the fragment is visible. The ad countdown resumes only while an
	 * ad is playing.
	 */
	private void doSomethingOnScreenOn() {
		if (mpFrag.isVisible()) {
			mpFrag.onStart();
			if (mAdTimeText != null && mNeedPlayAds && mIsPlayingAds) {
				mAdTimeText.start();
			}
		}
	}

	private void doSomethingOnScreenOff() {
		mpFrag.onStop();
		if (mAdTimeText != null && mNeedPlayAds && mIsPlayingAds) {
			mAdTimeText.stop();
		}
	}

	/**
	 * Reports "error_end" to statistics for the real video, then shows a dialog whose OK button
	 * closes the activity.
	 */
	private void playError() {
		UCNTVUtils.myLogD("aaa", "playError");
		if (!mIsPlayingAds) {
			if (livePlay != null) {
				livePlay.onStateChanged("error_end");
			}
		}
		new AlertDialog.Builder(this).setTitle("提示").setMessage("播放错误!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		}).show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		System.out.println("onConfigurationChanged");
		Configuration configuration = this.getResources().getConfiguration(); // 获取设置的配置信息
		int ori = configuration.orientation; // 获取屏幕方向
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			System.out.println("竖屏");
			botomLayout.setVisibility(View.GONE);
			if (mpFrag != null) {
				if (mpFrag.getMediaController() != null) {
					if (mpFrag.getMediaController().getControllerView() != null) {
						View finishView = mpFrag.getMediaController().getControllerView().findViewById(R.id.ibtn_finish);
						finishView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								finish();
							}
						});
					}
					// The flag is cleared before wiring, so the cast listener is attached on the
					// first landscape change that has a controller view.
					if (isFirstConfigue) {
						View dlanView = mpFrag.getMediaController().getControllerView().findViewById(R.id.player_button_dlan);

						isFirstConfigue = false;
						dlanView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Starts the DLNA service and snapshots the devices already known
								// to the container at click time.
								Intent intent = new Intent(getApplicationContext(), DLNAService.class);
								mDevices = DLNAContainer.getInstance().getDevices();
								startService(intent);
								// 按名称合并 DLNA 与 AirPlay 设备
								Map<String, Object> map = new HashMap<String, Object>();
								// AirPlay names are inserted after DLNA names, so the AirPlay
								// receiver wins a name clash. For example, two "Living Room"
								// entries become one AirPlay entry. HashMap key order decides the
								// list order.
								List<Object> mData = new ArrayList<Object>();
								for (Device device : mDevices) {
									map.put(device.getFriendlyName(), device);
								}
								for (ServiceInfo servceinfo : mAirPlayDevices) {
									map.put(servceinfo.getName(), servceinfo);
								}
								Set<String> keySet = map.keySet();
								Iterator<String> it = keySet.iterator();
								while (it.hasNext()) {
									String key = it.next();
									mData.add(map.get(key));
								}
								// With no device under either protocol, only a toast is shown and
								// no dialog opens.
								if (map.size() <= 0) {
									Toast.makeText(MediaPlayLiveActivity.this, "设备未找到", Toast.LENGTH_SHORT).show();
								} else {
									mDeviceAdapter = new DlanAirplayDeviceAdapter(MediaPlayLiveActivity.this, mData);
									View view = View.inflate(MediaPlayLiveActivity.this, R.layout.dlna_dialog_view, null);
									dlanListView = (ListView) view.findViewById(R.id.dlan_dialog_list);
									dlanListView.setAdapter(mDeviceAdapter);
									TextView dlnaTitle = (TextView) view.findViewById(R.id.dlna_list_title);
									dlanLodingPro = (ImageView) view.findViewById(R.id.dlan_prog_img);
									dlnaTitle.setText("تۆۋەندىكى ئۈسكۈنىلەر تېپىلدى");
									if (mData.size() == 0) {
										dlanListView.setVisibility(View.INVISIBLE);
										dlanLodingPro.setVisibility(View.VISIBLE);
										Drawable mixPoint = dlanLodingPro.getBackground();
										if (mixPoint instanceof AnimationDrawable) {
											AnimationDrawable frog5 = (AnimationDrawable) mixPoint;
											frog5.start();
										}
									} else {
										dlanListView.setVisibility(View.VISIBLE);
										dlanLodingPro.setVisibility(View.INVISIBLE);
									}
									Dialog dialog = new Dialog(MediaPlayLiveActivity.this, R.style.transparent_dialog);
									dialog.setContentView(view);
									dialog.setCanceledOnTouchOutside(true);
									dialog.show();
									// The tapped name is looked up again in the merged map. A
									// Device starts the DLNA flow; a ServiceInfo is stored as
									// serviceInfo and starts the AirPlay flow.
									mDeviceAdapter.setOnListItemClickListener(new DlanAirplayDeviceAdapter.OnListItemClickListener() {

										@Override
										public void onItemClick(String name) {
											Object object = map.get(name);
											if (object instanceof Device) {
												dialog.dismiss();
												DLNAContainer.getInstance().setSelectedDevice((Device) object);
												playDlan();
											} else if (object instanceof ServiceInfo) {
												dialog.dismiss();
												serviceInfo = (ServiceInfo) object;
												playAirplay();
											}

										}
									});

									// Registers for device changes so that onDeviceChange
									// refreshes this dialog's list.
									DLNAContainer.getInstance().setDeviceChangeListener(MediaPlayLiveActivity.this);
								}
							}
						});
					}
				}

			}
		} else {
			botomLayout.setVisibility(View.VISIBLE);
		}
	}

	private boolean isFirstConfigue = true;
	private List<Device> mDevices;
	ListView dlanListView;
	private ImageView dlanLodingPro;
	DlanAirplayDeviceAdapter mDeviceAdapter;
	/**
	 * Set in onPause and cleared in onResume; shareContent does nothing while it is true.
	 */
	private boolean isOnPause;
	LinearLayout mSoundLayout;
	ProgressBar mSoundBar;
	private ImageView mCheckAds;

	/**
	 * Resolves the live stream for the real video by its lowercased title on a worker thread and
	 * posts it as AIRPLAY_HANDLER. Offline, a null response or an unparsable response does
	 * nothing.
	 */
	public void playAirplay() {
		if (isConnected()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String liveURLString = HttpApi.sendDataByHttpClientGet(Constant.lIVEURLPRE
							+ mVideoAfterAds.getTitle().toLowerCase());
					if (liveURLString != null) {
						Live playLive = JsonTools.getLiveUrl(liveURLString); // 整个json数据，包括hds_url和hls_url
						if (playLive != null) {
							Message obtain = Message.obtain();
							obtain.obj = playLive;
							obtain.what = AIRPLAY_HANDLER;
							handler.sendMessage(obtain);
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Same lookup as playAirplay, but the result is posted with code 104, which opens the DLNA
	 * controller.
	 */
	public void playDlan() {
		if (isConnected()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					String liveURLString = HttpApi.sendDataByHttpClientGet(Constant.lIVEURLPRE
							+ mVideoAfterAds.getTitle().toLowerCase());
					if (liveURLString != null) {
						Live playLive = JsonTools.getLiveUrl(liveURLString); // 整个json数据，包括hds_url和hls_url
						if (playLive != null) {
							Message obtain = Message.obtain();
							obtain.obj = playLive;
							obtain.what = 104;
							handler.sendMessage(obtain);
						}
					}
				}
			}).start();
		}

	}

	/**
	 * Only posts REFRESHDLANADAPTER, so the view changes in refreshDlanList run on the main
	 * thread.
	 */
	@Override
	public void onDeviceChange(Device device) {
		handler.sendEmptyMessage(REFRESHDLANADAPTER);
	}

	/**
	 * No DLNA devices: the list is hidden and the loading animation runs. Otherwise the list is
	 * shown and a running or one-shot animation is stopped and hidden. Either way the adapter is
	 * told to redraw.
	 */
	private void refreshDlanList() {
		if (DLNAContainer.getInstance().getDevices().size() == 0) {
			if (dlanLodingPro != null && dlanListView != null) {
				dlanLodingPro.setVisibility(View.VISIBLE);
				dlanListView.setVisibility(View.INVISIBLE);
				Drawable pattern = dlanLodingPro.getBackground();
				if (pattern instanceof AnimationDrawable) {
					AnimationDrawable frog = (AnimationDrawable) pattern;
					frog.start();
				}
			}
		} else {
			if (dlanLodingPro != null && dlanListView != null) {
				dlanLodingPro.setVisibility(View.INVISIBLE);
				dlanListView.setVisibility(View.VISIBLE);
				Drawable pattern = dlanLodingPro.getBackground();
				if (pattern instanceof AnimationDrawable) {
					AnimationDrawable frog2 = (AnimationDrawable) pattern;
					if (frog2.isOneShot() || frog2.isRunning()) {
						frog2.stop();
						dlanLodingPro.setVisibility(View.GONE);
					}
				}
			}
		}
		if (mDeviceAdapter != null) {
			mDeviceAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes at once when the real video is not flagged portrait-capable. Otherwise, a
		// landscape player is returned to portrait first. All other keys also pass through the
		// fragment's volume handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (!mVideoAfterAds.isPort()) {
				finish();
				return true;
			}
			if (mpFrag != null && !mpFrag.isPortraitScreen()) {
				mpFrag.setPortrait();
				return true;
			}
		}
		if (mpFrag != null) {
			mpFrag.onKeyDownVolume(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * ads */
	private List<AdBean> mAdBeans;
	/**
	 * Index of the next ad to take from mAdBeans. HANDLER_END_TIME resets it to 0 together with
	 * clearing the list.
	 */
	private int mAdIndex;
	/**
	 * Resolved share URL, or "error" when resolution failed; shareContent falls back to the site
	 * root for null or "error".
	 */
	private String shaString;

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mpFrag != null) {
			mpFrag.onStart();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The touch-swallowing listener blocks gestures on the video view while ads are queued. It
		// is installed only when isFirstOnStart is true, and againPlay and HANDLER_END_TIME remove
		// it by setting null. The flag is cleared after the first call.
		if (isFirstOnStart && mNeedPlayAds && mAdBeans != null && mAdBeans.size() > 0 && mpFrag != null
				&& mpFrag.getVideoView() != null) {
			mpFrag.getVideoView().setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
		isFirstOnStart = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mpFrag != null) {
			mpFrag.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mScreenObserver != null) {
			mScreenObserver.stopScreenStateUpdate();
		}
		MobileAppTracker.endEvent(eventID, this);
		Log.e("test", ".....media...destory....");
		if (videoItem != null) {
			videoItem.getVideoList().clear();
			videoItem = null;
		}
		// The statistics session is closed here only when the real video was playing; during ads
		// it is left open.
		if (!mIsPlayingAds) {
			if (livePlay != null) {
				livePlay.endPlay();
				livePlay.generalEndPerparing(true, liveMetaInfo);
				livePlay = null;
			}
		}
		if (http != null) {
			http.stopServer();
		}
		// jmdns.close and the client shutdown may block on the network, so they run off the main
		// thread. Exceptions from closing mDNS are ignored.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (lock != null) {
					lock.release();
				}
				if (jmdns != null) {
					try {
						jmdns.removeServiceListener(SERVICE_TYPE, MediaPlayLiveActivity.this);
						jmdns.close();
					} catch (Exception e) {
					}
				}
				if (clientService != null) {
					clientService.shutdown();
				}
			}
		}).start();

		if (mpFrag != null) {
			mpFrag.onDestroyView();
		}
		mpFrag = null;
		videoInfo = null;
		channelId = null;
		channelUrl = null;
		recomUrl = null;
		mRecomInfoAdapter = null;
		llChannel = null;
		ll_top_view = null;
		mLiveProjectList = null;
		live_textview_pro = null;
		vTracker = null;
		iLiveInfoProvider = null;
		botomLayout = null;
		mMediaShare = null;
		mMediaBack = null;
		dateVals = null;
		liveChannel = null;
		onShareBackgroundView = null;
		shaString = null;
		liveMetaInfo = null;
		shareadd = null;
		myshare = null;
		oneString = null;
		liveString = null;
		mAdBeans = null;
		mVideoAfterAds = null;
		if (mAdTimeText != null) {
			mAdTimeText.close();
			mAdTimeText = null;
		}
	}

	// 分享页面的背景
	private View onShareBackgroundView;
	/**
	 * shareadd is the stored "shareadd" value. myshare, liveString and oneString hold the results
	 * of the three ways to resolve it; an empty string means that path has produced nothing.
	 */
	private String shareadd;
	private String myshare = "";
	private String oneString = "";
	private String liveString = "";

	private void parserSha() {
		// A value ending in ".shtml" is shared as it is. A value containing "channel=" is fetched
		// as live JSON. Anything else, including the default "no", is appended to dbVDNurl and
		// fetched. Each path posts 63.
		shareadd = sp.getString("shareadd", "no");
		if (shareadd.endsWith(".shtml")) {
			myshare = shareadd;
			Message msg = Message.obtain();
			msg.what = 63;
			handler.sendMessage(msg);
		} else if (shareadd.contains("channel=")) { // 直播
			new Thread() {
				public void run() {
					liveString = HttpApi.sendDataByHttpClientGet(shareadd);
					Message msg = Message.obtain();
					msg.what = 63;
					handler.sendMessage(msg);
				};
			}.start();
		} else { // 点播
			new Thread() {
				public void run() {
					oneString = HttpApi.sendDataByHttpClientGet(Constant.dbVDNurl + shareadd);
					Message msg = Message.obtain();
					msg.what = 63;
					handler.sendMessage(msg);
				};
			}.start();
		}
	}

	/**
	 * "lading" and "slf" use the normal order; "alb" and any other language code set needRever.
	 */
	private void checkNeedRever() {
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			needRever = true;
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			needRever = false;
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			needRever = false;
		} else {
			needRever = true;
		}
	}

	/**
	 * Loads the next ad while any remain. For example, with two ads init took index 0 (mAdIndex
	 * 1); the first completion plays index 1 (mAdIndex 2); the second completion returns false.
	 */
	private boolean checkIfPlayAds() {
		if (mNeedPlayAds && mAdBeans != null && mAdIndex < mAdBeans.size()) {
			AdBean adBean = mAdBeans.get(mAdIndex++);
			videoInfo = new VideoInfo();
			videoInfo.setPort(true);
			videoInfo.setFlag(100);
			videoInfo.setTitle(adBean.getTitle());
			videoInfo.setVid(adBean.getVideoid());
			mpFrag.playVideo(videoInfo);
			return true;
		}
		return false;
	}

	/**
	 * When no ad is left, switches to the real video: it clears the ad flag, removes the touch
	 * blocker, opens a new statistics session and starts mVideoAfterAds. A null video leads to the
	 * error dialog.
	 */
	private void againPlay() {
		if (!checkIfPlayAds()) {
			mIsPlayingAds = false;
			if (mpFrag != null && mpFrag.getVideoView() != null) {
				mpFrag.getVideoView().setOnTouchListener(null);
			}
			if (mVideoAfterAds == null) {
				playError();
			} else {
				// mpFrag exists at this point, so setMetaInfoData does build a fresh liveMetaInfo
				// for the new session.
				setMetaInfoData(mVideoAfterAds);
				initNewLivePlay(mVideoAfterAds);
				if (livePlay != null) {
					livePlay.beginPerparing();
					livePlay.onStateChanged("buffering");
				}
				mpFrag.playVideo(mVideoAfterAds);
			}
		}
	}

	/**
	 * 取第一个非回环的 IPv4 地址
	 */
	private InetAddress getWifiInetAddress() {
		try {
			// Interface enumeration order decides the result, so the first non-loopback IPv4 of
			// any interface is returned. An exception or no match returns null.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
						return inetAddress;
					}
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Stores the still-unresolved info, then asks JmDNS to resolve the service with a 1000 ms
	 * timeout; the request is posted through the main-thread handler.
	 */
	@Override
	public void serviceAdded(final ServiceEvent event) {
		mAirPlayDevices.add(event.getInfo());
		handler.post(new Runnable() {
			@Override
			public void run() {
				jmdns.requestServiceInfo(event.getType(), event.getName(), 1000);
			}
		});
	}

	@Override
	public void serviceRemoved(ServiceEvent event) {
		// Removal matches by ServiceInfo equality, so one call removes at most one of the
		// duplicate entries.
		mAirPlayDevices.remove(event.getInfo());
	}

	@Override
	public void serviceResolved(ServiceEvent event) {
		mAirPlayDevices.add(event.getInfo());
	}

	/**
	 * False until the first onPlayStart; share and collect clicks are ignored before then.
	 */
	private boolean mCanShare;
	private static final int HANDLER_COLLECT_SUCCESS = 3333;
	private static final int HANDLER_COLLECT_FAILED = 4444;
	/**
	 * Created with the default constructor as an activity field, so it runs on the main thread.
	 * Every worker thread here reports back through it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLER_COLLECT_SUCCESS:
				ThreadPools.endThread();
				// Re-enables the button, marks the item collected and keeps the returned
				// collect_id so a later click can cancel.
				mCollButton.setEnabled(true);
				isCollectVideo = "true";
				CollectAddBean collectAddBean = (CollectAddBean) msg.obj;
				mCollButton.setBackgroundResource(R.drawable.media_collect_check);
				CommonUtils.toast_string(MediaPlayLiveActivity.this,
						LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.collect_success)));
				collect_id = collectAddBean.getCollect_id();
				break;
			case HANDLER_COLLECT_FAILED:
				ThreadPools.endThread();
				mCollButton.setEnabled(true);
				CollectAddBean collectAddBeanfail = (CollectAddBean) msg.obj;
				// The server's message is shown as the toast only when present; either way the
				// button is enabled again.
				if (collectAddBeanfail.getMsg() != null) {
					CommonUtils.toast_string(MediaPlayLiveActivity.this, collectAddBeanfail.getMsg());
				}
				break;
			case HANDLER_HIDE:
				if (mSoundLayout != null) {
					mSoundLayout.setVisibility(View.GONE);
				}
				break;
			case LIVEJIEMUSIGN:
				// Selects the programme whose st..et range (seconds, ×1000 to milliseconds)
				// contains now; non-numeric times are skipped and the last match wins. The list
				// scrolls to the row before it only when the index exceeds 2. For example, index 5
				// gives setSelection(4), while index 2 stays at the top.
				final JimuDanChannel jiemuDanChannel = (JimuDanChannel) msg.obj;
				if (jiemuDanChannel != null && mLiveProjectList != null) {
					JieMuAdapter jieMuAdapter = new JieMuAdapter(MediaPlayLiveActivity.this, jiemuDanChannel.getProgram(),
							liveChannel);
					mLiveProjectList.setAdapter(jieMuAdapter);
					mLiveProjectList.setSelected(true);
					// 定位到正在播出的节目
					List<JieMuDanModel> pros = jiemuDanChannel.getProgram();
					int currentPro = 0;
					long currentTime = System.currentTimeMillis();
					for (int i = 0; i < pros.size(); i++) {
						if (pros.get(i).getSt().matches("\\d+") && pros.get(i).getEt().matches("\\d+")) {
							if ((currentTime > (Long.parseLong(pros.get(i).getSt()) * 1000))
									&& (currentTime < (Long.parseLong(pros.get(i).getEt()) * 1000))) {
								currentPro = i;
							}
						}
					}
					if (currentPro > 2) {
						mLiveProjectList.setSelection(currentPro - 1);
					}
				}
				break;
			case HANDLER_END_TIME: // for ads
				// No playback within the no-response time: the queue is emptied and the index
				// reset, so checkIfPlayAds returns false and againPlay goes straight to the real
				// video.
				if (mNeedPlayAds) {
					if (mAdTimeText != null) {
						mAdTimeText.close();
					}
					if (mAdBeans != null) {
						mAdBeans.clear();
					}
					mAdIndex = 0;
					if (mpFrag != null && mpFrag.getVideoView() != null) {
						if (mpFrag.getVideoView() != null) {
							mpFrag.getVideoView().setOnTouchListener(null);
						}
					}
					againPlay();
				}
				break;
			case 63:
				// Priority is a direct ".shtml" link, then a fetched on-demand result (which still
				// shares the stored value, or "error" if that is empty), then the live JSON's
				// hls_url.hls2. When all three are empty, shaString is left unchanged.
				if (!"".equals(myshare)) {
					shaString = myshare;
				} else if (!"".equals(oneString)) {
					shaString = sp.getString("shareadd", "");
					if ("".equals(shaString)) {
						shaString = "error";
					}
				} else if (!"".equals(liveString)) {
					try {
						JSONObject jsonObject = new JSONObject(liveString);

						JSONObject object2 = jsonObject.getJSONObject("hls_url");
						shaString = object2.getString("hls2");
					} catch (Exception e) {
						e.printStackTrace();
						shaString = "error";
					}
				}
				break;
			case AIRPLAY_HANDLER:
				if (msg.obj != null && msg.obj instanceof Live) {
					Live live = (Live) msg.obj;
					// The URL is rebuilt from protocol, host, port and file (path plus query) and
					// sent to serviceInfo. AirplayActivity is then opened with request code 0. Any
					// exception, such as a malformed URL, shows a toast instead.
					if (!TextUtils.isEmpty(live.getHls_url().getHls1())) {
						try {
							URL url = new URL(live.getHls_url().getHls1());
							URL proxyURL = new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getFile());
							Log.e("malus", live.getHds_url().getHds1());
							Log.e("malus", proxyURL.getPath() + proxyURL.getQuery());
							clientService.playVideo(proxyURL, serviceInfo); // 把播放地址传给电视
							Intent intent = new Intent(MediaPlayLiveActivity.this, AirplayActivity.class);
							startActivityForResult(intent, 0);
						} catch (Exception e) {
							Toast.makeText(MediaPlayLiveActivity.this, "播放错误", Toast.LENGTH_SHORT).show();
							Log.e("malus", e.getMessage());
							e.printStackTrace();
						}
					}
				}
				break;
			case 104:
				if (msg.obj != null && msg.obj instanceof Live) {
					Live bean = (Live) msg.obj;
					// The DLNA path checks that an HLS URL exists. The controller is given the
					// fetched stream URL of the current channel.
					if (!TextUtils.isEmpty(bean.getHls_url().getHls1())) {
						// 把播放地址传给电视
						Intent intent = new Intent(MediaPlayLiveActivity.this, ControllerActivity.class);
						String url = bean.getHls_url().getHls1();
						intent.putExtra(Constant.VODSEREXTR, url);
						startActivity(intent);
					}
				}
				break;
			case REFRESHDLANADAPTER:
				refreshDlanList();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		isOnPause = false;
		if (mpFrag != null && mpFrag.getMediaController() != null && mpFrag.getMediaController().getControllerView() != null) {
			View timeView = mpFrag.getMediaController().getControllerView().findViewById(R.id.ibtn_play_time_current);
			if (timeView != null) {
				timeView.setVisibility(View.GONE);
			}
			View endTimeView = mpFrag.getMediaController().getControllerView().findViewById(R.id.ibtn_play_time_end);
			if (endTimeView != null) {
				endTimeView.setVisibility(View.GONE);
			}
		}
		new Thread() {
			public void run() {
				initImagePath();
			};
		}.start();
		if (onShareBackgroundView != null) {
			onShareBackgroundView.setVisibility(View.GONE);
			checkNeedRever();
			bottomShareClick();
			// A non-null onShareBackgroundView means findViews has run, so mAdTimeText has been
			// found by this point.
			if (mAdTimeText.isPause()) {
				mAdTimeText.start();
			}
		}
		if (!mIsPlayingAds) {
			if (livePlay != null) {
				livePlay.onStateChanged("playing");
				livePlay.setVisibility(true);
			}
		}
		shareadd = sp.getString("shareadd", "no");
		// Same resolution as parserSha, except the ".shtml" test uses contains instead of
		// endsWith.
		if (shareadd.contains(".shtml")) {
			myshare = shareadd;
			Message msg = Message.obtain();
			msg.what = 63;
			handler.sendMessage(msg);
		} else if (shareadd.contains("channel=")) { // 直播
			new Thread() {

				@Override
				public void run() {
					liveString = HttpApi.sendDataByHttpClientGet(shareadd);
					Message msg = Message.obtain();
					msg.what = 63;
					handler.sendMessage(msg);
				};
			}.start();
		} else { // 点播
			new Thread() {

				@Override
				public void run() {
					oneString = HttpApi.sendDataByHttpClientGet(Constant.dbVDNurl + shareadd);
					Message msg = Message.obtain();
					msg.what = 63;
					handler.sendMessage(msg);
				};
			}.start();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		isOnPause = true;
		if (mpFrag != null) {
			mpFrag.onStop();
			mAdTimeText.stop();
		}
		if (!mIsPlayingAds) {
			if (livePlay != null) {
				livePlay.onStateChanged("paused");
				livePlay.setVisibility(false);
			}
		}
	}

	/**
	 * Cleared in onDestroy; its video list is emptied first.
	 */
	private PointVideoItem videoItem;

	/**
	 * Statistics metadata handed to endPerparing and generalEndPerparing; setMetaInfoData replaces
	 * it with a zero-rate instance.
	 */
	LiveMetaInfo liveMetaInfo = new LiveMetaInfo();

	/**
	 * Id of the tracker event started in addPlayer.
	 */
	private int eventID;
}
