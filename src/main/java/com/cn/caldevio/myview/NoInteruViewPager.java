/*
 * ViewPager that keeps its parents from taking over its swipes.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不让外层（侧滑菜单等）截走左右滑动的 ViewPager
 */
public class NoInteruViewPager extends ViewPager {

	public NoInteruViewPager(Context context) {
		super(context);
	}

	public NoInteruViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getParent() != null) {
			// Sent on every event, including ACTION_DOWN, because a parent clears this request
			// when each new gesture starts.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
