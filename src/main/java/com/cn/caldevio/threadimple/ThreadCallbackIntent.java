package com.cn.caldevio.threadimple;

import android.content.Intent;

/**
 * Callbacks a worker thread uses to hand a video vid string or a ready navigation Intent back to
 * the UI side.
 */
public interface ThreadCallbackIntent {

	/**
	 * 工作线程返回视频vid数据
	 * @param json 反映视频vid数据的字符串
	 */
	public void callBackVid(String json);
	
	/**
	 * 返回跳转
	 * @param intent
	 */
	public void callBackIntent(Intent intent);

}
