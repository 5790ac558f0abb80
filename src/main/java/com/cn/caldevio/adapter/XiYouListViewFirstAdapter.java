/*
 * Presents a whole list of play models as a single list row whose GridView, backed by
 * XiYouGridAdapter, is sized tall enough to show every cell at once. Tapping a cell builds a
 * VideoInfo and share extras, stores the play id under "shareadd" in the "config" preferences, and
 * starts MediaPlaySingleActivity. A one-second lock, released by the handler, drops repeated taps.
 * isConnected reports whether an active network is connected.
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
import com.cn.caldevio.activity.MediaPlaySingleActivity;
import com.cn.caldevio.model.XiYouPlayModel;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.List;

public class XiYouListViewFirstAdapter extends MyListBaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Static, so every instance shares it and each constructor overwrites it. If
	 * getSharedPreferences throws, the previous value stays.
	 */
	private static SharedPreferences sp;
	private List<XiYouPlayModel> list;

	private int displayHeight;
	private int displayWidth;
	
	/**
	 * Click lock: set false on a tap and set back to true by the MSG_CLICK message one second
	 * later.
	 */
	private Boolean mCanClickBoolean=true;
	private static final int MSG_CLICK = 5;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_CLICK:
				mCanClickBoolean = true;
				break;
			default:
				break;
			}
		};
	};

	public XiYouListViewFirstAdapter(Context context, List<XiYouPlayModel> list,
			int displayWidth, int displayHeight) {
		this.context = context;
		this.list = list;
		this.displayHeight = displayHeight;
		this.displayWidth = displayWidth;
		this.inflater = LayoutInflater.from(context);
		try {
			sp = context.getSharedPreferences("config", context.MODE_PRIVATE);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The adapter always has exactly one row. getItem ignores the position and returns the first
	 * model.
	 */
	public int getCount() {
		return 1;
	}

	public Object getItem(int position) {
		return list.get(0);
	}

	public long getItemId(int position) {
		return 1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.test_gridview, parent,
					false);
			holder.gridView = (GridView) convertView
					.findViewById(R.id.test_listview_item_gridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A new grid adapter is built on every bind, so the grid always reflects the current list.
		XiYouGridAdapter gridAdapter = new XiYouGridAdapter(context, list,
				displayWidth, displayHeight);

		holder.gridView.setAdapter(gridAdapter);
		// 得到gridveiw控件的layoutparams属性
		LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) holder.gridView
				.getLayoutParams();

		// 设置gridview的高度
		if (list.size() % 2 == 0) {
			// Each grid row is the image height plus 36dp for the text, times the number of rows,
			// rounded up for odd counts, plus 10. Width 1080 at density 3 gives (298 + 108) = 406
			// per row. For 5 items that is 406 * 6 / 2 + 10 = 1228; for 4 items, 406 * 4 / 2 + 10
			// = 822. Multiplying before dividing keeps the halving exact.
			params.height = (((displayWidth - 20) / 2 * 9 / 16) + UCNTVUtils
					.dip2px(context, 36)) * list.size() / 2 + 10;
		} else {
			params.height = (((displayWidth - 20) / 2 * 9 / 16) + UCNTVUtils
					.dip2px(context, 36)) * (list.size() + 1) / 2 + 10;
		}
		// 设置gridview的宽度
		params.width = displayWidth;

		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3){

				// The first tap takes the lock and schedules its release after 1000 ms.
				// removeMessages leaves only one release pending, and taps arriving while the lock
				// is held are ignored.
				if(mCanClickBoolean){
						mCanClickBoolean = false;
						handler.removeMessages(MSG_CLICK);
						handler.sendEmptyMessageDelayed(MSG_CLICK, 1000);
					XiYouPlayModel xiyouPlayModel = (XiYouPlayModel) parent
							.getItemAtPosition(position);

					if (null != xiyouPlayModel) {
						Intent intent = new Intent(context,
								MediaPlaySingleActivity.class);
						
						// The play id serves as both channel id and vid.
						VideoInfo mediaResource = new VideoInfo();
						
						mediaResource.setPort(true);
						mediaResource.setFlag(100);
						mediaResource.setRate(201);
						mediaResource.setTitle(xiyouPlayModel.getTitle().trim());
						mediaResource.setChannelId(xiyouPlayModel.getPlayid().trim());// pid
						mediaResource.setVid(xiyouPlayModel.getPlayid().trim());// vid
						
						intent.putExtra(VideoInfo.class.getName(), mediaResource);
						
						intent.putExtra("pid", xiyouPlayModel.getPlayid().trim());
						intent.putExtra("shareTitle", xiyouPlayModel.getTitle().trim());
						intent.putExtra("shareImgUrl", xiyouPlayModel.getThumbpath().trim());
						intent.putExtra("shareUrl", xiyouPlayModel.getPlaylink());
						// commit writes synchronously, so "shareadd" is stored before
						// startActivity is called.
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("shareadd", xiyouPlayModel.getPlayid()
								.trim());
						editor.commit();
						context.startActivity(intent);
					}
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		private GridView gridView;

	}

	/**
	 * Returns true only when an active network exists, reports connected, and is in state
	 * CONNECTED. A missing service or any exception yields false.
	 */
	public boolean isConnected() {

		try {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo activeNetworkInfo = manager
						.getActiveNetworkInfo();
				if (activeNetworkInfo != null
						&& activeNetworkInfo.isConnected()) {
					if (activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
}
