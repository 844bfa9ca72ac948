package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK 2.x's share result listener, which is not served by any registry here.
 */
public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable throwable);

	void onCancel(Platform platform, int action);
}
