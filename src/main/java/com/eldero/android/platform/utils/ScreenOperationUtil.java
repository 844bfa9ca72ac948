package com.eldero.android.platform.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

/**
 * 屏幕操作工具：防连点、系统亮度
 */
public class ScreenOperationUtil {

	private static final long FAST_CLICK_DELAY = 800;
	private static long lastClickTime = -FAST_CLICK_DELAY;

	/**
	 * true when the previous accepted click was less than 800 ms ago. Only accepted clicks update
	 * the time.
	 */
	public static boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < FAST_CLICK_DELAY) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 系统亮度 0-255（未设置时为 222）
	 */
	public static int getSystemBrightness(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 222);
	}

	/**
	 * 保存系统亮度 0-255；没有 WRITE_SETTINGS 权限时不改变
	 */
	public static void saveBrightness(ContentResolver resolver, int brightness) {
		try {
			Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
			resolver.notifyChange(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), null);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
