package com.eldero.android.platform.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * Copies src to dirPath + fileName, creating dirPath if needed. The name gets src's extension
	 * (".jpg" when src has none). false on any error.
	 */
	public static boolean copyFile(File src, String dirPath, String fileName) {
		String name = src.getName();
		int dot = name.lastIndexOf('.');
		String ext = dot > 0 ? name.substring(dot) : ".jpg";
		InputStream in = null;
		OutputStream out = null;
		try {
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			in = new FileInputStream(src);
			out = new FileOutputStream(new File(dir, fileName + ext));
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
