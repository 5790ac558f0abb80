/*
 * Shows the signed-in user's collected items of one type in a pull-to-refresh list with swipe
 * menus, loading them ten at a time from a collection service. The type comes from the
 * "collecttype" argument. The first load starts once the fragment is both visible and has a view;
 * after that, pull-down reloads page 1 and pull-up fetches the next page. Requests run on a
 * background thread and report back through the handler, which fills the list, notifies the
 * adapter and switches the loading, no-network and empty views. Tapping a row opens a player; for
 * types "1" and "2" the player waits until both the launch intent and the saved play position have
 * arrived.
 */
package com.cn.caldevio.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.AccountActivity;
import com.cn.caldevio.activity.CollectListActivity;
import com.cn.caldevio.activity.MediaPlayLiveActivity;
import com.cn.caldevio.activity.MediaPlaySingleActivity;
import com.cn.caldevio.adapter.VideoCollectAdapter;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.CollectData;
import com.cn.caldevio.model.CollectSelectBean;
import com.cn.caldevio.model.PointVideoItem;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshBase;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshSwipeMenuListView;
import com.cn.caldevio.swipepullrefresh.swipemenulistview.SwipeMenu;
import com.cn.caldevio.swipepullrefresh.swipemenulistview.SwipeMenuCreator;
import com.cn.caldevio.swipepullrefresh.swipemenulistview.SwipeMenuItem;
import com.cn.caldevio.swipepullrefresh.swipemenulistview.SwipeMenuListView;
import com.cn.caldevio.thread.CheckPlayHistoryPostionThread;
import com.cn.caldevio.thread.MultiVideoThread;
import com.cn.caldevio.threadimple.ThreadCallback;
import com.cn.caldevio.threadimple.ThreadCallbackIntent;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.UCNTVUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both pull directions of the refresh list and row clicks; the host activity must be a
 * CollectListActivity, because the handler casts to it.
 */
public class CollectFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>, AdapterView.OnItemClickListener {
	private View view;	
	private LoadingDialog lodingLayout;
	private ImageView notNetImg;
	private SwipeMenuListView swipeListView;
	private List<CollectData> collectDatas;
	/**
	 * Set once a page comes back, with data or empty; while true, becoming visible again does not
	 * reload. A failure leaves it false, so the next visibility retries.
	 */
	private boolean isLoad = false;
	private VideoCollectAdapter videoCollectAdapter;
	private PullToRefreshSwipeMenuListView pullToRefreshSwipeListView;
	/**
	 * True after onCreateView; a visibility hint can arrive before the view exists and must not
	 * touch views until then.
	 */
	private boolean isInitView = false;
	/**
	 * Guards initView so the widgets, list and adapter are built only once, even if initData runs
	 * again.
	 */
	private boolean isInitPullView = false;
	/**
	 * Last page requested. Zero means the next request fetches page 1, which replaces the list
	 * instead of appending to it.
	 */
	private int pageNum = 0;
	private String collect_type;
	/**
	 * Handler message codes: a page with items, an empty page, and any failure.
	 */
	private static final int HTTP_COLLECT_LIST_MORE = 1;
	private static final int HTTP_COLLECT_LIST_NONE = 2;
	private static final int HTTP_COLLECT_LIST_FAIL = 3;
	private boolean isClickVideoList = true;
	/**
	 * The two halves of the launch gate checked in toStartActivity: the saved position has
	 * arrived, and the intent has been built.
	 */
	private boolean isGetPosition,isGetStartIntent;
	private String playPosition;
	private Intent getIntent;
	/**
	 * Record of the first page's reply: the raw data string, or a zero-count marker when it was
	 * empty. It stays null until page 1 has answered.
	 */
	private String firstGetData;
	
	/**
	 * Shows the empty-result layout and turns off both pull directions, so the user can no longer
	 * refresh from this list.
	 */
	public void setNoResultData(){
		view.findViewById(R.id.no_search_result_layout).setVisibility(View.VISIBLE);
		pullToRefreshSwipeListView.setMode(PullToRefreshBase.Mode.DISABLED);
		CommonUtils.toast_string(getActivity(),LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.no_collect_data)));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_collect, container, false);
		Bundle bundle = getArguments();
		if (bundle != null && bundle.getString("collecttype")!=null ) {
			collect_type = bundle.getString("collecttype");
		}
		isInitView = true;
		// If the fragment is already visible when its view is made, the hint is replayed so the
		// first load starts now rather than waiting for another hint.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
		
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only when visible, with a view, and before any page has loaded. Example: a hint
		// that comes before onCreateView does nothing, and onCreateView later replays it.
		if (isVisibleToUser == true && isLoad == false && isInitView == true) {
			if(!isInitPullView)
			    initView();
			initData();
			
		}
	}
	
	private void initData() {
		// Offline: show the no-network image and skip the request; isLoad stays false, so a later
		// visibility retries.
		if (!CommonUtils.isConnected(getActivity())) {
			CommonUtils.not_netToast(getActivity());
			notNetImg.setVisibility(View.VISIBLE);
			lodingLayout.setVisibility(View.GONE);
		} else {
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			Bundle bundle = getArguments();
			// Without a collecttype argument, the loading view stays shown and no request is made.
			if (bundle != null && bundle.getString("collecttype")!=null ) {
				getHttpCollectList();
			}
		}
	}

	private void reload() {
		CommonUtils.getDisplay(getActivity());
	}
	private void getHttpCollectList() {
		SharedPreferences spt = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		if (null != spt){
			// A stored nickname other than the default "username" counts as logged in.
			if(!spt.getString("nicknm", "username").equals("username")){
				final String user_id = spt.getString("user_seq_id", null);
				if(user_id != null){
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// The request carries the current local time as collect_date,
							// formatted with this pattern.
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");  
							Date curDate = new Date(System.currentTimeMillis());//获取当前时间  
							String collect_date = formatter.format(curDate);
							JSONObject jsonObject = new JSONObject();
							String jsonString = null;
							try {
								// Incremented before the call, so after a pull-down reset to 0
								// this asks for page 1; the page size is fixed at 10.
								pageNum++;
								jsonObject.put("collect_type", collect_type);
								jsonObject.put("collect_date", collect_date);
								jsonObject.put("user_id", Integer.parseInt(user_id));
								jsonObject.put("pagesize", "10");
								jsonObject.put("pagenum", Integer.toString(pageNum));
								// The same fields are sent both as separate form parameters and as
								// one JSON string under "data"; user_id is numeric in the JSON but
								// a string in the form.
								HashMap<String,String> params = new HashMap<String, String>();
								params.put("collect_type", collect_type);
								params.put("collect_date", collect_date);
								params.put("user_id", user_id);
								params.put("pagesize", "10");
								params.put("pagenum", Integer.toString(pageNum));
								params.put("data", jsonObject.toString());
								
								jsonString = HttpApi.postOfString("http://collect.service.example/api/getCollect", params);
								if (jsonString!=null) {
									JSONObject jsonObject2 = new JSONObject(jsonString);
									String stringData = jsonObject2.getString("data");
									// An empty "data" string means this page has no items; on page
									// 1, firstGetData gets the zero-count marker.
									if (stringData!=null && stringData.equals("")) {
										if (pageNum==1) {
											firstGetData = "0个";
										}
										Message message = Message.obtain();
										message.what = HTTP_COLLECT_LIST_NONE;
										handler.sendMessage(message);
									}else {
										CollectSelectBean cSBean = JsonTools.stringToBean(jsonString, CollectSelectBean.class);	
										// A reply that is not empty but has a non-"success" status
										// only ends the refresh and hides the loading view.
										if (null != cSBean && null != cSBean.getStatus() && cSBean.getStatus().equals("success")) {
											if (pageNum==1) {
												firstGetData = stringData;
											}
											Message message = Message.obtain();
											message.what = HTTP_COLLECT_LIST_MORE;
											message.obj=cSBean;
											handler.sendMessage(message);
										}else {
											handler.sendEmptyMessage(HTTP_COLLECT_LIST_FAIL);
										}
									}
								}else {
									// A missing reply body counts as a failure.
									handler.sendEmptyMessage(HTTP_COLLECT_LIST_FAIL);
								}
							} catch (JSONException e) {
								handler.sendEmptyMessage(HTTP_COLLECT_LIST_FAIL);
								e.printStackTrace();
							}
						}
					}).start();
					
				}else {
					handler.sendEmptyMessage(HTTP_COLLECT_LIST_FAIL);
				}
			}else{
				// Not logged in: end the refresh, prompt the user to log in, and open
				// AccountActivity with toUpload set.
				handler.sendEmptyMessage(HTTP_COLLECT_LIST_FAIL);
				CommonUtils.toast_string(getActivity(),LanguageSwitchUtil.getSwiStringSimple("请先登录"));
				Intent authIntent = new Intent(getActivity(), AccountActivity.class);
				authIntent.putExtra("toUpload", true);
				getActivity().startActivity(authIntent);
			}
		}
	}
	
	/**
	 * Created without an explicit Looper, so it handles messages on the thread that constructs the
	 * fragment; the worker thread posts here so that views are changed only on that thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case HTTP_COLLECT_LIST_MORE:
				// Skips all UI work if the fragment is detached when the reply arrives.
				if (getActivity() != null) {
					CollectListActivity activitymore = (CollectListActivity) getActivity();
					activitymore.setEditEnable(true);
					CollectSelectBean obj = (CollectSelectBean) msg.obj;
					pullToRefreshSwipeListView.onRefreshComplete();
					lodingLayout.setVisibility(View.GONE);
					notNetImg.setVisibility(View.GONE);
					if (null!=obj.getData()) {
						if(obj.getData().size() >0){
							// Page 1 replaces the list and later pages append. An empty item list
							// changes nothing, but it still marks the fragment as loaded.
							if (pageNum==1) {
								collectDatas.clear();
							}
							collectDatas.addAll(obj.getData());
							videoCollectAdapter.notifyDataSetChanged();
						}
					}
					isLoad = true;
				}
				break;
			case HTTP_COLLECT_LIST_NONE:
				if (getActivity() != null) {
					CollectListActivity activitynone = (CollectListActivity) getActivity();
					activitynone.setEditEnable(true);
					isLoad = true;
					pullToRefreshSwipeListView.onRefreshComplete();
					lodingLayout.setVisibility(View.GONE);
					notNetImg.setVisibility(View.GONE);
					// An empty first page shows the empty layout; an empty later page only shows a
					// toast saying there is no more data.
					if (pageNum==1) {
						collectDatas.clear();
						videoCollectAdapter.notifyDataSetChanged();
						setNoResultData();
					}else {
						CommonUtils.toast_string(getActivity(),LanguageSwitchUtil.getSwiStringSimple(getResources().getString(R.string.no_more_data)));
					}
				}
				break;
			// A failure only stops the refresh and hides the loading view; isLoad is left
			// untouched.
			case HTTP_COLLECT_LIST_FAIL:
				if (getActivity() != null) {
					pullToRefreshSwipeListView.onRefreshComplete();
					lodingLayout.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds the widgets once. Mode BOTH enables pull-down and pull-up, and collectDatas is the
	 * list the adapter is created with, which the handler later fills.
	 */
	private void initView() {
		notNetImg = (ImageView) view.findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog) view
				.findViewById(R.id.loading_progress_background);
		// swallow clicks so the list underneath is not touched while loading
		lodingLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		pullToRefreshSwipeListView = (PullToRefreshSwipeMenuListView) view
				.findViewById(R.id.collect_lv_list);
		pullToRefreshSwipeListView
				.setOnRefreshListener(CollectFragment.this);
		pullToRefreshSwipeListView.setMode(PullToRefreshBase.Mode.BOTH);
		swipeListView = pullToRefreshSwipeListView.getRefreshableView();
		collectDatas = new ArrayList<CollectData>();
		videoCollectAdapter = new VideoCollectAdapter(getActivity(), collectDatas, pullToRefreshSwipeListView, lodingLayout,collect_type);
		swipeListView.setAdapter(videoCollectAdapter);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				// set item background
				deleteItem
						.setBackground(new ColorDrawable(Color.rgb(
								0xF9, 0x3F, 0x25)));
				// set item width
				deleteItem
						.setWidth(CommonUtils.dp2px(getActivity(), 90));
				// set a icon
				deleteItem.setIcon(R.drawable.ic_delete);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		swipeListView.setMenuCreator(creator);
		swipeListView.setOnItemClickListener(this);
		isInitPullView = true;
		TextView txtFind = (TextView) view.findViewById(R.id.no_search_result_txt);
		txtFind.setText(LanguageSwitchUtil.getSwiStringSimple(getActivity(), R.string.no_collect_data));
		
	}

	/**
	 * Rows map to collectDatas with an offset of one: tapping position 3 opens entry 2.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (getActivity()!=null) {
			if (!CommonUtils.isConnected(getActivity())) {
				CommonUtils.not_netToast(getActivity());
			}else {
				// Type "1": reset the launch gate, start the position lookup, then build the
				// intent and close the gate's second half. Whichever half arrives last starts the
				// player.
				if(collect_type.equals("1")){
					PointVideoItem pVideoItem = new PointVideoItem();
					isGetPosition = false;
					isGetStartIntent = false;
					getIntent = null;
					playPosition = null;
					lodingLayout.setVisibility(View.VISIBLE);
					// With no user id, the lookup answers at once, before the intent exists, so
					// that toStartActivity call does nothing; the call made after the intent is
					// built starts the player.
					toCheckVideoHistory(collectDatas.get(position-1).getObject_id());
					Intent intent = new Intent(getActivity(), MediaPlaySingleActivity.class);
					VideoInfo videoInfo = new VideoInfo();
					videoInfo.setPort(true);
					videoInfo.setFlag(100);
					videoInfo.setRate(201);
					videoInfo.setTitle(collectDatas.get(position-1).getObject_title());
					videoInfo.setChannelId(collectDatas.get(position-1).getObject_id());
					videoInfo.setVid(collectDatas.get(position-1).getObject_id());
					intent.putExtra(VideoInfo.class.getName(), videoInfo);
					intent.putExtra("videoItem", pVideoItem);
					intent.putExtra("pid",collectDatas.get(position-1).getObject_id());
					intent.putExtra("shareTitle", collectDatas.get(position-1).getObject_title());
					intent.putExtra("shareImgUrl", collectDatas.get(position-1).getObject_logo());
					intent.putExtra("shareUrl", collectDatas.get(position-1).getObject_url());
					String tempVal = collectDatas.get(position-1).getObject_url();
					intent.putExtra("newshareurl", tempVal);
					intent.putExtra("tab", "0");
					// Stores the item's URL under "shareadd" in sp before launching.
					SharedPreferences.Editor edit = sp.edit();
		            edit.putString("shareadd", tempVal);
		            edit.commit();
					
					getIntent = intent;
					isGetStartIntent = true;
					toStartActivity();
				}else if(collect_type.equals("2")){
					// Blocks repeat taps while the async lookup runs; re-enabled one second after
					// the Intent arrives, or at once when the album has nothing to play.
					if (isClickVideoList) {
						isClickVideoList = false;
						isGetPosition = false;
						isGetStartIntent = false;
						getIntent = null;
						playPosition = null;
						lodingLayout.setVisibility(View.VISIBLE);
						// The worker reports the video id, which starts the position lookup, and
						// separately the intent; together they close both halves of the gate.
						MultiVideoThread multiVideoThread = new MultiVideoThread(getActivity(), new ThreadCallbackIntent() {
							
							@Override
							public void callBackVid(String mp4VideoId) {
								toCheckVideoHistory(mp4VideoId);
							}

							@Override
							public void callBackIntent(Intent intent) {
								if (intent == null) {
									isClickVideoList = true;
									lodingLayout.setVisibility(View.GONE);
									return;
								}
								getIntent = intent;
								isGetStartIntent = true;
								toStartActivity();
								handler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										isClickVideoList = true;
									}
								}, 1000);
							}
						});
						multiVideoThread.execute(collectDatas.get(position-1));
					}
				}else if(collect_type.equals("3")){
					Intent intent = new Intent(getActivity(), MediaPlayLiveActivity.class);
					VideoInfo videoInfo = new VideoInfo();
					videoInfo.setPort(true);
					videoInfo.setFlag(101);
					videoInfo.setRate(202);
					videoInfo.setTitle(collectDatas.get(position-1).getObject_title());
					videoInfo.setDetailUrl(collectDatas.get(position-1).getObject_id());
					videoInfo.setChannelId(UCNTVUtils.getString(collectDatas.get(position-1).getObject_id()));
					intent.putExtra(VideoInfo.class.getName(), videoInfo);
					intent.putExtra("shareTitle", collectDatas.get(position-1).getObject_title());
					intent.putExtra("liveChannel", collectDatas.get(position-1).getVideo_pid());
					intent.putExtra("shareImgUrl", collectDatas.get(position-1).getObject_logo());
					// Here shareUrl is the object id, while "shareadd" gets the object URL.
					intent.putExtra("shareUrl", collectDatas.get(position-1).getObject_id());
					SharedPreferences.Editor edit = sp.edit();
		            edit.putString("shareadd", collectDatas.get(position-1).getObject_url());
		            edit.commit();
					startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * Fills the position half of the gate: with a user id, an async lookup supplies it; without
	 * one, it is set to "0" at once.
	 */
	public void toCheckVideoHistory(String checkvid){
		if (getActivity()!=null) {
			String userID = CommonUtils.getUserId(getActivity());
			if (userID != null) {
				CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(new ThreadCallback() {
					
					@Override
					public void callBack(String callBackValue) {
						isGetPosition = true;
						playPosition = callBackValue;
						toStartActivity();
					}
				});
				checkPlayHistoryPostionThread.execute(userID,checkvid);
			}else {
				isGetPosition = true;
				playPosition = "0";
				toStartActivity();
			}
		}
	}
	
	// starts the player only once both the intent and the saved play position are known
	private synchronized void toStartActivity(){
		// Synchronized, so the check and the launch run under the fragment's lock; the position is
		// passed as the string extra "position".
		if (getActivity()!=null && isGetPosition && isGetStartIntent && getIntent!=null && playPosition!=null) {
			getIntent.putExtra("position", playPosition);
			startActivity(getIntent);
			lodingLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		// 下拉刷新记得开thread，网络请求不要放主线程里去
		lodingLayout.setVisibility(View.VISIBLE);
		// Resetting to 0 makes the next request page 1, which the handler treats as a replace.
		pageNum = 0;
		getHttpCollectList();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<SwipeMenuListView> refreshView) {
		lodingLayout.setVisibility(View.VISIBLE);
		// Keeps pageNum, so the request asks for the page after the last one.
		getHttpCollectList();
	}
	
	/**
	 * Switches the adapter's edit mode and redraws; needs initView to have run, since the adapter
	 * is created there.
	 */
	public void setEdit(boolean edit){
		videoCollectAdapter.setEdit(edit);
		videoCollectAdapter.notifyDataSetChanged();
	}

	public void closeitems() {
		// Closes any open swipe menu on the list.
		pullToRefreshSwipeListView.getRefreshableView().closeMenu();
	}
	
	/**
	 * True until page 1 has answered, either with data or with an empty result.
	 */
	public boolean firstDataisNull(){
		return firstGetData==null;
	}
}
