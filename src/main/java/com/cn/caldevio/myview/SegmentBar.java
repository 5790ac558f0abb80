/*
 * SegmentLayout that passes each change of selection made by the user to an optional listener.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 分段选择条
 */
public class SegmentBar extends SegmentLayout {

	public interface OnSegmentBarChangedListener {
		public void onBarItemChanged(int segmentItemIndex);
	}

	private OnSegmentBarChangedListener mListener;

	public SegmentBar(Context context) {
		super(context);
	}

	public SegmentBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSegmentBarChangedListener(OnSegmentBarChangedListener listener) {
		mListener = listener;
	}

	@Override
	void onItemChanged(int index) {
		// With no listener the change is dropped. setDefaultBarItem never reaches this method.
		if (mListener != null) {
			mListener.onBarItemChanged(index);
		}
	}
}
