/*
 * Writes bitmaps as PNG files into a "caldevio" folder at the root of external storage. getFile
 * names the same path that savePic writes, so a saved picture can be found again by name.
 */
package com.cn.caldevio.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片存到 SD 卡（分享时用的图标）
 */
public class SaveBitmap {

	private static File dir() {
		File dir = new File(Environment.getExternalStorageDirectory(), "caldevio");
		// This runs on each call, so the folder is requested before a file is opened in it. An
		// existing folder is left as it is.
		dir.mkdirs();
		return dir;
	}

	/** 名为 name 的已保存图片文件（PNG） */
	public static File getFile(String name) {
		return new File(dir(), name + ".png");
	}

	/** 以 PNG 保存，成功返回 true */
	public static boolean savePic(Bitmap bitmap, String name) {
		if (bitmap == null) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(getFile(name));
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
