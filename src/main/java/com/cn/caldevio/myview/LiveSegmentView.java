package com.cn.caldevio.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 直播节目单的日期选择条（一周七天）
 */
public class LiveSegmentView extends SegmentLayout {

	public interface OnSegmentBarChangedListener {
		public void onBarItemChanged(int segmentItemIndex);
	}

	private OnSegmentBarChangedListener mListener;

	public LiveSegmentView(Context context) {
		super(context);
	}

	public LiveSegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSegmentBarChangedListener(OnSegmentBarChangedListener listener) {
		mListener = listener;
	}

	@Override
	void onItemChanged(int index) {
		if (mListener != null) {
			mListener.onBarItemChanged(index);
		}
	}
}
