/*
 * Holds a download's total size, its bytes done and its address, all fixed at construction. There
 * are no setters, so new progress needs a new instance.
 */
package com.cn.caldevio.utils;

/**
 * 一个下载任务的信息：文件大小、已完成字节数、地址
 */
public class LoadInfo {

	private int fileSize;
	private int complete;
	private String urlstring;

	public LoadInfo(int fileSize, int complete, String urlstring) {
		this.fileSize = fileSize;
		this.complete = complete;
		this.urlstring = urlstring;
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getComplete() {
		return complete;
	}

	public String getUrlstring() {
		return urlstring;
	}

	@Override
	public String toString() {
		return "LoadInfo [fileSize=" + fileSize + ", complete=" + complete + ", urlstring=" + urlstring + "]";
	}
}
