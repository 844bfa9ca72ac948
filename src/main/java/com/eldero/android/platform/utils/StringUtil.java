package com.eldero.android.platform.utils;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * true for null, blank, or the text "null" (what optString gives for a JSON null).
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}
}
