/*
 * Keeps one FinalBitmap for the process. The first create call builds it with its context, and
 * later calls return it and ignore their context.
 */
package com.cn.caldevio.bitmap;

import android.content.Context;

import net.tsz.afinal.FinalBitmap;

/**
 * 应用自己的图片加载器：在 afinal 的 FinalBitmap 之上，一个共享实例
 */
public class SelfFinalBitmap extends FinalBitmap {

	private static SelfFinalBitmap instance;

	private SelfFinalBitmap(Context context) {
		super(context);
	}

	public static synchronized SelfFinalBitmap create(Context ctx) {
		if (instance == null) {
			instance = new SelfFinalBitmap(ctx);
		}
		return instance;
	}
}
