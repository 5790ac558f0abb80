/*
 * Shows live channels in a pull-to-refresh XListView, fetched from a URL given in the arguments
 * under INTENT_LIVE_URL, and opens a live player when a channel is tapped. Loading waits until the
 * page is visible and its view exists. initView builds the XListView once and inserts it at the
 * bottom of the layout. A worker thread fetches and parses the JSON into LiveChinaItemBean objects
 * with Gson and posts them to the handler, which keeps one adapter and one backing list across
 * refreshes. Pull-to-refresh calls getHttpData again, and load-more does nothing.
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
import com.cn.caldevio.adapter.LiveChinaItemAdapter;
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

public class LiveChinaItemFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private ImageView notNetImg;
	/**
	 * Set from the arguments in onCreateView; while null or empty, getHttpData starts no request.
	 */
	public String HTTP_LIVE_TV_ITEM_DATA;
	View view;
	private boolean isLoad = false;
	private boolean isCreateView = false;

	private LoadingDialog lodingLayout;
	/**
	 * Backing list held by the adapter; later replies clear and refill it in place so the same
	 * adapter stays attached.
	 */
	List<LiveChinaItemBean> mLiveChinaItemBeans;
	LiveChinaItemAdapter liveChinaItemAdapter;
	private static final int HANDLER_GET_DATA = 1;
	// url
	public static final String INTENT_LIVE_URL = "INTENT_LIVE_URL";

	XListView xlistview;
	private boolean isInitPullView = false;

	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLER_GET_DATA:
				// Every reply, with or without a list, ends both the refresh and load-more
				// indicators and hides the loading view.
				lodingLayout.setVisibility(View.GONE);
				xlistview.stopLoadMore();
				xlistview.stopRefresh();
				// A null list, such as from a failed request or unparsable JSON, skips this block,
				// leaving isLoad false.
				if (msg.obj != null) {
					xlistview.setRefreshTime(CommonUtils.getLastUpdataTime());
					List<LiveChinaItemBean> liveChinaItemBeans = (List<LiveChinaItemBean>) msg.obj;
					// An empty list keeps the rows already shown, but isLoad is still set below.
					if (liveChinaItemBeans.size() > 0) {
						// The first non-empty reply creates the adapter; later ones, for example
						// from pull-to-refresh, swap the contents and call notifyDataSetChanged.
						if (liveChinaItemAdapter == null) {
							mLiveChinaItemBeans = new LinkedList<LiveChinaItemBean>();
							mLiveChinaItemBeans.addAll(liveChinaItemBeans);
							liveChinaItemAdapter = new LiveChinaItemAdapter(
									getActivity(), mLiveChinaItemBeans);
							xlistview.setAdapter(liveChinaItemAdapter);
						} else {
							mLiveChinaItemBeans.clear();
							mLiveChinaItemBeans.addAll(liveChinaItemBeans);
							liveChinaItemAdapter.notifyDataSetChanged();
						}
					}
					// Once true, visibility no longer triggers loads; only pull-to-refresh and the
					// retry image fetch again.
					isLoad = true;
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read before inflation so the URL is in place before setUserVisibleHint below can start a
		// fetch.
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.getString(INTENT_LIVE_URL) != null) {
				HTTP_LIVE_TV_ITEM_DATA = bundle.getString(INTENT_LIVE_URL);
			}
		}
		view = inflater.inflate(R.layout.fragment_live_china_item, container,
				false);
		isCreateView = true;
		// A visibility call that came before isCreateView was set did nothing, so it is repeated
		// now that the view exists.
		if (this.getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
		return view;
	}

	private void initView() {
		// Neither this flag nor isLoad is reset in onCreateView, so initView runs at most once per
		// fragment instance.
		isInitPullView = true;
		RelativeLayout relativeLayout = (RelativeLayout) view
				.findViewById(R.id.live_china_item_main_layout);
		// The XListView comes from its own layout and is added at index 0, so the RelativeLayout
		// draws it beneath the loading overlay and no-network image.
		xlistview = (XListView) View.inflate(getActivity(),
				R.layout.xlistview_contain, null);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		xlistview.setLayoutParams(p);
		relativeLayout.addView(xlistview, 0);

		notNetImg = (ImageView) view.findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog) view
				.findViewById(R.id.loading_progress_background);
		lodingLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		// 无网络图片点击事件
		notNetImg.setOnClickListener(this);
		// item点击事件
		xlistview.setOnItemClickListener(this);
		// 下拉刷新事件
		xlistview.setXListViewListener(this);
		xlistview.setRefreshTime(CommonUtils.getLastUpdataTime());
	}

	private void initData() {
		if (!isConnected()) {
			CommonUtils.not_netToast(getActivity());
			notNetImg.setVisibility(View.VISIBLE);
			lodingLayout.setVisibility(View.GONE);
		} else {
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getHttpData();

		}
	}

	private void getHttpData() {
		// TextUtils.isEmpty treats both null and "" as no URL.
		if (!TextUtils.isEmpty(HTTP_LIVE_TV_ITEM_DATA)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String getString = HttpApi
							.sendDataByHttpClientGet(HTTP_LIVE_TV_ITEM_DATA);
					// A null response sends a message with no list, so the handler still hides the
					// loading view for that attempt.
					List<LiveChinaItemBean> liveChinaItemBeans = null;
					if (getString != null) {
						// Gson解析
						liveChinaItemBeans = gson(getString);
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
	 * Gson 解析方法
	 */
	private List<LiveChinaItemBean> gson(String gsonString) {
		Gson gson = new Gson();
		try {
			List<LiveChinaItemBean> list = gson.fromJson(gsonString,
					new TypeToken<List<LiveChinaItemBean>>() {
					}.getType());
			return list;
		} catch (JsonParseException e) {
			return null;
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && !isLoad && isCreateView) {
			if (!isInitPullView) {
				initView();
			}
			initData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.not_net_image:
			// initData rechecks connectivity, so a tap while offline only shows the toast again.
			initData();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition goes through the list's own adapter, which accounts for any header
		// rows; a position with no bean returns null and is ignored below.
		LiveChinaItemBean liveChinaItemBean = (LiveChinaItemBean) parent
				.getItemAtPosition(position);
		if (liveChinaItemBean != null) {
			if (isConnected()) {
				Intent intent = new Intent(getActivity(),
						MediaPlayLiveActivity.class);
				// The player receives fixed port, flag and rate values along with the channel's
				// title and url; the channel id is taken from the url by UCNTVUtils.getString.
				VideoInfo vInfo = new VideoInfo();
				vInfo.setPort(true);
				vInfo.setFlag(101);
				vInfo.setRate(202);
				vInfo.setTitle(liveChinaItemBean.title);
				vInfo.setDetailUrl(liveChinaItemBean.url);
				vInfo.setChannelId(UCNTVUtils.getString(liveChinaItemBean.url));
				intent.putExtra(VideoInfo.class.getName(), vInfo);
				intent.putExtra("shareTitle", liveChinaItemBean.title);
				intent.putExtra("liveChannel", liveChinaItemBean.Channel);
				intent.putExtra("shareImgUrl", liveChinaItemBean.image);
				intent.putExtra("channelType", "00");
				intent.putExtra("shareUrl", liveChinaItemBean.url);
				// The channel's share URL is stored under "shareadd" in sp and committed
				// synchronously before the player starts.
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("shareadd", liveChinaItemBean.shareUrl);
				edit.commit();
				startActivity(intent);
			} else {
				CommonUtils.not_netToast(getActivity());
			}
		}
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// The loading overlay is shown over the list during a pull refresh, and the handler hides
		// it when the reply arrives.
		if (isConnected()) {
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getHttpData();
		} else {
			CommonUtils.not_netToast(getActivity());
			// Offline, no request runs, so the handler never stops the indicators; this post ends
			// them after 500 ms instead.
			xlistview.postDelayed(new Runnable() {
				@Override
				public void run() {
					xlistview.stopLoadMore();
					xlistview.stopRefresh();
				}
			}, 500);
		}
	}

	// 上拉加载更多
	@Override
	public void onLoadMore() {
	}

}
