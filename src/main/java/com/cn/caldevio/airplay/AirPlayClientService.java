/*
 * Issues AirPlay play and stop requests to a receiver described by a jmDNS ServiceInfo. Each
 * request is queued on one background thread, so commands run one at a time in call order. Its
 * outcome is posted to the main thread: success on HTTP 200, otherwise an error carrying the
 * status or the exception message. shutdown stops the executor, so it must be the last call; later
 * commands are rejected by the executor.
 */
package com.cn.caldevio.airplay;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.jmdns.ServiceInfo;

/**
 * Sends AirPlay commands to a receiver found by mDNS ("_airplay._tcp"): POST /play with the
 * video address, POST /stop. Runs on its own thread; results go to the callback on the main
 * thread.
 */
public class AirPlayClientService {

	private final AirPlayClientCallback callback;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AirPlayClientService(AirPlayClientCallback callback) {
		this.callback = callback;
	}

	/** Asks the receiver to play the video at location from its start. */
	public void playVideo(final URL location, final ServiceInfo serviceInfo) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The body holds text/parameters lines; Start-Position 0 asks the receiver to
					// start playback at the beginning.
					String body = "Content-Location: " + location + "\nStart-Position: 0\n";
					final int code = post(serviceInfo, "/play", body);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Only 200 counts as success; any other status is reported as an error
							// text such as "status 404".
							if (code == 200) {
								callback.onPlayVideoSuccess(location);
							} else {
								callback.onPlayVideoError(location, "status " + code);
							}
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// String.valueOf turns a null exception message into the text "null"
							// instead of passing null on.
							callback.onPlayVideoError(location, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		});
	}

	/** Asks the receiver to stop playing. */
	public void stopVideo(final ServiceInfo serviceInfo) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final int code = post(serviceInfo, "/stop", "");
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (code == 200) {
								callback.onStopVideoSuccess();
							} else {
								callback.onStopVideoError("status " + code);
							}
						}
					});
				} catch (final Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onStopVideoError(String.valueOf(e.getMessage()));
						}
					});
				}
			}
		});
	}

	public void shutdown() {
		executor.shutdown();
	}

	/** POSTs a text/parameters body to the receiver (a local device: never through a proxy). */
	private static int post(ServiceInfo serviceInfo, String path, String body) throws Exception {
		// Only the first address the service resolved to is ever tried.
		InetAddress[] addresses = serviceInfo.getInetAddresses();
		if (addresses == null || addresses.length == 0) {
			throw new IllegalStateException("receiver has no address");
		}
		URL url = new URL("http", addresses[0].getHostAddress(), serviceInfo.getPort(), path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
		try {
			// Timeouts are in milliseconds, 5 s to connect and 10 s to read. A silent receiver
			// therefore ends in an error callback instead of holding up the single command queue.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/parameters");
			conn.setRequestProperty("User-Agent", "MediaControl/1.0");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// The response stream is opened and closed without reading the body. For codes of 400
			// and above getErrorStream may return null, hence the check.
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				in.close();
			}
			return code;
		} finally {
			// disconnect runs in finally, so the connection is released even when writing or
			// reading throws.
			conn.disconnect();
		}
	}
}
