/*
 * Shows two switchable lists of live channels, a central (CCTV) tab and a local tab, and opens the
 * live player when a row is tapped. Each list is fetched on a ThreadPools worker and handed to the
 * main-thread Handler as a message: code 21 fills the CCTV list and code LIVE_TWO fills the local
 * list. The field sign (1 or 2) records the current tab and is read by the retry layout, onResume
 * and setCurrentIndex. Tab drawables follow the current language ("alb", "lading", "slf",
 * otherwise the "alb" set), and a "com.cn.data.live" broadcast reloads the page.
 */
package com.cn.caldevio.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.adapter.LiveCCtvAdapter;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.LiveBean;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.ProItemData;
import com.cn.caldevio.model.XJTV_Time_sort1;
import com.cn.caldevio.myview.XListView;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.parser.ParserJMD;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.utils.UCNTVUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 直播
 */
@SuppressLint("HandlerLeak")
public class UILiveActivity extends BaseActivity implements XListView.IXListViewListener {
	/** 视频播放的请求码 */
	private static final int INTENT_CCTV = 101;
	/**
	 * Request code for playback started from the local list; onActivityResult treats any code
	 * other than INTENT_CCTV as the local tab.
	 */
	private static final int INTENT_DIFANG = 202;
	/**
	 * Value 1 has two roles: it is the Handler code for a local-list result, and passed to
	 * setCurrentIndex it selects the CCTV tab, because index 1 means CCTV there.
	 */
	private static final int LIVE_TWO = 1;
	/** CCTV标**/
	private TextView liveCCTVView;
	/** 地方直播标识 */
	private TextView liveDifangView;
	/** 中央台listView */
	private XListView cctvListView;
	/** 地方台listView */
	private XListView difangListView;
	/** 加载框 */
	private LinearLayout listLiveLayout;
	/** CCTV列表 */
	private List<LiveBean> liveBeans;
	/** 地方列表 */
	private List<LiveBean> liveDFBeans;
	/** 中央台适配器 */
	private LiveCCtvAdapter cctvAdapter;
	/** 地方台适配器 */
	private LiveCCtvAdapter diFangAdapter;
	/** 中央台布局 */
	private LinearLayout cctvLayout;
	/** 加载中加背景色 */
	private View liveBack;
	/** 地方台 */
	private LinearLayout difangLayout;
	/** 网络错误时的重新加载布局 */
	private RelativeLayout netLayout;
	private TextView netTxt;
	/** 标题和搜索条切换的布局 */
	private RelativeLayout layout_title;
	/** 标题和搜索条切换的布局 */
	private LinearLayout layout_sraech;
	/** 顶部设置标 */
	private TextView menuText;
	/** 区别 中央台或地方台 **/
	private int sign = 1;
	/** jmd节目单 **/
	private HashMap<String, String> map;

	/**
	 * initView must run first, since every later step here dereferences the views it binds. Both
	 * lists get pull-to-refresh on, load-more off and no divider, the CCTV fetch starts, and the
	 * tab click handlers are wired last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.live_page);
		initView();
		 // The label uses a month-day hour:minute pattern taken from the current clock.
		 cctvListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
		cctvListView.setPullLoadEnable(false);
		cctvListView.setPullRefreshEnable(true);
		// One listener serves both lists; onRefresh picks the list by checking whether the CCTV
		// layout is visible.
		cctvListView.setXListViewListener(this);
		/** ListView去掉分割线 */
		cctvListView.setDivider(null);
		// A cache color hint of 0 is transparent.
		cctvListView.setCacheColorHint(0);
		// The CCTV tab is shown first, which matches the initial sign value of 1.
		getHttpDatas();
		cctvLayout.setVisibility(View.VISIBLE);
		difangLayout.setVisibility(View.GONE);
		// 点击重新加载
		netLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Retry shows the loading background again and reloads whichever tab sign names.
				liveBack.setVisibility(View.VISIBLE);
				netLayout.setVisibility(View.GONE);
				if (sign == 1) {
					netLayout.setVisibility(View.GONE);
					cctvLayout.setVisibility(View.VISIBLE);
					difangLayout.setVisibility(View.GONE);
					getHttpDatas();
				} else {
					netLayout.setVisibility(View.GONE);
					cctvLayout.setVisibility(View.GONE);
					difangLayout.setVisibility(View.VISIBLE);
					getDiFangHttpDatas();
				}
			}
		});

		/** 地方台点击播放 */
		difangListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// The row comes from the list itself, not from liveDFBeans by index; a null item
				// is ignored.
				LiveBean bean = (LiveBean) parent.getItemAtPosition(position);
				if (bean != null) {
					if (isConnected()) {
						Intent intent = new Intent(UILiveActivity.this, MediaPlayLiveActivity.class);
						VideoInfo from = new VideoInfo();
						// The flag and rate values equal INTENT_CCTV and INTENT_DIFANG, and both
						// list listeners set them the same way.
						from.setPort(true);
						from.setFlag(101);
						from.setRate(202);
						from.setTitle(bean.getTitle());
						from.setDetailUrl(bean.getUrl());
						// The channel id is derived from the stream URL by UCNTVUtils.getString.
						from.setChannelId(UCNTVUtils.getString(bean.getUrl()));
						intent.putExtra(VideoInfo.class.getName(), from);
						intent.putExtra("shareTitle", bean.getTitle());
						intent.putExtra("liveChannel", bean.getChannel());
						intent.putExtra("shareImgUrl", bean.getChannelImgUrl());
						intent.putExtra("channelType", "00");
						intent.putExtra("shareUrl", bean.getUrl());
						// The share address is saved under "shareadd" with a synchronous commit
						// before the player starts.
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("shareadd", bean.getShareUrl());
						edit.commit();
						// INTENT_DIFANG makes onActivityResult return to the local tab after
						// playback.
						startActivityForResult(intent, INTENT_DIFANG);
						UILiveActivity.this.overridePendingTransition(R.anim.base_push_left_in,
								R.anim.base_push_left_out);
					} else {
						// When offline, a toast appears only for the three known languages; any
						// other language shows nothing.
						if ("alb".equals(MyLanguage.getInstance().getLgage())) {
							UCNTVUtils.showToast(UILiveActivity.this, R.string.alb_net_wrong, getResources()
									.getAssets());
						} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
							UCNTVUtils.showToast(UILiveActivity.this, R.string.lad_net_wrong, getResources()
									.getAssets());
						} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
							UCNTVUtils.showToast(UILiveActivity.this, R.string.slf_net_wrong, getResources()
									.getAssets());
						}
					}
				}
			}
		});

		// Same launch path as the local list, but it uses request code INTENT_CCTV so the CCTV tab
		// is restored on return.
		cctvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				LiveBean bean = (LiveBean) parent.getItemAtPosition(position);
				if (bean != null) {
					if (isConnected()) {
						Intent intent = new Intent(UILiveActivity.this, MediaPlayLiveActivity.class);
						VideoInfo from = new VideoInfo();
						from.setPort(true);
						from.setFlag(101);
						from.setRate(202);
						from.setTitle(bean.getTitle());
						from.setDetailUrl(bean.getUrl());
						from.setChannelId(UCNTVUtils.getString(bean.getUrl()));
						intent.putExtra(VideoInfo.class.getName(), from);
						intent.putExtra("shareTitle", bean.getTitle());
						intent.putExtra("liveChannel", bean.getChannel());
						intent.putExtra("shareImgUrl", bean.getChannelImgUrl());
						intent.putExtra("shareUrl", bean.getUrl());
						intent.putExtra("channelType", "00");
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("shareadd", bean.getShareUrl());
						edit.commit();
						startActivityForResult(intent, INTENT_CCTV);
						UILiveActivity.this.overridePendingTransition(R.anim.base_push_left_in,
								R.anim.base_push_left_out);
					} else {
						if ("alb".equals(MyLanguage.getInstance().getLgage())) {
							UCNTVUtils.showToast(UILiveActivity.this, R.string.alb_net_wrong, getResources()
									.getAssets());
						} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
							UCNTVUtils.showToast(UILiveActivity.this, R.string.lad_net_wrong, getResources()
									.getAssets());
						} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
							UCNTVUtils.showToast(UILiveActivity.this, R.string.slf_net_wrong, getResources()
									.getAssets());
						}
					}
				}
			}
		});
		difangListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
		difangListView.setPullLoadEnable(false);
		difangListView.setPullRefreshEnable(true);
		difangListView.setXListViewListener(this);
		/** ListView去掉分割线 */
		difangListView.setDivider(null);
		difangListView.setCacheColorHint(0);
		// Starting state paints CCTV as pressed and local as normal; an unrecognised language
		// falls back to the "alb" drawables.
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			liveCCTVView.setBackgroundResource(R.drawable.live_cctv_alb_press);
			liveDifangView.setBackgroundResource(R.drawable.live_difang_alb_normal);
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			liveCCTVView.setBackgroundResource(R.drawable.live_cctv_lading_press);
			liveDifangView.setBackgroundResource(R.drawable.live_difang_lading_normal);
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			liveCCTVView.setBackgroundResource(R.drawable.live_cctv_slf_press);
			liveDifangView.setBackgroundResource(R.drawable.live_difang_slf_normal);
		} else {
			liveCCTVView.setBackgroundResource(R.drawable.live_cctv_alb_press);
			liveDifangView.setBackgroundResource(R.drawable.live_difang_alb_normal);
		}
		// Wires the two tab headers to switch lists.
		initSegmentBar();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so list
	 * and adapter work happens on the UI thread. Pool threads post here; each case ends the pool
	 * thread, hides the loading background and swaps in the new list and a fresh adapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LIVE_TWO: {
				ThreadPools.endThread();
				liveBack.setVisibility(View.GONE);
				// Empties the previous list, which the old adapter still references, before the
				// field takes the new one.
				if (liveDFBeans != null) {
					liveDFBeans.clear();
				}
				liveDFBeans = (List<LiveBean>) msg.obj;
				// A null list from JsonTools counts as failure: the retry layout is shown and both
				// tab layouts are hidden.
				if (liveDFBeans == null) {
					netLayout.setVisibility(View.VISIBLE);
					cctvLayout.setVisibility(View.GONE);
					difangLayout.setVisibility(View.GONE);
					return;
				}
				if (diFangAdapter != null) {
					diFangAdapter = null;
				}
				// onDestroy nulls the list views, so a result that arrives after destruction stops
				// here.
				if (difangListView == null) {
					return;
				}
				// The adapter gets map, which only getHttpDatas builds, so the local list uses the
				// titles from the latest CCTV fetch.
				diFangAdapter = new LiveCCtvAdapter(UILiveActivity.this, liveDFBeans, displayWidth, displayHeight, map);
				difangListView.setAdapter(diFangAdapter);
			}
				break;

			// Code 21 is sent only by getHttpDatas and fills the CCTV list.
			case 21: {
				ThreadPools.endThread();
				liveBack.setVisibility(View.GONE);
				if (liveBeans != null) {
					liveBeans.clear();
				}
				liveBeans = (List<LiveBean>) msg.obj;
				if (liveBeans == null) {
					netLayout.setVisibility(View.VISIBLE);
					cctvLayout.setVisibility(View.GONE);
					difangLayout.setVisibility(View.GONE);
					return;
				}
				if (cctvAdapter != null) {
					cctvAdapter = null;
				}
				// Same guard as the local case for results arriving after onDestroy.
				if (cctvListView == null) {
					return;
				}
				cctvAdapter = new LiveCCtvAdapter(UILiveActivity.this, liveBeans, displayWidth, displayHeight, map);
				cctvListView.setAdapter(cctvAdapter);
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 刷新当前的页面
	 */
	private void reloadViewVal() {
		// Used by the broadcast receiver. It reloads the CCTV data and repaints the CCTV tab as
		// pressed whatever sign holds, but changes neither the layout visibility nor sign.
		getHttpDatas();
		difangListView.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			liveCCTVView.setBackgroundResource(R.drawable.live_cctv_alb_press);
			liveDifangView.setBackgroundResource(R.drawable.live_difang_alb_normal);
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			liveCCTVView.setBackgroundResource(R.drawable.live_cctv_lading_press);
			liveDifangView.setBackgroundResource(R.drawable.live_difang_lading_normal);
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			liveCCTVView.setBackgroundResource(R.drawable.live_cctv_slf_press);
			liveDifangView.setBackgroundResource(R.drawable.live_difang_slf_normal);
		} else {
			liveCCTVView.setBackgroundResource(R.drawable.live_cctv_alb_press);
			liveDifangView.setBackgroundResource(R.drawable.live_difang_alb_normal);
		}
	}

	/**
	 * 获取中央台的直播网络数据
	 */
	private void getHttpDatas() {
		// Offline, no request is made; the retry layout replaces both tab layouts.
		if (isConnected()) {
			liveBack.setVisibility(View.VISIBLE);
			listLiveLayout.setVisibility(View.VISIBLE);
			netLayout.setVisibility(View.GONE);
			final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
			// The request names the API and passes the language type stored under "lgageType"
			// (default "0"); it is sent as a GET to wordsChangeUrl.
			pair.add(new BasicNameValuePair("api", Constant.zbUrl));
			pair.add(new BasicNameValuePair("LanguageType", sp.getString("lgageType", "0")));
			ThreadPools.startThread(new ThreadPool() {
				@Override
				public void start() {
					// On the worker thread, builds a new map from each jmd key to a programme
					// title. Each key's schedule text is read from preferences under that same key
					// and parsed by ParserJMD.
					map = new HashMap<String, String>();
					Object[] jmdString = jmd.toArray();
					for (int i = 0; i < jmdString.length; i++) {
						ArrayList<ProItemData> arrayData = ParserJMD
								.getArrayPro((String) jmdString[i], sp.getString((String) jmdString[i], ""));
						if (arrayData != null) {
							// 先按时间排序再遍历，遍历中排序会使迭代器失效
							Collections.sort(arrayData, new XJTV_Time_sort1());
							Iterator<ProItemData> iterator = arrayData.iterator();
							while (iterator.hasNext()) {
								ProItemData data = iterator.next();
								String str = data.getTimeperiod();
								// Every entry for which compareToTime returns true overwrites the
								// key's value, so after the time sort the last matching entry
								// wins.
								boolean compare = UCNTVUtils.compareToTime(str);
								if (compare) {
									map.put((String) jmdString[i], data.getTitle());
								}
							}
						}
					}
					String doPOST = HttpApi.sendDataByHttpClientGet(Constant.wordsChangeUrl, pair);
					List<LiveBean> items = JsonTools.liveResult(doPOST);
					// what = 21 routes the result to the CCTV case of the Handler.
					Message message = handler.obtainMessage();
					message.obj = items;
					message.what = 21;
					handler.sendMessage(message);
				}
			});

		} else {
			liveBack.setVisibility(View.GONE);
			netLayout.setVisibility(View.VISIBLE);
			cctvLayout.setVisibility(View.GONE);
			difangLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 获取地方台的网络数据
	 */
	private void getDiFangHttpDatas() {
		// Same flow as getHttpDatas, but with the local API name and no schedule map.
		if (isConnected()) {
			liveBack.setVisibility(View.VISIBLE);
			listLiveLayout.setVisibility(View.VISIBLE);
			netLayout.setVisibility(View.GONE);
			final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
			pair.add(new BasicNameValuePair("api", Constant.zbDFUrl));
			pair.add(new BasicNameValuePair("LanguageType", sp.getString("lgageType", "0")));
			ThreadPools.startThread(new ThreadPool() {
				@Override
				public void start() {
					String doPOST = HttpApi.sendDataByHttpClientGet(Constant.wordsChangeUrl, pair);
					List<LiveBean> items = JsonTools.liveResult(doPOST);
					Message message = handler.obtainMessage();
					message.obj = items;
					// LIVE_TWO routes the result to the local-list case.
					message.what = LIVE_TWO;
					handler.sendMessage(message);
				}
			});
		} else {
			liveBack.setVisibility(View.GONE);
			liveBack.setVisibility(View.GONE);
			netLayout.setVisibility(View.VISIBLE);
			cctvLayout.setVisibility(View.GONE);
			difangLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 切换直播的状态
	 */
	private void initSegmentBar() {
		/** cctv标识 */
		liveCCTVView.setOnClickListener(new View.OnClickListener() {
			// setCurrentIndex(LIVE_TWO) already paints the CCTV tab, shows its layout and starts
			// getHttpDatas; the steps below do the same again, so a CCTV tab click starts two
			// fetches.
			@Override
			public void onClick(View arg0) {
				/** 设置选中的值 **/
				setCurrentIndex(Integer.valueOf(LIVE_TWO));
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					liveCCTVView.setBackgroundResource(R.drawable.live_cctv_alb_press);
					liveDifangView.setBackgroundResource(R.drawable.live_difang_alb_normal);
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					liveCCTVView.setBackgroundResource(R.drawable.live_cctv_lading_press);
					liveDifangView.setBackgroundResource(R.drawable.live_difang_lading_normal);
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					liveCCTVView.setBackgroundResource(R.drawable.live_cctv_slf_press);
					liveDifangView.setBackgroundResource(R.drawable.live_difang_slf_normal);
				} else {
					liveCCTVView.setBackgroundResource(R.drawable.live_cctv_alb_press);
					liveDifangView.setBackgroundResource(R.drawable.live_difang_alb_normal);
				}
				getHttpDatas();
				cctvLayout.setVisibility(View.VISIBLE);
				difangLayout.setVisibility(View.GONE);
				sign = 1;
			}
		});
		/** 地方台 */
		liveDifangView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Any index other than 1 selects the local branch.
				setCurrentIndex(2);
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					liveCCTVView.setBackgroundResource(R.drawable.live_cctv_alb_normal);
					liveDifangView.setBackgroundResource(R.drawable.live_difang_alb_press);
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					liveCCTVView.setBackgroundResource(R.drawable.live_cctv_lading_normal);
					liveDifangView.setBackgroundResource(R.drawable.live_difang_lading_press);
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					liveCCTVView.setBackgroundResource(R.drawable.live_cctv_slf_normal);
					liveDifangView.setBackgroundResource(R.drawable.live_difang_slf_press);
				} else {
					liveCCTVView.setBackgroundResource(R.drawable.live_cctv_alb_normal);
					liveDifangView.setBackgroundResource(R.drawable.live_difang_alb_press);
				}
				getDiFangHttpDatas();
				// sign is set so that retry, onResume and later calls reload the local tab.
				sign = 2;
				cctvLayout.setVisibility(View.GONE);
				difangLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 注册的广播
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		// Registered in onResume for the "com.cn.data.live" action; each such broadcast reloads
		// the page.
		@Override
		public void onReceive(Context context, Intent intent) {
			reloadViewVal();
		}
	};

	// 是否注册
	private boolean flagReg = false;

	@Override
	protected void onResume() {
		super.onResume();
		// Needs a hosting parent activity, since initParentView calls getParent() and dereferences
		// the result.
		initParentView();
		// Each resume selects the tab named by sign again and refetches its list.
		setCurrentIndex(sign);
		// flagReg keeps the receiver from being registered more than once across repeated resumes;
		// onDestroy unregisters only when it is set.
		if (!flagReg) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.cn.data.live");
			registerReceiver(broadcastReceiver, intentFilter);
			flagReg = true;
		}
	}

	/**
	 * 更新activitygroup中的view
	 */
	private void initParentView() {
		// Adjusts the shared header in the parent's layout: the title bar with the logo shows,
		// while the search bar, the title text, the menu and window_h are hidden.
		layout_sraech = (LinearLayout) getParent().findViewById(R.id.layout_sraech);
		layout_title = (RelativeLayout) getParent().findViewById(R.id.layout_title);
		layout_title.setVisibility(View.VISIBLE);
		layout_sraech.setVisibility(View.GONE);
		TextView titleText = (TextView) getParent().findViewById(R.id.title_center);
		ImageView logoImg = (ImageView) getParent().findViewById(R.id.logo_center_img);
		logoImg.setVisibility(View.VISIBLE);
		logoImg.setImageResource(R.drawable.logo);
		titleText.setVisibility(View.GONE);
		menuText = (TextView) getParent().findViewById(R.id.main_menu);
		menuText.setVisibility(View.INVISIBLE);
		getParent().findViewById(R.id.window_h).setVisibility(View.INVISIBLE);
	}

	/**
	 * 初始化值
	 */
	private void initView() {
		cctvListView = (XListView) findViewById(R.id.live_cctv_list);
		difangListView = (XListView) findViewById(R.id.live_difang_list);
		cctvLayout = (LinearLayout) findViewById(R.id.live_layout_cctv);
		liveCCTVView = (TextView) findViewById(R.id.live_cctv_left_view);
		liveDifangView = (TextView) findViewById(R.id.live_difang_right_view);
		listLiveLayout = (LinearLayout) findViewById(R.id.live_linearlayout);
		liveBack = findViewById(R.id.loading_progress_background);
		// The loading background stays visible until the first Handler result or an offline check
		// hides it.
		liveBack.setVisibility(View.VISIBLE);

		difangLayout = (LinearLayout) findViewById(R.id.live_layout_difang);
		netLayout = (RelativeLayout) findViewById(R.id.relative_loadview);
		netTxt = (TextView) findViewById(R.id.live_net_text);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// menuText is assigned in initParentView during onResume, which always runs before
		// onPause.
		menuText.setVisibility(View.INVISIBLE);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// The tab is chosen by layout visibility, not sign. The refresh indicator is dismissed at
		// once while the fetch goes on in the background.
		if (cctvLayout.getVisibility() == View.VISIBLE) {
			cctvListView.stopLoadMore();
			cctvListView.stopRefresh();
			getHttpDatas();
		} else {
			getDiFangHttpDatas();
			difangListView.stopLoadMore();
			difangListView.stopRefresh();
		}
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// Load-more is disabled on both lists, so this only stops the indicators on both.
		cctvListView.stopLoadMore();
		cctvListView.stopRefresh();
		difangListView.stopLoadMore();
		difangListView.stopRefresh();
	}

	/**
	 * Time of the previous back press in milliseconds; starting at 0 means the first press always
	 * only warns.
	 */
	private long mLastBackTime = 0;

	// 两次按返回键退出应用
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			long currentTime = new Date().getTime();
			// Presses at t and t+1500 ms differ by 1500, which is under 2000, so the app exits. A
			// second press at t+2500 warns again and restarts the window.
			if (currentTime - mLastBackTime < 2000) {
				App.exitApp();
				// 清除xml
				SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
				sp.edit().clear().commit();
				return super.onKeyDown(keyCode, event);
			} else {
				mLastBackTime = currentTime;
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(this, R.string.alb_back, getResources().getAssets());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(this, R.string.lading_back, getResources().getAssets());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					Toast.makeText(this, R.string.slf_back, Toast.LENGTH_SHORT).show();
				} else {
					UCNTVUtils.showToast(this, R.string.alb_back, getResources().getAssets());
				}
				// Returning true consumes the first press so the activity is not closed.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// hence the flagReg check.
		if (flagReg && broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
		if (liveBeans != null) {
			liveBeans.clear();
			liveBeans = null;
		}
		if (liveDFBeans != null) {
			liveDFBeans.clear();
			liveDFBeans = null;
		}
		diFangAdapter = null;
		// With the list views nulled, late Handler messages return at the null checks instead of
		// setting adapters.
		difangListView = null;
		cctvListView = null;
		cctvAdapter = null;
	}

	/**
	 * 设置选中的索引
	 * 
	 * @param index 1 为中央台，其他为地方台
	 */
	private void setCurrentIndex(int index) {
		// Index 1 paints the CCTV tab as pressed, shows its layout and fetches it; any other value
		// does the same for the local tab. Both branches update sign.
		if (index == 1) {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				liveCCTVView.setBackgroundResource(R.drawable.live_cctv_alb_press);
				liveDifangView.setBackgroundResource(R.drawable.live_difang_alb_normal);
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				liveCCTVView.setBackgroundResource(R.drawable.live_cctv_lading_press);
				liveDifangView.setBackgroundResource(R.drawable.live_difang_lading_normal);
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				liveCCTVView.setBackgroundResource(R.drawable.live_cctv_slf_press);
				liveDifangView.setBackgroundResource(R.drawable.live_difang_slf_normal);
			} else {
				liveCCTVView.setBackgroundResource(R.drawable.live_cctv_alb_press);
				liveDifangView.setBackgroundResource(R.drawable.live_difang_alb_normal);
			}

			cctvLayout.setVisibility(View.VISIBLE);
			difangLayout.setVisibility(View.GONE);
			getHttpDatas();
			sign = 1;
		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				liveCCTVView.setBackgroundResource(R.drawable.live_cctv_alb_normal);
				liveDifangView.setBackgroundResource(R.drawable.live_difang_alb_press);
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				liveCCTVView.setBackgroundResource(R.drawable.live_cctv_lading_normal);
				liveDifangView.setBackgroundResource(R.drawable.live_difang_lading_press);
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				liveCCTVView.setBackgroundResource(R.drawable.live_cctv_slf_normal);
				liveDifangView.setBackgroundResource(R.drawable.live_difang_slf_press);
			} else {
				liveCCTVView.setBackgroundResource(R.drawable.live_cctv_alb_normal);
				liveDifangView.setBackgroundResource(R.drawable.live_difang_alb_press);
			}

			cctvLayout.setVisibility(View.GONE);
			difangLayout.setVisibility(View.VISIBLE);
			getDiFangHttpDatas();
			sign = 2;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		// Returning from the player reloads the tab that launched it; LIVE_TWO is 1, so the CCTV
		// tab is selected.
		if (requestCode == INTENT_CCTV) {
			setCurrentIndex(LIVE_TWO);
		} else {
			setCurrentIndex(2);
		}
	}

}
