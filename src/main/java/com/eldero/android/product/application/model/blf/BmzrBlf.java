/*
 * Fetches department-responsibility data over HTTP and hands the parsed results to the caller's
 * Handler as Messages. Each public method builds its URL from BaseRequestUrl, sends an
 * asynchronous xUtils GET, parses the JSON body in onSuccess into entity objects, and sends one
 * Message whose what code gives the outcome. getBmzrList answers 112 with a list or 500,
 * getArticle answers 111, 112 or 500, and getBumenList answers 111 with a list. All three share
 * one Handler and their codes overlap, so a caller that runs more than one request must track
 * which request it is waiting on.
 */
package com.eldero.android.product.application.model.blf;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.model.entity.BMZREntity;
import com.eldero.android.product.application.model.entity.BMZR_ZRBJArticleEntity;
import com.eldero.android.product.application.model.entity.BanshiColumEntity;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 部门责任 数据
 */

public class BmzrBlf {

    /**
     * Used only as the context for the failure toast in getBumenList.
     */
    private Activity    activity;
    /**
     * Receives every result Message from all three requests; it is set once in the constructor.
     */
    private Handler     handler;


    public BmzrBlf(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    //获取  部门责任清单数据
    public void getBmzrList(String columnid, int pagenum, String departmentname) {
        // A fresh Message for each call, captured by the callback; at most one of onSuccess or
        // onError sends it, so it is never sent twice.
        final Message message = new Message();
        // The page number is passed straight into the URL, so paging is driven entirely by the
        // caller.
        String bmzrRul = BaseRequestUrl.getInstance().getBmzrList(columnid, pagenum, departmentname);
        RequestParams params = new RequestParams(bmzrRul);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<BMZREntity> lists = new ArrayList<>();
                JSONArray array = null;
                try {
                    // An empty body skips parsing, and the caller still gets 112 with an empty
                    // list.
                    if (!"".equals(result)) {
                        array = new JSONArray(result);
                        for (int i = 0; i < array.length(); i++) {
                            BMZREntity entity = new BMZREntity();
                            JSONObject json = array.getJSONObject(i);
                            // A field is set only when its key exists and is not JSON null;
                            // otherwise the entity field stays null, because BMZREntity gives its
                            // fields no default.
                            if (!json.isNull("column")) entity.setColumn(json.optString("column", ""));
                            if (!json.isNull("columnid"))
                                entity.setColumnid(json.optString("columnid", ""));
                            if (!json.isNull("department"))
                                entity.setDepartment(json.optString("department", ""));
                            if (!json.isNull("infoid")) entity.setInfoid(json.optString("infoid", ""));
                            if (!json.isNull("title")) entity.setTitle(json.optString("title", ""));
                            lists.add(entity);
                        }
                    }

                    // 112 means the list is ready, even when it holds zero items.
                    message.what = 112;
                    message.obj = lists;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.what = 112;
                    message.obj = lists;
                    handler.sendMessage(message);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // No obj is attached, so obj is null on 500.
                message.what = 500;
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    //获取  部门责任单条数据
    public void getArticle(String infoid, String columnid) {
        final Message msg = new Message();
        String articleurl = BaseRequestUrl.getInstance().getBmzrcontentURl(infoid, columnid);
        RequestParams params = new RequestParams(articleurl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body sends no Message at all.
                if (!"".equals(result)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        BMZR_ZRBJArticleEntity entity = new BMZR_ZRBJArticleEntity();

                        // The value of articleContent is read as a string and parsed again as a
                        // JSON object, so it must hold object text; otherwise JSONException leads
                        // to 500.
                        if (!jsonObject.isNull("articleContent")) {
                            JSONObject jsonObject1 = new JSONObject(jsonObject.getString("articleContent"));
                            // Several keys go to differently named setters: xgbmjzzfg to zzfg,
                            // xgyj to xgsx, and the literal key "jgfs.cxjcs", dot included, to
                            // jgfs.
                            if (!jsonObject1.isNull("glsx")) entity.setGlsx(jsonObject1.optString("glsx", ""));
                            if (!jsonObject1.isNull("xgbmjzzfg"))
                                entity.setZzfg(jsonObject1.optString("xgbmjzzfg", ""));
                            if (!jsonObject1.isNull("xgyj")) entity.setXgsx(jsonObject1.optString("xgyj", ""));
                            if (!jsonObject1.isNull("al")) entity.setAl(jsonObject1.optString("al", ""));
                            if (!jsonObject1.isNull("sxmc")) entity.setSxmc(jsonObject1.optString("sxmc", ""));
                            if (!jsonObject1.isNull("jgdx")) entity.setJgdx(jsonObject1.optString("jgdx", ""));
                            if (!jsonObject1.isNull("jgnr")) entity.setJgnr(jsonObject1.optString("jgnr", ""));
                            if (!jsonObject1.isNull("jgfs.cxjcs"))
                                entity.setJgfs(jsonObject1.optString("jgfs.cxjcs", ""));
                            if (!jsonObject1.isNull("articleContent"))
                                entity.setArticleContent(jsonObject1.optString("articleContent", ""));
                            if (!jsonObject1.isNull("jtgzsx")) entity.setJtgzsx(jsonObject1.optString("jtgzsx", ""));
                            if (!jsonObject1.isNull("fwsx")) entity.setFwsx(jsonObject1.optString("fwsx", ""));
                            if (!jsonObject1.isNull("zynr")) entity.setZynr(jsonObject1.optString("zynr", ""));
                            if (!jsonObject1.isNull("cbjg")) entity.setCbjg(jsonObject1.optString("cbjg", ""));
                            if (!jsonObject1.isNull("lxdh")) entity.setLxdh(jsonObject1.optString("lxdh", ""));
                            // 111 means the nested content was present and copied.
                            msg.what = 111;
                        } else {
                            // 112 still carries an entity, but every field in it is null.
                            msg.what = 112;
                        }

                        msg.obj = entity;
                        handler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        msg.what = 500;
                        handler.sendMessage(msg);
                    }


                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                msg.what = 500;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //获取  部门列表
    public void getBumenList() {
        String bmzeUrl = BaseRequestUrl.getInstance().getBmze_depart();

        RequestParams params = new RequestParams(bmzeUrl);
        // The list is created per call, outside the callback, so results from separate calls never
        // mix.
        final List<BanshiColumEntity> list = new ArrayList<>();
        final Message message = new Message();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // There is no empty-body check here: "" throws JSONException and is caught
                    // below.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BanshiColumEntity banshiColumEntity = new BanshiColumEntity();
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (!object.isNull("columnid")) banshiColumEntity.setColumnid(object.optString("columnid", ""));
                        if (!object.isNull("columnname"))
                            banshiColumEntity.setColumnname(object.optString("columnname", ""));
                        if (!object.isNull("columnimage"))
                            banshiColumEntity.setColumnimage(object.optString("columnimage", ""));
                        list.add(banshiColumEntity);
                    }

                    // 111 carries the full department list.
                    message.what = 111;
                    message.obj = list;
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure only shows a toast; unlike the other two methods, it sends no
                // Message.
                MyToast.getInstance().showToast("网络连接失败，请检查网络", activity);

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
