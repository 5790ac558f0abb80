/*
 * ImageView subclass with the three standard constructors, so it can be created in code or
 * inflated from XML, with or without a style.
 */
package com.cn.caldevio.cache;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 列表中复用的图片视图（图片由 SelfFinalBitmap 的缓存管理）
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
