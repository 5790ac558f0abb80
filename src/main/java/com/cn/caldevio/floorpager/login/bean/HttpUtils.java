package com.cn.caldevio.floorpager.login.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers of the sign-in requests.
 */
public class HttpUtils {
	/** Reads the whole stream and returns it as UTF-8 text; the stream is closed. */
	public static String getBytes(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// Bytes are decoded only at the end, so a multi-byte character split across two reads
			// stays whole.
			return out.toString("UTF-8");
		} finally {
			is.close();
		}
	}
}
