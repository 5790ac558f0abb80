/*
 * Serves files to other devices over plain HTTP/1.0. startServer binds a port and starts one
 * daemon thread that accepts connections one at a time. Each request's path is URL-decoded and
 * used as a file path. Calling startServer while it is running does nothing; stopServer closes the
 * socket, the blocked accept then throws, and the thread ends.
 */
package com.cn.caldevio.airplay;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * Small HTTP server on the phone that lets an AirPlay receiver fetch local files (GET /<file
 * path>). One thread; a port already in use is logged and the server stays off.
 */
public class HttpServer {

	private static final String TAG = "HttpServer";
	private ServerSocket serverSocket;

	public synchronized void startServer(final int port) {
		if (serverSocket != null) {
			return;
		}
		try {
			serverSocket = new ServerSocket(port);
		} catch (Exception e) {
			Log.w(TAG, "port " + port + " not available", e);
			return;
		}
		Thread thread = new Thread("airplay-http") {
			@Override
			public void run() {
				while (true) {
					try {
						// Connections are served on this thread in turn, so sending a large file
						// delays every later request.
						serve(serverSocket.accept());
					} catch (Exception e) {
						return;
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void stopServer() {
		try {
			if (serverSocket != null) {
				serverSocket.close();
			}
		} catch (Exception e) {
			Log.w(TAG, "close", e);
		}
		serverSocket = null;
	}

	private static void serve(Socket socket) {
		try {
			InputStream in = socket.getInputStream();
			StringBuilder line = new StringBuilder();
			int ch;
			// Only the request line is read, up to the first newline. Headers are ignored, and the
			// trim below drops the trailing carriage return.
			while ((ch = in.read()) != -1 && ch != '\n') {
				line.append((char) ch);
			}
			String[] parts = line.toString().trim().split(" ");
			// For "GET /sdcard/a%20b.mp4 HTTP/1.1" the second token decodes to /sdcard/a b.mp4. A
			// line with a single token gives no file and a 404.
			File file = parts.length > 1 ? new File(URLDecoder.decode(parts[1], "UTF-8")) : null;
			OutputStream out = socket.getOutputStream();
			if (file == null || !file.isFile()) {
				out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes("US-ASCII"));
			} else {
				// Content-Length is the file size; the bytes are then copied in 8 KB chunks.
				out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + file.length() + "\r\n\r\n").getBytes("US-ASCII"));
				FileInputStream fin = new FileInputStream(file);
				byte[] buf = new byte[8192];
				int n;
				while ((n = fin.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				fin.close();
			}
			out.flush();
		} catch (Exception e) {
			Log.w(TAG, "request", e);
		} finally {
			try {
				socket.close();
			} catch (Exception ignored) {
				// closed anyway
			}
		}
	}
}
