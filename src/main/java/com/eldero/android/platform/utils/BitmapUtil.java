package com.eldero.android.platform.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片保存工具
 */
public class BitmapUtil {

	/**
	 * Saves bitmap as dirPath + fileName + ".jpg", creating dirPath if needed. false on any error.
	 */
	public static boolean saveBitmapToSDCard(Bitmap bitmap, String dirPath, String fileName) {
		FileOutputStream fos = null;
		try {
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			fos = new FileOutputStream(new File(dir, fileName + ".jpg"));
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
