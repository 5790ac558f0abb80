package com.cn.caldevio.bitmap;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 加载完成后的显示接口
 */
public interface Displayer {

	/**
	 * 加载成功后的显示方法
	 * 
	 * @param imageView
	 * @param bitmap
	 * @param config
	 */
	public void loadCompletedisplay(ImageView imageView, Bitmap bitmap, BitmapDisplayConfig config);

	/**
	 * 加载失败后的显示方法
	 * 
	 * @param imageView
	 * @param bitmap
	 */
	public void loadFailDisplay(ImageView imageView, Bitmap bitmap);

}
