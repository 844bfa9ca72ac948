package cn.sharesdk.tencent.qq;

/**
 * Stand-in for ShareSDK 2.x's QQ platform, which is not served by any registry here; only its
 * name, for ShareSDK.getPlatform.
 */
public class QQ {
	public static final String NAME = "QQ";
}
