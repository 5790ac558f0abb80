/*
 * Measures how many bytes a file or a whole directory tree takes, and turns a byte count into
 * short text: getFileSize recurses into every subdirectory, and FormetFileSize picks the unit.
 */
package com.cn.caldevio.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存目录大小的计算与显示
 */
public class FileUtils {

	public static File getFile(String path) {
		return new File(path);
	}

	/** 文件或目录（含子目录）的字节数 */
	public static long getFileSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles gives null for a directory that cannot be read, and such a directory adds 0.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileSize(child);
			}
		}
		return size;
	}

	/** 字节数转成 B/KB/MB/GB 文字 */
	public static String FormetFileSize(long fileS) {
		DecimalFormat df = new DecimalFormat("#.00");
		if (fileS <= 0) {
			return "0B";
		} else if (fileS < 1024) {
			// The output always has two decimals. For example, 500 gives "500.00B" and 1536 gives
			// 1536 / 1024 = "1.50KB".
			return df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			return df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			return df.format((double) fileS / 1048576) + "MB";
		} else {
			return df.format((double) fileS / 1073741824) + "GB";
		}
	}
}
