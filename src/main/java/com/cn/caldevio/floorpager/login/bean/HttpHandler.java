/*
 * Carries a request's outcome from a worker thread to the main thread: sendSuccess and sendFailure
 * queue a Message, and handleMessage later passes it to the callback given at construction.
 */
package com.cn.caldevio.floorpager.login.bean;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands the answer of a sign-in request to its callback on the main thread.
 */
public class HttpHandler extends Handler {
	private static final int MSG_SUCCESS = 1;
	private static final int MSG_FAILURE = 2;

	public interface HttpCallBack {
		void onSuccess(String result);

		void onFailure(Throwable t, int errorNo, String strMsg);
	}

	private final HttpCallBack mCallBack;

	public HttpHandler(HttpCallBack callBack) {
		// The main looper makes the callback run on the UI thread, whichever thread built the
		// handler.
		super(Looper.getMainLooper());
		mCallBack = callBack;
	}

	public void sendSuccess(String result) {
		obtainMessage(MSG_SUCCESS, result).sendToTarget();
	}

	public void sendFailure(Throwable t, int errorNo) {
		obtainMessage(MSG_FAILURE, errorNo, 0, t).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		if (mCallBack == null) {
			return;
		}
		if (msg.what == MSG_SUCCESS) {
			mCallBack.onSuccess((String) msg.obj);
		} else if (msg.what == MSG_FAILURE) {
			Throwable t = (Throwable) msg.obj;
			// The error text is taken from the throwable, so a null throwable gives a null text.
			mCallBack.onFailure(t, msg.arg1, t == null ? null : t.getMessage());
		}
	}
}
