/*
 * A single shared instance whose two methods pass straight through to FileUtils' static size
 * measuring and formatting.
 */
package com.cn.caldevio.utils;

import java.io.File;

/**
 * 文件大小工具（单例）
 */
public class GetFileSizeUtil {

	private static final GetFileSizeUtil INSTANCE = new GetFileSizeUtil();

	public static GetFileSizeUtil getInstance() {
		return INSTANCE;
	}

	/** 文件或目录（含子目录）的字节数 */
	public long getFileSize(File f) {
		return FileUtils.getFileSize(f);
	}

	/** 字节数转成 B/KB/MB/GB 文字 */
	public String FormetFileSize(long fileS) {
		return FileUtils.FormetFileSize(fileS);
	}
}
