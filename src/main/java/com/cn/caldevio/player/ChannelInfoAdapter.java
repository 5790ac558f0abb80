/*
 * Backs a list of channel rows, each showing an image, an icon, a name and the live programme's
 * title and progress. getView reuses or inflates a row and fills the static parts. It then shows
 * the live data cached on the ChannelInfo, or requests it over HTTP when the item is not ready
 * yet. When the reply arrives, the progress is computed and written into the row only if that row
 * still shows the same position. The reply is also cached on the item, so later binds skip the
 * request. setPropertyAnimation fills the bar from 0 on an item's first non-zero display, and the
 * item's anim flag records that this has happened.
 */
package com.cn.caldevio.player;

import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixtato.player.entity.BaseUrl;
import cn.ixtato.player.util.DateUtil;
import cn.ixtato.player.util.Utils;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.model.ChannelInfo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class ChannelInfoAdapter extends BaseAdapter {
	
	private int lastPosition;
	private Context mContext;
	private List<ChannelInfo> mData;
	private App app;
	private FinalBitmap finalBitamp;
	private FinalHttp finalHttp;
	
	private int layoutResource;
	/**
	 * Shared by every getView call and overwritten on each one, so it only describes the row being
	 * bound right now. Async callbacks therefore receive the row's views as arguments instead of
	 * reading this field.
	 */
	private ViewHolder viewHolder;
	
	public ChannelInfoAdapter(Context context,List<ChannelInfo> data,int resLayout) {
		app = (App) context.getApplicationContext();
		finalBitamp = app.getFinalBitmap();
		finalHttp = app.getFinalHttp();
		
		mContext = context;
		mData = data;
		layoutResource = resLayout;
	}
	
	/**
	 * Only swaps the list reference; nothing is redrawn until the caller notifies the adapter.
	 */
	public void setData(List<ChannelInfo> data) {
		mData = data;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available. The new row keeps its holder as
		// its tag so that recycled rows skip the findViewById lookups.
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, layoutResource, null);
			viewHolder.iv_channel_img = (ImageView) convertView.findViewById(R.id.iv_channel_image);
			viewHolder.iv_channel_icon = (ImageView) convertView.findViewById(R.id.iv_channel_icon);
			viewHolder.tv_channel_name = (TextView) convertView.findViewById(R.id.tv_channel_name);
			viewHolder.tv_channel_live_title = (TextView) convertView.findViewById(R.id.tv_channel_live_title);
			viewHolder.pb_live = (ProgressBar) convertView.findViewById(R.id.pb_live_run_progress);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ChannelInfo info = mData.get(position);
		
		if(Utils.strToLong(info.getAutoImg())==1){
			BaseUrl cBaseUrl = app.getBaseUrls().get("autoimg_url");
			String url = new StringBuilder(String.valueOf(cBaseUrl.getUrl())).append(
					info.getChannelId()).append("_01.png").append("?rdm=null")
					.toString();
			finalBitamp.display(viewHolder.iv_channel_img, url);
		}else{
			finalBitamp.display(viewHolder.iv_channel_img, info.getImgUrl());
		}
		finalBitamp.display(viewHolder.iv_channel_icon, info.getChannelImg());
		viewHolder.tv_channel_name.setText(info.getTitle());
		
		// Records the position this row shows now; the HTTP reply compares against this tag
		// because the row may be recycled for another position before the reply lands.
		viewHolder.tv_channel_live_title.setTag(position);
		if(info.isReady()){
			viewHolder.tv_channel_live_title.setText(info.getPlayTitle());
			viewHolder.pb_live.setProgress(info.getPlayProgress());
			setPropertyAnimation(position, viewHolder.pb_live,info.getPlayProgress());
		}else{
			// The views are handed to the callback; the reply only writes into them if the row
			// still shows this position when it arrives.
			viewHolder.tv_channel_live_title.setText("");
			viewHolder.pb_live.setProgress(0);
			getChannelPlayLiveInfo(viewHolder.tv_channel_live_title,viewHolder.pb_live,position);
		}
		
		return convertView;
	}
	
	/**
	 * Requires position to be a valid index into mData. The request URL is the "living_url" base
	 * with "&c=<channelId>" appended.
	 */
	private void getChannelPlayLiveInfo(final TextView tvPlay,final ProgressBar pbProgressBar,final int position){
		
		if(mData!=null&&mData.get(position)!=null){
			BaseUrl baseUrl = app.getBaseUrls().get("living_url");
			String url = new StringBuilder(String.valueOf(baseUrl.getUrl()))
			.append("&c=").append(mData.get(position).getChannelId()).toString();
			finalHttp.get(url, new AjaxCallBack<String>(){

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					try{
						JSONObject join = new JSONObject(t);
						
						long curTime = System.currentTimeMillis();
						// Both times are anchored to today's date from DateUtil.getTimeString and
						// parsed as "yyyyMMdd HH:mm:ss", so the "s" and "e" fields must be in
						// HH:mm:ss.
						String sStartTime = new StringBuilder(String.valueOf(DateUtil.getTimeString(curTime))).append(" ").append(join.optString("s").trim()).toString();
						String eStartTime = new StringBuilder(String.valueOf(DateUtil.getTimeString(curTime))).append(" ").append(join.optString("e").trim()).toString();
						
						long startTime = DateUtil.getMilliseconds(sStartTime, "yyyyMMdd HH:mm:ss");
						long endTime = DateUtil.getMilliseconds(eStartTime, "yyyyMMdd HH:mm:ss");
						// share of the current programme already aired, in percent
						int progress;
						// Clamped to 0 before the start and 100 after the end. In between, e.g.
						// start 20:00, end 21:00, now 20:15 gives 15/60*100 = 25. The float casts
						// keep the division from truncating to 0.
						if(curTime<=startTime){
							progress = 0;
						}else if(curTime>=endTime){
							progress = 100;
						}else{
							progress = (int)(((float)(curTime-startTime)/(float)(endTime-startTime))*100);
						}
						
						if(Integer.valueOf(position).equals(tvPlay.getTag())){
							tvPlay.setText(join.optString("t"));
							
							setPropertyAnimation(position, pbProgressBar, progress);
						}
						
						// Cached even when the row has moved on, so the next bind of this position
						// takes the ready branch without a new request.
						mData.get(position).setPlayTitle(join.optString("t"));
						mData.get(position).setPlayProgress(progress);
						mData.get(position).setReady(true);
					}catch(Exception e){
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
				}
			});
		}
	}

	@SuppressLint("NewApi")
	private void setPropertyAnimation(final int position,final ProgressBar progressBar,final int progress){
		// Property animators need API 11. Below that, the bar is set directly.
		if(Build.VERSION.SDK_INT>=11){
			// Animates only while the item's anim flag is unset and progress is non-zero. For
			// example, progress 25 runs 0→25 over 1000 ms, and the update listener sets the flag
			// once the value reaches 25. Afterwards every bind sets 25 directly.
			if(!mData.get(position).isAnim()&&progress!=0){
				ValueAnimator valueAnimator = ObjectAnimator.ofInt(0,progress);
				valueAnimator.setDuration(1000);
				valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						progressBar.setProgress((Integer)animation.getAnimatedValue());
						if((Integer)animation.getAnimatedValue()==progress){
							mData.get(position).setAnim(true);
						}
					}
				});
				valueAnimator.setEvaluator(new IntEvaluator());
				valueAnimator.start();
			}else{
				progressBar.setProgress(progress);
			}
		}else{
			progressBar.setProgress(progress);
		}
	}
	
	/**
	 * Cached child views of one row, stored as the row's tag.
	 */
	class ViewHolder{
		ImageView iv_channel_img;
		ImageView iv_channel_icon;
		TextView tv_channel_name;
		TextView tv_channel_live_title;
		ProgressBar pb_live;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows.
		return mData!=null?mData.size():0;
	}

	@Override
	public Object getItem(int position) {
		// With a null list the position itself is returned, boxed as an Integer.
		return mData!=null?mData.get(position):position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
