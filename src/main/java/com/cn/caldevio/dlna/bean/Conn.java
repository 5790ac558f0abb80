/*
 * Performs a blocking HTTP GET and returns the response body as text. sendDataByHttpClientGet
 * creates a new client on each call, and on status 200 passes the entity stream to getBytes, which
 * reads it in 1024-byte chunks until the end of the stream.
 */
package com.cn.caldevio.dlna.bean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Conn {

	public static String sendDataByHttpClientGet(final String path) {

		String str = null;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(path);
			HttpResponse response = httpClient.execute(httpGet);

			// Any status other than 200, and any network or read failure, is caught below. The
			// stack trace is printed and null is returned instead of a body.
			if (response.getStatusLine().getStatusCode() == 200) {
				InputStream is = response.getEntity().getContent();
				str = getBytes(is);
			} else {
				throw new IllegalStateException("服务器状态异常");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return str;
	}
	public static String getBytes(InputStream inputStream) throws Exception {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (true) {
			int len = inputStream.read(buffer);
			if (len == -1) {// when return -1, it denote read end.
				inputStream.close();
				// The bytes are decoded with the platform default charset, so how non-ASCII text
				// comes out depends on the device.
				String retData = new String(outputStream.toByteArray());

				return retData;
			}
			outputStream.write(buffer, 0, len);
		}
	}

}
