/*
 * Binds recommendation rows, setting each RecomInfo's name as the title and loading its img url
 * into the picture through the app's FinalBitmap loader.
 */
package com.cn.caldevio.player;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.player.adapter.BaseAdpt;

import com.cn.caldevio.App;
import com.cn.caldevio.R;
import com.cn.caldevio.model.RecomInfo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class RightRecomInfoAdapter  extends BaseAdpt<RecomInfo>{

    private App app;
	private FinalBitmap finalBitamp;
	
	public RightRecomInfoAdapter(Context mContext,
			List<RecomInfo> mData, int layoutResource) {
		super(mContext, mData, layoutResource);

        app = (App) mContext.getApplicationContext();
		finalBitamp = app.getFinalBitmap();
	}
	
	@Override
	protected void addViewId() {
		// updateItemViews fetches both of these ids from viewHolder, so the row layout must
		// contain both.
		mViewIds.add(R.id.iv_right_recom_img);
		mViewIds.add(R.id.tv_right_recom_title);
	}

	@Override
	protected void updateItemViews(int position) {
		
		ImageView iv_recom_img = (ImageView) viewHolder.getView(R.id.iv_right_recom_img);
		TextView tv_recom_title = (TextView) viewHolder.getView(R.id.tv_right_recom_title);
		
		tv_recom_title.setText(mData.get(position).getName());
		
		finalBitamp.display(iv_recom_img, mData.get(position).getImg());
	}
}
