package com.cn.caldevio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程断点续传下载：文件按线程数分段，各段用 Range 请求并写入本地文件的对应位置；
 * 每段已完成的字节数保存在 "downloader" 配置中，暂停后再次下载从断点继续。
 * 每收到一块数据向 handler 发送 what=1、obj=地址、arg1=本次字节数的消息。
 */
public class Downloader {

	private static final int INIT = 1;
	private static final int DOWNLOADING = 2;
	private static final int PAUSE = 3;

	private final String urlstr;
	private final String localfile;
	private final int threadcount;
	private final Handler mHandler;
	/**
	 * Keys are url + "#size" for the length and url + "#i" for the bytes done in segment i.
	 * Segment bounds depend on threadcount, so saved counts only fit the same threadcount.
	 */
	private final SharedPreferences store;
	private int fileSize;
	private volatile int state = INIT;

	public Downloader(String urlstr, String localfile, int threadcount, Context context, Handler mHandler) {
		this.urlstr = urlstr;
		this.localfile = localfile;
		this.threadcount = threadcount;
		this.mHandler = mHandler;
		this.store = context.getSharedPreferences("downloader", Context.MODE_PRIVATE);
	}

	public boolean isdownloading() {
		return state == DOWNLOADING;
	}

	/** 取得（第一次时建立）下载信息；在后台线程调用 */
	public LoadInfo getDownloaderInfors() {
		// -1 means nothing is saved yet. The first call goes to the network, so call this off the
		// main thread and before download().
		fileSize = store.getInt(urlstr + "#size", -1);
		if (fileSize < 0) {
			fileSize = init();
			// On failure nothing is saved, so the next call tries again.
			if (fileSize <= 0) {
				return null;
			}
			SharedPreferences.Editor edit = store.edit();
			edit.putInt(urlstr + "#size", fileSize);
			for (int i = 0; i < threadcount; i++) {
				edit.putInt(urlstr + "#" + i, 0);
			}
			edit.commit();
		}
		int complete = 0;
		for (int i = 0; i < threadcount; i++) {
			complete += store.getInt(urlstr + "#" + i, 0);
		}
		return new LoadInfo(fileSize, complete, urlstr);
	}

	/** 取得文件大小并建立同样大小的本地文件 */
	private int init() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urlstr).openConnection();
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("GET");
			int size = connection.getContentLength();
			connection.disconnect();
			if (size <= 0) {
				return -1;
			}
			File file = new File(localfile);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			// Pre-sizes the file so each thread can seek to its own segment.
			RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
			accessFile.setLength(size);
			accessFile.close();
			return size;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** 开始（或继续）下载 */
	public void download() {
		// Does nothing until getDownloaderInfors() has set a positive fileSize.
		if (state == DOWNLOADING || fileSize <= 0) {
			return;
		}
		state = DOWNLOADING;
		// For example, 10 bytes with 3 threads gives range 3 and segments 0-2, 3-5 and 6-9; the
		// last segment takes the remainder.
		int range = fileSize / threadcount;
		for (int i = 0; i < threadcount; i++) {
			int start = i * range;
			int end = i == threadcount - 1 ? fileSize - 1 : (i + 1) * range - 1;
			new DownloadThread(i, start, end).start();
		}
	}

	public void pause() {
		state = PAUSE;
	}

	public void reset() {
		state = INIT;
	}

	/** 删除保存的下载信息 */
	public void delete(String urlstr) {
		// Uses the url passed in, with this instance's threadcount for the segment keys.
		SharedPreferences.Editor edit = store.edit();
		edit.remove(urlstr + "#size");
		for (int i = 0; i < threadcount; i++) {
			edit.remove(urlstr + "#" + i);
		}
		edit.commit();
	}

	private class DownloadThread extends Thread {
		private final int threadId;
		private final int startPos;
		private final int endPos;

		DownloadThread(int threadId, int startPos, int endPos) {
			this.threadId = threadId;
			this.startPos = startPos;
			this.endPos = endPos;
		}

		@Override
		public void run() {
			int done = store.getInt(urlstr + "#" + threadId, 0);
			// This segment is already finished.
			if (startPos + done > endPos) {
				return;
			}
			HttpURLConnection connection = null;
			RandomAccessFile randomAccessFile = null;
			InputStream is = null;
			try {
				connection = (HttpURLConnection) new URL(urlstr).openConnection();
				connection.setConnectTimeout(5000);
				connection.setRequestMethod("GET");
				// Range ends are inclusive, which matches end = next start - 1.
				connection.setRequestProperty("Range", "bytes=" + (startPos + done) + "-" + endPos);
				randomAccessFile = new RandomAccessFile(localfile, "rwd");
				randomAccessFile.seek(startPos + done);
				is = connection.getInputStream();
				byte[] buffer = new byte[4096];
				int length;
				// pause() and reset() both stop every thread after its current read.
				while (state == DOWNLOADING && (length = is.read(buffer)) != -1) {
					randomAccessFile.write(buffer, 0, length);
					done += length;
					// Saved after every block, so a resume starts at the first byte not yet
					// written.
					store.edit().putInt(urlstr + "#" + threadId, done).commit();
					Message message = Message.obtain();
					message.what = 1;
					message.obj = urlstr;
					message.arg1 = length;
					mHandler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failure in one thread pauses all of them.
				state = PAUSE;
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (randomAccessFile != null) {
						randomAccessFile.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}
}
