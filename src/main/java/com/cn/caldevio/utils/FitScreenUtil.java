/*
 * Sizes a view's layout params from the current screen width and height, using an integer mode
 * code. Each call first reads the display size again into the shared static fields, and the mode
 * switch then uses them. Heights come from fixed ratios computed with integer division, so the
 * results are truncated.
 */
package com.cn.caldevio.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cn.caldevio.app.AppContext;

public class FitScreenUtil {
	/**
	 * Last screen width and height read by either setParams overload.
	 */
	protected static int mScrrenW, mScrrenH;

	/**
	 * params1 must be a LinearLayout.LayoutParams, or the casts throw. Mode 1 sets width to the
	 * screen minus params1's margins and both paddings, and height to screen width * 515 / 916
	 * (1080 gives 607). Mode 2 changes only the width and subtracts only the left padding. Any
	 * other mode changes nothing.
	 */
	public static void setParams(View v, int temp, android.view.ViewGroup.LayoutParams params1) {
		int[] mSreenSize = getScrren(AppContext.getInstance());

		mScrrenH = mSreenSize[1];
		mScrrenW = mSreenSize[0];
		ViewGroup.LayoutParams params = v.getLayoutParams();
		switch (temp) {
		case 1:
			params.width = mScrrenW - ((LinearLayout.LayoutParams) params1).leftMargin
					- ((LinearLayout.LayoutParams) params1).rightMargin - v.getPaddingLeft() - v.getPaddingRight();
				params.height = mScrrenW*515/916;
			break;
		case 2:
			params.width = mScrrenW - ((LinearLayout.LayoutParams) params1).leftMargin
					- ((LinearLayout.LayoutParams) params1).rightMargin - v.getPaddingLeft();
			break;
		}
	}

	/**
	 * 设置宽度和高度
	 * 
	 * @param v
	 *            需要设置的控件
	 * @param temp
	 *            设置的模式
	 */
	public static void setParams(View v, int temp) {
		// A null view is ignored.
		if (v != null) {
			ViewGroup.LayoutParams params = v.getLayoutParams();

			int[] mSreenSize = getScrren(AppContext.getInstance());

			mScrrenH = mSreenSize[1];
			mScrrenW = mSreenSize[0];

			switch (temp) {
			case 0:
				int ori = AppContext.getInstance().getResources().getConfiguration().orientation;

				// Portrait uses the screen width and any other orientation uses the screen height,
				// both at 16:9. For example, width 1080 gives 1080 x 607.
				if (ori == Configuration.ORIENTATION_PORTRAIT) {
					params.width = mScrrenW;
					params.height = mScrrenW * 9 / 16;
				} else {
					params.width = mScrrenH;
					params.height = mScrrenH * 9 / 16;
				}
				break;
			case 1:
				params.width = mScrrenW;
				params.height = mScrrenW * 9 / 16;
				break;
			case 92:
				params.width = mScrrenW;
				params.height = mScrrenW;
				break;
			case 2:
				// Two columns with 60 px taken off, at 4:3. With width 1080: 1020 / 2 = 510, then
				// 510 * 3 / 4 = 382.
				params.height = (mScrrenW - 60) / 2 * 3 / 4;
				break;
			case 3:
				// Three columns with 80 px taken off, at 3:2 height to width. With width 1080:
				// 1000 / 3 = 333, then 333 * 3 / 2 = 499.
				params.height = (mScrrenW - 80) / 3 * 3 / 2;
				Logs.e("", " ScrrenW:" + mScrrenW);
				Logs.e("", " ScrrenH:" + mScrrenH);
				Logs.e("", "params. width:" + params.width);
				Logs.e("", "params. height:" + params.height);
				break;
			case 4:
				params.width = mScrrenW;
				params.height = mScrrenW / 3;
				break;
			}
			// Runs for every mode; an unknown code leaves the params unchanged.
			v.setLayoutParams(params);
		}
	}

	/**
	 * 获取屏幕高度和宽度
	 * 
	 * @param mContext
	 * @return 下标0为宽度，下标1为高度
	 */
	private  static int[] getScrren(Context mContext) {
		int xy[] = new int[2];
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		@SuppressWarnings("deprecation")
		int width = wm.getDefaultDisplay().getWidth();
		@SuppressWarnings("deprecation")
		int height = wm.getDefaultDisplay().getHeight();
		xy[0] = width;
		xy[1] = height;
		return xy;
	}

}
