/*
 * Shows search results for a keyword as a grid and starts playback when a result is tapped.
 * Results load only once the fragment is both visible and has a view. More pages are fetched by
 * pulling from the bottom. Each page request runs on a background thread and posts its parsed
 * reply to the handler, which appends the items and updates the grid on the handler's thread. A
 * tap starts two tasks in parallel, fetching the play position and building the player intent;
 * each sets its flag and calls toStartActivity, and only the call that finds both done launches
 * the player.
 */
package com.cn.caldevio.fragment;

import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.HotSingleMultiItemClickResultActivity;
import com.cn.caldevio.activity.MediaPlayActivity;
import com.cn.caldevio.activity.MediaPlaySingleActivity;
import com.cn.caldevio.adapter.UIMyGridViewAdapter;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.NewListModel;
import com.cn.caldevio.model.NewListResult;
import com.cn.caldevio.model.PointNewModel;
import com.cn.caldevio.model.PointVideoItem;
import com.cn.caldevio.model.PointVideoList;
import com.cn.caldevio.model.SearchItemsBean;
import com.cn.caldevio.model.SearchResultBean;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshBase;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshBase.Mode;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshBase.OnRefreshListener2;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshScrollView;
import com.cn.caldevio.thread.CheckPlayHistoryPostionThread;
import com.cn.caldevio.threadimple.ThreadCallback;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SearchResultSingleMultiFragment extends BaseFragment implements
		OnClickListener, OnRefreshListener2<ScrollView>, OnItemClickListener {

	/**
	 * Message code for a parsed playlist ready to play; obj holds the item list and arg1 the
	 * tapped grid position.
	 */
	public final static int HANDLE_PLAY_MULTI_VIDEO = 6666;
	/**
	 * Message code for a single video whose episode list has been fetched; obj holds the
	 * PointNewModel.
	 */
	private final static int HANDLE_PLAY_SINGLE_VIDEO = 5555;
	private ImageView notNetImg;
	/** 加载视图 **/
	private LoadingDialog lodingLayout;
	/**
	 * Message code for a search page reply; obj holds whatever the parser returned for it.
	 */
	private final static int HANDLER_FIND_RESULT = 1;

	/**
	 * Last page requested; it starts at 0, and the handler reads it to tell a first page from
	 * later ones.
	 */
	private int mPage;
	/**
	 * Search text and result type from the fragment arguments; VIDEO_TYPE also picks the tap
	 * branch, which acts on "video" or "playlist".
	 */
	private String KEYWORD;
	private String VIDEO_TYPE;
	private PullToRefreshScrollView pullToRefreshView;
	private GridView gridView;
	private UIMyGridViewAdapter gridViewAdapter;
	private List<SearchItemsBean> listSearchItemsBeans;

	/**
	 * Player intent waiting to be launched; the handler sets it once built, and each tap clears
	 * it.
	 */
	private Intent getIntent;

	/**
	 * Launch gates: isGetPosition is set when the play position is known, isGetStartIntent when
	 * getIntent is ready. toStartActivity needs both, so the two tasks may finish in either order.
	 */
	private boolean isGetPosition;
	private boolean isGetStartIntent;
	private String playPosition;
	View view;
	/**
	 * Set once any search reply reaches the handler, after which becoming visible again no longer
	 * reloads.
	 */
	private boolean isLoad = false;
	public static final String INTENT_KEYWORD = "intent_for_keyword";
	public static final String INTENT_VIDEO_TYPE = "intent_for_type";
	/**
	 * isInitView marks that the layout exists; isInitPullView marks that views are looked up and
	 * listeners bound, so initView runs at most once.
	 */
	private boolean isInitView = false;
	private boolean isInitPullView = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_search_result, container,
				false);
		isInitView = true;
		// The visibility hint can arrive before the view exists, and the load is then skipped;
		// replaying it here starts the load for a fragment that is already visible.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only when visible, not yet loaded and the view exists; the view lookup happens on
		// the first such pass only.
		if (isVisibleToUser && !isLoad && isInitView) {
			if (!isInitPullView) {
				initView();
			}
			initData();
		}
	}

	private void initView() {
		isInitPullView = true;
		notNetImg = (ImageView) view.findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog) view
				.findViewById(R.id.loading_progress_background);
		// An empty listener makes the loading overlay clickable, so taps during loading land on it
		// instead of reaching the grid beneath.
		lodingLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		notNetImg.setOnClickListener(this);

		pullToRefreshView = (PullToRefreshScrollView) view
				.findViewById(R.id.xiyou_search_result_pull_refresh_view);
		// Only pulling from the bottom is enabled, and it loads the next page; pull-down does
		// nothing.
		pullToRefreshView.setMode(Mode.PULL_FROM_END);
		pullToRefreshView.setOnRefreshListener(this);

		gridView = (GridView) view
				.findViewById(R.id.xiyou_search_result_pull_scrollview_gridview);
		gridView.setOnItemClickListener(this);
		TextView txtFind = (TextView) view.findViewById(R.id.no_search_result_txt);
		txtFind.setText(LanguageSwitchUtil.getSwiStringSimple(getActivity(), R.string.no_search_result));
	}

	private void initData() {
		// Arguments overwrite the keyword and type only when present, so earlier values survive a
		// missing key.
		Bundle bundle = getArguments();
		if (bundle != null) {
			String keyString = bundle.getString(INTENT_KEYWORD);
			if (keyString != null) {
				KEYWORD = keyString;
			}
			String keytype = bundle.getString(INTENT_VIDEO_TYPE);
			if (keytype != null) {
				VIDEO_TYPE = keytype;
			}
		}

		// Offline, the no-network image is shown and acts as a retry button through onClick.
		if (!isConnected()) {
			CommonUtils.not_netToast(getActivity());
			notNetImg.setVisibility(View.VISIBLE);
			lodingLayout.setVisibility(View.GONE);
		} else {
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getSearchResultVideo();
		}
	}

	// 获取搜索结果
	private void getSearchResultVideo() {
		// Nothing is requested without a keyword, and the loading overlay then stays as it was.
		if (KEYWORD != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The page is advanced before the request, so the first request asks for page
					// 1. The counter is moved back if the request fails, so a retry asks again.
					mPage++;
					ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
					pair.add(new BasicNameValuePair("qtext", KEYWORD));
					// Language and light are sent as fixed values; only text, page and type vary
					// between requests.
					pair.add(new BasicNameValuePair("language", "uyghur"));
					pair.add(new BasicNameValuePair("light", "2"));
					pair.add(new BasicNameValuePair("page", mPage + ""));
					pair.add(new BasicNameValuePair("type", VIDEO_TYPE));
					String json = HttpApi.sendDataByHttpClientGet(
							Constant.searchUrl, pair);
					Message msg = Message.obtain();
					msg.what = HANDLER_FIND_RESULT;
					// The reply is sent to the handler even when parsing yields no
					// SearchResultBean, so the overlay and the pull indicator still get closed.
					msg.obj = JsonTools.stringToBean(json,
							SearchResultBean.class);
					if (!(msg.obj instanceof SearchResultBean)) {
						mPage--;
					}
					handler.sendMessage(msg);
				}
			}).start();
		}
	}

	/**
	 * Pull-down is ruled out by the mode set in initView, so this stays empty.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (isConnected()) {
			lodingLayout.setVisibility(View.VISIBLE);
			getSearchResultVideo();
		} else {
			CommonUtils.not_netToast(getActivity());
			// Offline, nothing is fetched and the pull indicator is closed after 500 ms instead.
			pullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					pullToRefreshView.onRefreshComplete();
				}
			}, 500);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		// Retry from the no-network image: if the connection is back, it hides the image and
		// requests the next page.
		case R.id.not_net_image:
			if (isConnected()) {
				lodingLayout.setVisibility(View.VISIBLE);
				notNetImg.setVisibility(View.GONE);
				getSearchResultVideo();
			} else {
				CommonUtils.not_netToast(getActivity());
			}
			break;
		}
	}

	/**
	 * Built without a looper argument, the handler runs on the thread that created the fragment,
	 * so its cases may touch views; background threads reach the UI only through it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLER_FIND_RESULT:
				// Replies that arrive after the fragment is detached are dropped.
				if (getActivity() != null) {
					// Marked loaded on any reply, even one that failed to parse; such a first load
					// can be retried by pulling up.
					isLoad = true;
					lodingLayout.setVisibility(View.GONE);
					pullToRefreshView.onRefreshComplete();
					pullToRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							CommonUtils.getLastUpdataTime2());
					if (msg.obj != null && msg.obj instanceof SearchResultBean) {
						SearchResultBean searchResultBean = (SearchResultBean) msg.obj;
						if (searchResultBean.getList() != null
								&& searchResultBean.getList().getItems() != null
								&& searchResultBean.getList().getItems().size() > 0) {
							// The first successful page creates the list and writes the total to
							// the result count label, which is looked up only in
							// HotSingleMultiItemClickResultActivity.
							if (listSearchItemsBeans == null) {
								listSearchItemsBeans = new LinkedList<SearchItemsBean>();
								listSearchItemsBeans.addAll(searchResultBean
										.getList().getItems());
								
								String tishiString = LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.know_data_w));
								if (getActivity() != null
										&& getActivity() instanceof HotSingleMultiItemClickResultActivity) {
									TextView countTextView = (TextView) getActivity()
											.findViewById(
													R.id.search_result_size);
									countTextView.setText(tishiString+" "
											+ searchResultBean.getList()
													.getTotal());
								}
							} else {

								// A page 1 reply that finds a list already present replaces its
								// contents instead of appending, and refreshes the count label.
								if (mPage == 1) {
									listSearchItemsBeans.clear();
									
									String tishiString = LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.know_data_w));
									
									if (getActivity() != null
											&& getActivity() instanceof HotSingleMultiItemClickResultActivity) {
										TextView countTextView = (TextView) getActivity()
												.findViewById(
														R.id.search_result_size);
										countTextView
												.setText(tishiString+" "
														+ searchResultBean
																.getList()
																.getTotal());
									}

								}
								listSearchItemsBeans.addAll(searchResultBean
										.getList().getItems());
							}
							// The total arrives as a string; once the loaded count reaches it,
							// pulling is disabled. With total "25" and pages of 10, 10 and 5, the
							// third reply brings the size to 25 and ends paging.
							if (listSearchItemsBeans.size() >= Integer
									.parseInt(searchResultBean.getList()
											.getTotal())) {
								pullToRefreshView.setMode(Mode.DISABLED);
								CommonUtils.toast_string(
										getActivity(),
										LanguageSwitchUtil
												.getSwiStringSimple(getResources().getString(R.string.have_find_all)));
							}

							// The adapter holds this same list, so later pages only need a change
							// notification.
							if (gridViewAdapter == null) {
								gridViewAdapter = new UIMyGridViewAdapter(
										getActivity(), getActivity(),
										listSearchItemsBeans, displayWidth,
										displayHeight);
								gridView.setAdapter(gridViewAdapter);
							} else {
								gridViewAdapter.notifyDataSetChanged();
							}

						} else {
							// A reply with no items shows the empty-result layout and disables
							// pulling.
							view.findViewById(R.id.no_search_result_layout)
									.setVisibility(View.VISIBLE);
							pullToRefreshView.setMode(Mode.DISABLED);
						}
					}
				}
				break;
				
			case HANDLE_PLAY_SINGLE_VIDEO:// 跳转到单集播放的界面
				if (getActivity() != null) {
					PointNewModel pointNewModel = (PointNewModel) msg.obj;

					if (pointNewModel != null) {
						// The fetched episodes are copied into a PointVideoItem, the type passed
						// as the videoItem extra.
						PointVideoItem pVideoItem = new PointVideoItem();
						for (int temSign = 0; temSign < pointNewModel
								.getVideoList().size(); temSign++) {
							PointVideoList pList = pointNewModel.getVideoList()
									.get(temSign);
							pVideoItem.getVideoList().add(pList);
						}

						Intent intent = new Intent(getActivity(),
								MediaPlaySingleActivity.class);
						VideoInfo videoInfo = new VideoInfo();
						videoInfo.setPort(true);
						videoInfo.setFlag(100);
						videoInfo.setRate(201);
						videoInfo.setTitle(pointNewModel.getTitle());
						videoInfo.setChannelId(pointNewModel.getChannelId());
						videoInfo.setVid(pointNewModel.getChannelId());
						intent.putExtra(VideoInfo.class.getName(), videoInfo);
						intent.putExtra("videoItem",
								pVideoItem);
						intent.putExtra("pid",
								pointNewModel.getChannelId());
						intent.putExtra("shareTitle",
								pointNewModel.getTitle());
						intent.putExtra(
								"shareImgUrl",
								pointNewModel.getShareImgUrl());
						intent.putExtra(
								"shareUrl",
								pointNewModel.getShareUrl());
						// The share url also goes into the sp preferences under shareadd before
						// launch.
						String tempVal = pointNewModel.getShareUrl();
						intent.putExtra("newshareurl", tempVal);
						intent.putExtra("tab", "0");
						Editor edit = sp.edit();
						edit.putString("shareadd", tempVal);
						edit.commit();
						// The intent is parked and its flag set; the player starts now only if the
						// play position has already arrived, and otherwise the position callback
						// starts it.
						getIntent = intent;
						isGetStartIntent = true;
						toStartActivity();
					}
				}

				break;
				
			case HANDLE_PLAY_MULTI_VIDEO:
				if (getActivity() != null) {
					PointVideoItem videosBean = (PointVideoItem) msg.obj;
					Intent intent = new Intent(getActivity(),
							MediaPlayActivity.class);
					// The position lookup starts before the intent exists; if it answers at once,
					// as for a guest, toStartActivity finds no intent and the launch waits for the
					// call below.
					toCheckVideoHistory(videosBean.getVideoList().get(0)
							.getVideoPlayID());
					VideoInfo videoInfo = new VideoInfo();
					videoInfo.setPort(true);
					videoInfo.setFlag(100);
					videoInfo.setRate(201);
					// The channel id comes from the tapped search result.
					videoInfo.setChannelId(listSearchItemsBeans.get(msg.arg1)
							.getdDtailsid());
					// Title, play id and share image all come from the first entry of the list.
					videoInfo.setTitle(videosBean.getVideoList().get(0)
							.getVideoTitle());
					videoInfo.setVid(videosBean.getVideoList().get(0)
							.getVideoPlayID());
					intent.putExtra(VideoInfo.class.getName(), videoInfo);
					intent.putExtra("videoItem", videosBean);
					intent.putExtra("shareTitle", videosBean.getVideoList()
							.get(0).getVideoTitle());
					intent.putExtra("shareImgUrl", videosBean.getVideoList()
							.get(0).getVideoImage());
					intent.putExtra("tab", "0");
					getIntent = intent;
					isGetStartIntent = true;
					toStartActivity();

				}
				break;
			}
		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!CommonUtils.isConnected(getActivity())) {
			CommonUtils.not_netToast(getActivity());
		} else {
			// Clears what the previous tap left, so this launch needs both results anew.
			isGetPosition = false;
			isGetStartIntent = false;
			getIntent = null;
			playPosition = null;
			lodingLayout.setVisibility(View.VISIBLE);

			// A plain video builds its model from the tapped item and fetches episodes; a playlist
			// fetches its album's video list.
			if (VIDEO_TYPE.equals("video"))
			{
				final PointNewModel pointNewModel = new PointNewModel();
				pointNewModel.setChannelId(listSearchItemsBeans.get(position)
						.getdDtailsid());
				pointNewModel.setShareImgUrl(listSearchItemsBeans.get(position)
						.getiIagelink());
				pointNewModel.setShareUrl(listSearchItemsBeans.get(position)
						.getPagelink());
				pointNewModel.setTitle(listSearchItemsBeans.get(position)
						.getDretitle());
				if (isConnected()) // 判断网络
				{
					// The position lookup and the episode fetch run in parallel, and whichever
					// finishes last starts the player.
					toCheckVideoHistory(listSearchItemsBeans.get(position)
							.getdDtailsid());// 获取请求播放点位置

					new Thread() {
						@Override
						public void run() {
							try {
								String pointString = HttpApi
										.sendDataByHttpClientGet(Constant.POINTNEWSIGNURL); // 获取单个播放
								NewListResult listPointModel = JsonTools
										.getNewListVal(pointString);
								// Each item becomes one episode entry whose num is the item count,
								// so three items give three entries, each with num "3".
								if (listPointModel != null && listPointModel.getItemList().size() != 0) {
									for (int temVal = 0; temVal < listPointModel.getItemList().size(); temVal++) {
										NewListModel newModel = listPointModel.getItemList().get(temVal);
										PointVideoList pVideoList = new PointVideoList();
										pVideoList.setBrief(newModel.getTitle());
										pVideoList.setVideoID(newModel.getEpisodeid());
										pVideoList.setVideoPlayID(newModel
												.getEpisodeid());
										pVideoList.setShareUrl(newModel.getVideoAdd());
										pVideoList.setVideoImage(newModel
												.getVideoPicAdd());
										pVideoList.setCommentNum("");
										pVideoList.setVideoTitle(newModel.getTitle());
										pVideoList.setPubDate("");
										pVideoList.setNum(String
												.valueOf(listPointModel.getItemList()
														.size()));
										pVideoList.setVideoType("0");
										pointNewModel.getVideoList().add(
												pVideoList);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// A failed fetch still posts this message, so the player opens with
							// whatever episodes were added, possibly none.
							Message msg = Message.obtain();
							msg.what = HANDLE_PLAY_SINGLE_VIDEO;
							msg.obj = pointNewModel;
							handler.sendMessage(msg);
						}
					}.start();

				}
			} else if (VIDEO_TYPE.equals("playlist"))
			{

				ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
				// Only the first page of up to 100 album entries is requested, in ascending order.
				pair.add(new BasicNameValuePair("page", "1"));
				pair.add(new BasicNameValuePair("videoAlbum_id",
						listSearchItemsBeans.get(position).getSourcedbID()));
				pair.add(new BasicNameValuePair("pageSize", "100"));
				pair.add(new BasicNameValuePair("sort", "asc"));
				ThreadPools.startThread(new ThreadPool() {
					public void start() {
						String json = HttpApi.sendDataByHttpClientGet(
								Constant.videoListUrl, pair);

						final String tempVal = listSearchItemsBeans
								.get(position).getPagelink().trim();

						// The share link is saved before the reply is parsed, so it is stored even
						// when parsing fails.
						Editor edit = sp.edit();
						edit.putString("shareadd", tempVal);
						edit.commit();
						PointVideoItem vidoItem = JsonTools
								.searchPlaylist(json);
						// An unparseable reply hides the overlay on the handler's thread and ends
						// without launching.
						if (vidoItem == null) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									lodingLayout.setVisibility(View.GONE);
								}
							});
							return;
						}
						vidoItem.setNewShareUrl(tempVal);
						vidoItem.setEpisodeid(listSearchItemsBeans
								.get(position).getSourcedbID()); // 单集的ID
						vidoItem.setEpisodePicAdd(listSearchItemsBeans.get(
								position).getiIagelink()); // 单集的图片地址
						vidoItem.setEpisodeTitle(listSearchItemsBeans.get(
								position).getDretitle()); // 单集的标题
						Message msg = Message.obtain();
						msg.what = HANDLE_PLAY_MULTI_VIDEO;
						msg.obj = vidoItem;
						// The grid position travels in arg1 so the handler can read the tapped
						// item's details id.
						msg.arg1 = position;
						handler.sendMessage(msg);
					}
				});
			}
		}
	}

	/**
	 * 请求播放点
	 */
	public void toCheckVideoHistory(String vid) {
		// With a user id, the saved position is fetched asynchronously and reported through the
		// callback; without one, playback starts from "0" at once.
		String user_id = CommonUtils.getUserId(getActivity());
		if (user_id != null) // 登录用户
		{
			CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(
					new ThreadCallback() {

						@Override
						public void callBack(String callback) {
							isGetPosition = true;
							playPosition = callback;
							toStartActivity();
						}
					});
			checkPlayHistoryPostionThread.execute(user_id, vid);
		} else
		{
			isGetPosition = true;
			playPosition = "0";
			toStartActivity();
		}
	}

	/**
	 * Synchronized so the check and launch run one caller at a time, whether from the handler or
	 * the position callback. It launches only when the fragment is attached, both gates are set,
	 * an intent exists and a position is known; a null position launches nothing.
	 */
	private synchronized void toStartActivity() {
		if (getActivity() != null && isGetPosition && isGetStartIntent && getIntent != null) {
			if (playPosition != null) {
				getIntent.putExtra("position", playPosition);
				startActivity(getIntent);
				lodingLayout.setVisibility(View.GONE);
			}
		}
	}
}
