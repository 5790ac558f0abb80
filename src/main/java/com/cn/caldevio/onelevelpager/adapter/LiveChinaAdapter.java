/*
 * Binds LiveChinaInfoBean entries to rows showing a picture, title, play count and brief, and
 * passes row clicks to a HomeItemOnClickListener with only the position. A new convertView caches
 * its child views in a tagged holder, and recycled views reuse that holder.
 */
package com.cn.caldevio.onelevelpager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.caldevio.utils.LanguageSwitchUtil;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.R;
import com.cn.caldevio.listener.HomeItemOnClickListener;
import com.cn.caldevio.onelevelpager.bean.LiveChinaInfoBean;
import com.cn.caldevio.utils.FinalBitmap;
import com.cn.caldevio.widget.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class LiveChinaAdapter extends MyBaseAdapter {
	private Context mContext;
	private FinalBitmap fb;
	private HomeItemOnClickListener mListener;
	/**
	 * Puts the list, uncopied, in the inherited items field; a null list gives a count of 0.
	 */
	public LiveChinaAdapter(Context mContext, List list) {
		this.items=list;
		this.mContext=mContext;
		fb= FinalBitmap.create(mContext);
	}
	
	@Override
	public int getCount() {
		return items==null?0:items.size();
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder;
			// A new row takes the "alb" or the default layout from the current language. A
			// recycled view keeps the layout it was inflated with, even if the language has
			// changed since.
			if (convertView == null) {
				holder = new ViewHolder();
				int res = R.layout.type_item_live_china;
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					res = R.layout.type_item_live_china_alb;
				}
				convertView = LayoutInflater.from(mContext).inflate(res,null,false);
				holder.mIvPic = (ImageView) convertView.findViewById(R.id.iv_pic);
				holder.mTvTitle = (AlbTextView) convertView.findViewById(R.id.tv_title);
				holder.mTvBrief = (AlbTextView) convertView.findViewById(R.id.tv_brief);
				holder.mTvCount= (AlbTextView) convertView.findViewById(R.id.tv_count);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			// Only element 0 is type-checked, and every position is then cast assuming the same
			// type.
			if(items.get(0) instanceof LiveChinaInfoBean){
				final LiveChinaInfoBean mLiveChinaInfoBean = (LiveChinaInfoBean) items.get(position);
				// An empty field skips its setter, so a recycled row keeps the previous item's
				// value for that field.
				if(mLiveChinaInfoBean.getImage()!=null&&!TextUtils.isEmpty(mLiveChinaInfoBean.getImage())){
					fb.display(holder.mIvPic, mLiveChinaInfoBean.getImage());
				}
				if(mLiveChinaInfoBean.getTitle()!=null&&!TextUtils.isEmpty(mLiveChinaInfoBean.getTitle())){
					holder.mTvTitle.setText(LanguageSwitchUtil.getSwiStringSimple(mLiveChinaInfoBean.getTitle()));
				}
				if(mLiveChinaInfoBean.getPlayCount()!=null&&!TextUtils.isEmpty(mLiveChinaInfoBean.getPlayCount())){
					holder.mTvCount.setText(mLiveChinaInfoBean.getPlayCount());
				}
				if(mLiveChinaInfoBean.getDescript()!=null&&!TextUtils.isEmpty(mLiveChinaInfoBean.getDescript())){
					holder.mTvBrief.setText(LanguageSwitchUtil.getSwiStringSimple(mLiveChinaInfoBean.getDescript()));
				}
			}
			// A new listener is attached on every call so that it captures this call's position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					if(mListener!=null){
						mListener.onItemClick(null,null,position,0);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});

		}catch (Exception e){
			// Any exception, such as a failed cast or a missing view, is printed, and convertView
			// is still returned, possibly partly bound or null.
			e.printStackTrace();
		}
			return convertView;
	}
	public void setListener(HomeItemOnClickListener mListener){
		this.mListener=mListener;
		}
	/**
	 * Stored as each row view's tag, so the findViewById lookups run only once per inflated row.
	 */
	static class ViewHolder{
		ImageView mIvPic;
		AlbTextView mTvTitle;
		AlbTextView mTvCount;
		AlbTextView mTvBrief;//简介
	}
	}
