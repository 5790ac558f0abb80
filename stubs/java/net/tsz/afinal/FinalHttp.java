// Stands in for the afinal library's FinalHttp (not served): asynchronous GET/POST over HttpURLConnection
// (which follows the JVM's http.proxyHost/http.proxyPort), callbacks delivered on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private int timeout = 15000;
	private String charset = "UTF-8";

	public FinalHttp() {
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void configCharset(String charSet) {
		if (charSet != null && charSet.trim().length() != 0) {
			this.charset = charSet;
		}
	}

	public <T> void get(String url, AjaxCallBack<T> callBack) {
		get(url, null, callBack);
	}

	public <T> void get(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		if (params != null) {
			String q = params.getParamString();
			if (q.length() != 0) {
				url = url + (url.indexOf('?') < 0 ? "?" : "&") + q;
			}
		}
		send("GET", url, null, callBack);
	}

	public <T> void post(String url, AjaxCallBack<T> callBack) {
		post(url, null, callBack);
	}

	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		send("POST", url, params == null ? "" : params.getParamString(), callBack);
	}

	private <T> void send(final String method, final String url, final String body,
			final AjaxCallBack<T> callBack) {
		if (callBack != null) {
			MAIN.post(new Runnable() {
				@Override
				public void run() {
					callBack.onStart();
				}
			});
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final String result = request(method, url, body, callBack);
					if (callBack != null) {
						MAIN.post(new Runnable() {
							@SuppressWarnings("unchecked")
							@Override
							public void run() {
								callBack.onSuccess((T) result);
							}
						});
					}
				} catch (final HttpError e) {
					fail(callBack, e, e.code, e.getMessage());
				} catch (final Exception e) {
					fail(callBack, e, 0, String.valueOf(e.getMessage()));
				}
			}
		});
	}

	private static <T> void fail(final AjaxCallBack<T> callBack, final Throwable t, final int code, final String msg) {
		if (callBack == null) {
			return;
		}
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, code, msg);
			}
		});
	}

	private String request(String method, String url, String body, final AjaxCallBack<?> callBack)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(method);
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			for (Map.Entry<String, String> h : headers.entrySet()) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
			if (body != null) {
				byte[] b = body.getBytes(charset);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				OutputStream os = conn.getOutputStream();
				os.write(b);
				os.close();
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new HttpError(code, conn.getResponseMessage());
			}
			final long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			long read = 0;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				read += n;
				if (callBack != null) {
					final long current = read;
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							callBack.onLoading(total, current);
						}
					});
				}
			}
			in.close();
			return new String(out.toByteArray(), charset);
		} finally {
			conn.disconnect();
		}
	}

	private static class HttpError extends IOException {
		final int code;

		HttpError(int code, String msg) {
			super(msg == null ? "HTTP " + code : msg);
			this.code = code;
		}
	}
}
