package com.eldero.android.platform.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片加载（Universal-Image-Loader，由 Constant.initImageLoader 配置）
 */
public class ImageLoadUtil {

	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(new ColorDrawable(Color.LTGRAY))
			.showImageOnFail(new ColorDrawable(Color.LTGRAY))
			.cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * Loads url into imageView asynchronously. A null or empty url shows the grey placeholder.
	 */
	public static void loadNetImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, OPTIONS);
	}
}
