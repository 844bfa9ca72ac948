/*
 * Fetches a channel's columns over HTTP with xUtils, replaces that channel's rows in the local
 * column_info table, and reports the outcome through a Handler. The caller then reads the rows
 * separately with getColInfo. requestColUrl needs the two-argument constructor so that a Handler
 * exists. getColInfo works after either constructor. SplashBlf opens the same database file with
 * the same DaoConfig settings, so both classes share one SQLite file and schema version.
 */
package com.eldero.android.product.base.column.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @类 功能 ：栏目请求与本地缓存
 */
public class ColumnBlf {
    /**
     * 栏目已更新到本地库，调用方再用getColInfo读取
     */
    public static final int RESOURCE_INFO = 111;
    private DbManager.DaoConfig dbconfig;
    private DbManager db;
    private Handler handler;

    public ColumnBlf(Context context, Handler handler) {
        this(context);
        this.handler = handler;
    }

    /**
     * 不带handler，只能读本地库
     */
    public ColumnBlf(Context context) {
        // Same database name and version as SplashBlf, so both read and write one file.
        dbconfig = new DbManager.DaoConfig()
                .setDbName("jmportal.db").setDbVersion(4)
                .setAllowTransaction(true);
        db = x.getDb(dbconfig);
    }

    /**
     * 获取频道下全部栏目（平铺列表），替换该频道的缓存后发送RESOURCE_INFO，失败发送REQUEST_FAIL
     */
    public void requestColUrl(final String channelId) {
        String url = BaseRequestUrl.getInstance().getAllcolUrl(channelId, "1");
        RequestParams params = new RequestParams(url);
        // One Message per request, sent at most once from either onSuccess or onError.
        final Message message = new Message();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Failure is the default. Only a list that is fully parsed and saved upgrades it
                // to RESOURCE_INFO. A missing "resource" key or bad JSON reports REQUEST_FAIL
                // before the delete runs, so the old cache stays.
                message.what = BaseConfig.REQUEST_FAIL;
                try {
                    JSONObject resultjson = new JSONObject(result);
                    if (!resultjson.isNull("resource")) {
                        JSONArray resourcearray = resultjson.getJSONArray("resource");
                        List<ColumnEntity> list = new ArrayList<ColumnEntity>();
                        for (int i = 0; i < resourcearray.length(); i++) {
                            JSONObject resourcejson = resourcearray.getJSONObject(i);
                            ColumnEntity entity = new ColumnEntity();
                            entity.setResourceId(resourcejson.optString("resourceid", ""));
                            entity.setResourceName(resourcejson.optString("resourcename", ""));
                            entity.setParentid(resourcejson.optString("parentid", ""));
                            // Falls back to the requested channel, so every saved row matches the
                            // delete filter below and the getColInfo query.
                            entity.setChannelid(resourcejson.optString("channelid", channelId));
                            if (!resourcejson.isNull("hudongurl")) {
                                entity.setHudongUrl(resourcejson.optString("hudongurl", ""));
                            }
                            if (!resourcejson.isNull("cateimgurl")) {
                                entity.setCateimgUrl(resourcejson.optString("cateimgurl", ""));
                            }
                            // Position in the server array becomes sort, so the third item gets 2.
                            // getColInfo orders by it to give back the server's order.
                            entity.setSort(i);
                            list.add(entity);
                        }
                        // Delete-then-save replaces only this channel's columns; rows of other
                        // channels are kept.
                        db.delete(ColumnEntity.class, WhereBuilder.b("channelid", "=", channelId));
                        db.save(list);
                        message.what = RESOURCE_INFO;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // isOnCallback is true when the exception came from the callback code itself
                // rather than the request, so no second message is sent for it.
                if (!isOnCallback) {
                    message.what = BaseConfig.REQUEST_FAIL;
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
     * 读取本地栏目，按服务端顺序；一级栏目的parentId为频道id。不返回null
     */
    public List<ColumnEntity> getColInfo(String channelid, String parentId) {
        // Filters on both channel and parent. Top-level columns are therefore read by passing the
        // channel id as parentId.
        List<ColumnEntity> list = null;
        try {
            list = db.selector(ColumnEntity.class).where("channelid", "=", channelid)
                    .and("parentid", "=", parentId).orderBy("sort").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A null result or a DbException both become an empty list, so callers never receive null.
        if (list == null) {
            list = new ArrayList<ColumnEntity>();
        }
        return list;
    }
}
