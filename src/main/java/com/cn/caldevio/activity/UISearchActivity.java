/*
 * Runs the search screen: it loads a list of hot videos and a list of hot playlists, runs keyword
 * searches, shows paged results in a grid, and opens a player for the grid item the user taps.
 * Every network call runs on a background thread or on ThreadPools and posts a Message to the
 * single handler, which updates the views on the main thread by switching on msg.what. The static
 * TYPE ("video" or "playlist") is shared by all steps: it is sent as the search type, picks which
 * hot list the back buttons restore, and picks which request a grid tap makes. The search bar,
 * title and back arrows are looked up in the parent activity, so this screen only works when
 * embedded in a parent that holds those views. Paging keeps its state in current, gridList and
 * listBean, which are filled by the first page of a search and then extended by footer refreshes.
 */
package com.cn.caldevio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.adapter.UIMyGridViewAdapter;
import com.cn.caldevio.adapter.VidoAdapter;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.keyboard.SearchKeyBoardutil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.NewListModel;
import com.cn.caldevio.model.NewListResult;
import com.cn.caldevio.model.PointNewModel;
import com.cn.caldevio.model.PointVideoItem;
import com.cn.caldevio.model.PointVideoList;
import com.cn.caldevio.model.SearchHotBean;
import com.cn.caldevio.model.SearchItemsBean;
import com.cn.caldevio.model.SearchListBean;
import com.cn.caldevio.model.SearchResultBean;
import com.cn.caldevio.myview.MyEditText;
import com.cn.caldevio.myview.MyTextView;
import com.cn.caldevio.myview.PullGridViewRefresh;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.UCNTVUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/** 搜索页面 */
public class UISearchActivity extends BaseActivity implements PullGridViewRefresh.OnFooterRefreshListener {
	// 主线程 中线程两个标志
	public static final int THREAD_END = 0;
	/**
	 * Message codes for handler. REFRESH_VIDO appends a further result page, and SEARCH_RESULT
	 * replaces the grid with a first page.
	 */
	public static final int THREAD_VIDO = 1;
	public static final int THREAD_VIDOS = 2;
	public static final int SEARCH_RESULT = 3;
	public static final int REFRESH_VIDO = 4;
	public static final int REFRESH_VIDOS = 5;
	public static final int SEARCH_PLAYLIST = 6;
	/**
	 * Code for the episode list built after a video grid item is tapped. Its value lies outside
	 * the 0 to 6 range used by the other codes, so it never clashes with them.
	 */
	private static final int NEWPOINTLISTSIGN = 5555;
	/** 视屏 */
	private LinearLayout layout_vido;
	/**
	 * Search box from the parent's layout. Its trimmed text is reused as the query for every later
	 * page, so any change to it also changes what paging asks for.
	 */
	private EditText edit;
	/** 存储热点进度视屏 */
	private SearchHotBean hotBeans;
	/** 存储列表进度视屏 */
	private SearchHotBean playlistBeans;
	/** 搜索返回的结果，数据集合及分页信息 */
	private SearchListBean listBean;
	// 用于存储gridView数据
	private List<SearchItemsBean> gridList;
	/** 进度条显示 */
	private View progress_layout;
	/** listview 视屏 */
	private ListView vido_listView;
	/** listview 专辑 */
	private ListView playlist_listview;
	/** 下方gridview */
	private GridView search_bottom_gridview;
	/** 搜索结果界面 */
	private FrameLayout layout_search_result;

	private LinearLayout layout_allvido;
	/** 显示搜索条数文本 */
	private MyTextView search_bottom_size;
	/** 显示搜索数据文本 */
	private MyTextView search_bottom_data;

	/**
	 * Built again for each first page that comes back with "ok". It wraps the same list object as
	 * gridList, so appending to gridList and calling notifyDataSetChanged shows the new rows.
	 */
	private UIMyGridViewAdapter gridViewAdapter;

	/**
	 * Container of the custom on-screen keyboard. editTouch shows it, and tapping a hot list item
	 * hides it.
	 */
	private RelativeLayout keyboard;
	/**
	 * Types into edit and reports a finished query through the callback set in keyBoardSearch.
	 */
	private SearchKeyBoardutil keyBoardutil;
	private TextView searrch_vido;
	private TextView search_playlist;
	private ImageView img_back_left;
	private ImageView img_back_right;
	private RelativeLayout layout_title;
	private LinearLayout layout_sraech;
	/**
	 * Grid wrapper whose footer pull calls onFooterRefresh. Each path through that method must end
	 * with onFooterRefreshComplete.
	 */
	private PullGridViewRefresh pullRefreshView;
	private ImageView search_back_left;
	private ImageView search_back_right;
	/**
	 * Top bar shown while results are on screen. It holds the two search_back arrows, and
	 * changeTopbar swaps it with layout_sraech.
	 */
	private RelativeLayout layout_search_mine;
	/** 默认从视频进入 ,从播放列表进入 */
	public static String TYPE = "video";
	/**
	 * Language type read from preferences under "lgageType", with "0" as the default. imgBack
	 * compares it with "0".
	 */
	private String type;
	/**
	 * One-based page number of the current search. Each new search resets it to 1, and each footer
	 * refresh adds one before it builds its request.
	 */
	public int current = 1;
	public int sign = 1;
	/**
	 * True while the search input bar is the top bar. The SEARCH_RESULT handler sets it to false,
	 * the search_back arrows set it back to true, and changeTopbar reads it.
	 */
	private boolean isInSearch;
	/**
	 * Picks which tab button showVidoOrPlayList draws as pressed.
	 */
	private boolean isInSearchVod = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		// Read before initUIView, because imgBack later uses this value to choose which back arrow
		// to show.
		type = sp.getString("lgageType", "0");
		// 页面一顺序操作标识
		isInSearch = true;
		// Must run before any other step here, because the remaining calls and listeners use the
		// views this method finds.
		initUIView();
		// Stays visible until handlerMessageVido hides it, about one second after the hot video
		// request returns.
		progress_layout.setVisibility(View.VISIBLE);
		// The video tab is the default, so only the hot video list is fetched at start. The
		// playlist list is fetched the first time its tab is tapped.
		VidoThread();
		segmentBar();

	}

	/**
	 * Makes sure onResume registers the receiver only once, however many times it runs. onDestroy
	 * unregisters only when this is set.
	 */
	private boolean flagReg = false;

	/**
	 * Reacts to the "com.cn.data.search" action registered in onResume by redrawing the tab
	 * buttons and rebuilding the list adapters from cached data.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			reloadViewVal();
		}

	};

	private void reloadViewVal() {
		showVidoOrPlayList();
	}

	/**
	 * Created on the main thread, so it handles its messages there. This makes it the only place
	 * where background results touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case NEWPOINTLISTSIGN:
				PointNewModel pointNewModel = (PointNewModel) msg.obj;
				if (pointNewModel != null) {
					// Copies every episode into a new PointVideoItem, which is sent to the player
					// as "videoItem". The list may be empty when the episode request returned
					// nothing.
					PointVideoItem pVideoItem = new PointVideoItem();
					for (int temSign = 0; temSign < pointNewModel.getVideoList()
							.size(); temSign++) {
						PointVideoList pList = pointNewModel.getVideoList()
								.get(temSign);
						pVideoItem.getVideoList().add(pList);
					}
					Intent intent = new Intent(UISearchActivity.this,
							MediaPlaySingleActivity.class);
					VideoInfo videoInfo = new VideoInfo();
					videoInfo.setPort(true);
					videoInfo.setFlag(100);
					videoInfo.setRate(201);
					videoInfo.setTitle(pointNewModel.getTitle());
					// The channel id also fills the vid, because a tapped video has no separate
					// play id here.
					videoInfo.setChannelId(pointNewModel.getChannelId());
					videoInfo.setVid(pointNewModel.getChannelId());
					intent.putExtra(VideoInfo.class.getName(), videoInfo);
					intent.putExtra("videoItem", pVideoItem);
					intent.putExtra("pid", pointNewModel.getChannelId());
					intent.putExtra("shareTitle", pointNewModel.getTitle());
					intent.putExtra("shareImgUrl",
							pointNewModel.getShareImgUrl());
					intent.putExtra("shareUrl", pointNewModel.getShareUrl());
					// The share URL is both sent as "newshareurl" and saved under "shareadd" in
					// preferences before the player starts.
					String tempVal = pointNewModel.getShareUrl();
					intent.putExtra("newshareurl", tempVal);
					intent.putExtra("tab", "0");
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("shareadd", tempVal);
					edit.commit();
					startActivity(intent);
				}
				break;
			case THREAD_END:
				progress_layout.setVisibility(View.GONE);
				break;
			// 加载视屏列表
			case THREAD_VIDO:
				handlerMessageVido(msg);
				break;
			// 加载专辑列表
			case THREAD_VIDOS:
				handlerMessagePlaylist(msg);
				break;
			// 搜索回来的结果进行处理
			case SEARCH_RESULT:
				handlerMessageVidoSearchResult(msg);
				isInSearch = false;
				changeTopbar();
				break;
			case REFRESH_VIDO:
				handlerMessageRefresh(msg);
				break;
			case SEARCH_PLAYLIST:
				handlerMessageVideosList(msg);
				break;
			}
		};
	};

	/**
	 * Handles the album fetched after a playlist grid item is tapped. A null item, a null list or
	 * an empty list returns without launching anything.
	 */
	protected void handlerMessageVideosList(Message msg) {
		PointVideoItem videosBean = (PointVideoItem) msg.obj;
		if (videosBean == null || videosBean.getVideoList() == null
				|| videosBean.getVideoList().size() == 0) {
			return;
		}
		Intent intent = new Intent(this, MediaPlayActivity.class);
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.setPort(true);
		videoInfo.setFlag(100);
		videoInfo.setRate(201);
		// The channel id always comes from the first grid item, whichever item was tapped. The
		// title and vid come from the first entry of the fetched list, which is checked above.
		videoInfo.setChannelId(gridList.get(0).getdDtailsid());
		videoInfo.setTitle(videosBean.getVideoList().get(0).getVideoTitle());
		videoInfo.setVid(videosBean.getVideoList().get(0).getVideoPlayID());
		intent.putExtra(VideoInfo.class.getName(), videoInfo);
		// The whole fetched item goes to the player, together with its newShareUrl, which the
		// fetch thread already set.
		intent.putExtra("videoItem", videosBean);
		intent.putExtra("shareTitle", videosBean.getVideoList().get(0)
				.getVideoTitle());
		intent.putExtra("shareImgUrl", videosBean.getVideoList().get(0)
				.getVideoImage());
		intent.putExtra("tab", "0");
		startActivity(intent);
	}

	/**
	 * Keeps the result even when it is null, so the next tap on the playlist tab fetches again. A
	 * non-null but empty result is cached and not fetched again.
	 */
	protected void handlerMessagePlaylist(Message msg) {
		playlistBeans = (SearchHotBean) msg.obj;
		if (playlistBeans != null
				&& playlistBeans.getList().size() != 0) {
			playlist_listview
					.setAdapter(new VidoAdapter(this, playlistBeans.getList()));
			playlist_listview.setDivider(null);
			playlist_listview.setCacheColorHint(0);
			handler.sendEmptyMessage(THREAD_END);
		}
		progress_layout.setVisibility(View.GONE);
		// Switches to the playlist pane whatever the result was, so an empty result shows an empty
		// list.
		layoutShowOrHide(R.id.layout_allvido);
		ThreadPools.endThread();
	}

	/**
	 * Adds a further page to the current results. A result of "ok" appends its items. A result of
	 * "no_result" or "empty" shows a toast in the current language, and a null result shows the
	 * same toast as "empty".
	 */
	protected void handlerMessageRefresh(Message msg) {
		SearchResultBean vidoBean = (SearchResultBean) msg.obj;
		if (vidoBean != null) {
			String flag = vidoBean.getList().getFlag();
			if (flag.equals("ok")) {
				// Replaces listBean with the newest page, so the total that onFooterRefresh
				// compares against comes from the latest response.
				listBean = vidoBean.getList();
				listBean.getTotal();
				gridList.addAll(listBean.getItems());
				gridViewAdapter.notifyDataSetChanged();
			} else if (flag.equals("no_result")) {
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(UISearchActivity.this,
							R.string.not_content_wei, getResources().getAssets());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(UISearchActivity.this,
							R.string.not_content_ha, getResources().getAssets());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(UISearchActivity.this,
							R.string.not_content_la, getResources().getAssets());
				}
			} else if (flag.equals("empty")) {
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(UISearchActivity.this,
							R.string.alb_no_more_content, getResources().getAssets());// 没有更多内容
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(UISearchActivity.this,
							R.string.lading_no_more_content, getResources().getAssets());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(UISearchActivity.this,
							R.string.silafu_no_more_content, getResources().getAssets());
				}

			}
		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(UISearchActivity.this,
						R.string.alb_no_more_content, getResources().getAssets());// 没有更多内容
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(UISearchActivity.this,
						R.string.lading_no_more_content, getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(UISearchActivity.this,
						R.string.silafu_no_more_content, getResources().getAssets());
			}
		}
		// Runs on every path, so the footer always leaves its loading state, even when the page
		// was empty or failed.
		progress_layout.setVisibility(View.GONE);

		pullRefreshView.onFooterRefreshComplete();

	}

	/**
	 * Sets up the two tab buttons. Each one uses its cached list when there is one; otherwise it
	 * shows the progress layout and starts a fetch.
	 */
	private void segmentBar() {
		searrch_vido.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				isInSearchVod = true;
				showVidoOrPlayList();
				TYPE = "video";
				// The progress layout is hidden first, so it shows again only when a new fetch is
				// actually started below.
				if (progress_layout.getVisibility() == View.VISIBLE) {
					progress_layout.setVisibility(View.GONE);
				}
				if (hotBeans != null) {
					layoutShowOrHide(R.id.layout_vido);
				} else {
					// When there is no cached data, the hot video list is fetched again, and
					// handlerMessageVido shows the video pane once it arrives.
					VidoThread();
					layout_allvido.setVisibility(View.GONE);
					progress_layout.setVisibility(View.VISIBLE);
				}
			}

		});
		search_playlist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isInSearchVod = false;
				// Draws the pressed state for the playlist tab with the same language rules that
				// showVidoOrPlayList uses when isInSearchVod is false.
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					searrch_vido
							.setBackgroundResource(R.drawable.live_vido_alb_normal);
					search_playlist
							.setBackgroundResource(R.drawable.live_playlist_alb_press);
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					searrch_vido
							.setBackgroundResource(R.drawable.live_vido_lading_normal);
					search_playlist
							.setBackgroundResource(R.drawable.live_playlist_lading_press);
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					searrch_vido
							.setBackgroundResource(R.drawable.live_vido_slf_normal);
					search_playlist
							.setBackgroundResource(R.drawable.live_playlist_slf_press);
				} else {
					searrch_vido
							.setBackgroundResource(R.drawable.live_vido_alb_normal);
					search_playlist
							.setBackgroundResource(R.drawable.live_playlist_alb_press);
				}
				// TYPE is set before any fetch, so later searches and back buttons treat the
				// screen as showing playlists.
				TYPE = "playlist";
				if (progress_layout.getVisibility() == View.VISIBLE) {
					progress_layout.setVisibility(View.GONE);
				}
				
				if (playlistBeans != null) {
					layoutShowOrHide(R.id.layout_allvido);
				} else {
					layout_vido.setVisibility(View.GONE);
					progress_layout.setVisibility(View.VISIBLE);
					PlaylistThread();
				}
			}
		});
	}

	/**
	 * Finds the views, then sets up the listeners. initSearchView must run before
	 * imageBackOnClickListener, because that method uses the back arrows found there.
	 */
	private void initUIView() {

		layout_vido = (LinearLayout) findViewById(R.id.layout_vido);
		layout_allvido = (LinearLayout) findViewById(R.id.layout_allvido);
		layout_search_result = (FrameLayout) findViewById(R.id.framelayout_show);
		progress_layout = findViewById(R.id.loading_progress_background);
		vido_listView = (ListView) findViewById(R.id.hot_listview);
		playlist_listview = (ListView) findViewById(R.id.playlist_listview);
		search_bottom_gridview = (GridView) findViewById(R.id.search_gridview);
		keyboard = (RelativeLayout) findViewById(R.id.keyboard_view_search);
		searrch_vido = (TextView) findViewById(R.id.search_vido_view);
		search_playlist = (TextView) findViewById(R.id.search_playlist_view);
		pullRefreshView = (PullGridViewRefresh) findViewById(R.id.search_pull_refresh_view);
		search_bottom_size = (MyTextView) findViewById(R.id.search_bottom_size);
		search_bottom_data = (MyTextView) findViewById(R.id.search_bottom_data);
		initSearchView();
		// 视屏listview的点击事件
		setOnVidoItemClickListener();
		// 回退的按钮事件
		imageBackOnClickListener();
		pullRefreshView.setOnFooterRefreshListener(this);
		showVidoOrPlayList();
		// gridview中的item的单击事件
		setOnGridViewListener();

	}

	/**
	 * Draws the selected tab as pressed, using the drawables for the current language. Any
	 * language other than "lading" or "slf" uses the "alb" drawables. It then rebuilds both list
	 * adapters from cached data, if there is any.
	 */
	private void showVidoOrPlayList() {
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			if (isInSearchVod) {
				searrch_vido
						.setBackgroundResource(R.drawable.live_vido_alb_press);
				search_playlist
						.setBackgroundResource(R.drawable.live_playlist_alb_normal);
			} else {
				searrch_vido
						.setBackgroundResource(R.drawable.live_vido_alb_normal);
				search_playlist
						.setBackgroundResource(R.drawable.live_playlist_alb_press);
			}
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			if (isInSearchVod) {
				searrch_vido
						.setBackgroundResource(R.drawable.live_vido_lading_press);
				search_playlist
						.setBackgroundResource(R.drawable.live_playlist_lading_normal);
			} else {
				searrch_vido
						.setBackgroundResource(R.drawable.live_vido_lading_normal);
				search_playlist
						.setBackgroundResource(R.drawable.live_playlist_lading_press);
			}
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			if (isInSearchVod) {
				searrch_vido
						.setBackgroundResource(R.drawable.live_vido_slf_press);
				search_playlist
						.setBackgroundResource(R.drawable.live_playlist_slf_normal);
			} else {
				searrch_vido
						.setBackgroundResource(R.drawable.live_vido_slf_normal);
				search_playlist
						.setBackgroundResource(R.drawable.live_playlist_slf_press);
			}
		} else {
			if (isInSearchVod) {
				searrch_vido
						.setBackgroundResource(R.drawable.live_vido_alb_press);
				search_playlist
						.setBackgroundResource(R.drawable.live_playlist_alb_normal);
			} else {
				searrch_vido
						.setBackgroundResource(R.drawable.live_vido_alb_normal);
				search_playlist
						.setBackgroundResource(R.drawable.live_playlist_alb_press);
			}
		}
		if (hotBeans != null) {
			vido_listView.setAdapter(new VidoAdapter(this, hotBeans.getList()));
		}

		if (playlistBeans != null) {
			playlist_listview.setAdapter(new VidoAdapter(this, playlistBeans
					.getList()));
		}
	}

	// 搜索部分
	private void initSearchView() {
		// getParent() returns null when this activity is not embedded in another activity, so
		// these lookups need the hosting parent.
		layout_sraech = (LinearLayout) getParent().findViewById(R.id.layout_sraech);
		layout_title = (RelativeLayout) getParent().findViewById(R.id.layout_title);
		layout_title.setVisibility(View.GONE);
		img_back_right = (ImageView) layout_sraech.findViewById(R.id.search_btn);
		img_back_left = (ImageView) layout_sraech.findViewById(R.id.search_btn1);
		layout_search_mine = (RelativeLayout) getParent().findViewById(R.id.layout_search_mine);
		search_back_left = (ImageView) layout_search_mine.findViewById(R.id.search_back_left);
		search_back_right = (ImageView) layout_search_mine.findViewById(R.id.search_back_right);
		// Both result-bar arrows do the same thing. They restore the hot list for TYPE, bring back
		// the search bar and reset isInSearch. Unlike img_back_left and img_back_right, they leave
		// the query text in place.
		search_back_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (TYPE.equals("video")) {
					layoutShowOrHide(R.id.layout_vido);
				} else if (TYPE.equals("playlist")) {
					layoutShowOrHide(R.id.layout_allvido);
				}
				layout_search_mine.setVisibility(View.GONE);
				layout_sraech.setVisibility(View.VISIBLE);
				img_back_left.setVisibility(View.GONE);
				img_back_right.setVisibility(View.GONE);
				isInSearch = true;
			}
		});
		search_back_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (TYPE.equals("video")) {
					layoutShowOrHide(R.id.layout_vido);
				} else if (TYPE.equals("playlist")) {
					layoutShowOrHide(R.id.layout_allvido);
				}
				layout_search_mine.setVisibility(View.GONE);
				layout_sraech.setVisibility(View.VISIBLE);
				img_back_left.setVisibility(View.GONE);
				img_back_right.setVisibility(View.GONE);
				isInSearch = true;
			}
		});
		edit = (MyEditText) layout_sraech.findViewById(R.id.edit_view);
		// The keyboard helper is bound to this EditText, so editTouch and keyBoardSearch must come
		// after it is created.
		keyBoardutil = new SearchKeyBoardutil(this, getApplicationContext(),
				edit);
		editTouch();
		keyBoardSearch();
	}

	/**
	 * Tapping a hot title searches for it. Tapping a hot video or a hot playlist sends the same
	 * request; only the list it reads from and the pane it hides differ.
	 */
	private void setOnVidoItemClickListener() {
		vido_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// 网络判断处理
				if (isConnected()) {
					imgBack(type);
					layout_sraech.setVisibility(View.GONE);
					progress_layout.setVisibility(View.VISIBLE);
					layout_vido.setVisibility(View.GONE);
					// A new search starts again from the first page.
					current = 1;
					sign = 1;
					// The title is put into the search box because onFooterRefresh reads its query
					// from there. The cursor index uses the trimmed length, which is never longer
					// than the text, so it is always a valid position.
					edit.setText(hotBeans.getList().get(position).getTitle());
					edit.setSelection(edit.getText().toString().trim().length());
					// The request has the query, a fixed language of "uyghur", light "2", the page
					// number and TYPE. The result is posted right away, without the one-second
					// delay the keyboard search uses.
					final List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
					pair.add(new BasicNameValuePair("qtext", hotBeans.getList()
							.get(position).getTitle()));
					pair.add(new BasicNameValuePair("language", "uyghur"));
					pair.add(new BasicNameValuePair("light", "2"));
					pair.add(new BasicNameValuePair("page", current + ""));
					pair.add(new BasicNameValuePair("type", TYPE));
					new Thread(new Runnable() {
						@Override
						public void run() {
							String json = HttpApi.sendDataByHttpClientGet(
									Constant.searchUrl, pair);
							Message msg = Message.obtain();
							msg.what = SEARCH_RESULT;
							msg.obj = JsonTools.searchResult(json);
							handler.sendMessage(msg);
						}
					}).start();

				} else {
					if ("alb".equals(MyLanguage.getInstance().getLgage())) {
						UCNTVUtils.showToast(UISearchActivity.this, R.string.not_content_wei, getResources().getAssets());
					} else if ("slf".equals(MyLanguage.getInstance()
							.getLgage())) {
						UCNTVUtils.showToast(UISearchActivity.this, R.string.not_content_ha, getResources().getAssets());
					} else if ("lading".equals(MyLanguage.getInstance()
							.getLgage())) {
						UCNTVUtils.showToast(UISearchActivity.this, R.string.not_content_la, getResources().getAssets());
					}
				}
				// The custom keyboard is hidden whether or not a search was started.
				keyboard.setVisibility(View.GONE);
			}
		});
		playlist_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The result top bar is shown before the connection check, so it appears even when
				// there is no network.
				layout_search_mine.setVisibility(View.VISIBLE);
				// 网络判断处理
				if (isConnected()) {
					imgBack(type);
					layout_sraech.setVisibility(View.GONE);
					progress_layout.setVisibility(View.VISIBLE);
					layout_allvido.setVisibility(View.GONE);
					current = 1;
					sign = 1;
					edit.setText(playlistBeans.getList().get(position)
							.getTitle());
					edit.setSelection(edit.getText().toString().trim().length());
					final List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
					pair.add(new BasicNameValuePair("qtext", playlistBeans
							.getList().get(position).getTitle()));
					pair.add(new BasicNameValuePair("language", "uyghur"));
					pair.add(new BasicNameValuePair("light", "2"));
					pair.add(new BasicNameValuePair("page", current + ""));
					pair.add(new BasicNameValuePair("type", TYPE));
					new Thread(new Runnable() {
						@Override
						public void run() {
							String json = HttpApi.sendDataByHttpClientGet(
									Constant.searchUrl, pair);
							Message msg = Message.obtain();
							msg.what = SEARCH_RESULT;
							msg.obj = JsonTools.searchResult(json);
							handler.sendMessage(msg);
						}
					}).start();
				} else {
					if ("alb".equals(MyLanguage.getInstance().getLgage())) {
						UCNTVUtils.showToast(UISearchActivity.this, R.string.not_content_wei, getResources().getAssets());
					} else if ("slf".equals(MyLanguage.getInstance()
							.getLgage())) {
						UCNTVUtils.showToast(UISearchActivity.this, R.string.not_content_ha, getResources().getAssets());
					} else if ("lading".equals(MyLanguage.getInstance()
							.getLgage())) {
						UCNTVUtils.showToast(UISearchActivity.this, R.string.not_content_la, getResources().getAssets());
					}
				}
				keyboard.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * A tap on a grid item does different work for each TYPE. For "video" it fetches an episode
	 * list and posts NEWPOINTLISTSIGN. For "playlist" it fetches an album and posts
	 * SEARCH_PLAYLIST. Without a connection, the video branch does nothing and shows no message.
	 */
	private void setOnGridViewListener() {
		// gridview中的item的单击事件
		search_bottom_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if (TYPE.equals("video")) {
					// Built on the main thread from the tapped row. The worker thread then adds
					// episodes to it before the message hands it back.
					final PointNewModel pointNewModel = new PointNewModel();
					pointNewModel.setChannelId(gridList.get(position)
							.getdDtailsid());
					pointNewModel.setShareImgUrl(gridList.get(position)
							.getiIagelink());
					pointNewModel.setShareUrl(gridList.get(position)
							.getPagelink());
					pointNewModel.setTitle(gridList.get(position).getDretitle());
					if (isConnected()) {
						final List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();

						pair.add(new BasicNameValuePair("api",
								Constant.POINTNEWSIGNURL));
						// The language type defaults to "0" here, while the playlist branch below
						// defaults to "3".
						pair.add(new BasicNameValuePair("LanguageType", sp
								.getString("lgageType", "0")));

						new Thread() {
							public void run() {
								try {
									String pointString = HttpApi
											.sendDataByHttpClientGet(
													Constant.wordsChangeUrl,
													pair);
									NewListResult listPointModel = JsonTools
											.getNewListVal(pointString);
									// When the result is null or its list is empty, the loop is
									// skipped but the message is still sent, so the player opens
									// with an empty episode list.
									if(listPointModel!=null&&listPointModel.getItemList().size()!=0)
									for (int temVal = 0; temVal < listPointModel
											.getItemList().size(); temVal++) {
										NewListModel newModel = (NewListModel) listPointModel
												.getItemList().get(temVal);
										PointVideoList pVideoList = new PointVideoList();
										pVideoList.setBrief(newModel.getTitle());
										pVideoList.setVideoID(newModel
												.getEpisodeid());
										pVideoList.setVideoPlayID(newModel
												.getEpisodeid());
										pVideoList.setShareUrl(newModel
												.getVideoAdd());
										pVideoList.setVideoImage(newModel
												.getVideoPicAdd());
										pVideoList.setCommentNum("");
										pVideoList.setVideoTitle(newModel
												.getTitle());
										pVideoList.setPubDate("");
										// Every entry gets the total number of episodes as its
										// num, not its own position.
										pVideoList.setNum(String
												.valueOf(listPointModel
														.getItemList().size()));
										pVideoList.setVideoType("0");
										pointNewModel.getVideoList().add(
												pVideoList);
									}
									Message msg = Message.obtain();
									msg.what = NEWPOINTLISTSIGN;
									msg.obj = pointNewModel;
									handler.sendMessage(msg);
								} catch (Exception e) {
									e.printStackTrace();
								}
							};
						}.start();
					}
				} else if (TYPE.equals("playlist")) {
					final List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
					pair.add(new BasicNameValuePair("page", "1"));
					pair.add(new BasicNameValuePair("videoAlbum_id",
							gridList.get(position).getSourcedbID()));
					// Asks for page 1 of the album with up to 100 entries in ascending order.
					// Entries after the first 100 are not requested.
					pair.add(new BasicNameValuePair("pageSize", "100"));
					pair.add(new BasicNameValuePair("LanguageType", sp
							.getString("lgageType", "3")));
					pair.add(new BasicNameValuePair("sort", "asc"));
					ThreadPools.startThread(new ThreadPool() {

						@Override
						public void start() {
							String json = HttpApi.sendDataByHttpClientGet(
									Constant.videoListUrl, pair);
							// Reads the tapped row on the worker thread, using the position
							// captured when the tap happened. The trimmed link is saved under
							// "shareadd" and attached to the result as its newShareUrl.
							String tempVal = gridList.get(position)
									.getPagelink().trim();
							SharedPreferences.Editor edit = sp.edit();
							edit.putString("shareadd", tempVal);
							edit.commit();
							PointVideoItem vidoItem = JsonTools
									.searchPlaylist(json);
							if (vidoItem != null) {
								vidoItem.setNewShareUrl(tempVal);
							}
							Message msg = Message.obtain();
							msg.what = SEARCH_PLAYLIST;
							msg.obj = vidoItem;
							handler.sendMessage(msg);
						}
					});
				}
			}
		});
	}

	/**
	 * Shows exactly one of the three panes: hot videos, hot playlists or search results. Any other
	 * id changes nothing.
	 */
	private void layoutShowOrHide(int layoutId) {
		switch (layoutId) {
		case R.id.layout_vido:
			layout_vido.setVisibility(View.VISIBLE);
			layout_allvido.setVisibility(View.GONE);
			layout_search_result.setVisibility(View.GONE);
			break;
		case R.id.layout_allvido:
			layout_allvido.setVisibility(View.VISIBLE);
			layout_vido.setVisibility(View.GONE);
			layout_search_result.setVisibility(View.GONE);
			break;
		case R.id.framelayout_show:
			layout_search_result.setVisibility(View.VISIBLE);
			layout_vido.setVisibility(View.GONE);
			layout_allvido.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Same steps as handlerMessagePlaylist, but for the hot video list. A null result leaves
	 * hotBeans null, so the video tab fetches again when it is tapped.
	 */
	public void handlerMessageVido(Message msg) {
		hotBeans = (SearchHotBean) msg.obj;
		if (hotBeans != null && hotBeans.getList().size() != 0) {
			vido_listView.setAdapter(new VidoAdapter(this, hotBeans.getList()));
			vido_listView.setDivider(null);
			vido_listView.setCacheColorHint(0);
			handler.sendEmptyMessage(THREAD_END);
		}
		progress_layout.setVisibility(View.GONE);
		layoutShowOrHide(R.id.layout_vido);
		ThreadPools.endThread();
	}

	// 处理回来的搜索结果
	private void handlerMessageVidoSearchResult(Message msg) {
		SearchResultBean vidoBean = (SearchResultBean) msg.obj;
		if (vidoBean != null) {
			listBean = vidoBean.getList();
			String flag = listBean.getFlag();
			if (flag.equals("ok")) {
				search_bottom_size.setVisibility(View.VISIBLE);
				search_bottom_data.setVisibility(View.VISIBLE);
				
				// The label is converted for "lading" with mode 2 and for "slf" with mode 1. The
				// "alb" language uses the resource text as it is.
				String remindSt = getResources().getString(R.string.know_data_w);
				if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					remindSt = LanguageSwitchUtil.getSwitchStr(remindSt, 2);
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					remindSt = LanguageSwitchUtil.getSwitchStr(remindSt, 1);
				}
				search_bottom_data.setText(remindSt);
				// The total is a String. onFooterRefresh parses it as a number to decide when
				// every row has been loaded.
				search_bottom_size.setText(listBean.getTotal());
				gridList = listBean.getItems();
				gridViewAdapter = new UIMyGridViewAdapter(this, this,
						gridList, displayWidth, displayHeight);
				search_bottom_gridview.setAdapter(gridViewAdapter);
				layout_search_result.setVisibility(View.VISIBLE);
				layout_search_mine.setVisibility(View.VISIBLE);
			} else if (flag.equals("empty")) {
				layout_sraech.setVisibility(View.VISIBLE);
				search_bottom_size.setVisibility(View.GONE);
				search_bottom_data.setVisibility(View.VISIBLE);
				 
				String remindSt = getResources().getString(R.string.no_data_w);
				if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					remindSt = LanguageSwitchUtil.getSwitchStr(remindSt, 2);
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					remindSt = LanguageSwitchUtil.getSwitchStr(remindSt, 1);
				}
				search_bottom_data.setText(remindSt);
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(UISearchActivity.this, R.string.no_data_w, getResources().getAssets());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(UISearchActivity.this, R.string.no_data_h, getResources().getAssets());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(UISearchActivity.this, R.string.no_data_l, getResources().getAssets());
				}
				
				if (TYPE.equals("video")) {
					layout_vido.setVisibility(View.VISIBLE);
				} else if (TYPE.equals("playlist")) {
					layout_allvido.setVisibility(View.VISIBLE);
				}
				
				img_back_left.setVisibility(View.GONE);
				img_back_right.setVisibility(View.GONE);
			} else if (flag.equals("no_result")) {
				layout_sraech.setVisibility(View.VISIBLE);
				search_bottom_size.setVisibility(View.GONE);
				 
				String remindSt = getResources().getString(R.string.no_data_w);
				if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					remindSt = LanguageSwitchUtil.getSwitchStr(remindSt, 2);
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					remindSt = LanguageSwitchUtil.getSwitchStr(remindSt, 1);
				}
				search_bottom_data.setVisibility(View.VISIBLE);
				 
				search_bottom_data.setText(remindSt);
				
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(UISearchActivity.this, R.string.alb_no_more_content, getResources().getAssets());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(UISearchActivity.this, R.string.lading_no_more_content, getResources().getAssets());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(UISearchActivity.this, R.string.silafu_no_more_content, getResources().getAssets());
				}
				if (TYPE.equals("video")) {
					layout_vido.setVisibility(View.VISIBLE);
				} else if (TYPE.equals("playlist")) {
					layout_allvido.setVisibility(View.VISIBLE);
				}
				img_back_left.setVisibility(View.GONE);
				img_back_right.setVisibility(View.GONE);
			}
		}
		// A null result only hides the progress layout. Any panes hidden when the search started
		// stay hidden.
		progress_layout.setVisibility(View.GONE);
	}

	/**
	 * Fetches the hot video list on ThreadPools. The parsed result, which may be null, reaches
	 * handlerMessageVido after 1000 ms.
	 */
	private void VidoThread() {
		ThreadPools.startThread(new ThreadPool() {
			@Override
			public void start() {

				String json = HttpApi.sendDataByHttpClientGet(Constant.hotUrl);
				Message msg = Message.obtain();
				msg.what = THREAD_VIDO;
				msg.obj = JsonTools.searchHot(json);
				handler.sendMessageDelayed(msg, 1000);
			}
		});

	}

	/**
	 * Same as VidoThread, but for the hot playlist URL. Its result goes to handlerMessagePlaylist.
	 */
	private void PlaylistThread() {
		ThreadPools.startThread(new ThreadPool() {

			@Override
			public void start() {
				String json = HttpApi
						.sendDataByHttpClientGet(Constant.hotplaylistUrl);
				Message msg = Message.obtain();
				msg.what = THREAD_VIDOS;
				msg.obj = JsonTools.searchHot(json);
				handler.sendMessageDelayed(msg, 1000);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 页面一顺序操作标识
		changeTopbar();
		layout_title.setVisibility(View.GONE);
		// The box is made unfocusable, so it only takes focus when touched. editTouch turns focus
		// back on.
		edit.setFocusable(false);
		edit.setFocusableInTouchMode(false);
		// 判断搜索结果布局是否显示，然后分别判断显示搜索结果布局或者搜索返回布局
		if (layout_search_result.getVisibility() == View.VISIBLE) {
			layout_sraech.setVisibility(View.GONE);
		} else {
			layout_sraech.setVisibility(View.VISIBLE);
		}
		if (!flagReg) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.cn.data.search");
			registerReceiver(broadcastReceiver, intentFilter);
			flagReg = true;
		}
	}

	// 点击输入框时获取焦点并显示自定义键盘
	private void editTouch() {
		edit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				edit.setFocusable(true);
				edit.setFocusableInTouchMode(true);
				edit.requestFocus();
				edit.findFocus();
				keyboard.setVisibility(View.VISIBLE);
				showGuangBiao(edit);
				keyBoardutil.showKeyboard();
				return false;
			}
		});
	}

	// 显示光标但不弹出系统软键盘
	private void showGuangBiao(EditText edit) {
		if (Build.VERSION.SDK_INT <= 10) {
			edit.setInputType(InputType.TYPE_NULL);
		} else {
			UISearchActivity.this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus;
				// getMethod finds only public methods. If the lookup or the call fails, the
				// exception is printed and only the window's soft-input mode applies.
				setShowSoftInputOnFocus = cls.getMethod(
						"setShowSoftInputOnFocus", new Class[] { Boolean.TYPE });
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(edit, new Object[] { Boolean.FALSE });
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// 键盘搜索回调
	private void keyBoardSearch() {
		keyBoardutil
				.setCallBack(new SearchKeyBoardutil.keyBoardSearchCallBack() {

					@Override
					public void keyBoardSearch(String search_text) {
						// A null query is handled the same as having no connection. The request
						// carries no "page", so current is reset to the first page here.
						if (isConnected() && search_text != null) {
							current = 1;
							sign = 2;
							final List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
							pair.add(new BasicNameValuePair("qtext",
									search_text));
							pair.add(new BasicNameValuePair("language",
									"uyghur"));
							pair.add(new BasicNameValuePair("light", "2"));
							pair.add(new BasicNameValuePair("type", TYPE));
							new Thread() {
								public void run() {
									String json = HttpApi
											.sendDataByHttpClientGet(
													Constant.searchUrl, pair);
									Message msg = Message.obtain();
									msg.what = SEARCH_RESULT;
									msg.obj = JsonTools.searchResult(json);
									handler.sendMessageDelayed(msg, 1000);
								};
							}.start();
							layout_search_result.setVisibility(View.GONE);
							layout_vido.setVisibility(View.GONE);
							layout_allvido.setVisibility(View.GONE);
							progress_layout.setVisibility(View.VISIBLE);
							layout_sraech.setVisibility(View.GONE);
						} else {
							if ("alb".equals(MyLanguage.getInstance().getLgage())) {
								UCNTVUtils.showToast(UISearchActivity.this, R.string.not_content_wei, getResources().getAssets());
							} else if ("slf"
									.equals(MyLanguage.getInstance().getLgage())) {
								UCNTVUtils.showToast(UISearchActivity.this, R.string.not_content_ha, getResources().getAssets());
							} else if ("lading".equals(MyLanguage.getInstance()
									.getLgage())) {
								UCNTVUtils.showToast(UISearchActivity.this, R.string.not_content_la, getResources().getAssets());
							}
						}
					}
				});
	}
	/**
	 * A language type of "0" shows the right-hand arrow, and any other value shows the left one.
	 * changeTopbar decides its own arrows by language in the same way.
	 */
	private void imgBack(String type) {
		if (type.equals("0")) {
			img_back_left.setVisibility(View.GONE);
			img_back_right.setVisibility(View.VISIBLE);
		} else {
			img_back_left.setVisibility(View.VISIBLE);
			img_back_right.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Unregisters only if onResume registered the receiver. Unregistering a receiver that is not
	 * registered throws an IllegalArgumentException.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (flagReg && broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
	}

	/**
	 * Both arrows restore the hot list for TYPE and the search bar, hide both arrows and clear the
	 * query. Unlike the search_back arrows, they leave isInSearch as it is.
	 */
	private void imageBackOnClickListener() {
		img_back_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TYPE.equals("video")) {
					layoutShowOrHide(R.id.layout_vido);
				} else if (TYPE.equals("playlist")) {
					layoutShowOrHide(R.id.layout_allvido);
				}
				layout_sraech.setVisibility(View.VISIBLE);
				img_back_left.setVisibility(View.GONE);
				img_back_right.setVisibility(View.GONE);
				edit.setText("");
			}
		});

		img_back_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TYPE.equals("video")) {
					layoutShowOrHide(R.id.layout_vido);
				} else if (TYPE.equals("playlist")) {
					layoutShowOrHide(R.id.layout_allvido);
				}
				layout_sraech.setVisibility(View.VISIBLE);
				img_back_left.setVisibility(View.GONE);
				img_back_right.setVisibility(View.GONE);
				edit.setText("");
			}
		});
	}

	/**
	 * Loads the next page of the current query, so it needs gridList and listBean from an earlier
	 * "ok" search. current goes up before the request is built, so the first refresh asks for page
	 * 2.
	 */
	@Override
	public void onFooterRefresh(PullGridViewRefresh view) {
		current++;
		sign = 2;
		final List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
		pair.add(new BasicNameValuePair("qtext", edit.getText().toString()
				.trim()));
		pair.add(new BasicNameValuePair("language", "uyghur"));
		pair.add(new BasicNameValuePair("light", "2"));
		pair.add(new BasicNameValuePair("page", current + ""));
		pair.add(new BasicNameValuePair("type", TYPE));
		// Example: the total is "45", 20 rows are shown and current becomes 2, so page 2 is
		// fetched. Once the list holds 45 rows, the next pull shows the "all loaded" toast and
		// fetches nothing.
		if (gridList.size() == Integer.parseInt(listBean.getTotal())) {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				// A duration of 1 is Toast.LENGTH_LONG.
				Toast.makeText(UISearchActivity.this, R.string.loading_all_alb, 1).show();
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				Toast.makeText(UISearchActivity.this, R.string.loading_all_ladding, 1).show();
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				Toast.makeText(UISearchActivity.this, R.string.loading_all_slf, 1).show();
			}
			pullRefreshView.onFooterRefreshComplete();
		} else {
			// The request starts after a 1000 ms delay on a new thread. Its result goes through
			// REFRESH_VIDO to handlerMessageRefresh, which ends the footer refresh.
			pullRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					new Thread() {
						public void run() {
							String json = HttpApi.sendDataByHttpClientGet(
									Constant.searchUrl, pair);
							Message msg = Message.obtain();
							msg.what = REFRESH_VIDO;
							msg.obj = JsonTools.searchResult(json);
							handler.sendMessage(msg);
						};
					}.start();
				}
			}, 1000);
		}
	}

	public int index = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("onKeyDown", "UISearchActivity onKeyDown");
			// Example: a press at 1000 ms sets mLastBackTime to 1000. A second press at 2500 ms is
			// 1500 ms later, so the app exits; a press at 3500 ms only shows the hint again.
			long now = new Date().getTime();
			// A second Back press within 2000 ms leaves the app, and the first press only shows a
			// hint.
			if (now - mLastBackTime < 2000) {
				// On exit the "config" preferences are cleared and the key is then passed to the
				// base class.
				App.exitApp();
				SharedPreferences sharedPreferences = getSharedPreferences(
						"config", 0);
				sharedPreferences.edit().clear().commit();
				return super.onKeyDown(keyCode, event);
			} else {
				mLastBackTime = now;
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(UISearchActivity.this, R.string.alb_back, getResources().getAssets());
				} else if ("lading".equals(MyLanguage.getInstance()
						.getLgage())) {
					UCNTVUtils.showToast(UISearchActivity.this, R.string.lading_back, getResources().getAssets());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					Toast.makeText(UISearchActivity.this, R.string.slf_back,
							Toast.LENGTH_SHORT).show();
				} else {
					UCNTVUtils.showToast(UISearchActivity.this, R.string.alb_back, getResources().getAssets());
				}
			}
			// Consumes the first Back press, so the activity stays open while the hint shows.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/** 再点一次退出程序时间设置 */
	private long mLastBackTime = 0;

	/**
	 * When not in search mode, it shows the result top bar instead of the search bar, with the
	 * right arrow for "alb" and the left arrow for every other language. In search mode it shows
	 * the search bar.
	 */
	public void changeTopbar() {
		// 页面一顺序操作标识
		if (!isInSearch) {
			layout_search_mine.setVisibility(View.VISIBLE);
			layout_sraech.setVisibility(View.GONE);
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				search_back_right.setVisibility(View.VISIBLE);
				search_back_left.setVisibility(View.GONE);
			} else {
				search_back_right.setVisibility(View.GONE);
				search_back_left.setVisibility(View.VISIBLE);
			}
		} else {
			layout_search_mine.setVisibility(View.GONE);
			layout_sraech.setVisibility(View.VISIBLE);
		}
	}
}
