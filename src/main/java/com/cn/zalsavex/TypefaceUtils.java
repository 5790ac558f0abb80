/*
 * Process-wide holder for one `Typeface` loaded from app assets. Call `initTypeFace` with a flag
 * choosing the ALKATIP or the ARIAL font file, then read the result through `getmTypeface()`.
 */
package com.cn.zalsavex;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceUtils {

	private Typeface mTypeface;
	private static TypefaceUtils mTypefaceUtils;

	/**
	 * Double-checked creation: only the first caller to get through the synchronized block
	 * constructs the instance.
	 */
	public static TypefaceUtils getInstance() {
		if (mTypefaceUtils == null) {
			synchronized (TypefaceUtils.class) {
				if (mTypefaceUtils == null) {
					mTypefaceUtils = new TypefaceUtils();
				}
			}
		}

		return mTypefaceUtils;
	}

	/**
	 * 根据类型加载不同的字体
	 * @param isType true 使用 ALKATIP 字体，否则使用 ARIAL 字体
	 */
	public void initTypeFace(boolean isType, Context context) {
		// Each call reads the font asset again and replaces the shared typeface seen by every
		// later caller.
		if (isType) {
			mTypeface = Typeface.createFromAsset(context.getResources().getAssets(), FontEnum.FONT_ALKATIP.getFont());
		} else {
			mTypeface = Typeface.createFromAsset(context.getResources().getAssets(), FontEnum.FONT_ARIAL.getFont());
		}
	}

	/**
	 * Returns null until `initTypeFace` has run at least once.
	 */
	public Typeface getmTypeface() {
		return mTypeface;
	}
}
