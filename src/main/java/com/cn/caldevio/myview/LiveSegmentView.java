/*
 * SegmentBar subclass that only passes its two constructors through, so selection behaves exactly
 * as in SegmentBar.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 直播节目单的日期选择条（一周七天）：一个 SegmentBar
 */
public class LiveSegmentView extends SegmentBar {

	public LiveSegmentView(Context context) {
		super(context);
	}

	public LiveSegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
