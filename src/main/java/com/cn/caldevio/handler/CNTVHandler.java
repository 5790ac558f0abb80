/*
 * Android Handler subclass that only keeps the Context passed to its constructor and adds no
 * message handling.
 */
package com.cn.caldevio.handler;

import android.content.Context;
import android.os.Handler;

/**
 * 异步处理handler
 * 
 */
public class CNTVHandler extends Handler {

	private Context context;
	
	public CNTVHandler(Context context){
		this.context = context;
	}
	
}
