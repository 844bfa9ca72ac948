package cn.sharesdk.wechat.friends;

/**
 * Stand-in for ShareSDK 2.x's Wechat platform, which is not served by any registry here; only its
 * name, for ShareSDK.getPlatform.
 */
public class Wechat {
	public static final String NAME = "Wechat";
}
