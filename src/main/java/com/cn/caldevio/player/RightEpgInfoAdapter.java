/*
 * Binds a channel's programme guide rows, showing each programme's start time and title and
 * choosing a status icon from how its start and end compare with two clocks. currentTime is fixed
 * when the adapter is built, while currentPlayTime can be moved through its setter to mark the
 * programme being played. Programme times st and et are in seconds and are scaled to milliseconds
 * before any comparison.
 */
package com.cn.caldevio.player;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.player.adapter.BaseAdpt;
import cn.ixtato.player.entity.LiveEpg;
import cn.ixtato.player.util.DateUtil;

import com.cn.caldevio.App;
import com.cn.caldevio.R;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class RightEpgInfoAdapter extends BaseAdpt<LiveEpg.Program>{

	private App app;
	private FinalDb finalDb;
	private String channelId;
	private long currentTime;
	private long currentPlayTime;
	
	
	public RightEpgInfoAdapter(Context mContext, List<LiveEpg.Program> mData,
			int layoutResource,String channelId) {
		super(mContext, mData, layoutResource);
		
		app = (App) mContext.getApplicationContext();
		finalDb = app.getFinalDb();
		this.channelId = channelId;
		// Both clocks start at construction time, so until setCurrentPlayTime is called the live
		// programme is also the one marked as playing.
		currentTime = System.currentTimeMillis();
		currentPlayTime = System.currentTimeMillis();
	}
	
	public long getCurrentPlayTime() {
		return currentPlayTime;
	}

	public void setCurrentPlayTime(long currentPlayTime) {
		this.currentPlayTime = currentPlayTime;
	}


	@Override
	protected void addViewId() {
		mViewIds.add(R.id.ll_right_select);
		mViewIds.add(R.id.tv_current_position);
		mViewIds.add(R.id.tv_epg_time);
		mViewIds.add(R.id.tv_epg_title);
		mViewIds.add(R.id.iv_epg_subscribe);
	}

	@Override
	protected void updateItemViews(final int position) {
		
		LinearLayout ll_select = (LinearLayout) viewHolder.getView(R.id.ll_right_select);
		TextView tv_current = (TextView) viewHolder.getView(R.id.tv_current_position);
		TextView tv_epg_time = (TextView) viewHolder.getView(R.id.tv_epg_time);
		TextView tv_epg_title = (TextView) viewHolder.getView(R.id.tv_epg_title);
		ImageView iv_handle = (ImageView) viewHolder.getView(R.id.iv_epg_subscribe);

		
		tv_epg_time.setText(DateUtil.getTimeString(mData.get(position).getSt(), "HH:mm"));
		tv_epg_title.setText(mData.get(position).getT());
		
		
		// The checks run in order and later ones overwrite the icon: ended, then upcoming (pressed
		// icon when subscribed), then playing, then live. A row that is both live and playing
		// therefore ends with the live icon. For example, with st=100, et=200 and
		// currentTime=150000 ms, the row is neither ended nor upcoming but is live.
		if(currentTime > mData.get(position).getEt()*1000L){
			iv_handle.setBackgroundResource(R.drawable.epg_back_normal);
		}

		if(currentTime < mData.get(position).getSt()*1000L){
			if(mData.get(position).isSubscribe()){
				iv_handle.setBackgroundResource(R.drawable.epg_subscribe_press);
			}else{
				iv_handle.setBackgroundResource(R.drawable.epg_subscribe_normal);
			}
		}
		
		// Both bounds are strict, so a programme starting exactly at currentPlayTime is not marked
		// current.
		if(currentPlayTime > mData.get(position).getSt()*1000L && currentPlayTime < mData.get(position).getEt()*1000L){
			tv_current.setVisibility(View.VISIBLE);
			iv_handle.setBackgroundResource(R.drawable.epg_back_press);
		}else{
			tv_current.setVisibility(View.GONE);			
		}
		
		if(currentTime > mData.get(position).getSt()*1000L && currentTime < mData.get(position).getEt()*1000L){
			iv_handle.setBackgroundResource(R.drawable.epg_living_press);
		}
		
		final int fPosition = position;
		ll_select.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The programme is read from the list at click time, using the position captured
				// when the row was bound.
				LiveEpg.Program program = mData.get(fPosition);
				generatePId(channelId, program.getSt(), program.getT());
			}
		});
	}
	
	/**
	 * Returns true when FinalDb holds at least one Program row whose program column equals
	 * programId.
	 */
	private boolean isProgramSubscribe(long programId) {

		List<LiveEpg.Program> programs = finalDb.findAllByWhere(LiveEpg.Program.class,
				"program=" + programId);

		return programs == null || programs.size() <= 0 ? false : true;
	}
	
	/**
	 * Builds an id by hashing channel id, start time and title joined with no separator. For
	 * example, "5", 100 and "News" hash the string "5100News". It returns 0 if building the string
	 * fails.
	 */
	private int generatePId(String channelId, long startTime, String ptitle) {

		int hashCodePId = 0;

		try {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(channelId).append(startTime).append(ptitle);
			
			hashCodePId = stringBuilder.toString().hashCode();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hashCodePId;
	}

}
