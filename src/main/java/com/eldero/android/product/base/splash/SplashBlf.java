/*
 * Keeps splash images in step with the server. downloadImages fetches the list, rewrites
 * splash_info with it and downloads any image not already on disk. queryList and getsplashImages
 * return only entries whose file exists. Rows are saved before their images finish downloading, so
 * the file check is what hides images that are half-fetched or failed. The caller gets a single
 * Handler message: 123 when at least one new image was saved, 456 otherwise.
 */
package com.eldero.android.product.base.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.config.Constant;
import com.eldero.android.product.config.BaseRequestUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @类 功能 ：启动页图片的请求、下载与缓存
 */
public class SplashBlf {
    private DbManager.DaoConfig dbconfig;
    private DbManager db;

    public SplashBlf(Context context) {
        // Same database file and version as ColumnBlf.
        dbconfig = new DbManager.DaoConfig()
                .setDbName("jmportal.db").setDbVersion(4)
                .setAllowTransaction(true);
        db = x.getDb(dbconfig);
    }

    /**
     * 图片已下载到本地的启动页条目，顺序与getsplashImages一致
     */
    public List<SplashEntity> queryList() {
        List<SplashEntity> list = new ArrayList<SplashEntity>();
        try {
            List<SplashEntity> all = db.selector(SplashEntity.class).findAll();
            if (all != null) {
                for (SplashEntity entity : all) {
                    // A row whose file is missing is skipped rather than returned, whether it was
                    // never downloaded, failed or was deleted.
                    if (new File(entity.getLocalpath()).isFile()) {
                        list.add(entity);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 本地缓存的启动页图片绝对路径
     */
    public List<String> getsplashImages() {
        List<String> paths = new ArrayList<String>();
        for (SplashEntity entity : queryList()) {
            paths.add(entity.getLocalpath());
        }
        return paths;
    }

    /**
     * 请求启动页数据并下载新图片。只发送一次消息：有新图片缓存为123，否则为456
     */
    public void downloadImages(final Handler handler) {
        String url = BaseRequestUrl.getInstance().getUrlSplash("1");
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<SplashEntity> downloads = new ArrayList<SplashEntity>();
                try {
                    JSONObject resultjson = new JSONObject(result);
                    if (!resultjson.isNull("resource")) {
                        JSONArray resourcearray = resultjson.getJSONArray("resource");
                        List<SplashEntity> list = new ArrayList<SplashEntity>();
                        for (int i = 0; i < resourcearray.length(); i++) {
                            JSONObject resourcejson = resourcearray.getJSONObject(i);
                            SplashEntity entity = new SplashEntity();
                            String imageurl = resourcejson.optString("imageurl", "");
                            entity.setId(resourcejson.optString("id", ""));
                            entity.setImageurl(imageurl);
                            entity.setText(resourcejson.optString("text", ""));
                            // The local name is the last URL path segment: a url ending in
                            // a/b/c.png is stored as SYSTEM_SPLASHPATH plus c.png. With no slash,
                            // lastIndexOf gives -1, the +1 makes it 0, and the whole string is
                            // used. Two URLs with the same last segment share one file.
                            entity.setLocalpath(Constant.SYSTEM_SPLASHPATH
                                    + imageurl.substring(imageurl.lastIndexOf('/') + 1));
                            // Images already on disk are not fetched again, so a repeat response
                            // with the same URLs ends with 456.
                            if (!new File(entity.getLocalpath()).isFile()) {
                                downloads.add(entity);
                            }
                            list.add(entity);
                        }
                        // The whole table is replaced, so entries the server dropped vanish from
                        // queryList even if their files remain.
                        db.delete(SplashEntity.class);
                        db.save(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After any parse or database error nothing is downloaded, and download sends
                    // 456 at once.
                    downloads.clear();
                }
                download(downloads, handler);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a failed request reports 456. An exception thrown from onSuccess itself is
                // not reported a second time.
                if (!isOnCallback) {
                    Message message = new Message();
                    message.what = 456;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 下载全部图片，全部结束后发送一次消息
     */
    private void download(List<SplashEntity> downloads, final Handler handler) {
        // One shared Message carries the outcome. It starts as 456, and any single successful
        // download changes it to 123.
        final Message message = new Message();
        message.what = 456;
        if (downloads.size() == 0) {
            handler.sendMessage(message);
            return;
        }
        // The counter sits in a one-element array so the anonymous callbacks can decrement it.
        // With 3 downloads, the third onFinished brings it to 0 and sends the message, whatever
        // mix of successes and errors came before.
        final int[] left = {downloads.size()};
        for (SplashEntity entity : downloads) {
            RequestParams params = new RequestParams(entity.getImageurl());
            params.setSaveFilePath(entity.getLocalpath());
            x.http().get(params, new Callback.CommonCallback<File>() {
                @Override
                public void onSuccess(File result) {
                    message.what = 123;
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                    // onFinished runs after success and after error alike, so every download
                    // counts down.
                    left[0]--;
                    if (left[0] == 0) {
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }
}
