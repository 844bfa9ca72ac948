/*
 * Reads the display metrics of the context's resources to convert dp to pixels and to report
 * screen width or width*height in pixels.
 */
package com.eldero.android.platform.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕密度与尺寸工具
 */
public class Complat_DensityUtils {

	/**
	 * dp 转 px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 屏幕宽度（px）
	 */
	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕分辨率，格式为 宽*高（px），如 1080*1920
	 */
	public static String getScreenHW(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}
}
