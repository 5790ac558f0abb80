package com.cn.caldevio.utils;

/**
 * The picture loader the live lists use; loads like LoadImageAsyncTask.
 */
public class LiveLoadImageAsyncTask extends LoadImageAsyncTask {

	public LiveLoadImageAsyncTask(LoadImageAsynTaskCallBack callBack) {
		// Adds nothing; loading, timeouts and callbacks all come from LoadImageAsyncTask.
		super(callBack);
	}
}
