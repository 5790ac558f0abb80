/*
 * Binds a list of watch-history records to rows that show a thumbnail, a title and how far
 * playback got. Choosing a row's swipe-menu item deletes that record on the server. The
 * constructor registers the swipe-menu listener on the wrapped list, which sends menu index 0 to
 * delectItem. getView reads each record either from its own fields or, when present, from its
 * nested videoinfo. Deletion sends uid and vid to DelectHistoryThread and removes the row locally
 * only once the reply carries code 0, while the isEdit flag decides whether each row's minus
 * button, which opens that row's swipe menu, is shown.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.model.HistoryVideoListBean;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshSwipeMenuListView;
import com.cn.caldevio.swipepullrefresh.swipemenulistview.SwipeMenu;
import com.cn.caldevio.swipepullrefresh.swipemenulistview.SwipeMenuListView;
import com.cn.caldevio.thread.DelectHistoryThread;
import com.cn.caldevio.threadimple.ThreadCallback;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.TimeHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryVideoAdapter extends SimpleBaseAdapter<HistoryVideoListBean> {
	/**
	 * Progress view shown while a delete request is in flight; the reply callback hides it again.
	 */
	private LoadingDialog lodingLayout;
	private PullToRefreshSwipeMenuListView mPullToRefreshSwipeListView;
	/**
	 * Image loader that fetches each record's thumbnail into the visible row image view.
	 */
	private SelfFinalBitmap fb;
	// false :非编辑模式 true:编辑模式
	public boolean isEdit = false;

	public HistoryVideoAdapter(Context context, List<HistoryVideoListBean> list, PullToRefreshSwipeMenuListView mSwipeListView,LoadingDialog lodingLayout) {
		super(context, list);
		this.mPullToRefreshSwipeListView = mSwipeListView;
		this.lodingLayout = lodingLayout;
		this.fb = SelfFinalBitmap.create(context);
		((SwipeMenuListView)mPullToRefreshSwipeListView.getRefreshableView()).setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Only the first menu item (index 0) deletes; any other index is ignored.
				switch (index) {
				case 0:
					delectItem(position);
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Row views are inflated once and then reused; the holder caches the child views so
		// recycled rows skip findViewById.
		if (convertView == null) {
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_history_video, parent, false);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.history_video_title);
			holder.mCount = (TextView) convertView.findViewById(R.id.history_video_count_dian);
			holder.mCount.setVisibility(View.VISIBLE);
			holder.imageViewRight = (ImageView) convertView.findViewById(R.id.history_video_img_right);
			holder.imageViewLeft = (ImageView) convertView.findViewById(R.id.history_video_img_left);
			holder.mImageRightLayout=(RelativeLayout)convertView.findViewById(R.id.right_imge_layout);
			holder.mImageLeftLayou=(RelativeLayout)convertView.findViewById(R.id.left_imge_layout);
			holder.mLeftJian=(Button)convertView.findViewById(R.id.btn_jianhao_left);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The "alb" language uses the right-hand image slot and hides the left one; every other
		// language does the opposite. The recycled image is reset to the placeholder before
		// fb.display is asked for the new thumbnail.
		if("alb".equals(MyLanguage.getInstance().getLgage())){
		  holder.mImageRightLayout.setVisibility(View.VISIBLE);
		  holder.mImageLeftLayou.setVisibility(View.GONE);
		  holder.imageViewRight.setImageResource(R.drawable.unload_bg4);
         // A record carries its video data either directly or inside videoinfo; a non-null
         // videoinfo takes precedence here and in the title and progress branches below.
         if(list.get(position).videoinfo==null){
				fb.display(holder.imageViewRight, list.get(position).videoimg);
         }else{
				fb.display(holder.imageViewRight, list.get(position).videoinfo.videoimg);
			}
		}else{
			holder.mImageRightLayout.setVisibility(View.GONE);
			holder.mImageLeftLayou.setVisibility(View.VISIBLE);
			holder.imageViewLeft.setImageResource(R.drawable.unload_bg4);
	       if(list.get(position).videoinfo==null){
						fb.display(holder.imageViewLeft, list.get(position).videoimg);
	       }else{
					fb.display(holder.imageViewLeft, list.get(position).videoinfo.videoimg);
				}
		}
		if(list.get(position).videoinfo==null){
			if(list.get(position).title!=null){
				holder.mTitle.setText(LanguageSwitchUtil.getSwiStringSimple(list.get(position).title));	
			}
			// position is a string of seconds; "-1" marks a video watched to the end and shows the
			// have_play_end text instead of a time.
			if (list.get(position).position!=null) {
				Log.i("HistoryLog", "list.get(position).position:"+list.get(position).position);
				if(!list.get(position).position.equals("-1")){
					// Seconds are scaled to milliseconds for TimeHelper, so "90" becomes 90000 ms
					// before formatting.
					holder.mCount.setText(LanguageSwitchUtil.getSwiStringSimple(context.getResources().getString(R.string.play_history_time)+": "+TimeHelper.getInstance().getMillTimeToWest(Long.parseLong(list.get(position).position)*1000)));
				}else{
					holder.mCount.setText(LanguageSwitchUtil.getSwiStringSimple(context.getResources().getString(R.string.play_history_time)+": "+context.getResources().getString(R.string.have_play_end)));
				}
			}
		}else{
			if (list.get(position).videoinfo.title!=null) {
				holder.mTitle.setText(LanguageSwitchUtil.getSwiStringSimple(list.get(position).videoinfo.title));	
			}
			if (list.get(position).videoinfo.position!=null) {
				if(!list.get(position).videoinfo.position.equals("-1")){
					holder.mCount.setText(LanguageSwitchUtil.getSwiStringSimple(context.getResources().getString(R.string.play_history_time)+": "+TimeHelper.getInstance().getMillTimeToWest(Long.parseLong(list.get(position).videoinfo.position)*1000)));
				}else{
					holder.mCount.setText(LanguageSwitchUtil.getSwiStringSimple(context.getResources().getString(R.string.play_history_time)+": "+context.getResources().getString(R.string.have_play_end)));
				}
			}
		}
		// The minus button passes position+1 rather than position to smoothOpenMenu on the
		// refreshable list.
		holder.mLeftJian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SwipeMenuListView)mPullToRefreshSwipeListView.getRefreshableView()).smoothOpenMenu(position+1);
			}
		});
		// Visibility is set on every bind so that recycled rows follow the current isEdit value.
		if (isEdit) {
			holder.mLeftJian.setVisibility(View.VISIBLE);
		}else {
			holder.mLeftJian.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Deletes the history entry at postion, first on the server and then, on success, from the
	 * local list. Without a connection it only shows a toast, and with no stored user id it does
	 * nothing.
	 */
	private void delectItem(final int postion) {

		if (!CommonUtils.isConnected(context)) {
			CommonUtils.not_netToast(context);
		} else {
			String user_id = CommonUtils.getUserId(context);
			if (user_id != null) {
				// Closes the open swipe menu and shows the loading view before the request starts.
				mPullToRefreshSwipeListView.getRefreshableView().closeMenu();

				// 开启加载进度圈
				lodingLayout.setVisibility(View.VISIBLE);
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("uid", Long.parseLong(user_id));
					// vid comes from videoinfo when present, else from the record itself; if that
					// vid is null the request goes out with uid only.
					if (list.get(postion).videoinfo==null) {
						if (list.get(postion).vid!=null) {
							jsonObject.put("vid", list.get(postion).vid);	
						}		
					}else {
						if(list.get(postion).videoinfo.vid!=null){
							jsonObject.put("vid", list.get(postion).videoinfo.vid);
						}
					}
					DelectHistoryThread delectHistoryThread = new DelectHistoryThread(new ThreadCallback() {

						@Override
						public void callBack(String callback) {
							lodingLayout.setVisibility(View.GONE);
							if (callback != null) {
								try {
									Log.i("HistoryLog", "delechistory:" + callback);
									JSONObject resuJsonObject = new JSONObject(callback);
									// Only code 0 removes the row, using the index captured when
									// the menu item was tapped. Any other code shows the server's
									// error text as a toast.
									if (resuJsonObject.getLong("code") == 0) {
										list.remove(postion);
										notifyDataSetChanged();
									} else if (resuJsonObject.getString("error") != null) {
										CommonUtils.toast_string(context, resuJsonObject.getString("error"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								lodingLayout.setVisibility(View.GONE);
							}

						}
					});

					// The request body is the JSON string of uid and vid built above.
					delectHistoryThread.execute(jsonObject.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	class ViewHolder {
		ImageView imageViewRight, imageViewLeft;
		TextView mTitle, mCount, mTime;
		RelativeLayout mImageRightLayout,mImageLeftLayou;
		Button mLeftJian;
	}
	
	/**
	 * Returns the flag that getView uses to show or hide each row's minus button.
	 */
	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * Only stores the flag; rows pick it up at their next getView, so callers refresh the list
	 * after setEdit.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
}
