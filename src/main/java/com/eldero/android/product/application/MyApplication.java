/*
 * Starts the app process. It initializes xUtils, runs the shared platform setup, restores the
 * saved push setting and starts push only when that setting is on, records the current system
 * brightness, and creates the offline and reader folders. Static fields expose the context,
 * package name and folder paths to the rest of the app, so they hold values only after onCreate.
 * The push switch reports back through a handler, which saves the new setting.
 */
package com.eldero.android.product.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.platform.utils.SharedPrefsUtil;
import com.eldero.android.product.application.control.receiver.XGPushSwitch;
import com.eldero.android.product.application.model.blf.LoginBlf;

import java.io.File;

import org.xutils.x;

public class MyApplication extends Application{
	public static Context context;
	private static MyApplication mInstance = null;
	public static String SYSTEM_OFFICE_SDCARDPATH;
	public static String SYSTEM_Reader_SDCARDPATH;
	public static String OFFLINE_FILEDOWNLOAD;
	public static String SYSTEM_ZIP;
	public static String SYSTEM_DEFULT_ICON;
	public static String SYSTEM_SHAREIMG;
	private static String CLIENTSECRET = "YOUR_CLIENT_SECRET";
	private String appid = "";
	private String mobile_model = "";
	private String os = "";
	private String resolution = "";
	private String unique_code = "";
	private static boolean ispushopen;
	private String sign = "";
	private String timestamp = "";
	private SharedPreferences sharedPreferences;
	private Handler handler;
	private LoginBlf blf;
	public static String PACKAGENAME;
	public void onCreate() {
		super.onCreate();
		// xUtils must be initialized before activities use its view injection and helpers.
		x.Ext.init(this);
		x.Ext.setDebug(false);
		context = getApplicationContext();
		// Passes the application context, so the static reference in Constant is not tied to any
		// activity.
		Constant.initBasePlatform(getPackageName(), context);
		mInstance = this;
		sharedPreferences = getSharedPreferences("config_info",
				Context.MODE_PRIVATE);
		// Reads the saved push setting, which is on when it was never written, so this launch
		// follows the value saved by the previous one.
		ispushopen = sharedPreferences.getBoolean("issetting_pushopen",true);
		// The push switch reports through this handler. A what of 0 saves push as on, and any
		// other value saves it off. Since ispushopen is read only in onCreate, the change takes
		// effect at the next launch.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Log.i("fpp123", "推送开关==?"+msg.what);
				if(msg.what==0){
					sharedPreferences.edit()
					.putBoolean("issetting_pushopen", true).commit();
				}else{
					sharedPreferences.edit()
					.putBoolean("issetting_pushopen", false).commit();
				}
			}
			
		};
		// Writes back the value read above, so a push turned off stays off across launches.
		sharedPreferences.edit().putBoolean("issetting_pushopen", ispushopen).commit();
		if (ispushopen) {
			new XGPushSwitch(handler,context);
			XGPushSwitch.initXGPush();
		}
		// Saves the current system brightness and resets the night flag to false on every launch.
		int brightness=ScreenOperationUtil.getSystemBrightness(context);
		SharedPrefsUtil.put(context,"brightnessvalue",brightness);
		SharedPrefsUtil.put(context,"brightnessnight",false);

		// Set before initCachePath, which builds every path from it.
		PACKAGENAME = context.getPackageName();
		initCachePath();

	}
	/**
	 * Builds the folders under external storage. For package com.eldero.android, the offline root
	 * is <storage>/Android/data/com.eldero.android/offline, with no trailing slash, so download/
	 * and zip/ are joined to it with a leading "/".
	 */
	public static void initCachePath() {
		try {
			MyApplication.SYSTEM_OFFICE_SDCARDPATH = Environment
					.getExternalStorageDirectory()
					+ "/Android/data/"
					+ PACKAGENAME
					+ "/offline";
			MyApplication.SYSTEM_Reader_SDCARDPATH = Environment
					.getExternalStorageDirectory()
					+ "/Android/data/"
					+ PACKAGENAME
					+ "/readerload/";
			// On success this is the storage root itself; only the fallback points to a share
			// subfolder.
			MyApplication.SYSTEM_SHAREIMG = Environment
					.getExternalStorageDirectory().getAbsolutePath();

		} catch (Exception e) {
			e.printStackTrace();
			// Used when reading the external storage directory throws; it falls back to the fixed
			// /mnt/sdcard root.
			MyApplication.SYSTEM_OFFICE_SDCARDPATH = "/mnt/sdcard/Android/data/"
					+ PACKAGENAME + "/offline";
			MyApplication.SYSTEM_Reader_SDCARDPATH="/mnt/sdcard/Android/data/"
					+ PACKAGENAME + "/readerload/";
			MyApplication.SYSTEM_SHAREIMG = "/mnt/sdcard/Android/data/"
					+ PACKAGENAME + "/share";
		}

		MyApplication.OFFLINE_FILEDOWNLOAD = SYSTEM_OFFICE_SDCARDPATH
				+ "/download/";

		MyApplication.SYSTEM_ZIP = SYSTEM_OFFICE_SDCARDPATH + "/zip/";
		// Creating download/ and zip/ also creates the offline root; the share path is not created
		// here.
		File dir1 = new File(MyApplication.OFFLINE_FILEDOWNLOAD);
		if (!dir1.exists()) {
			dir1.mkdirs();
		}
		File dir2 = new File(MyApplication.SYSTEM_ZIP);
		if (!dir2.exists()) {
			dir2.mkdirs();
		}
		File dor3=new File(SYSTEM_Reader_SDCARDPATH);
		if (!dor3.exists()) {
			dor3.mkdirs();
		}

	}
}
