/*
 * Shows every TagPointModel entry as a grid inside one list row, and turns a tap on a grid cell
 * into a playback screen. A type 1 entry builds a MediaPlaySingleActivity intent at once. Any
 * other type fetches the album's video list in a pool thread, and the handler's message 4 then
 * builds a MediaPlayActivity intent from the first video. In both paths a play-history lookup runs
 * alongside, and toStartActivity launches only once both the intent and the start position are
 * set.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.MediaPlayActivity;
import com.cn.caldevio.activity.MediaPlaySingleActivity;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.PointVideoItem;
import com.cn.caldevio.model.PointVideoList;
import com.cn.caldevio.model.TagPointModel;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.thread.CheckPlayHistoryPostionThread;
import com.cn.caldevio.threadimple.ThreadCallback;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class TestListViewFirstAdapter extends MyListBaseAdapter{

	
	private Context context;
	private List<TagPointModel> list;
	private int displayWidth;
	private int displayHeight;
	private LayoutInflater inflater;
	private String tab;
	/**
	 * isGetPosition, isGetStartIntent, getIntent and playPosition form the launch gate: the
	 * history lookup sets the position pair, intent building sets the other pair, and
	 * toStartActivity checks all four.
	 */
	private boolean isGetPosition;
	private boolean isGetStartIntent;
	private Intent getIntent;
	private String playPosition;
	private String channelType;
	/**
	 * Static, so all instances share one handle to the private "config" preferences; each
	 * constructor reassigns it.
	 */
	private static SharedPreferences sp;
	private View loadLayout;
	/**
	 * Cleared for one second after an accepted tap, so a second tap cannot start another request.
	 */
	private Boolean mCanClickBoolean = true;
	private static final int MSG_CLICK = 0x0005;
	/**
	 * Bound to the Looper of the thread that builds the adapter, so results posted from the pool
	 * thread are handled there.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Reply to the video-list request: obj holds the parsed PointVideoItem or null, and
			// arg1 holds the tapped grid position.
			case 4:
				ThreadPools.endThread();
				PointVideoItem videoItem = (PointVideoItem) msg.obj;
				if (videoItem!=null) {
					if (Integer.parseInt(videoItem.getTotal()) != 0) {
						try {
	
							// 异步线程 查看
							toCheckVideoHistory(videoItem.getVideoList()
									.get(0).getVideoPlayID());
							// The history lookup started just above may finish before or after
							// this intent is ready; toStartActivity is called from both sides, and
							// only the call that finds all four gate fields set launches.
							Intent intent = new Intent(context,
									MediaPlayActivity.class);
							VideoInfo info = new VideoInfo();
							info.setPort(true);
							info.setFlag(100);
							info.setRate(201);
							info.setTitle(videoItem.getVideoList().get(0)
									.getVideoTitle());
							info.setVid(videoItem.getVideoList().get(0)
									.getVideoPlayID());
							// arg1 maps back to the tapped entry, whose album id becomes the
							// channel id.
							info.setChannelId(list.get(msg.arg1).getVideo_album_id());
							intent.putExtra(VideoInfo.class.getName(), info);
							intent.putExtra("videoItem", videoItem);
	
							intent.putExtra("shareTitle", videoItem.getVideoList().get(0).getVideoTitle());
							intent.putExtra("shareUrl", videoItem.getVideoList().get(0).getVideoPlayID());
							intent.putExtra("shareImgUrl", videoItem.getVideoList().get(0).getVideoImage());
							intent.putExtra("newshareurl", videoItem.getNewShareUrl());
							intent.putExtra("channelType",channelType);
							intent.putExtra("tab", tab);
							getIntent = intent;
							isGetStartIntent = true;
							toStartActivity();
						
						} catch (Exception e) {
							e.printStackTrace();
						}
	
					} else {
						// Zero videos: show the no-data message for the current language, with any
						// unlisted language getting the same string as "alb", then hide the
						// loading view.
						String languageType = MyLanguage.getInstance().getLgage();
						if("alb".equals(languageType)){
							UCNTVUtils.showToast(context,R.string.no_data_w,
									context.getResources().getAssets());
						}else if("lading".equals(languageType)){
							UCNTVUtils.showToast(context, R.string.no_data_l,
									context.getResources().getAssets());
						}else if("slf".equals(languageType)){
							UCNTVUtils.showToast(context, R.string.no_data_h,
									context.getResources().getAssets());
						}else{
							UCNTVUtils.showToast(context, R.string.no_data_w,
									context.getResources().getAssets());
						}
						loadLayout.setVisibility(View.GONE);
					}
				} else {
					loadLayout.setVisibility(View.GONE);
				}
				break;
			// Arrives 1000 ms after an accepted tap and re-enables clicks.
			case MSG_CLICK:
                mCanClickBoolean = true;
                break;
			default:
				break;
			}
		};
	};
	
	


	public TestListViewFirstAdapter(Context context, List<TagPointModel>  list,int displayWidth,int displayHeight,String tab, String channelType){
		super();
		this.context = context;
		this.list = list;
		this.tab=tab;
		inflater = LayoutInflater.from(context);
		this.displayHeight = displayHeight;
		this.displayWidth = displayWidth;
		try {
			sp = context.getSharedPreferences("config",
					Context.MODE_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.channelType = channelType;
	}
	
	@Override
	public int getCount() {
		// Always one row; that row's grid holds every entry of the list.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return list.get(0);
	}

	@Override
	public long getItemId(int position) {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.test_gridview, parent, false);
			holder.gridView = (GridView) convertView.findViewById(R.id.test_listview_item_gridview);
			convertView.setTag(holder);
		}else{
			
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Channel types "01", "99" and "98" get two columns, all others three.
		if(channelType.equals("01") || channelType.equals("99") || channelType.equals("98")){
			holder.gridView.setNumColumns(2);
		}else{
			holder.gridView.setNumColumns(3);
		}
		
		// A new grid adapter over the same list is built on every getView call.
		FirstGridAdapter adapter = new FirstGridAdapter(null, context, list,
				displayWidth, displayHeight);
		holder.gridView.setAdapter(adapter);
		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.gridView.getLayoutParams();
		// Height counts two cells per row, rounding up for odd sizes; each cell is 9/16 of half of
		// (width minus 20), plus 36dp. Example with width 1080, 5 entries and 36dp = 108 px:
		// 1060/2*9/16 = 298, +108 = 406, then 406*6/2 + 10 = 1228.
		if( list.size() % 2 == 0)
		{
			params.height = ((displayWidth - 20) / 2 * 9 / 16 + UCNTVUtils
					.dip2px(context, 36)) * list.size() / 2 + 10;
		}
		else
		{
			params.height = ((displayWidth - 20) / 2 * 9 / 16 + UCNTVUtils
					.dip2px(context, 36)) * (list.size() + 1) / 2 + 10;
		}
			
		params.width = displayWidth;

		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				if (mCanClickBoolean) {

					if (!CommonUtils.isConnected(context)) {
						CommonUtils.not_netToast(context);
					} else {
						// Clear the gate so a result left over from an earlier tap cannot launch
						// with stale data.
						isGetPosition = false;
						isGetStartIntent = false;
						getIntent = null;
						playPosition = null;
						loadLayout.setVisibility(View.VISIBLE);
						mCanClickBoolean = false;
						// Dropping any pending unlock first keeps the lock held for a full second
						// from this tap.
						handler.removeMessages(MSG_CLICK);
			            handler.sendEmptyMessageDelayed(MSG_CLICK, 1000);
						// Type 1 entries play directly: the album id serves as video id, channel
						// id and "pid", and no list request is made.
						if (1 == list.get(position).getType()) {
							// 异步线程 查看
							toCheckVideoHistory(list.get(position)
									.getVideo_album_id());
							Intent intent = new Intent(context,
									MediaPlaySingleActivity.class);
							VideoInfo info = new VideoInfo();
							info.setPort(true);
							info.setFlag(100);
							info.setRate(201);
							info.setTitle(list.get(position).getTitle());
							info.setChannelId(list.get(position)
									.getVideo_album_id());
							info.setVid(list.get(position).getVideo_album_id());
							intent.putExtra(VideoInfo.class.getName(), info);
							intent.putExtra("pid", list.get(position)
									.getVideo_album_id());

							intent.putExtra("shareTitle", list.get(position)
									.getTitle());

							intent.putExtra("shareImgUrl", list.get(position)
									.getVideo_album_bigpic());
							intent.putExtra("shareUrl", list.get(position)
									.getShareurl());

							Log.e("malus", list.get(position).toString());

							String adds = list.get(position).getShareurl();
							intent.putExtra("newshareurl", adds);

							intent.putExtra("channelType",channelType);
							
							SharedPreferences.Editor spe = sp.edit();
							   spe.putString("shareadd", adds);
							   spe.commit();
							
							getIntent = intent;
							isGetStartIntent = true;
							toStartActivity();
							 

						} else {
							// Second connectivity check, through this class's own isConnected.
							if (isConnected()) {
								// 发送
								List<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
								// Requests the first page of up to 100 videos of the album, in
								// ascending order.
								pair.add(new BasicNameValuePair("page", "1"));
								pair.add(new BasicNameValuePair("videoAlbum_id",
										list.get(position).getVideo_album_id()));
								pair.add(new BasicNameValuePair("pageSize", "100"));
								pair.add(new BasicNameValuePair("sort", "asc"));

								ThreadPools.startThread(new ThreadPool() {

									@Override
									public void start() {
										String json = HttpApi
												.sendDataByHttpClientGet(
														Constant.videoListUrl,
														pair);
										
										// Runs on the pool thread; the trimmed share address is
										// saved under "shareadd" and attached to the parsed item.
										String adds = list.get(position)
												.getShareurl().trim();

										SharedPreferences.Editor spe = sp.edit();
										spe.putString("shareadd", adds);
										spe.commit();

										PointVideoItem videoItem = JsonTools
												.bigImgResult(json);

										if (videoItem != null) {
											videoItem.setNewShareUrl(adds);
											videoItem.setEpisodeid(list.get(position).getVideo_album_id());
											videoItem.setEpisodePicAdd(list.get(position).getVideo_album_bigpic());
											videoItem.setEpisodeTitle(list.get(position).getTitle());
										}
										// Handed to the handler as what 4, with the position in
										// arg1 so the handler can find the tapped entry.
										Message msg = Message.obtain();
										msg.obj = videoItem;
										msg.what = 4;
										msg.arg1 = position;
										handler.sendMessage(msg);
									}

								});

							} else{
								// Offline: a message is shown only for the three known language
								// codes.
								String languageType = MyLanguage.getInstance().getLgage();
								if("alb".equals(languageType)){
									UCNTVUtils.showToast(context,R.string.alb_net_wrong,
											context.getResources().getAssets());
								}else if("lading".equals(languageType)){
									UCNTVUtils.showToast(context, R.string.lad_net_wrong,
											context.getResources().getAssets());
								}else if("slf".equals(languageType)){
									UCNTVUtils.showToast(context, R.string.slf_net_wrong,
											context.getResources().getAssets());
								}
							}
						}
					}

				}
				
				
			}
		});

		return convertView;
	}
	
	
    
	//查看播放历史
	public void  toCheckVideoHistory(String vid) {
		// A null user id skips the lookup and sets start position "0" right away.
		String userId3 = CommonUtils.getUserId(context);
	    if(null != userId3){
	    	CheckPlayHistoryPostionThread thread = new CheckPlayHistoryPostionThread(new ThreadCallback() {
				
				@Override
				public void callBack(String callback) {
					// Marks the position ready and tries to launch; if the intent is not ready
					// yet, nothing happens.
					isGetPosition = true;
	            	playPosition = callback;
	            	toStartActivity();
				}
			});
			thread.execute(userId3,vid);
	    }else{
	    	 isGetPosition = true;
         	 playPosition = "0";
         	 toStartActivity();
	    }	    	
        
	}
	
	//播放位置和 intent 都准备好后才启动播放页面
	private synchronized void toStartActivity(){
		// Launches only when both the intent and the position are present; if one is missing, the
		// other side calls again later.
		if(isGetPosition && isGetStartIntent && getIntent != null && playPosition != null){
			getIntent.putExtra("position", playPosition);
			context.startActivity(getIntent);
			
			loadLayout.setVisibility(View.GONE);
		}
		
	}
	
	
	class ViewHolder {
		private GridView gridView;
	}

	/**
	 * 检查网络是否连接
	 */
	public boolean isConnected() {

		try {
			// True only with an active network that reports connected and whose state is
			// CONNECTED; a missing service, no active network or any exception gives false.
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}


	/**
	 * Must be set before the first tap, since taps show this view and results hide it with no null
	 * check.
	 */
	public void setLoadinLayout(View loadLayout) {
		this.loadLayout = loadLayout;
	}

}
