package cn.sharesdk.wechat.moments;

/**
 * Stand-in for ShareSDK 2.x's WechatMoments platform, which is not served by any registry here; only its
 * name, for ShareSDK.getPlatform.
 */
public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
