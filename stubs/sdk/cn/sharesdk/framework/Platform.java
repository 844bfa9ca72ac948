package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;

/**
 * Stand-in for ShareSDK 2.x's Platform, which is not served by any registry here; the apps it
 * hands to are not here either. share() checks the params, keeps a valid share as the last one
 * (getLastShareParams) and answers the listener on the main thread: onComplete, or onError when
 * there is nothing to share (SHARE_IMAGE needs an image; otherwise text or an image is needed).
 */
public class Platform {

	public static final int SHARE_IMAGE = 2;
	private static final int ACTION_SHARE = 9;

	private PlatformActionListener listener;
	private ShareParams lastShareParams;

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** The last share that completed on this platform, or null. */
	public ShareParams getLastShareParams() {
		return lastShareParams;
	}

	public void share(ShareParams sp) {
		boolean hasText = sp.text != null && sp.text.length() > 0;
		boolean hasImage = (sp.imagePath != null && new File(sp.imagePath).isFile())
				|| (sp.imageUrl != null && sp.imageUrl.length() > 0);
		final boolean ok = sp.shareType == SHARE_IMAGE ? hasImage : hasText || hasImage;
		if (ok) {
			lastShareParams = sp;
		}
		final PlatformActionListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
				} else {
					l.onError(Platform.this, ACTION_SHARE, new IllegalArgumentException("nothing to share"));
				}
			}
		});
	}

	public static class ShareParams {
		private String title, titleUrl, text, imagePath, imageUrl, site, siteUrl;
		private int shareType;

		public void setTitle(String title) { this.title = title; }
		public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
		public void setText(String text) { this.text = text; }
		public void setImagePath(String imagePath) { this.imagePath = imagePath; }
		public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
		public void setSite(String site) { this.site = site; }
		public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
		public void setShareType(int shareType) { this.shareType = shareType; }

		public String getTitle() { return title; }
		public String getTitleUrl() { return titleUrl; }
		public String getText() { return text; }
		public String getImagePath() { return imagePath; }
		public String getImageUrl() { return imageUrl; }
		public String getSite() { return site; }
		public String getSiteUrl() { return siteUrl; }
		public int getShareType() { return shareType; }
	}
}
