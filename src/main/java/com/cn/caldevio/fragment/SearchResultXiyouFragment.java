/*
 * Shows paged keyword search results in a grid and opens the chosen video for playback. Loading is
 * lazy: onCreateView and setUserVisibleHint both lead to initView and initData only once the view
 * exists and the page is visible. getSearchResultVideo fetches the next page on a worker thread
 * and posts the parsed result to the handler. The handler appends the page to listXiYou, refreshes
 * the grid and turns off pulling after the last page. mPage, listXiYou and the adapter are shared
 * between the worker thread, the handler and the pull callback.
 */
package com.cn.caldevio.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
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

import com.cn.caldevio.R;
import com.cn.caldevio.activity.MediaPlaySingleActivity;
import com.cn.caldevio.adapter.XiYouGridAdapter;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.XiYouPlayModel;
import com.cn.caldevio.model.XiYouSearchResult;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshBase;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshBase.Mode;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshBase.OnRefreshListener2;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshScrollView;
import com.cn.caldevio.thread.CheckPlayHistoryPostionThread;
import com.cn.caldevio.threadimple.ThreadCallback;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultXiyouFragment extends BaseFragment implements
		OnClickListener, OnRefreshListener2<ScrollView>,OnItemClickListener {
	/**
	 * Argument key under which the caller passes the search keyword in the fragment's Bundle.
	 */
	public static final String INTENT_KEYWORD = "intent_for_keyword";
	/**
	 * The URL-encoded keyword is appended to this, followed by the page number.
	 */
	private static final String HTTP_FIND_VIDEO = "http://api.xiyou.ixtato.cn/search/getsearchlist?client_id=YOUR_CLIENT_ID&pagesize=8&format=json&keyword=";
	private String KEYWORD;
	private PullToRefreshScrollView pullToRefreshView;
	private GridView gridView;
	private XiYouGridAdapter xiYouGridAdapter;
	private LoadingDialog lodingLayout;
	private ImageView notNetImg;
	/**
	 * Last page requested; 0 before any request, so the first fetch asks for page 1.
	 */
	private int mPage; // 当前页码
	/** 是否已经有数据 */
	private boolean isLoad = false;
	/**
	 * Set once the view is inflated; setUserVisibleHint loads nothing before that.
	 */
	private boolean isInitView = false;
	/**
	 * Ensures initView runs only once per inflated view.
	 */
	private boolean isInitPullView = false;

	/**
	 * Kept across view recreation and handed to the adapter, so onItemClick indexes the same items
	 * the grid shows.
	 */
	private List<XiYouPlayModel> listXiYou;
	View view;

	/** 调HTTP后的回调 */
	private static final int HANDLER_FIND_RESULT = 1;


	/**
	 * Runs on the main thread. It receives either a parsed XiYouSearchResult or an empty message
	 * after a failed request, and either one clears the loading layer and the pull indicator.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLER_FIND_RESULT:// 搜索结果
				// Skips all UI updates once the fragment is detached; isLoad then stays false.
				if (getActivity() != null) {
					isLoad = true;
					lodingLayout.setVisibility(View.GONE);
					pullToRefreshView.onRefreshComplete();
					pullToRefreshView.getLoadingLayoutProxy()
							.setLastUpdatedLabel(CommonUtils.getLastUpdataTime2());
					if (msg.obj != null
							&& msg.obj instanceof XiYouSearchResult) {
						XiYouSearchResult xiYouSearchResult = (XiYouSearchResult) msg.obj;
						if (xiYouSearchResult.getData() != null
								&& xiYouSearchResult.getData().size() > 0) {
							// The first result ever creates the list. Later pages are appended,
							// except that page 1 clears it first, because onCreateView resets
							// mPage to 0 while the list survives.
							if (listXiYou == null) {
								listXiYou = new LinkedList<XiYouPlayModel>();
								listXiYou.addAll(xiYouSearchResult.getData());
								LanguageSwitchUtil.getSwiStringSimple(
										getResources().getString(R.string.know_data_w));
							} else {
								// 第一页时清空原有视频列表
								if (mPage == 1) {
									listXiYou.clear();
									LanguageSwitchUtil.getSwiStringSimple(
											getResources().getString(R.string.know_data_w));
								}
								listXiYou.addAll(xiYouSearchResult.getData());
							}
							// Example: with totalpages 3, the third response leaves mPage at 3, so
							// further pulls are disabled and the 'found all' toast is shown.
							if (mPage >= xiYouSearchResult.getTotalpages()) {
								pullToRefreshView
										.setMode(Mode.DISABLED);
								CommonUtils.toast_string(getActivity(),LanguageSwitchUtil.getSwiStringSimple(
											getResources().getString(R.string.have_find_all)));
							}
							// The adapter is reset to null in onCreateView, so a recreated view
							// gets a fresh adapter bound to its new GridView.
							if (xiYouGridAdapter == null) {
								xiYouGridAdapter = new XiYouGridAdapter(
										getActivity(), listXiYou,
										displayWidth, displayHeight);
								gridView.setAdapter(xiYouGridAdapter);
							} else {
								xiYouGridAdapter.notifyDataSetChanged();
							}

						} else {
							// 没有数据
							view.findViewById(R.id.no_search_result_layout)
									.setVisibility(View.VISIBLE);
							// Any page that returns no data shows the empty-result layout and
							// stops further pulls.
							pullToRefreshView.setMode(Mode.DISABLED);
						}
					}
				}
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_search_result, container, false);
		isInitView = true;
		// A recreated view starts from page 1 again and is bound to a new adapter.
		isInitPullView = false;
		isLoad = false;
		mPage = 0;
		xiYouGridAdapter = null;
		// If the fragment was already visible before its view existed, the earlier
		// setUserVisibleHint call loaded nothing, so it is replayed here to start the first load.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 如果视图被显示出来并完成了初始化 就加载数据
		if (isVisibleToUser && !isLoad && isInitView) {
			if (!isInitPullView) {
				initView();
			}
			initData();
		}
	};

	private void initView() {
		isInitPullView = true;
		notNetImg = (ImageView) view.findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog) view
				.findViewById(R.id.loading_progress_background);
		// 空点击事件，拦截加载层下方视图的点击
		lodingLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		notNetImg.setOnClickListener(this);
		// 上拉刷新
		pullToRefreshView = (PullToRefreshScrollView) view
				.findViewById(R.id.xiyou_search_result_pull_refresh_view);
		// Only pulling from the end is enabled, which makes onPullUpToRefresh the paging trigger.
		pullToRefreshView.setMode(Mode.PULL_FROM_END);
		pullToRefreshView.setOnRefreshListener(this);

		gridView = (GridView) view
				.findViewById(R.id.xiyou_search_result_pull_scrollview_gridview);
		gridView.setOnItemClickListener(this);
		
		TextView txtFind = (TextView) view.findViewById(R.id.no_search_result_txt);
		txtFind.setText(LanguageSwitchUtil.getSwiStringSimple(getActivity(), R.string.no_search_result));
		

	}

	private void initData() {
		// 获取传进来的关键字
		Bundle bundle = getArguments();
		if (bundle != null) {
			String keyString = bundle.getString(INTENT_KEYWORD);
			// A missing key keeps the previous KEYWORD; with none at all, getSearchResultVideo
			// does nothing.
			if (keyString != null) {
				KEYWORD = keyString;
			}
		}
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.not_net_image:// 没网点图片重新请求
			if (isConnected()) {
				lodingLayout.setVisibility(View.VISIBLE);
				notNetImg.setVisibility(View.GONE);
				getSearchResultVideo();
			} else {
				CommonUtils.not_netToast(getActivity());
			}
			break;

		default:
			break;
		}
	}


	
	/**
	 * 获取搜索结果
	 */
	private void getSearchResultVideo() {
		if (KEYWORD != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// mPage is advanced on the worker thread before the request and rolled
						// back if the response is null, so a retry asks for the same page.
						mPage += 1;
						String httpurl = HTTP_FIND_VIDEO
								+ URLEncoder.encode(KEYWORD, "UTF-8")
								+ "&pagenum=" + mPage;
						String backVal = HttpApi.sendDataByHttpClientGet(httpurl);
						// A null response rolls the page back and sends an empty message, so the
						// loading layer and the pull indicator are cleared.
						if (backVal != null) {
							Message message = Message.obtain();
							message.what = HANDLER_FIND_RESULT;
							message.obj = JsonTools.stringToBean(backVal,
									XiYouSearchResult.class);
							handler.sendMessage(message);
						} else {
							mPage -= 1;
							handler.sendEmptyMessage(HANDLER_FIND_RESULT);
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (CommonUtils.isConnected(getActivity())) {
			// position maps straight into listXiYou because the adapter was built on this same
			// list.
			final XiYouPlayModel xiyouModel = listXiYou.get(position);
			if (xiyouModel != null) {
				lodingLayout.setVisibility(View.VISIBLE);
				final Intent intent = new Intent(getActivity(),
						MediaPlaySingleActivity.class);
				CommonUtils.setXiyouVideoInfo(intent, xiyouModel);

				// 记录当前播放视频的地址
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("shareadd", xiyouModel
						.getPlayid().trim());
				edit.commit();
				// 判断是否登录
				String user_id = CommonUtils.getUserId(getActivity());
				// A logged-in user's saved position is looked up asynchronously with the user id
				// and play id, and the activity starts from the callback. Otherwise playback
				// starts at "0".
				if (user_id != null) {
					CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(
							new ThreadCallback() {
								@Override
								public void callBack(String callback) {
									// The lookup can finish after the fragment is detached, so
									// nothing is started then.
									if (getActivity() == null) {
										return;
									}
									String playPosition = callback;
									intent.putExtra("position", playPosition);
									startActivity(intent);
									lodingLayout.setVisibility(View.GONE);
								}
							});
					checkPlayHistoryPostionThread.execute(user_id,
							xiyouModel.getPlayid().trim());
				} else {
					String playPosition = "0";
					intent.putExtra("position", playPosition);
					lodingLayout.setVisibility(View.GONE);
					startActivity(intent);
				}
			}
		} else {
			CommonUtils.not_netToast(getActivity());
		}
		
	}

	/**
	 * Left empty because the mode set in initView never allows pulling from the start.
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
			// No request is made offline, so nothing else would finish the refresh; the indicator
			// is reset after 500 ms.
			pullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullToRefreshView.onRefreshComplete();
				}
			}, 500);
		}

	}

}
