/*
 * Measures and clears the app's local caches and reports to a Handler. initCacheSize adds up the
 * files under three configured folders, walking every level, plus the top level of the image
 * loader's disk cache, then formats the total and sends it. The inner ClearCache task empties the
 * same folders and both image-loader caches off the UI thread, then sends a completion message.
 * Both walks treat a missing folder as empty.
 */
package com.eldero.android.product.application.model.blf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.config.Constant;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 设置：缓存大小与清除缓存
 * Sends only 1 (cache size text in obj, "" when nothing is cached) and 789 (cache cleared); the
 * handler it reports to may also serve LoginBlf, whose codes are 111 and 500.
 */
public class SettingBlf {
    private Handler handler;

    public SettingBlf(Handler handler) {
        this.handler = handler;
    }

    /**
     * 计算缓存大小：文章、新闻图片、下载目录，以及图片加载器的磁盘缓存文件
     */
    public void initCacheSize() {
        // The walk runs on the calling thread, so a large cache holds up whoever calls this.
        long size = getFolderSize(new File(Constant.SYSTEM_INFOPICPATH), true)
                + getFolderSize(new File(Constant.SYSTEM_ARTICLEPATH), true)
                + getFolderSize(new File(Constant.SYSTEM_DOWNLOADPATH), true)
                // The image cache keeps its files flat; it may sit at the root of the folders above.
                + getFolderSize(ImageLoader.getInstance().getDiskCache().getDirectory(), false);
        Message message = new Message();
        message.what = 1;
        message.obj = formatSize(size);
        handler.sendMessage(message);
    }

    /**
     * 清除缓存，完成后发送 789
     */
    public class ClearCache extends AsyncTask<String, Void, Void> {

        public ClearCache() {
        }

        @Override
        protected Void doInBackground(String... params) {
            deleteFolderFile(new File(Constant.SYSTEM_INFOPICPATH));
            deleteFolderFile(new File(Constant.SYSTEM_ARTICLEPATH));
            deleteFolderFile(new File(Constant.SYSTEM_DOWNLOADPATH));
            // The disk-cache clear covers the files initCacheSize counted; the memory clear frees
            // in-memory images that were never part of that size.
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onPostExecute runs on the main thread after doInBackground returns, so 789 arrives
            // only after the deletes have finished.
            Message message = new Message();
            message.what = 789;
            handler.sendMessage(message);
        }
    }

    private long getFolderSize(File dir, boolean deep) {
        long size = 0;
        // listFiles gives null for a missing path or a plain file, which counts as 0.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                } else if (deep) {
                    size += getFolderSize(file, true);
                }
            }
        }
        return size;
    }

    /**
     * 删除目录下的文件和子目录，目录本身保留
     */
    private void deleteFolderFile(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // A subfolder is emptied first because File.delete fails on a non-empty
                    // directory; a failed delete is ignored and the file stays.
                    deleteFolderFile(file);
                }
                file.delete();
            }
        }
    }

    private String formatSize(long size) {
        // A zero total, e.g. all folders missing, gives "" rather than "0.0K".
        if (size <= 0) {
            return "";
        }
        DecimalFormat df = new DecimalFormat("0.0");
        // Below 1 MiB the unit is K, e.g. 1536 bytes gives 1536/1024 = "1.5K"; from 1048576 bytes
        // on it is M, e.g. 3145728 gives "3.0M".
        if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "K";
        }
        return df.format(size / 1024.0 / 1024.0) + "M";
    }
}
