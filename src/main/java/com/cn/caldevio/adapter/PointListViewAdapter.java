/*
 * Backs a home-feed list where each row is a channel with a localized title, a "more" link and a
 * grid of items, and turns a grid tap into a play screen launch. A tap on a type "0" item fetches
 * a list on a plain thread, and a tap on a type "1" item fetches an album's episodes on a pool
 * thread. Each fetch sends its result to the handler, which builds the play Intent. The launch
 * waits in toStartActivity until that Intent and a play-history position are both ready, so the
 * handler and the history check share getIntent, playPosition and the two flags. setLoadinLayout
 * must be called before any grid tap, because taps show loadLayout without a null check.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.activity.MediaPlayActivity;
import com.cn.caldevio.activity.MediaPlaySingleActivity;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.db.DBSqliteDao;
import com.cn.caldevio.fragment.ZongYIFragment;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.ChannelBean;
import com.cn.caldevio.model.FirstList;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.NewListModel;
import com.cn.caldevio.model.NewListResult;
import com.cn.caldevio.model.PointBean;
import com.cn.caldevio.model.PointNewModel;
import com.cn.caldevio.model.PointTagModel;
import com.cn.caldevio.model.PointVideoItem;
import com.cn.caldevio.model.PointVideoList;
import com.cn.caldevio.myview.MyTextView;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.thread.CheckPlayHistoryPostionThread;
import com.cn.caldevio.threadimple.ThreadCallback;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 首页精选列表listview adapter
 * 
 * @file PointListViewAdapter.java
 * @package com.cn.caldevio.adapter
 */
public class PointListViewAdapter extends MyListBaseAdapter {

	/**
	 * Message code whose handler case puts a leading tag in front of a received tag list and
	 * switches the main view to a ZongYIFragment.
	 */
	private static final int LISTTAGSIGN = 1;

	/**
	 * Message code that lifts the one-second click lock. It is 5, which differs from the other
	 * codes (1, 4 and 5555) that share this handler.
	 */
	private static final int MSG_CLICK = 5;
	
	/**
	 * Message code that carries a PointNewModel built by the type "0" fetch thread.
	 */
	private static final int NEWPOINTLISTSIGN = 5555;

	private Context context;

	private ArrayList<FirstList> list;

	private LayoutInflater inflater;

	private DBSqliteDao dbsql;

	private String stUrl;

	/**
	 * Static, so all instances share it. Each constructor points it again at the "config"
	 * preferences, where the "click_" and "shareadd" keys are written.
	 */
	private static SharedPreferences sp;

	private String channelType;

	private String channelTitle;

	/**
	 * Loading overlay. It is shown on each accepted grid tap and hidden on launch, on a failed
	 * fetch or on an empty result.
	 */
	private View loadLayout;

	private String pageType;

	private String pageId;

	/**
	 * Resume position for the pending launch. It is reset to null on each tap, and toStartActivity
	 * waits until it is non-null.
	 */
	private String playPosition;

	/**
	 * Play Intent waiting to be launched. The handler builds it, and toStartActivity adds
	 * "position" to it before starting it.
	 */
	private Intent getIntent;

	/**
	 * Set once the history check has produced playPosition, whether from the callback or from the
	 * "0" used when there is no user id.
	 */
	private boolean isGetPosition;

	/**
	 * Set once the handler has stored a complete play Intent in getIntent.
	 */
	private boolean isGetStartIntent;

	/**
	 * Always "0" on a grid tap, and passed to the play screen as the "tab" extra.
	 */
	private String tab;

	/**
	 * Click lock: a tap clears it, and MSG_CLICK sets it again one second later, so taps within
	 * that second are dropped.
	 */
	private Boolean mCanClickBoolean = true;

	private int currentPosition;

	// 记录屏幕宽度
	private int displayWidth = 0;

	// 记录屏幕高度
	private int displayHeight = 0;

	/**
	 * Created with the no-argument Handler constructor, so it runs on the thread that built the
	 * adapter. Background fetches post here so that views and Intents are handled on that thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// 接收首页标签数据
			case LISTTAGSIGN:
				ThreadPools.endThread();
				ArrayList<PointTagModel> tagList = (ArrayList<PointTagModel>) msg.obj;
				// The new tag at index 0 is built from this adapter's stUrl, pageId, channelType
				// and pageType, and uses the localized "jingxuan" title.
				if (tagList != null) {
					PointTagModel pModel = new PointTagModel();
					pModel.setStUrl(stUrl);
					pModel.setTitle(context.getResources().getString(R.string.point_jingxuan_alb));
					pModel.setUrl(pageId);
					pModel.setSign(1);
					pModel.setPointUrl(pageId);
					pModel.setChannelType(channelType);
					pModel.setPageType(pageType);
					tagList.add(0, pModel);
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("click_", true);
					edit.commit();
					// Sends the same menu broadcast as clickChannelMore, so listeners see a
					// "juhesign" switch for this channelType.
					Intent intnet = new Intent("android.intent.action.menu");
					intnet.putExtra("pointval", "juhesign");
					intnet.putExtra("channelType", channelType);
					context.sendBroadcast(intnet);

					FragmentActivity mainActivity = (FragmentActivity) context;
					FragmentManager manager = mainActivity
							.getSupportFragmentManager();
					FragmentTransaction transaction = manager
							.beginTransaction();
					ZongYIFragment zongYiFragment = new ZongYIFragment();
					Bundle bundle = new Bundle();
					bundle.putString("title", channelTitle);					
					zongYiFragment.setArguments(bundle);
					// slideMenuSign is set to 3 before the fragment replace is committed.
					App.getInstance().slideMenuSign = 3;
					transaction.replace(R.id.full_view, zongYiFragment,
							"zongYiFragment");
					transaction.commit();
				}
				break;

			case 4:
				ThreadPools.endThread();
				PointVideoItem pointVideo = (PointVideoItem) msg.obj;
				// A null item here means JsonTools.bigImgResult could not parse the episode
				// response.
				if (pointVideo == null) {
					loadLayout.setVisibility(View.GONE);
					CommonUtils.toast_string(
							context,
							context.getResources().getString(
									R.string.error_path_null));
				} else {
					// Total is parsed as an integer, so a non-numeric value throws here on the
					// main thread. A zero or missing total shows the not_pro toast and hides the
					// loading view.
					if (pointVideo.getTotal() != null) {
						if (Integer.parseInt(pointVideo.getTotal()) != 0) {
							// The history check starts before the flags are set. If there is no
							// user id, it sets the position "0" at once and calls toStartActivity,
							// which does nothing yet because isGetStartIntent is still false from
							// the tap. The call at the end of this block then launches.
							toCheckVideoHistory(pointVideo.getVideoList()
									.get(0).getVideoPlayID());
							Intent intent = new Intent(context,
									MediaPlayActivity.class);
							VideoInfo videoInfo = new VideoInfo();
							videoInfo.setPort(true);
							videoInfo
									.setFlag(100);
							videoInfo
									.setRate(201);
							videoInfo
									.setTitle(pointVideo.getVideoList().get(0).getVideoTitle());
							videoInfo.setVid(pointVideo.getVideoList().get(0).getVideoPlayID());
							// The channel id comes from the first item of the tapped row (msg.arg1
							// is the row position), not from the tapped item itself.
							videoInfo
									.setChannelId(list.get(msg.arg1).getItemList().get(0).getVideoid());
							intent.putExtra(VideoInfo.class.getName(),
									videoInfo);
							intent.putExtra("videoItem", pointVideo);
							intent.putExtra("shareTitle", pointVideo
									.getVideoList().get(0).getVideoTitle());
							intent.putExtra("shareUrl", pointVideo
									.getVideoList().get(0).getVideoPlayID());
							intent.putExtra("shareImgUrl", pointVideo
									.getVideoList().get(0).getVideoImage());
							intent.putExtra("newshareurl",pointVideo.getNewShareUrl());
							intent.putExtra("channelType",
									pointVideo.getChannelType());
							intent.putExtra("tab", tab);
							// Stores the Intent and raises the flag before calling the gate, which
							// launches only if the history position has also arrived.
							getIntent = intent;
							isGetStartIntent = true;
							toStartActivity();
						} else {
							UCNTVUtils
									.showToast(
											context,
											R.string.not_pro,
											context.getResources().getAssets());
							loadLayout.setVisibility(View.GONE);
						}
					} else {
						UCNTVUtils.showToast(context, R.string.not_pro, context
								.getResources().getAssets());
						loadLayout.setVisibility(View.GONE);
					}
				}
				break;
			case MSG_CLICK:
				// Ends the one-second lock set in onItemClick.
				mCanClickBoolean = true;
				break;
			case NEWPOINTLISTSIGN:
				PointNewModel pointNewModel = (PointNewModel) msg.obj;
				if(pointNewModel != null){					
					// Fetched entries are copied in order into a new PointVideoItem, because the
					// play screen reads "videoItem" as that type.
					PointVideoItem pVideoItem = new PointVideoItem();
					for (int temSign = 0; temSign < pointNewModel.getVideoList().size(); temSign++) {
						PointVideoList pList = pointNewModel.getVideoList().get(temSign);
						pVideoItem.getVideoList().add(pList);
					}
					
					Intent intent = new Intent(context,MediaPlaySingleActivity.class);
					VideoInfo videoInfo = new VideoInfo();
					videoInfo.setPort(true);
					videoInfo
							.setFlag(100);
					videoInfo.setRate(201);
					videoInfo.setTitle(pointNewModel.getTitle());
					videoInfo.setChannelId(pointNewModel.getChannelId());
					// The vid and the "pid" extra both take the channel id, which came from the
					// tapped item's videoid.
					videoInfo.setVid(pointNewModel.getChannelId());
					intent.putExtra(VideoInfo.class.getName(), videoInfo);
					intent.putExtra("videoItem", pVideoItem);
					intent.putExtra("pid",pointNewModel.getChannelId());
					intent.putExtra("shareTitle", pointNewModel.getTitle());
					intent.putExtra("shareImgUrl", pointNewModel.getShareImgUrl());
					intent.putExtra("shareUrl", pointNewModel.getShareUrl());
					intent.putExtra("channelType",pointNewModel.getChannelType());
					String tempVal = pointNewModel.getShareUrl();
					
					intent.putExtra("newshareurl",tempVal);
					intent.putExtra("tab", tab);
					// Saves the share address under "shareadd", as the type "1" path does on its
					// worker thread.
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("shareadd", tempVal);
					edit.commit();
					getIntent = intent;
					isGetStartIntent = true;
					toStartActivity();
				}
				break;
			}
		}
	};

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param list
	 */
	public PointListViewAdapter(Context context, ArrayList<FirstList> list,
			int displayWidth, int displayHeight) {
		// Keeps the screen width and height, which are used to size each row's grid and are passed
		// to every GridAdapter.
		this.context = context;
		this.list = list;
		this.displayHeight = displayHeight;
		this.displayWidth = displayWidth;
		inflater = LayoutInflater.from(context);
		// Overwrites the static sp that all instances share; mode 0 is private.
		sp = context.getSharedPreferences("config", 0);
		dbsql = new DBSqliteDao(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the row position as the id, so ids are not stable when the list changes.
		return position;
	}

	/**
	 * Holds two title/"more" pairs, one for each layout variant. getView shows one and hides the
	 * other by language.
	 */
	class ViewHolder {

		private MyTextView channelTypeView;

		private MyTextView channleTypeViewTwo;

		private RelativeLayout relativeLayout;

		private RelativeLayout relativeLayoutTwo;

		private View moreView;

		private View moreViewTwo;

		private GridView gridView;
	}

	/**
	 * Replaces the main view with a ZongYIFragment for the chosen channel, tagged with this
	 * adapter's channelType. It then broadcasts the bean's trimmed channel type. Exceptions from
	 * commit, such as those raised after the activity state is saved, are only printed, and the
	 * broadcast is still sent.
	 */
	private void clickChannelMore(ChannelBean channelBean) {
		FragmentActivity mainActivity = (FragmentActivity) context;
		FragmentManager manager = mainActivity.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		ZongYIFragment zongyiFragment = new ZongYIFragment(channelBean);
		transaction.replace(R.id.full_view, zongyiFragment, channelType);
		try {
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intnet = new Intent("android.intent.action.menu");
		intnet.putExtra("pointval", "juhesign");
		intnet.putExtra("channelType", channelBean.getChannelType().trim());
		context.sendBroadcast(intnet);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates and caches child views only for a new row. A recycled row reuses its ViewHolder
		// from the tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.first_listview_item, parent,
					false);
			holder.moreView = convertView.findViewById(R.id.point_more_view);
			holder.moreViewTwo = convertView
					.findViewById(R.id.point_more_view_two);
			holder.channelTypeView = (MyTextView) convertView
					.findViewById(R.id.point_channel_type);
			holder.channleTypeViewTwo = (MyTextView) convertView
					.findViewById(R.id.point_channel_type_two);
			holder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.point_more_layout);
			holder.relativeLayoutTwo = (RelativeLayout) convertView
					.findViewById(R.id.point_more_layout_two);
			holder.gridView = (GridView) convertView
					.findViewById(R.id.point_listview_item_gridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		this.currentPosition = position;
		
		/*
		 * 频道列表本地化
		 */
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			// "alb" shows the first layout with the raw title. "lading" and "slf" show the second
			// layout with the title passed through getSwitchStr with mode 2 or 1. If that result
			// is null or empty, the recycled view keeps its earlier text.
			holder.relativeLayout.setVisibility(View.VISIBLE);
			holder.relativeLayoutTwo.setVisibility(View.GONE);

			holder.channelTypeView.setText(list.get(position).getChannelTitle());
			Log.e("malus", "type:"+list.get(position).getChannelTitle());
		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			holder.relativeLayout.setVisibility(View.GONE);
			holder.relativeLayoutTwo.setVisibility(View.VISIBLE);
			String channelTitle = LanguageSwitchUtil.getSwitchStr(list
					.get(position).getChannelTitle(), 2);

			if (channelTitle != null && channelTitle.length() > 0) {
				holder.channleTypeViewTwo.setText(channelTitle);
			}
		} else {
			if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				holder.relativeLayout.setVisibility(View.GONE);
				holder.relativeLayoutTwo.setVisibility(View.VISIBLE);
				
				String channelTitle = LanguageSwitchUtil.getSwitchStr(
						list.get(position).getChannelTitle(), 1);

				if (channelTitle != null && channelTitle.length() > 0) {
					holder.channleTypeViewTwo.setText(channelTitle);
				}
			} else {
				// Any other language value falls back to the first layout and the raw title.
				holder.relativeLayout.setVisibility(View.VISIBLE);
				holder.relativeLayoutTwo.setVisibility(View.GONE);
				holder.channelTypeView.setText(list.get(position)
						.getChannelTitle());
			}
		}

		// A new GridAdapter is created on every bind, built from this row's item list.
		GridAdapter gridAdapter = new GridAdapter(null, context, list
				.get(position).getItemList(), displayWidth, displayHeight);
		holder.gridView.setAdapter(gridAdapter);
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.gridView
				.getLayoutParams();
		// The height assumes two columns of 16:9 tiles from half of the width minus 20 px, plus a
		// 36dp caption for each row, using this row's item count. For example, width 1080 with
		// dip2px(36) = 108 and 3 items gives ((1060/2*9/16)+108)*4/2+10 =
		// (298+108)*2+10 = 822.
		if (list.get(position).getItemList().size() % 2 == 0) {
			params.height = ((displayWidth - 20) / 2 * 9 / 16 + UCNTVUtils
					.dip2px(context, 36))
					* list.get(position).getItemList().size() / 2 + 10;
		} else {
			params.height = ((displayWidth - 20) / 2 * 9 / 16 + UCNTVUtils
					.dip2px(context, 36))
					* (list.get(position).getItemList().size() + 1) / 2 + 10;
		}

		// The grid takes the full display width, matching the width used in the height formula.
		params.width = displayWidth;

		// Both "more" views look up the channel bean with "alb", whatever the current language. If
		// no bean is found, the tap does nothing.
		holder.moreViewTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isConnected()) {
					Log.e("click", "...alb....trouch......");
					ChannelBean channelBean = dbsql.findChannelBeanByType(
							list.get(position).getChannelType(), "alb");
					if (channelBean != null)
						clickChannelMore(channelBean);
				} else {
					CommonUtils.not_netToast(context);
				}
			}
		});
		holder.moreView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isConnected()) {
					ChannelBean channelBean = dbsql.findChannelBeanByType(list
							.get(position).getChannelType(), "alb");
					if (channelBean != null) {
						clickChannelMore(channelBean);
					}
				} else {
					CommonUtils.not_netToast(context);
				}
			}
		});
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position2, long arg3) {

				// 防止短时间内重复点击
				if (mCanClickBoolean) {
					mCanClickBoolean = false;
					// Removing any pending MSG_CLICK before posting keeps a single unlock
					// scheduled for one second after this accepted tap.
					handler.removeMessages(MSG_CLICK);
					handler.sendEmptyMessageDelayed(MSG_CLICK, 1000);
				} else {
					return;
				}
				if (isConnected()) {
					// Clears everything from the previous launch so the gate in toStartActivity
					// cannot fire with a stale Intent or position.
					isGetPosition = false;
					isGetStartIntent = false;
					getIntent = null;
					playPosition = null;
					loadLayout.setVisibility(View.VISIBLE);
					tab = "0";

					// Type "0" builds a PointNewModel from the tapped item and fetches the shared
					// new list. Type "1" fetches the item's album episodes. Any other type shows
					// the loading view without starting a request.
					if ("0".equals(list.get(position).getItemList()
							.get(position2).getType())) {

						final PointNewModel pointNewModel = new PointNewModel();
								
						pointNewModel.setChannelId(list.get(position).getItemList().get(position2).getVideoid());
						pointNewModel.setShareImgUrl(list.get(position).getItemList().get(position2).getVideoPicAdd());
						pointNewModel.setShareUrl(list.get(position).getItemList().get(position2).getVideoAdd());
						pointNewModel.setTitle(list.get(position).getItemList().get(position2).getTitle());
						pointNewModel.setChannelType(list.get(position).getItemList().get(position2).getChannelType());
						
						if (isConnected()) {
							// A plain Thread is used here, unlike the type "1" path, which goes
							// through ThreadPools.
							new Thread() {
								@Override
								public void run() {
									try {
										String pointString = HttpApi.sendDataByHttpClientGet(Constant.POINTNEWSIGNURL);
										NewListResult listPointModel = JsonTools.getNewListVal(pointString);
										
										// If the fetch returns nothing or an empty list,
										// pointNewModel is still posted with only the clicked
										// item's fields and no video entries. Any exception hides
										// the loading view in the catch.
										if ( listPointModel != null && listPointModel.getItemList().size() != 0) 
										{
											for (int temVal = 0; temVal < listPointModel.getItemList().size(); temVal++) 
											{
												NewListModel newModel = listPointModel.getItemList().get(temVal);
												
												PointVideoList pVideoList = new PointVideoList();
												pVideoList.setBrief(newModel.getTitle());
												pVideoList.setVideoID(newModel.getEpisodeid());
												pVideoList.setVideoPlayID(newModel.getEpisodeid());
												pVideoList.setShareUrl(newModel.getVideoAdd());
												pVideoList.setVideoImage(newModel.getVideoPicAdd());
												pVideoList.setCommentNum("");
												pVideoList.setVideoTitle(newModel.getTitle());
												pVideoList.setPubDate("");
												// Every entry records the total count of fetched
												// items. For example, with 7 items each entry's num
												// is "7".
												pVideoList.setNum(String.valueOf(listPointModel.getItemList().size()));
												pVideoList.setVideoType("0");
												pointNewModel.getVideoList().add(pVideoList);
											}
										}	
										
										Message msg = Message.obtain();
										msg.what = NEWPOINTLISTSIGN;
										msg.obj = pointNewModel;
										handler.sendMessage(msg);
									} catch (Exception e) {
										e.printStackTrace();
										// Runs the hide on the handler's thread, because this
										// catch runs on the worker thread.
										handler.post(() -> loadLayout.setVisibility(View.GONE));
									}						
								}
							}.start();
							// Runs at the same time as the fetch. Whichever of the history
							// callback or the handler finishes last triggers the launch through
							// toStartActivity.
							toCheckVideoHistory(list.get(position)
									.getItemList().get(position2).getVideoid());
						}
					} else {
						if ("1".equals(list.get(position).getItemList()
								.get(position2).getType())) {
							// Asks for page 1 of up to 100 episodes in ascending order for the
							// tapped item's episodeid as the album id.
							final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
							pair.add(new BasicNameValuePair("page", "1"));
							pair.add(new BasicNameValuePair("videoAlbum_id",
									list.get(position).getItemList()
											.get(position2).getEpisodeid()));
							pair.add(new BasicNameValuePair("pageSize", "100"));
							pair.add(new BasicNameValuePair("sort", "asc"));
							ThreadPools.startThread(new ThreadPool() {

								@Override
								public void start() {
									String clientGet = HttpApi
											.sendDataByHttpClientGet(
													Constant.videoListUrl,
													pair);
									// The share address is saved under "shareadd" before the
									// response is parsed, so it is written even if parsing fails.
									String tempVal = list.get(position)
											.getItemList().get(position2)
											.getVideoAdd();
									SharedPreferences.Editor edit = sp.edit();
									edit.putString("shareadd", tempVal);
									edit.commit();
									PointVideoItem pointVideo = JsonTools.bigImgResult(clientGet);
									// The parsed item is given the tapped item's share address,
									// episode id, picture, title and channel type for the play
									// screen.
									if (pointVideo != null) {
										pointVideo.setNewShareUrl(tempVal);
										pointVideo
												.setEpisodeid(list
														.get(position)
														.getItemList()
														.get(position2).getEpisodeid());
										pointVideo
												.setEpisodePicAdd(list
														.get(position)
														.getItemList()
														.get(position2).getVideoPicAdd());
										pointVideo
												.setEpisodeTitle(list
														.get(position)
														.getItemList()
														.get(position2).getTitle());
										pointVideo
												.setChannelType(list
														.get(position)
														.getItemList()
														.get(position2).getChannelType());
									}
									Message msg = Message.obtain();
									msg.obj = pointVideo;
									msg.what = 4;
									// Passes the row position so the handler can read that row's
									// first item for the channel id.
									msg.arg1 = position;
									handler.sendMessage(msg);
								}
							});
						}
					}

				} else {
					// Shows the offline toast in the current language. For a language other than
					// the three listed, no toast appears, and the loading view is not shown on
					// this path.
					if ("alb".equals(MyLanguage.getInstance().getLgage())) {
						UCNTVUtils.showToast(context, R.string.alb_net_wrong,
								context.getResources().getAssets());
					} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
						UCNTVUtils.showToast(context, R.string.lad_net_wrong,
								context.getResources().getAssets());
					} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
						UCNTVUtils.showToast(context, R.string.slf_net_wrong,
								context.getResources().getAssets());
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * 跳转播放页面之前，检查用户是否有播放此视频的历史记录
	 * 
	 * @param vid
	 */
	public void toCheckVideoHistory(String vid) {
		// With no user id, the position is "0" and is set at once on the calling thread. Otherwise
		// CheckPlayHistoryPostionThread looks up the position for this user and vid, and its
		// callback sets the position and calls toStartActivity.
		String user_id = CommonUtils.getUserId(context);
		if (user_id != null) {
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
		} else {
			isGetPosition = true;
			playPosition = "0";
			toStartActivity();
		}
	}

	/**
	 * 跳转播放页面
	 */
	private synchronized void toStartActivity() {
		// Synchronized and called by both the handler and the history path. It launches only when
		// the Intent, the position and both flags are set, so the second of the two to finish
		// starts the activity. The flags are not cleared here; the next tap resets them.
		if (isGetPosition && isGetStartIntent && getIntent != null
				&& playPosition != null) {
			getIntent.putExtra("position", playPosition);
			context.startActivity(getIntent);
			loadLayout.setVisibility(View.GONE);
		}
	}

	public boolean isConnected() {
		try {
			// Returns true only when the active network exists, reports itself connected and is in
			// state CONNECTED. A missing service, no active network or any exception gives false.
			ConnectivityManager connect = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connect == null) {
			} else {
				// 获取当前活动的网络信息
				NetworkInfo info = connect.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					// 判断当前网络是否已经连接
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public void setLoadinLayout(View loadLayout) {
		// Must be called before the first grid tap, because the tap handler and the message
		// handler use loadLayout without a null check.
		this.loadLayout = loadLayout;
	}

}
