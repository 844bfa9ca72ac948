/*
 * Stores and reads single values in the private preferences file share_data, choosing the typed
 * SharedPreferences call from each value's runtime class. put writes with commit, and get picks
 * its getter from the default's class, so a value must be read back with a default of the type it
 * was stored as.
 */
package com.eldero.android.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单配置存取，保存在 share_data 文件中
 */
public class SharedPrefsUtil {

	private static final String FILE_NAME = "share_data";

	/**
	 * Stores value under key, typed by its runtime class (String, Integer, Boolean, Float, Long;
	 * anything else as its toString()).
	 */
	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE).edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Any other type is saved as its text: a Double 1.5 is stored as the string "1.5" and
			// must be read with a String default.
			editor.putString(key, value.toString());
		}
		// commit writes to storage before returning.
		editor.commit();
	}

	/**
	 * Reads key typed like defaultValue; defaultValue when not stored.
	 */
	public static Object get(Context context, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		}
		// String defaults and any other type read the key as a string; a null default gives null
		// when the key is absent.
		return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
	}
}
