// Stand-in for xUtils 2 (not served by any registry). send() runs the request on its own thread
// (see HttpHandler) and answers through the callback on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {
	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<T> callBack) {
		HttpHandler<T> handler = new HttpHandler<>(method, url, params, callBack);
		// Each request gets its own new thread; xUtils 2 runs requests on a shared thread pool.
		new Thread(handler, "xutils-http").start();
		return handler;
	}
}
