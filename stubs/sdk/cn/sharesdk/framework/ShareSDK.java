package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK 2.x, which is not served by any registry here; only the members the app
 * calls. getPlatform hands out one Platform per name, which keeps that platform's last share.
 */
public class ShareSDK {

	private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

	/** Nothing to set up: no sharing app is handed to. */
	public static void initSDK(Context context) {
	}

	public static synchronized Platform getPlatform(String name) {
		Platform platform = PLATFORMS.get(name);
		if (platform == null) {
			platform = new Platform();
			PLATFORMS.put(name, platform);
		}
		return platform;
	}
}
