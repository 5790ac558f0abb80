/*
 * Shows a two-column grid of videos fetched page by page, eight per page, from a remote feed, and
 * opens a single-video player when an item is tapped. onViewCreated and getHttpData each build the
 * request URL from the current page, then fetch and parse it on a pool thread. Each posts the
 * parsed result to mHandler, which on the main thread appends it to listXiYou and creates or
 * refreshes the grid adapter. The page counter moves forward as soon as a request starts and moves
 * back when the result is null. A footer pull or a tap on the no-network layout loads the next
 * page, while a header pull only shows the loader for one second.
 */
package com.cn.caldevio.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.MediaPlaySingleActivity;
import com.cn.caldevio.activity.UIMainTableActivity;
import com.cn.caldevio.adapter.XiYouGridAdapter;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.XiYouPlayModel;
import com.cn.caldevio.model.XiYouResult;
import com.cn.caldevio.myview.PullToRefreshView;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.Date;
import java.util.List;

public class XiyouFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	private Context context;

	/**
	 * Cleared on each accepted grid tap and set back one second later by the MSG_CLICK message, so
	 * any taps within that second are ignored.
	 */
	private Boolean mCanClickBoolean = true;// 是否可点击的标志，用于点击延时
	private View loadLayout;
	// 刷新控件
	private PullToRefreshView recomm_lv;
	private final static int MSG_CLICK = 0x5;// 消息用于判断用户多次快速点击
	private RelativeLayout netLayout;
	private TextView netTxt;
	private GridView gridView;
	private static final int XIYOUSIGN = 0x01;
	private static final int EMPTYSIGN = 0x02;

	/**
	 * Page number for the next request. It is incremented right after a request starts and
	 * decremented by mHandler on a null result, so after the first load of page 1 it holds 2.
	 */
	private int page = 1;

	private XiYouGridAdapter testListViewAdapterone;

	private List<XiYouPlayModel> listXiYou;

	private XiYouResult xiyouResult;

	/**
	 * Stays 1 until the first non-null result arrives. That result replaces listXiYou, and every
	 * later result is appended to it.
	 */
	private int sign = 1;




	/**
	 * Receives the worker threads' results on the fragment's main-thread looper, so views are only
	 * touched here. Messages with what 1 carry a XiYouResult or null.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {


			case 1:
				if (loadLayout != null) {
					loadLayout.setVisibility(View.GONE);
				}
				if (recomm_lv != null) {
					recomm_lv.onFooterRefreshComplete();
				}

				// Kept in the field as well, so that onDestroy can clear its data list.
				xiyouResult = ((XiYouResult) msg.obj);

				// A null result means the fetch or parse failed. It undoes the page++ done when
				// the request started and swaps the grid for the retry layout; the try guards
				// against views already nulled by onDestroy.
				if (xiyouResult == null) {
					page--;
					try {
						netLayout.setVisibility(View.VISIBLE);
						recomm_lv.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// listXiYou is the list handed to the adapter below, and later pages are added
					// to this same reference before notifyDataSetChanged is called.
					if (sign == 1) {
						sign++;
						listXiYou = xiyouResult.getData();
					} else {
						// Later pages are appended only when listXiYou exists and the new page is
						// non-empty. An empty page leaves the grid unchanged, but page has still
						// moved on.
						if (listXiYou != null && xiyouResult.getData().size()>0) {
							listXiYou.addAll(xiyouResult.getData());
						}
					}

					// Once the fragment is detached, getActivity is null: the data is kept, but no
					// adapter is created or notified.
					if (getActivity() != null) {
						// The adapter is built once, from listXiYou and the display size, and
						// after that it is only notified. It is rebuilt if the grid has lost its
						// adapter.
						if (testListViewAdapterone == null || gridView.getAdapter() == null) {
							testListViewAdapterone = new XiYouGridAdapter(getActivity(),
									listXiYou, displayWidth, displayHeight);
							gridView.setAdapter(testListViewAdapterone);
						} else {
							testListViewAdapterone.notifyDataSetChanged();
						}

					}
				}

				break;


			// Ends the one-second tap lock set by the grid's item click listener.
			case MSG_CLICK:
				mCanClickBoolean = true;
				break;
			default:
				break;
			}

		};

	};
	/**
	 * Swaps the parent activity's centre logo for the text title and rebinds the title tap. Both
	 * views are looked up through getActivity().getParent(), so the hosting activity needs a
	 * parent that has these ids.
	 */
	@Override
	public void onResume() {
		super.onResume();
		android.widget.TextView centerTitle =


				(android.widget.TextView) getActivity().getParent().findViewById(R.id.title_center);
		ImageView logo_center_img =(ImageView) getActivity().getParent().findViewById(R.id.logo_center_img);
		logo_center_img.setVisibility(View.GONE);
		centerTitle.setVisibility(View.VISIBLE);
		centerTitle.setText("xiyou");
		centerTitle.setGravity(Gravity.CENTER);
		attachOnTopLogoClick();
	}
	/**
	 * Does nothing unless the fragment is the visible one, so a hidden fragment does not take over
	 * the shared title view. Otherwise a tap on the centre title scrolls the refresh view back to
	 * the top.
	 */
	private void attachOnTopLogoClick() {
		if (!getUserVisibleHint()) {
			return;
		}
		Activity parent = getActivity().getParent();
		if (((parent != null) || (parent instanceof UIMainTableActivity))) {
			View center_item = parent.findViewById(R.id.title_center);
			if (center_item != null) {
				center_item.setOnClickListener(new android.view.View.OnClickListener() { //点击标题回到顶部
					public void onClick(View arg0) {
						if (recomm_lv != null) {
							recomm_lv.smoothScrollTo(0, 0);
						}
					}

				});
			}
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}


	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Clears the data lists and drops the view and adapter references. A fetch still in flight
	 * then posts to mHandler with these fields null, which the null checks and try block in case 1
	 * absorb.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.e("key", "xiyou....destory.....");
		if(xiyouResult != null){
			xiyouResult.getData().clear();
		}
		if (listXiYou != null) {
			listXiYou.clear();
			listXiYou= null;
		}
		xiyouResult = null;
		loadLayout =null;
		recomm_lv = null;
		netLayout = null;
		netTxt = null;
		testListViewAdapterone = null;
	}

	/**
	 * A pull at the bottom loads the next page. Before the request starts, the header's
	 * last-updated text is set to the current time.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		if (recomm_lv != null) {
			recomm_lv.onHeaderRefreshComplete("更新于:"
					+ new Date().toLocaleString());
		}
		getHttpData();
	}

	/**
	 * A pull at the top fetches nothing: it shows the loader, then after 1000 ms closes the header
	 * and hides the loader again.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		loadLayout.setVisibility(View.VISIBLE);
		// 隐藏但前数据
		recomm_lv.postDelayed(new Runnable() {
			public void run() {
				// onDestroy may have nulled these fields during the one-second delay.
				if (recomm_lv == null || loadLayout == null) {
					return;
				}
				recomm_lv.onHeaderRefreshComplete();
				loadLayout.setVisibility(View.GONE);
			}
		}, 1000);
	}

	/**
	 * Inflates the layout and wires up the listeners only. The first data request starts in
	 * onViewCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View firstView = inflater.inflate(R.layout.xiyou_layout, null);
		recomm_lv = (PullToRefreshView) firstView
				.findViewById(R.id.xiyou_pull_refresh_view);
		recomm_lv.setOnHeaderRefreshListener(this);
		recomm_lv.setOnFooterRefreshListener(this);
		recomm_lv.setLastUpdated(new Date().toLocaleString());


		gridView = (GridView) firstView.findViewById(R.id.xiyou_gridview);
		gridView.setNumColumns(2);

		netLayout = (RelativeLayout) firstView.findViewById(R.id.xiyou_net_relative_layout);
		netTxt = (TextView) firstView.findViewById(R.id.xiyou_live_net_text);
		loadLayout = firstView.findViewById(R.id.loading_progress_background);

		setViewText();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
									int position, long arg3) {
				// A tap is accepted only while the lock is open. Accepting it closes the lock, and
				// any pending unlock is replaced by one due in 1000 ms.
				if (mCanClickBoolean) {
					mCanClickBoolean = false;
					mHandler.removeMessages(MSG_CLICK);
					mHandler.sendEmptyMessageDelayed(MSG_CLICK, 1 * 1000);
					XiYouPlayModel xiyouModel = (XiYouPlayModel) parent.getItemAtPosition(position);
					if (xiyouModel != null) {
						//点播播放
						Intent intent = new Intent(getActivity(),
								MediaPlaySingleActivity.class);
						// The play id is passed as both channel id and vid, with the flag that the
						// existing comment marks as on-demand. The same id is saved under shareadd
						// in sp before the player starts.
						VideoInfo videoinfo = new VideoInfo();
						videoinfo.setPort(true);
						videoinfo.setFlag(100);// 设置点播形态
						videoinfo.setRate(201);
						videoinfo.setTitle(xiyouModel.getTitle().trim());
						videoinfo.setChannelId(xiyouModel.getPlayid().trim());
						videoinfo.setVid(xiyouModel.getPlayid().trim());
						intent.putExtra(VideoInfo.class.getName(), videoinfo);
						intent.putExtra("pid", xiyouModel.getPlayid().trim());
						intent.putExtra("shareTitle", xiyouModel.getTitle().trim());
						intent.putExtra("shareImgUrl", xiyouModel.getThumbpath().trim());
						intent.putExtra("shareUrl", xiyouModel.getPlaylink());
						intent.putExtra("xiyou", true);
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("shareadd", xiyouModel.getPlayid().trim());
						edit.commit();
						getActivity().startActivity(intent);

					}

				}

			}
		});

		// Both ids are handled, but only netLayout is given this listener below, so a tap on the
		// no-network layout retries the request for the current page.
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				case R.id.xiyou_live_net_text:
					getHttpData();
					break;
				case R.id.xiyou_net_relative_layout:
					getHttpData();
					break;
				default:
					break;
				}
			}
		};
		netLayout.setOnClickListener(clickListener);

		return firstView;
	}

	/**
	 * Chooses the no-content text for the language code from MyLanguage. Any code other than the
	 * three listed falls back to the alb string.
	 */
	private void setViewText() {
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			netTxt.setText(getResources().getString(R.string.alb_no_more_content));
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			netTxt.setText(getResources().getString(R.string.lading_no_more_content));
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			netTxt.setText(getResources().getString(R.string.silafu_no_more_content));
		} else {
			netTxt.setText(getResources().getString(R.string.alb_no_more_content));
		}
	}

	/**
	 * Starts the first page load as soon as the views exist, then sets which of the loader, grid
	 * and retry layout are visible.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		boolean connected = isConnected();
		if (connected) {
			sp.getString("lgageType", "0");

			// The URL is built from page before the page++ below, so on the first load the worker
			// fetches page 1.
			String sonurl = "http://api.xiyou.ixtato.cn/partner/getpartnervideo?pid=YOUR_PARTNER_ID&eid=352&sortby=new&pagenum="+page+"&pagesize=8&format=json";
			ThreadPools.startThread(new ThreadPool() {
				public void start() {
					String backVal = HttpApi.sendDataByHttpClientGet(sonurl);
					XiYouResult xiyouResult = JsonTools.xiyouResult(backVal);
					Message msg = mHandler.obtainMessage();
					msg.obj = xiyouResult;
					msg.what = 1;
					mHandler.sendMessage(msg);
				}
			});

			// Advanced right away rather than when the result arrives, so a second request started
			// before the first returns asks for the page after it.
			page++;

		} else {
			// When offline, a toast appears only for the three known language codes. Any other
			// code gets no toast but still sees the retry layout set below.
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(getActivity(), R.string.alb_net_wrong, getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(getActivity(), R.string.lad_net_wrong, getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(getActivity(), R.string.slf_net_wrong, getResources().getAssets());
			}

		}
		// Without a started request the retry layout replaces the loader and grid.
		loadLayout.setVisibility(connected ? View.VISIBLE : View.GONE);
		recomm_lv.setVisibility(connected ? View.VISIBLE : View.GONE);
		netLayout.setVisibility(connected ? View.GONE : View.VISIBLE);
	}
	/**
	 * Sends the same request as onViewCreated for the current page, but first shows the loader and
	 * grid and hides the retry layout. When offline it only shows the toast and leaves every view
	 * as it was.
	 */
	private void getHttpData(){
		if (isConnected()) {
			loadLayout.setVisibility(View.VISIBLE);
			recomm_lv.setVisibility(View.VISIBLE);
			netLayout.setVisibility(View.GONE);
			sp.getString("lgageType", "0");

			String sonurl = "http://api.xiyou.ixtato.cn/partner/getpartnervideo?pid=YOUR_PARTNER_ID&eid=352&sortby=new&pagenum="+page+"&pagesize=8&format=json";
			ThreadPools.startThread(new ThreadPool() {
				public void start() {
					String backVal = HttpApi.sendDataByHttpClientGet(sonurl);
					XiYouResult xiyouResult = JsonTools.xiyouResult(backVal);
					Message msg = mHandler.obtainMessage();
					msg.obj = xiyouResult;
					msg.what = 1;
					mHandler.sendMessage(msg);
				}
			});
			page++;
		} else {
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(getActivity(), R.string.alb_net_wrong, getResources().getAssets());
			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(getActivity(), R.string.lad_net_wrong, getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(getActivity(), R.string.slf_net_wrong, getResources().getAssets());
			}
		}
	}
}
