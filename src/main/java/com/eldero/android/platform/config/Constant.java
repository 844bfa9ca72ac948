/*
 * Holds app-wide static settings: the context, package name, response status keys and cache folder
 * paths. initBasePlatform must run first, because initImageLoader and initCachePath both read the
 * static context and package name it sets. It then configures the shared image loader, resolves
 * and creates the cache folders, and starts ShareSDK. The path fields stay null until
 * initCachePath has run.
 */
package com.eldero.android.platform.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

@SuppressLint("SdCardPath")
public class Constant {
	/**
	 * Shared by every static method here; null until initBasePlatform assigns it.
	 */
	public static Context context;
	public static String PACKAGENAME;

	public static String JSON_BACK = "jsonBack";
	public static String BAD_NetWork = "badNetWork";
	public static String SERVER_ERROR = "serverError";
	public static String JSSDKNAME = "jmportal";
	/**
	 * Ends with a slash, so the subfolder names below are appended to it directly.
	 */
	public static String SYSTEM_SDCARDPATH;// SDCard主目录
	public static String SYSTEM_SPLASHPATH;// 开机动画目录
	public static String SYSTEM_INFOPICPATH;// 新闻图片目录
	public static String SYSTEM_DOWNLOADPATH;
	public static String SYSTEM_ARTICLEPATH;
	public static String APP_UPDATEPATH;

	/**
	 * The two fields must be set before initImageLoader and initCachePath run, since both read
	 * them.
	 */
	public static void initBasePlatform(String packagename, Context context1) {
		PACKAGENAME = packagename;
		context = context1;
		 initImageLoader();
		initCachePath();
		ShareSDK.initSDK(context);
	}

	/**
	 * Resolves the cache root, then derives every subfolder from it and creates any that are
	 * missing. For example, a root ending in /cache/ gives a splash folder ending in
	 * /cache/eldero/picture/splash/.
	 */
	public static void initCachePath() {
		// ECLAIR_MR1 is API level 7. getExternalCacheDir returns null when external storage is
		// unavailable, and the resulting NullPointerException falls through to the fixed sdcard
		// path.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			try {
				Constant.SYSTEM_SDCARDPATH = context.getExternalCacheDir()
						.getAbsolutePath() + "/";
			} catch (Exception e) {
				e.printStackTrace();
				Constant.SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/"
						+ PACKAGENAME + "/cache/";
			}
		} else {
			// Older API levels build the same Android/data/<package>/cache layout by hand from the
			// storage root.
			try {
				Constant.SYSTEM_SDCARDPATH = Environment
						.getExternalStorageDirectory() + "/Android/data/"
						+ PACKAGENAME + "/cache/";
			} catch (Exception e) {
				e.printStackTrace();
				Constant.SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/"
						+ PACKAGENAME + "/cache/";
			}
		}

		Constant.SYSTEM_SPLASHPATH = Constant.SYSTEM_SDCARDPATH
				+ "eldero/picture/splash/";
		Constant.SYSTEM_INFOPICPATH = Constant.SYSTEM_SDCARDPATH
				+ "eldero/picture/infopic/";
		Constant.SYSTEM_DOWNLOADPATH = Constant.SYSTEM_SDCARDPATH
				+ "eldero/download/";
		Constant.SYSTEM_ARTICLEPATH = Constant.SYSTEM_SDCARDPATH
				+ "eldero/article/";
		Constant.APP_UPDATEPATH = Constant.SYSTEM_SDCARDPATH
				+ "eldero/downloadupdate/";

		// mkdirs also creates any missing parents, so each folder below is made even if the root
		// did not yet exist.
		File dir1 = new File(Constant.SYSTEM_SDCARDPATH);
		if (!dir1.exists()) {
			dir1.mkdirs();
		}

		File dir2 = new File(Constant.SYSTEM_SPLASHPATH);
		if (!dir2.exists()) {
			dir2.mkdirs();
		}

		File dir3 = new File(Constant.SYSTEM_INFOPICPATH);
		if (!dir3.exists()) {
			dir3.mkdirs();
		}
		File dir4 = new File(Constant.SYSTEM_DOWNLOADPATH);
		if (!dir4.exists()) {
			dir4.mkdirs();
		}
		File dir5 = new File(Constant.SYSTEM_ARTICLEPATH);
		if (!dir5.exists()) {
			dir5.mkdirs();
		}
		File dir6 = new File(Constant.APP_UPDATEPATH);
		if (!dir6.exists()) {
			dir6.mkdirs();
		}
	}

	public static void initImageLoader() {
		// Uses four loader threads, keeps one decoded size per image in memory, serves tasks
		// first-in first-out, and writes debug logs.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(4)
				.denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.FIFO).writeDebugLogs()
				.build();
		// Initializes the ImageLoader singleton, which must be done before any image is displayed
		// through it.
		ImageLoader.getInstance().init(config);
	}
}
