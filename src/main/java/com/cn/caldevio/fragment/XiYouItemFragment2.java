/*
 * Shows one category's videos in a paged grid, loaded over HTTP, and opens the player when an item
 * is tapped. Loading waits until the view is inflated and the fragment is visible: onCreateView
 * and setUserVisibleHint build the pull-to-refresh container once, then call initData. getHttpData
 * runs on a worker thread, advances mPage and posts either the parsed result or a failure to
 * handler. The handler merges pages into listXiYou and refreshes the adapter. Pull-down, tab
 * changes and the retry image reset or keep mPage before fetching.
 */
package com.cn.caldevio.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.MediaPlaySingleActivity;
import com.cn.caldevio.adapter.XiYouGridAdapter;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.XiYouPlayModel;
import com.cn.caldevio.model.XiYouResult;
import com.cn.caldevio.model.XiYouTabTitle;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshBase;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshScrollView;
import com.cn.caldevio.thread.CheckPlayHistoryPostionThread;
import com.cn.caldevio.threadimple.ThreadCallback;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 西柚fragment
 *
 */
public class XiYouItemFragment2 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>
{
	/**
	 * Message codes sent by the worker thread in getHttpData and switched on in handler.
	 */
	private static final int HTTP_DATA_SUCCESS = 1;
	private static final int HTTP_DATA_FAIL = 2;
	//点播接口的url的前缀
	public final static String PRE_HTTP_URL_HOT = "http://api.xiyou.ixtato.cn/partner/getpartnervideo?client_id=YOUR_CLIENT_ID&eid=352&format=json&pagesize=8&sortby=hot&categoryid=";
	
	//点播接口的url的前缀--按时间排序
	public final static String PRE_HTTP_URL_NEW = "http://api.xiyou.ixtato.cn/partner/getpartnervideo?client_id=YOUR_CLIENT_ID&eid=352&format=json&pagesize=8&sortby=new&categoryid=";
	
	//获取当前分类的url
	String current_PRE_URL=PRE_HTTP_URL_HOT;
	//获取已适配的分类的url
	String current_PRE_ADAPTER = PRE_HTTP_URL_HOT;
	
	private View view;
	private ImageView notNetImg;
	private PullToRefreshScrollView pullToRefreshView;
	/** 页数 */
	private int mPage;
	private GridView gridView;
	private XiYouGridAdapter xiYouGridAdapter;
	/** 集合数据 */
	private List<XiYouPlayModel> listXiYou;
	private LoadingDialog lodingLayout;
	
	/** 小标签标签细项 */
	private XiYouTabTitle.XiYouTabTitleItem xiYouTabTitleItem;

	/**
	 * Set only when a success message is handled, so a failed first load is tried again the next
	 * time the fragment becomes visible.
	 */
	private boolean isLoad = false;
	/** 是否初始化fragment */
	private boolean isInitView = false;
	/** 是否初始化PullToReshView */
	private boolean isInitPullView = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_xiyout_item_2, container, false);
		isInitView = true;
		// The hint may have been set before the view existed, when isInitView was still false and
		// nothing could load, so it is applied again now that the view exists.
		if (getUserVisibleHint())
		{
			setUserVisibleHint(true);
		} 
		return view;
	}

	private void initView()
	{
		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.item_main_layout);
		// The scroll view is added at index 0, so it is drawn beneath the no-network image and the
		// loading layer.
		pullToRefreshView = (PullToRefreshScrollView) View.inflate(getActivity(), R.layout.pull_scrollview, null);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pullToRefreshView.setLayoutParams(p);
		relativeLayout.addView(pullToRefreshView, 0);

		notNetImg = (ImageView) view.findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog) view.findViewById(R.id.loading_progress_background);
		// 拦截加载层的点击
		lodingLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			}
		});
		notNetImg.setOnClickListener(this);

		// BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
		// onPullUpToRefresh.
		pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshView.setOnRefreshListener(this);
		gridView = (GridView) pullToRefreshView.findViewById(R.id.pull_scrollview_gridview);
		gridView.setOnItemClickListener(this);
		// Guards initView so the scroll view is inserted only once, even when the fragment becomes
		// visible several times before a load succeeds.
		isInitPullView = true;
	}

	private void initData()
	{
		Bundle bundle = getArguments();
		// Without a "xiyouTabItem" argument, xiYouTabTitleItem stays null and the worker in
		// getHttpData sends no request and posts no message.
		if (bundle != null && bundle.getSerializable("xiyouTabItem") != null)
		{
			xiYouTabTitleItem = (XiYouTabTitle.XiYouTabTitleItem) bundle.getSerializable("xiyouTabItem");
		}

		if (!isConnected())
		{
			// 无网络
			CommonUtils.not_netToast(getActivity());
			notNetImg.setVisibility(View.VISIBLE);
			lodingLayout.setVisibility(View.GONE);
		} else
		{
			// 有网络
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getHttpData();
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only when the fragment is visible, not yet loaded and already inflated.
		if (isVisibleToUser && !isLoad && isInitView)
		{
			if(!isInitPullView){
				initView();
			}
			initData();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.not_net_image:
			// Tapping the no-network image retries the request once a connection exists.
			if (isConnected())
			{
				lodingLayout.setVisibility(View.VISIBLE);
				notNetImg.setVisibility(View.GONE);
				getHttpData();
			} else
			{
				CommonUtils.not_netToast(getActivity());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The handler is bound to the looper of the thread that creates the fragment, and messages
	 * from the worker thread are handled there.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case HTTP_DATA_SUCCESS:
				// A response that arrives after the fragment has left its activity is dropped, and
				// isLoad stays unchanged.
				if (getActivity() != null)
				{
					isLoad = true;
					// 成功
					if (msg.obj instanceof XiYouResult)
					{
						lodingLayout.setVisibility(View.GONE);
						pullToRefreshView.onRefreshComplete();
						pullToRefreshView.getLoadingLayoutProxy().setLastUpdatedLabel(CommonUtils.getLastUpdataTime2());
						XiYouResult xiYouResult = (XiYouResult) msg.obj;
						// An empty or missing data list means no more results. A toast is shown
						// and listXiYou is left as it was.
						if (xiYouResult.getData() != null && xiYouResult.getData().size() > 0)
						{
							// 有数据
							if (listXiYou == null)
							{
								listXiYou = new LinkedList<XiYouPlayModel>();
								listXiYou.addAll(xiYouResult.getData());
							} else
							{
								// Page 1 follows a reset of mPage to 0, from a pull-down or a tab
								// change, so old items are cleared instead of kept.
								if (mPage == 1)
								{
									listXiYou.clear();
								}
								listXiYou.addAll(xiYouResult.getData());
							}
							if (getActivity() != null)
							{
								// The adapter is built once on listXiYou. Later pages change that
								// same list and only notify the adapter.
								if (xiYouGridAdapter == null)
								{
									xiYouGridAdapter = new XiYouGridAdapter(getActivity(), listXiYou, displayWidth, displayHeight);
									gridView.setAdapter(xiYouGridAdapter);
								} else
								{
									xiYouGridAdapter.notifyDataSetChanged();
								}
								// Records which URL's data the grid shows. tabChange uses it when
								// offline to decide whether to show the no-network image.
								current_PRE_ADAPTER = current_PRE_URL;
							}
						} else
						{
							if (getActivity() != null)
							{
								// 无更多视频
								CommonUtils.toast_string(getActivity(), LanguageSwitchUtil.getSwiStringSimple(getActivity().getResources().getString(R.string.no_more_data)));
							}
						}
					}
				}
				break;
			case HTTP_DATA_FAIL:
				// The requested page was not loaded, so step back unless mPage was reset meanwhile.
				if (mPage == msg.arg1)
				{
					// For example, if page 3 fails, mPage becomes 2, so the next pull-up asks for
					// page 3 again.
					mPage = msg.arg1 - 1;
				}
				if (getActivity() != null)
				{
					lodingLayout.setVisibility(View.GONE);
					pullToRefreshView.onRefreshComplete();
				}
				break;
			}
		};
	};
	// 请求数据
	public void getHttpData()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				if (xiYouTabTitleItem != null)
				{
					// requestPage keeps the number sent in this request, so the failure message
					// reports it even if mPage changes before the handler runs.
					mPage = mPage + 1;
					int requestPage = mPage;
					// For example, the prefix plus the category id plus "&pagenum=2".
					String json = HttpApi.sendDataByHttpClientGet(current_PRE_URL + xiYouTabTitleItem.id + "&pagenum=" + mPage);
					if (json != null)
					{
						XiYouResult xiYouResult = JsonTools.stringToBean(json, XiYouResult.class);
						// Only a parsed result whose status is "success" is posted as success; any
						// other outcome posts a failure message that closes the loading layer and
						// refresh header.
						if (xiYouResult != null && xiYouResult.getStatus() != null && xiYouResult.getStatus().equals("success"))
						{
							Message message = Message.obtain();
							message.obj = xiYouResult;
							message.what = HTTP_DATA_SUCCESS;
							handler.sendMessage(message);
							return;
						}
					}
					Message failMessage = Message.obtain();
					failMessage.what = HTTP_DATA_FAIL;
					// arg1 carries the failed page for the check in the HTTP_DATA_FAIL case.
					failMessage.arg1 = requestPage;
					handler.sendMessage(failMessage);
				}
			}
		}) .start();
	}

	/** 小标签切换 */
	public void tabChange(String url){
		// Switching the sort prefix restarts paging: mPage 0 becomes 1 in the worker, so the
		// handler clears the list.
		current_PRE_URL = url;
		mPage= 0;
		if (isConnected())
		{
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getHttpData();
			
		} else{
			CommonUtils.not_netToast(getActivity());
			// Offline, the no-network image is hidden when the grid already shows data from this
			// same URL, and shown otherwise.
			if(url.equals(current_PRE_ADAPTER)){
				notNetImg.setVisibility(View.GONE);
			}else{
				notNetImg.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (getActivity() != null)
		{
			if (!CommonUtils.isConnected(getActivity()))
			{
				CommonUtils.not_netToast(getActivity());
			} else
			{
				lodingLayout.setVisibility(View.VISIBLE);
				if (listXiYou != null)
				{
					// The position indexes listXiYou directly, because the adapter was built on
					// that same list.
					XiYouPlayModel xiyouModel = listXiYou.get(position);
					if (xiyouModel != null)
					{
						String position1;
						final Intent  intent = new Intent(getActivity(), MediaPlaySingleActivity.class);
						CommonUtils.setXiyouVideoInfo(intent, xiyouModel);
						
						// 一个存放分享的
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("shareadd", xiyouModel.getPlayid().trim());
						editor.commit();
						
						String user_id = CommonUtils.getUserId(getActivity());
						// For a logged-in user, the saved playback position is fetched in the
						// background. The player starts in the callback, and the loading layer
						// stays visible until then.
						if(user_id!=null){
							//若登录，获取播放历史的位置
							CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(new ThreadCallback()
							{
								@Override
								public void callBack(String jsonObject)
								{
									if (getActivity() != null)
									{
										String position = jsonObject;
										// The callback string is passed unchanged as the
										// "position" extra.
										intent.putExtra("position", position);
										getActivity().startActivity(intent);
										lodingLayout.setVisibility(View.GONE);
									}
								}
							});
							checkPlayHistoryPostionThread.execute(user_id, xiyouModel.getPlayid().trim());
							
						}else{
							// Without a logged-in user, playback starts at position "0".
							position1 = "0";
							intent.putExtra("position", position1);
							lodingLayout.setVisibility(View.GONE);
							getActivity().startActivity(intent);
						}
						
					}
				}
			}
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
		if (isConnected())
		{
			// Resetting to 0 makes the next request fetch page 1, which replaces the list.
			mPage = 0;
			lodingLayout.setVisibility(View.VISIBLE);
			getHttpData();
		} else
		{
			CommonUtils.not_netToast(getActivity());
			// Offline, the refresh header is closed after 500 ms instead of at once.
			pullToRefreshView.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					pullToRefreshView.onRefreshComplete();
				}
			}, 500);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView)
	{
		// mPage is kept, so this request fetches the page after the last one requested.
		if (isConnected())
		{
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getHttpData();
		} else
		{
			CommonUtils.not_netToast(getActivity());
			pullToRefreshView.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					pullToRefreshView.onRefreshComplete();
				}
			}, 500);
		}
	}

	/**
	 * Gives callers the URL prefix now used for requests.
	 */
	public String getcurrent_PRE_URL(){
		return current_PRE_URL;
	}
	
}
