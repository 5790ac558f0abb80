/*
 * Binds the same channel rows as ChannelInfoAdapter, but builds on BaseAdpt, which holds the
 * context, the list, the view-id list and a view holder. addViewId registers the five child ids,
 * and updateItemViews looks each one up again by the same id to fill it. animationShow slides a
 * row in from a direction that depends on the scroll direction. When the live-programme reply
 * arrives, the result is cached on the ChannelInfo and the whole list is re-bound through
 * notifyDataSetChanged. This differs from ChannelInfoAdapter, which writes into the views the
 * callback holds.
 */
package com.cn.caldevio.player;

import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixtato.player.adapter.BaseAdpt;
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

public class ChannelInfoAdapter2 extends BaseAdpt<ChannelInfo> {

	/**
	 * Position of the row last animated by animationShow, used to decide the slide direction.
	 */
	private int lastPosition;
	
	private App app;
	private FinalBitmap finalBitamp;
	private FinalHttp finalHttp;
	
	public ChannelInfoAdapter2(Context mContext, List<ChannelInfo> mData,
			int layoutResource) {
		super(mContext, mData, layoutResource);
		
		app = (App) mContext.getApplicationContext();
		finalBitamp = app.getFinalBitmap();
		finalHttp = app.getFinalHttp();
	}

	@Override
	protected void addViewId() {
		// These ids must match the ones updateItemViews passes to viewHolder.getView.
		mViewIds.add(R.id.iv_channel_image);
		mViewIds.add(R.id.iv_channel_icon);
		mViewIds.add(R.id.tv_channel_name);
		mViewIds.add(R.id.tv_channel_live_title);
		mViewIds.add(R.id.pb_live_run_progress);
	}
	
	@Override
	protected void animationShow(int position, View convertView) {
		super.animationShow(position, convertView);

		// Moving to a higher position (scrolling down, e.g. 5→6) uses base_push_down_in. An equal
		// or lower one (e.g. 6→4) uses base_push_up_in. The current position is then stored for
		// the next comparison.
		Animation anim = AnimationUtils.loadAnimation(mContext,position>lastPosition?R.anim.base_push_down_in:R.anim.base_push_up_in);
		convertView.startAnimation(anim);
		lastPosition = position;
	}

	@Override
	protected void updateItemViews(final int position) {
		// viewHolder is inherited from BaseAdpt and refers to the row currently being bound.
		ImageView iv_channel_img = (ImageView) viewHolder.getView(R.id.iv_channel_image);
		ImageView iv_channel_icon  = (ImageView) viewHolder.getView(R.id.iv_channel_icon);
		TextView tv_channel_name = (TextView) viewHolder.getView(R.id.tv_channel_name);
		TextView tv_channel_live_title = (TextView) viewHolder.getView(R.id.tv_channel_live_title);
		ProgressBar pb_live = (ProgressBar) viewHolder.getView(R.id.pb_live_run_progress);
		
		ChannelInfo info = mData.get(position);
		
		// An autoImg of 1 selects the generated "<autoimg_url><channelId>_01.png?rdm=null" image.
		// Otherwise the item's own image URL is used.
		if(Utils.strToLong(info.getAutoImg())==1){
			BaseUrl cBaseUrl = app.getBaseUrls().get("autoimg_url");
			String url = new StringBuilder(String.valueOf(cBaseUrl.getUrl())).append(
					info.getChannelId()).append("_01.png").append("?rdm=null")
					.toString();
			finalBitamp.display(iv_channel_img, url);
		}else{
			finalBitamp.display(iv_channel_img, info.getImgUrl());
		}
		finalBitamp.display(iv_channel_icon, info.getChannelImg());
		tv_channel_name.setText(info.getTitle());
		// A ready item already carries its title and progress from an earlier reply. Otherwise the
		// row is blanked and a request is sent for this position.
		if(info.isReady()){
			tv_channel_live_title.setText(info.getPlayTitle());
			pb_live.setProgress(info.getPlayProgress());
		}else{
			tv_channel_live_title.setText("");
			pb_live.setProgress(0);
			getChannelPlayLiveInfo(position);
		}
		
	}
	
	
	/**
	 * Requires position to be a valid index into mData. The request URL is the "living_url" base
	 * with "&c=<channelId>" appended.
	 */
	private void getChannelPlayLiveInfo(final int position){
		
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
						// The start and end times are anchored to today's date and parsed as
						// "yyyyMMdd HH:mm:ss", so "s" and "e" must be HH:mm:ss.
						String sStartTime = new StringBuilder(String.valueOf(DateUtil.getTimeString(curTime))).append(" ").append(join.optString("s").trim()).toString();
						String eStartTime = new StringBuilder(String.valueOf(DateUtil.getTimeString(curTime))).append(" ").append(join.optString("e").trim()).toString();
						
						long startTime = DateUtil.getMilliseconds(sStartTime, "yyyyMMdd HH:mm:ss");
						long endTime = DateUtil.getMilliseconds(eStartTime, "yyyyMMdd HH:mm:ss");
						// share of the current programme already aired, in percent
						int progress;
						// Clamped to the range 0 to 100. For example, start 20:00, end 20:30 and
						// now 20:10 give (10/30)*100 = 33 after the int cast.
						if(curTime<=startTime){
							progress = 0;
						}else if(curTime>=endTime){
							progress = 100;
						}else{
							progress = (int)(((float)(curTime-startTime)/(float)(endTime-startTime))*100);
						}
						
						// The item must be marked ready before the notify below. The re-bind would
						// otherwise see it as not ready and request it again.
						mData.get(position).setPlayTitle(join.optString("t"));
						mData.get(position).setPlayProgress(progress);
						mData.get(position).setReady(true);
						
						// Re-binds the visible rows, so the cached title and progress appear
						// through the ready branch of updateItemViews without any position check.
						notifyDataSetChanged();
					}catch(Exception e){
						// On a parse error the item stays not ready, and the next bind of that
						// position requests it again.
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
		if(Build.VERSION.SDK_INT>=11){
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

	
	
}
