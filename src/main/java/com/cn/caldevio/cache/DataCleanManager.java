package com.cn.caldevio.cache;

import android.content.Context;

import java.io.File;

/**
 * 清除缓存: empties the app's cache folders.
 */
public class DataCleanManager {
	/** Deletes everything under the internal and the external cache folder (null when there is no external storage). */
	public static void clearIntExtCache(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Contents go first, because File.delete does not remove a non-empty directory.
				deleteContents(f);
			}
			// Failed deletes are ignored and the walk goes on.
			f.delete();
		}
	}
}
