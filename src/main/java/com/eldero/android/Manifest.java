/*
 * Declares the Baidu location permission name as a string constant for runtime use.
 */
package com.eldero.android;

public final class Manifest {

	/**
	 * 百度定位必需权限
	 */
	public static final class permission {

		/**
		 * 百度定位必需权限
		 */
		public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";

	}
}
