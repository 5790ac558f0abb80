/*
 * Binds a video set's entries as rows, showing each entry's title and marking the row whose order
 * equals the current order.
 */
package com.cn.caldevio.player;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtato.player.adapter.BaseAdpt;
import cn.ixtato.player.entity.VodListInfo;
import cn.ixtato.player.util.Utils;

import com.cn.caldevio.R;

import java.util.List;

public class RightSelectInfoAdapter extends BaseAdpt<VodListInfo>{

	/**
	 * Stays 0 until setCurrentOrder is called, so at first only an entry whose order converts to 0
	 * is marked.
	 */
	private int currentOrder;

	public RightSelectInfoAdapter(Context mContext, List<VodListInfo> mData,int layoutResource) {
		super(mContext, mData, layoutResource);
	}

	/**
	 * The new value only shows as rows are bound again.
	 */
	public void setCurrentOrder(int currentOrder) {
		this.currentOrder = currentOrder;
	}

	@Override
	protected void addViewId() {

		mViewIds.add(R.id.ll_right_select);
		mViewIds.add(R.id.tv_current_position);
		mViewIds.add(R.id.tv_right_select_title);
	}

	@Override
	protected void updateItemViews(int position) {
		LinearLayout view = (LinearLayout) viewHolder.getView(R.id.ll_right_select);
		
		TextView tv_current = (TextView) viewHolder.getView(R.id.tv_current_position);
		TextView tv_select_title = (TextView) viewHolder.getView(R.id.tv_right_select_title);
		
		// order is a string converted with Utils.strToInt before the comparison. Both branches set
		// visibility, so the marker never depends on the view's earlier state.
		if (currentOrder == Utils.strToInt(mData.get(position).getOrder())) {

			tv_current.setVisibility(View.VISIBLE);
		}else{
			tv_current.setVisibility(View.GONE);
		}
		
		tv_select_title.setText(mData.get(position).getT());

	}
}
