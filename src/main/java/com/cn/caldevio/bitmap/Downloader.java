package com.cn.caldevio.bitmap;

import java.io.OutputStream;

/**
 * 图片下载接口
 * 
 */
public interface Downloader {
	/**
	 * 下载图片方法
	 * 
	 * @param urlString
	 * @param outputStream
	 * @return
	 */
	public boolean downloadToLocalStreamByUrl(String urlString, OutputStream outputStream);

}
