/*
 * Shows a pull-to-refresh list of live channels downloaded as JSON from the URL in the arguments,
 * loading it only once the page is both visible and has a view. setUserVisibleHint and
 * onCreateView together gate the first load: initView builds the list once per view, and initData
 * either shows the offline image or starts getHttpData. A worker thread downloads and parses the
 * list and posts it to handler, which fills or refreshes the adapter. Tapping a row opens the live
 * player with that row's title, URL and sharing fields.
 */
package com.cn.caldevio.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.MediaPlayLiveActivity;
import com.cn.caldevio.adapter.LiveTVItemAdapter;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.LiveChinaItemBean;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.myview.XListView;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.UCNTVUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.List;

public class LiveTVItemFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{
	private static final int HANDLER_GET_DATA = 0X01;
	
	public static final String INTENT_LIVE_URL = "INTENT_LIVE_URL";
	
	private LoadingDialog lodingLayout;  // 加载动画
	private ImageView notNetImg;        // 没有网络时图显示片
	XListView xlistview;
	LiveTVItemAdapter liveTVItemAdapter;
	List<LiveChinaItemBean> mLiveChinaItemBeans;
	
	View view;
	/**
	 * Three flags drive the lazy load: isLoad is set once a non-null list arrives, isCreateView
	 * while a view exists, and isInitPullView once initView has built the list for that view;
	 * onDestroyView clears all three.
	 */
	private boolean isLoad = false;
	private boolean isCreateView = false;
	private boolean isInitPullView = false;
	/**
	 * Left null when the arguments lack the key, in which case getHttpData does nothing.
	 */
	public String HTTP_LIVE_CHINA_ITEM_DATA; 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle!=null && bundle.getString(INTENT_LIVE_URL) != null) {
			HTTP_LIVE_CHINA_ITEM_DATA = bundle.getString(INTENT_LIVE_URL);
		}
		
		view = inflater.inflate(R.layout.fragment_live_tv_item,  container, false);
		isCreateView = true;
		// A ViewPager may report the page visible before its view exists, when setUserVisibleHint
		// skips the load because isCreateView is false; replaying the hint here starts the first
		// load for a page that is already showing.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
		return view;
	}
	
	
	/**
	 * 对控件  初始化 
	 */
	private void initView(){
		isInitPullView = true;
		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.live_tv_item_main_layout);
		xlistview = (XListView) View.inflate(getActivity(), R.layout.xlistview_contain, null);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		xlistview.setLayoutParams(p);
		
		relativeLayout.addView(xlistview, 0); 		 // 把列表加到 RelativeLayout 的最底层
		
		notNetImg = (ImageView) view.findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog) view.findViewById(R.id.loading_progress_background);
		
		lodingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 加载动画出现时拦截点击，使其下面的控件不可响应
			}
		});
		
		notNetImg.setOnClickListener(this);
		
		xlistview.setOnItemClickListener(this);
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(true);
		xlistview.setXListViewListener(this);
		xlistview.setRefreshTime(CommonUtils.getLastUpdataTime());  // 设置上次刷新的时间
		
	}
	/**
	 * 初始化数据
	 */
	private void initData(){
		// Offline, the request is skipped and the image is shown; tapping it calls initData again
		// through onClick.
		if (!isConnected()) {
			CommonUtils.not_netToast(getActivity());
			notNetImg.setVisibility(View.VISIBLE);
			lodingLayout.setVisibility(View.GONE);
		}else{
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getHttpData();
		}
	}
	
	
	/**
	 * 从网络上获取数据
	 */
	private void getHttpData(){
		// With an empty URL no thread starts and no message is posted, so the loading overlay
		// shown by the caller stays visible.
		if (!TextUtils.isEmpty(HTTP_LIVE_CHINA_ITEM_DATA)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String getString = HttpApi.sendDataByHttpClientGet(HTTP_LIVE_CHINA_ITEM_DATA);
					// A null response or an unreadable body sends a null list, which closes the
					// overlay and the pull-refresh indicator.
					List<LiveChinaItemBean> liveChinaItemBeans = null;
					if (getString != null) {
						// 使用gson解析数据
						try {
							liveChinaItemBeans = gson(getString);
						} catch (JsonParseException e) {
							liveChinaItemBeans = null;
						}
					}
					Message message = Message.obtain(); 
					message.what = HANDLER_GET_DATA;
					message.obj = liveChinaItemBeans;
					handler.sendMessage(message);
				}
			}).start();
		}
	}
	
	/**
	 * Built with the no-argument constructor, the handler uses the looper of the thread that
	 * creates the fragment, so views and the adapter are touched there rather than on the download
	 * thread.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLER_GET_DATA:
				lodingLayout.setVisibility(View.GONE);       // 隐藏掉加载动画
				xlistview.stopLoadMore();
				xlistview.stopRefresh();
				// A null list only closes the overlay and refresh header, without marking the page
				// loaded, so the next visibility change tries again.
				if (msg.obj!=null) {
					xlistview.setRefreshTime(CommonUtils.getLastUpdataTime());
					@SuppressWarnings("unchecked")
					List<LiveChinaItemBean> liveChinaItemBeans = (List<LiveChinaItemBean>) msg.obj;
					// An empty list leaves the rows already shown in place, yet still marks the
					// page loaded.
					if (liveChinaItemBeans.size() > 0) {
						// The first result creates the backing list and adapter; later refreshes
						// refill the same list the adapter was constructed with and notify it.
						if (liveTVItemAdapter == null) {
							mLiveChinaItemBeans = new LinkedList<LiveChinaItemBean>();
							mLiveChinaItemBeans.addAll(liveChinaItemBeans);
							liveTVItemAdapter = new LiveTVItemAdapter(getActivity(), mLiveChinaItemBeans);
							xlistview.setAdapter(liveTVItemAdapter);
						} else{
							mLiveChinaItemBeans.clear(); 					// 当下拉刷新时要先清楚  mLiveChinaItemBeans
							mLiveChinaItemBeans.addAll(liveChinaItemBeans);
							liveTVItemAdapter.notifyDataSetChanged();
						}
					}
					// 设置加载完成的标签
					isLoad  = true;
				}
				break;
			default:
				break;
			}
		};
	};

	
	/**
	 * 使用gson解释器
	 */
	private List<LiveChinaItemBean> gson(String string) {
		Gson gson = new Gson();
		// The TypeToken supplies the generic element type that a plain class literal loses to
		// erasure, so Gson builds LiveChinaItemBean entries instead of maps.
		List<LiveChinaItemBean> liveChinaItemBean = gson.fromJson(string , new TypeToken<List<LiveChinaItemBean>>(){}.getType());
		return liveChinaItemBean; 
	}
	
	
	
	@Override
	public void onDestroyView() {
		// Clearing the flags and the adapter makes the next created view rebuild its list with
		// initView and reload, binding a fresh adapter to the new XListView.
		super.onDestroyView();
		isCreateView = false;
		isInitPullView = false;
		isLoad = false;
		liveTVItemAdapter = null;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		//当前页面视见，并且没有被加载，
		if (isVisibleToUser && !isLoad && isCreateView) {
			if (!isInitPullView) {
				initView();
			}
			initData();
		}
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.not_net_image:
			initData();
			break;

		default:
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row comes from the list view, not from mLiveChinaItemBeans, and a click on a
		// position with no bean is ignored.
		LiveChinaItemBean liveChinaItemBeanClick = (LiveChinaItemBean) parent.getItemAtPosition(position);
		if (liveChinaItemBeanClick != null) {
			if (isConnected()) {
				Intent intent = new Intent(getActivity(),MediaPlayLiveActivity.class);
				VideoInfo info = new VideoInfo();
                // 播放终端
                info.setPort(true);
                // 播放内核设置  101
                info.setFlag(101);
                // 播放清晰度设置
                info.setRate(202);
                info.setTitle(liveChinaItemBeanClick.title);
                info.setDetailUrl(liveChinaItemBeanClick.url);
                info.setChannelId(UCNTVUtils.getString(liveChinaItemBeanClick.url));
                intent.putExtra(VideoInfo.class.getName(), info);
                // 分享的标题
                intent.putExtra("shareTitle", liveChinaItemBeanClick.title);
                // 频道的名字
                intent.putExtra("liveChannel", liveChinaItemBeanClick.Channel);
                // 图片的分享地址   分享图片的地址
                intent.putExtra("shareImgUrl",liveChinaItemBeanClick.ChannelImgUrl);
                // 频道的类型
                intent.putExtra("channelType", "00");
                // 分享url网址
               intent.putExtra("shareUrl", liveChinaItemBeanClick.url);

                
                //设置分享参数
                SharedPreferences.Editor editor = sp.edit();
                // commit writes the share address synchronously, so it is stored before the player
                // activity starts.
                editor.putString("shareadd", liveChinaItemBeanClick.shareUrl);
                editor.commit();
                
                startActivity(intent);
			}else{
				CommonUtils.not_netToast(getActivity());
			}
		}
	}


	// 下拉刷新
	@Override
	public void onRefresh() {
		if (isConnected()) {
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getHttpData();
		} else {
			CommonUtils.not_netToast(getActivity());
			// Offline, no answer will come, so the header and footer are closed after half a
			// second instead.
			xlistview.postDelayed(new Runnable() {
				@Override
				public void run() {
					xlistview.stopRefresh();
					xlistview.stopLoadMore();
				}
			}, 500);
		}
	}


	/**
	 * Loading more is switched off in initView, so this callback has no work.
	 */
	@Override
	public void onLoadMore() {
		
	}
	
}
