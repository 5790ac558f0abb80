/*
 * Binds a user's collected items to a swipe-menu pull-to-refresh list and lets the user remove
 * one. Each row places its logo on the right for the "alb" language and on the left otherwise.
 * When collect_type is "3", the row starts a background fetch of a detail title keyed by the
 * lowercased video pid. Removal goes through the swipe menu's first button, which the row's minus
 * button can open. It posts user id, collect type and collect id through CollectCancelThread, and
 * on a "success" status drops the row locally and redraws. The isEdit flag only decides whether
 * that minus button is shown.
 */
package com.cn.caldevio.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.bitmap.SelfFinalBitmap;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.http.HttpApi;
import com.cn.caldevio.model.CollectData;
import com.cn.caldevio.model.LiveDetailTitleBean;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.myview.LoadingDialog;
import com.cn.caldevio.parser.JsonTools;
import com.cn.caldevio.pool.ThreadPool;
import com.cn.caldevio.pool.ThreadPools;
import com.cn.caldevio.swipepullrefresh.pullrefresh.PullToRefreshSwipeMenuListView;
import com.cn.caldevio.swipepullrefresh.swipemenulistview.SwipeMenu;
import com.cn.caldevio.swipepullrefresh.swipemenulistview.SwipeMenuListView;
import com.cn.caldevio.thread.CollectCancelThread;
import com.cn.caldevio.threadimple.ThreadCallback;
import com.cn.caldevio.utils.CommonUtils;
import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.utils.UCNTVUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCollectAdapter extends SimpleBaseAdapter<CollectData> {

	private LoadingDialog lodingLayout;
	private PullToRefreshSwipeMenuListView mPullToRefreshSwipeListView;
	private String collect_type;
	private SelfFinalBitmap fb;
	/**
	 * Read in getView on every bind; setEdit does not redraw, so a change shows only on rows bound
	 * afterwards.
	 */
	public boolean isEdit=false;
	/**
	 * Pids that always get the ALKATIP font and no script conversion; getView lowercases the pid
	 * before comparing against these.
	 */
	private static final String XJTV3 = "tsxjtv3";
	private static final String XJTV8 = "tsxjtv8";
	
	public VideoCollectAdapter(Context context, List<CollectData> list, PullToRefreshSwipeMenuListView swipeListView,LoadingDialog lodingLayout,String collect_type) {
		super(context, list);
		this.mPullToRefreshSwipeListView=swipeListView;
		this.lodingLayout=lodingLayout;
		this.collect_type=collect_type;
		this.fb = SelfFinalBitmap.create(context);
		
		// Only menu button index 0 does anything (deletion); any other index is ignored.
		swipeListView.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					delectItem(position);
					break;
				}
			}
		});
		
	}

	class ViewHolder {
		TextView mTitle;
		TextView mTime;
		TextView mCount;
		ImageView imageViewRight;//图标
		ImageView imageViewLeft;
		RelativeLayout mImageRightLayout;
		RelativeLayout mImageLeftLayou;
		Button mLeftJian;
		LinearLayout frontLayout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Log.i("DevTag", "collectpo:"+position);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(R.layout.item_collect_video, parent,false);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.collect_video_title);
			holder.mCount = (TextView) convertView
					.findViewById(R.id.collect_video_count_dian);
			holder.imageViewRight=(ImageView) convertView.findViewById(R.id.collect_video_img_right);
			holder.imageViewLeft=(ImageView) convertView.findViewById(R.id.collect_video_img_left);
			holder.mImageRightLayout=(RelativeLayout) convertView.findViewById(R.id.right_imge_layout);
			holder.mImageLeftLayou=(RelativeLayout) convertView.findViewById(R.id.left_imge_layout);
			holder.mLeftJian=(Button) convertView.findViewById(R.id.btn_jianhao_left);
			holder.frontLayout=(LinearLayout) convertView.findViewById(R.id.front);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For "alb" the front layout is left-gravity and the right image slot is used; otherwise
		// it is right-gravity with the left slot. The logo load is skipped when the item has no
		// logo.
		if("alb".equals(MyLanguage.getInstance().getLgage())){
			holder.frontLayout.setGravity(Gravity.LEFT);
			holder.mImageRightLayout.setVisibility(View.VISIBLE);
			holder.mImageLeftLayou.setVisibility(View.GONE);
			if(list.get(position).getObject_logo()!=null){
				UCNTVUtils.getLoadImage1(context.getCacheDir().getPath(), list.get(position).getObject_logo(), holder.imageViewRight);
			}
		}else{
			holder.frontLayout.setGravity(Gravity.RIGHT);
			holder.mImageRightLayout.setVisibility(View.GONE);
			holder.mImageLeftLayou.setVisibility(View.VISIBLE);
			if(list.get(position).getObject_logo()!=null){
				UCNTVUtils.getLoadImage1(context.getCacheDir().getPath(), list.get(position).getObject_logo(), holder.imageViewLeft);
			}
		}

		holder.mTitle.setText(LanguageSwitchUtil.getSwiStringSimple(list.get(position).getObject_title()));
		// The adapter position is shifted by one before smoothOpenMenu, so data row 0 opens list
		// row 1.
		holder.mLeftJian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((SwipeMenuListView)mPullToRefreshSwipeListView.getRefreshableView()).smoothOpenMenu(position+1 );
			}
		});
		
		// The text is cleared and tagged with the pid before the fetch starts. A recycled TextView
		// therefore stays blank until its own title arrives. The handler writes a title only while
		// the tag still equals that pid: if a view is rebound from pid "a" to "b", a late reply
		// for "a" is dropped.
		if (collect_type.equals("3")) {
			holder.mCount.setVisibility(View.VISIBLE);
			holder.mCount.setText("");
			final String urlString = list.get(position).getVideo_pid().toLowerCase();
			holder.mCount.setTag(urlString);
			detailTitleThread(urlString,holder.mCount);
		}
		
		if(isEdit){
			holder.mLeftJian.setVisibility(View.VISIBLE);
		}else{
			holder.mLeftJian.setVisibility(View.GONE);

		}
		
		return convertView;
	}

	/**
	 * 删除收藏项
	 */

	private void delectItem(final int postion) {

		// With no connection the method only toasts and returns, so no menu closes and no loading
		// view appears.
		if(!CommonUtils.isConnected(context)){
			CommonUtils.not_netToast(context);
			return;
		}
		// The user id comes from the "user_info" preferences. Without "user_seq_id" the method
		// does nothing at all.
		SharedPreferences spt = context.getSharedPreferences("user_info", 0);
		if (null != spt) {
			String user_id = spt.getString("user_seq_id", null);
			if (user_id != null) {
				// The open swipe menu is closed and the loading view shown before the request is
				// sent.
				mPullToRefreshSwipeListView.getRefreshableView().closeMenu();
				lodingLayout.setVisibility(View.VISIBLE);
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("user_id", user_id);
				hashMap.put("collect_type", collect_type);
				hashMap.put("collect_id", list.get(postion).getCollect_id());

				// The row index is captured when the delete starts, and on "success"
				// list.remove(postion) removes by that index. Any other status only hides the
				// loading view, with no toast. A null response also just hides it.
				new CollectCancelThread(new ThreadCallback() {

					@Override
					public void callBack(String callback) {
						if (callback != null) {
							JSONObject jsonObject;
							try {
								jsonObject = new JSONObject(callback);
								String statusString = jsonObject
										.getString("status");
								if (statusString != null) 
								{
									Log.i("DevTag", "callback:"+callback);
									if (statusString.equals("success")) 
									{
										CommonUtils.toast_string(context,LanguageSwitchUtil.getSwiStringSimple(
														context.getResources().getString(R.string.cacel_collect_success)));
										list.remove(postion);
										notifyDataSetChanged();
									}
									lodingLayout.setVisibility(View.GONE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							lodingLayout.setVisibility(View.GONE);
						}
					}
				}).execute(hashMap);
			}
		}
	}
	
	/**
	 * The Handler is created on the calling thread (getView's thread), so handleMessage runs
	 * there, while the worker thread does the HTTP GET of liveDetailTitleURL plus the pid. It
	 * parses the reply with JsonTools.liveDetailTitle and posts getT() with what = THREAD_END.
	 */
	private void detailTitleThread(final String url, final TextView tv) {
		
		final Handler handler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if(msg.obj != null){
						Object tag = tv.getTag();
						if(tag != null && tag instanceof String){
							String sTag = (String) tag;
							if(sTag.equals(url)){
								String title = (String) msg.obj;
									// Other pids choose font and gravity by language. Their titles
									// are then converted with mode 2 for "lading" or mode 1 for
									// "slf".
									if(url.equals(XJTV3) || url.equals(XJTV8)){
										tv.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
										if("alb".equals(MyLanguage.getInstance().getLgage())){
											tv.setGravity(Gravity.RIGHT);
										}else{
											tv.setGravity(Gravity.LEFT);
										}
									}else{
										if("alb".equals(MyLanguage.getInstance().getLgage())){
											tv.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/ALKATIPBasmaTom.ttf"));
											tv.setGravity(Gravity.RIGHT);
										}else{
											tv.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Arial.ttf"));
											tv.setGravity(Gravity.LEFT);
										}
										if("lading".equals(MyLanguage.getInstance().getLgage())){
											title = LanguageSwitchUtil.getSwitchStr(title, 2);
										}else if("slf".equals(MyLanguage.getInstance().getLgage())){
											title = LanguageSwitchUtil.getSwitchStr(title, 1);
										}
									}
									tv.setText(title);
								}
							}
						}
					break;
				default:
					break;
				}
			};

		};
		ThreadPools.startThread(new ThreadPool() {
			@Override
			public void start() {
				// A null response or a null parse result sends no message, so the count view keeps
				// the empty text set in getView.
				String detailTitle = HttpApi.sendDataByHttpClientGet(Constant.liveDetailTitleURL+url);
				if (detailTitle != null) {
					LiveDetailTitleBean liveDetailTitle = JsonTools.liveDetailTitle(detailTitle);
					if(liveDetailTitle != null && tv !=null){
						Message m = new Message();
						m.what = THREAD_END;
						m.obj = liveDetailTitle.getT();
						handler.sendMessage(m);
					}
				}
				
			}
		});
	}
	
	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
	/**
	 * Equal to 0, which is the case the handler in detailTitleThread acts on.
	 */
	public static final int THREAD_END = 0;
	
}
