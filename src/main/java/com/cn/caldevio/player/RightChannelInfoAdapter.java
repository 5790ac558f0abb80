/*
 * Binds channel rows, loading a main picture and a small icon for each ChannelInfo through the
 * app's FinalBitmap loader.
 */
package com.cn.caldevio.player;

import android.content.Context;
import android.widget.ImageView;

import cn.ixtato.player.adapter.BaseAdpt;
import cn.ixtato.player.entity.BaseUrl;
import cn.ixtato.player.util.Utils;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.model.ChannelInfo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class RightChannelInfoAdapter extends BaseAdpt<ChannelInfo>{

    private App app;
	private FinalBitmap finalBitamp;
	
	public RightChannelInfoAdapter(Context mContext,
			List<ChannelInfo> mData, int layoutResource) {
		super(mContext, mData, layoutResource);

        app = (App) mContext.getApplicationContext();
		finalBitamp = app.getFinalBitmap();
	}
	
	@Override
	protected void addViewId() {
		// These ids must match the ones updateItemViews fetches from viewHolder, so the row layout
		// has to contain both.
		mViewIds.add(R.id.iv_right_channel_image);
		mViewIds.add(R.id.iv_right_channel_icon);
	}
	
	@Override
	protected void updateItemViews(int position) {
		
		ImageView iv_channel_img = (ImageView) viewHolder.getView(R.id.iv_right_channel_image);
		ImageView iv_channel_icon = (ImageView) viewHolder.getView(R.id.iv_right_channel_icon);
		
		ChannelInfo info = mData.get(position);
		
		// An autoImg that converts to 1 selects a url built from the autoimg_url base, the channel
		// id and a fixed file suffix. Any other value, including one that does not convert to 1,
		// uses the entry's own imgUrl.
		if(Utils.strToLong(info.getAutoImg()) == 1){
			String autoImgUrl = ((BaseUrl) app.getBaseUrls().get("autoimg_url")).getUrl()+info.getChannelId()+"_01.png"+"?rdm=null";
			finalBitamp.display(iv_channel_img, autoImgUrl);
		}else{
			finalBitamp.display(iv_channel_img, info.getImgUrl());
		}
		
		finalBitamp.display(iv_channel_icon, info.getChannelImg());
	}

}
