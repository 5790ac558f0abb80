/*
 * Shows a list of point entries as one adapter row holding a GridView that is sized tall enough to
 * show every grid row at once. Tapping a cell first checks the network. Type "0" entries start
 * MediaPlayActivity directly. Type "1" entries fetch their album's video list on a worker thread,
 * then hand the parsed result to a Handler that opens the player on the album's first video. Both
 * paths save the entry's video address under "shareadd" in the "config" preferences before
 * leaving.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.MediaPlayActivity;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.model.PointBean;
import com.cn.caldevio.model.PointVideoItem;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 测试类
 *
 * 
 */
public class TestListViewAdapter extends MyListBaseAdapter {
	private Context context;
	private List<PointBean> list;
	private int displayWidth;
	private int displayHeight;
	/**
	 * Static, so every new instance replaces it and all instances share the last preferences
	 * object assigned.
	 */
	private static SharedPreferences sp;

	public TestListViewAdapter(Context context, List<PointBean> list,
			int displayWidth, int displayHeight) {
		this.context = context;
		this.list = list;
		this.displayHeight = displayHeight;
		this.displayWidth = displayWidth;
		// If getSharedPreferences throws, the trace is printed and sp keeps whatever value it held
		// before.
		try {
			sp = context.getSharedPreferences("config",
					Context.MODE_PRIVATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// Always one row: that single row hosts the whole grid, so the count never depends on the
		// list size.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		// Ignores position and needs a non-empty list, or get(0) throws.
		return list.get(0);
	}

	@Override
	public long getItemId(int position) {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new layout on every call instead of reusing convertView; with only one row
		// this costs little.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.test_gridview, null);
		GridView gridview = (GridView) convertView
				.findViewById(R.id.test_listview_item_gridview);
		GridAdapter adapter = new GridAdapter(null, context, list,
				displayWidth, displayHeight);
		gridview.setAdapter(adapter);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridview
				.getLayoutParams();
		// Rows are two cells wide, so the grid needs ceil(size / 2) rows, each a 16:9 image at
		// half of (width - 20) plus 36dp of text. Example: width 720 gives 350 * 9 / 16 = 196;
		// with 36dp at 36px a row is 232, so 5 items give 3 * 232 + 10 = 706.
		if (list.size() % 2 == 0) {
			params.height = list.size()
					/ 2
					* ((((displayWidth - 20) / 2) * 9 / 16) + UCNTVUtils
							.dip2px(context, 36f)) + 10;
		} else {
			// Adding 1 before halving rounds an odd count up so the last half-filled row still
			// fits.
			params.height = ((list.size() + 1)
					/ 2 * ((((displayWidth - 20) / 2) * 9 / 16) + UCNTVUtils
					.dip2px(context, 36f))) + 10;
		}
		params.width = displayWidth;
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// When offline, a localized toast is shown only for the three language codes
				// checked below; any other code shows nothing.
				if(isConnected()){
				// A type "0" entry is played directly, with its videoid used as both the channel
				// id and the vid.
				if ("0".equals(list.get(position).getType())) {
					Intent intent = new Intent(context, MediaPlayActivity.class);
					VideoInfo info = new VideoInfo();
					info.setPort(true);
					info.setFlag(100);
					info.setRate(201);
					info.setTitle(list.get(position).getTitle());
					info.setChannelId(list.get(position).getVideoid());
					info.setVid(list.get(position).getVideoid());
					intent.putExtra(VideoInfo.class.getName(), info);
					intent.putExtra("pid", list.get(position).getVideoid());
					intent.putExtra("shareTitle", list.get(position).getTitle());
					intent.putExtra("shareImgUrl", list.get(position)
							.getVideoPicAdd());
					intent.putExtra("shareUrl", list.get(position)
							.getVideoAdd());
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("shareadd",
							list.get(position).getVideoAdd());
					edit.commit();
					context.startActivity(intent);
				} else if ("1".equals(list.get(position).getType())) {
					// Asks for the first page of up to 100 album videos in descending order, in
					// the language saved under "lgageType" (default "0").
					final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
					pair.add(new BasicNameValuePair("page", "1"));
					pair.add(new BasicNameValuePair("videoAlbum_id", list.get(
							position).getEpisodeid()));
					pair.add(new BasicNameValuePair("pageSize", "100"));
					pair.add(new BasicNameValuePair("LanguageType", sp
							.getString("lgageType", "0")));
					pair.add(new BasicNameValuePair("sort", "desc"));
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("shareadd",
							list.get(position).getVideoAdd());
					edit.commit();
						// The network call runs off the UI thread. The result returns through the
						// handler with what = 4 and arg1 = the tapped position, so the handler can
						// find the entry again.
						ThreadPools.startThread(new ThreadPool() {
							@Override
							public void start() {
								String content = HttpApi.sendDataByHttpClientGet(
										Constant.videoListUrl, pair);
								PointVideoItem videoItem = JsonTools
										.bigImgResult(content);
								Message msg = Message.obtain();
								msg.obj = videoItem;
								msg.what = 4;
								msg.arg1 = position;
								handler.sendMessage(msg);
							}
						});
				}
			}else{
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(context, R.string.alb_net_wrong,context.getResources().getAssets());
				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(context, R.string.lad_net_wrong,context.getResources().getAssets());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(context, R.string.slf_net_wrong,context.getResources().getAssets());
				}
			}
		}
		});
		return convertView;
	}

	// 用到的Handler
	private Handler handler = new Handler() {
		// Created with the no-argument Handler constructor, so it runs on the Looper of the thread
		// that built the adapter; the activity extras below are only set on this path.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4: {
				ThreadPools.endThread();
				PointVideoItem videoItem = (PointVideoItem) msg.obj;
				if (videoItem != null) {
					// getTotal is parsed as an int, so a non-numeric total throws. A total of 0
					// shows a "no program" toast instead of opening the player.
					if (Integer.parseInt(videoItem.getTotal()) == 0) {
						UCNTVUtils.showToast(context, R.string.not_pro,context.getResources().getAssets());
					} else {
						Intent intent = new Intent(
								context,
								MediaPlayActivity.class);
						VideoInfo info = new VideoInfo();
						info.setPort(true);
						info.setFlag(100);
						info.setRate(201);
						// Title, vid and share fields all come from the first video in the fetched
						// list.
						info.setTitle(videoItem
								.getVideoList().get(0)
								.getVideoTitle());
						info.setVid(videoItem.getVideoList()
								.get(0).getVideoPlayID());
						// Looks up the tapped entry again by its saved index, so the list must not
						// change between the tap and the response.
						info.setChannelId(list
								.get(msg.arg1).getVideoid());
						intent.putExtra(
								VideoInfo.class.getName(), info);
						intent.putExtra("videoItem", videoItem);
						intent.putExtra("shareTitle",
								videoItem.getVideoList()
								.get(0).getVideoTitle());
								intent.putExtra("shareUrl",
								videoItem.getVideoList()
								.get(0).getVideoPlayID());
								intent.putExtra("shareImgUrl",
								videoItem.getVideoList()
								.get(0).getVideoImage());
						intent.putExtra("tab", "1");	
						context
								.startActivity(intent);
					}
				}
				break;
			}
			}
		};
	};
	
	
	/**
	 * Returns true only when an active network exists, reports isConnected and is in state
	 * CONNECTED. A null service, no active network or any exception all give false.
	 */
	public boolean isConnected()

    {
            try

            {
            	ConnectivityManager connectivity = (ConnectivityManager) context
    					.getSystemService(Context.CONNECTIVITY_SERVICE);

                      if (connectivity !=null )
                      {
                              // get Network Info

                              NetworkInfo info = connectivity.getActiveNetworkInfo();

                              if (info !=null && info.isConnected())

                              {
                                      if (info.getState() == NetworkInfo.State.CONNECTED)
                                      {
                                              return true;
                                      }

                              }

                      }

              }

              catch (Exception e)

              {

              }

              return false;

      }

}
