package com.cn.caldevio.utils;

/**
 * 文字转换：把文字中的 \\uXXXX 转义还原成汉字等字符
 */
public class WordsChangeUtil {

	public static String convertToChinese(String dataStr) {
		// Null, or text with no escape, is returned as the same object.
		if (dataStr == null || dataStr.indexOf("\\u") < 0) {
			return dataStr;
		}
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < dataStr.length()) {
			if (dataStr.startsWith("\\u", i) && i + 6 <= dataStr.length()) {
				try {
					sb.append((char) Integer.parseInt(dataStr.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				} catch (NumberFormatException e) {
					// 不是转义，原样保留
				}
			}
			sb.append(dataStr.charAt(i));
			i++;
		}
		return sb.toString();
	}
}
