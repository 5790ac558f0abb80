/*
 * Performs a blocking HTTP GET with a new DefaultHttpClient and returns the response body as a
 * string, or null when the request fails or the status is not 200. Because it blocks, it has to
 * run off the Android main thread, as WeChatLogin does with a worker thread.
 */
package com.cn.caldevio.floorpager.login.bean;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@NBSInstrumented
public class HttpApi {
	public static String sendDataByHttpClientGet(String path){
		String string = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(path);
			HttpResponse ressponse ;
			if(!(client instanceof HttpClient)) {
				ressponse = client.execute(httpGet);
			}else{
				ressponse = NBSInstrumentation.execute((HttpClient)client, httpGet);
			}
			// A status such as 404 throws here and is caught below, so the method returns null.
			if (ressponse.getStatusLine().getStatusCode() != 200) {
				throw new IllegalStateException("服务器状态异常");
			}
			InputStream is = ressponse.getEntity().getContent();
			string = HttpUtils.getBytes(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}
}
