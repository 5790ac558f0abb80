// Stand-in for xUtils 2 (not served by any registry): one running request, which can be cancelled.
// Sends with HttpURLConnection: multipart/form-data when files are attached (streamed, with upload
// progress), else a url-encoded form; a 2xx answer's body text is the result.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

public class HttpHandler<T> implements Runnable {
	private final HttpRequest.HttpMethod method;
	private final String url;
	private final RequestParams params;
	private final RequestCallBack<T> callBack;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params == null ? new RequestParams() : params;
		this.callBack = callBack;
	}

	public void cancel() {
		cancelled = true;
		HttpURLConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}

	@Override
	public void run() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			connection = c;
			c.setConnectTimeout(15000);
			c.setReadTimeout(60000);
			if (method == HttpRequest.HttpMethod.POST) {
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				if (params.files.isEmpty()) {
					writeForm(c);
				} else {
					writeMultipart(c);
				}
			}
			int code = c.getResponseCode();
			InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
			final String body = in == null ? "" : read(in);
			if (cancelled) {
				answerCancelled();
			} else if (code >= 200 && code < 300) {
				final int status = code;
				main.post(new Runnable() {
					@SuppressWarnings("unchecked")
					@Override
					public void run() {
						callBack.onSuccess(new ResponseInfo<T>(status, (T) body));
					}
				});
			} else {
				// A non-2xx answer fails with the response body as the message, or "HTTP " plus
				// the code when the body is empty, where xUtils uses the status line's reason
				// phrase.
				fail(code, body.isEmpty() ? "HTTP " + code : body, null);
			}
		} catch (IOException e) {
			if (cancelled) {
				answerCancelled();
			} else {
				fail(0, String.valueOf(e.getMessage()), e);
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void writeForm(HttpURLConnection c) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.fields.entrySet()) {
			if (sb.length() > 0) sb.append('&');
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		byte[] b = sb.toString().getBytes(StandardCharsets.UTF_8);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		c.setFixedLengthStreamingMode(b.length);
		try (OutputStream out = c.getOutputStream()) {
			out.write(b);
		}
	}

	private void writeMultipart(HttpURLConnection c) throws IOException {
		String boundary = "----xutils" + UUID.randomUUID().toString().replace("-", "");
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : params.fields.entrySet()) {
			head.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			head.write((e.getValue() == null ? "" : e.getValue()).getBytes(StandardCharsets.UTF_8));
			head.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		long total = head.size();
		for (Map.Entry<String, File> e : params.files.entrySet()) {
			total += partHead(boundary, e.getKey(), e.getValue()).length + e.getValue().length() + 2;
		}
		byte[] tail = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
		total += tail.length;
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		c.setFixedLengthStreamingMode(total);
		long sent = 0;
		try (OutputStream out = c.getOutputStream()) {
			out.write(head.toByteArray());
			sent += head.size();
			for (Map.Entry<String, File> e : params.files.entrySet()) {
				byte[] ph = partHead(boundary, e.getKey(), e.getValue());
				out.write(ph);
				sent += ph.length;
				try (InputStream in = new FileInputStream(e.getValue())) {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0) {
						if (cancelled) throw new IOException("cancelled");
						out.write(buf, 0, n);
						sent += n;
						// Progress is reported only while file parts are written, always with
						// isUploading true; xUtils also reports download progress, with
						// isUploading false.
						progress(total, sent);
					}
				}
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
				sent += 2;
			}
			out.write(tail);
			sent += tail.length;
			progress(total, sent);
		}
	}

	private static byte[] partHead(String boundary, String name, File file) {
		return ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
				+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
				.getBytes(StandardCharsets.UTF_8);
	}

	private void progress(final long total, final long current) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, true);
			}
		});
	}

	private void fail(final int code, final String msg, final Throwable cause) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(new HttpException(code, msg, cause), msg);
			}
		});
	}

	private void answerCancelled() {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onCancelled();
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream i = in) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = i.read(buf)) > 0) bo.write(buf, 0, n);
			return bo.toString("UTF-8");
		}
	}
}
