package cn.sharesdk.tencent.qzone;

/**
 * Stand-in for ShareSDK 2.x's QZone platform, which is not served by any registry here; only its
 * name, for ShareSDK.getPlatform.
 */
public class QZone {
	public static final String NAME = "QZone";
}
