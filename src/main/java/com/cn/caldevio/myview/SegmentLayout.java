/*
 * A horizontal row of equal-width text cells built from a string array. setValue rebuilds the
 * cells and reapplies the current selection if it still fits. select recolours every cell, and
 * only a click on a different cell both selects it and calls onItemChanged.
 */
package com.cn.caldevio.myview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SegmentBar 与 LiveSegmentView 共用的分段选择条：一排等宽的文字按钮，选中一项时高亮并回调
 */
abstract class SegmentLayout extends LinearLayout {

	private String[] mValues = new String[0];
	private float mTextSize = 14;
	private int mTextColor = Color.BLACK;
	/**
	 * -1 means no selection. Calling select with it leaves every cell unhighlighted.
	 */
	private int mSelected = -1;

	SegmentLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	SegmentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	abstract void onItemChanged(int index);

	public void setValue(Context context, String[] values) {
		// Null becomes an empty array, which leaves the bar with no cells.
		mValues = values == null ? new String[0] : values;
		removeAllViews();
		for (int i = 0; i < mValues.length; i++) {
			TextView tv = new TextView(context);
			tv.setText(mValues[i]);
			tv.setGravity(Gravity.CENTER);
			tv.setSingleLine(true);
			tv.setPadding(4, 12, 4, 12);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
			tv.setTextColor(mTextColor);
			final int index = i;
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking the selected cell again does nothing, so listeners see only real
					// changes.
					if (index != mSelected) {
						select(index);
						onItemChanged(index);
					}
				}
			});
			// Zero width with weight 1 gives every cell the same share of the width.
			addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// An old selection past the new length stays in mSelected but is not shown. Index 5 with
		// three values highlights nothing.
		if (mSelected >= 0 && mSelected < mValues.length) {
			select(mSelected);
		}
	}

	public void setTextSize(int sp) {
		// Stored for cells built later, and also applied to the existing ones.
		mTextSize = sp;
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		}
	}

	public void setTextColor(int color) {
		mTextColor = color;
		// Repaints through select, so the chosen cell keeps white on blue while the others take
		// the new colour.
		select(mSelected);
	}

	/** 默认选中的项，不回调 */
	public void setDefaultBarItem(int index) {
		select(index);
	}

	public int getSelectedItem() {
		return mSelected;
	}

	private void select(int index) {
		mSelected = index;
		for (int i = 0; i < getChildCount(); i++) {
			TextView tv = (TextView) getChildAt(i);
			boolean on = i == index;
			tv.setSelected(on);
			tv.setTextColor(on ? Color.WHITE : mTextColor);
			tv.setBackgroundColor(on ? 0xff2f8ee0 : Color.TRANSPARENT);
		}
	}
}
