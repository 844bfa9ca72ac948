/*
 * Fetches the department power list, single power items and the department list over HTTP with
 * xUtils, and passes the results to the UI as Handler Messages. Each request method builds its URL
 * through BaseRequestUrl, runs an asynchronous GET and parses the JSON reply in onSuccess. It
 * sends one message from onSuccess, or from onError when isOnCallback is false; onCancelled sends
 * nothing. List and single items share the getQuanli mapper, which copies only keys that are
 * present and non-null.
 */
package com.eldero.android.product.application.model.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.application.model.entity.BanshiColumEntity;
import com.eldero.android.product.application.model.entity.QuanliEntity;
import com.eldero.android.product.config.BaseRequestUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 部门权力清单 数据
 */
public class BMQLBlf {
    private Handler handler;
    private Context context;

    public BMQLBlf(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * 获取部门权力列表：sends 111 with the page, or 500 with an empty list on failure (the caller
     * reads a list on both).
     */
    public void getBMQLlist(String department, String type, int pagenum, String keyword) {
        try {
            // Encoding keeps spaces and Chinese text valid in the query string, e.g. a space
            // becomes "+"; keyword must not be null. Java always supports UTF-8, so the catch
            // below should not run, and the raw keyword would be used if it did.
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = BaseRequestUrl.getInstance().bmqllisturl(department, type, pagenum, keyword);
        RequestParams params = new RequestParams(url);
        // Both are created per call and captured by the callback, hence final; overlapping calls
        // never share a Message or list.
        final Message message = new Message();
        final List<QuanliEntity> list = new ArrayList<QuanliEntity>();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultjson = new JSONObject(result);
                    // optJSONArray gives null for a missing or non-array "result", so such a reply
                    // still sends 111 with an empty list.
                    JSONArray resultarray = resultjson.optJSONArray("result");
                    if (resultarray != null) {
                        for (int i = 0; i < resultarray.length(); i++) {
                            list.add(getQuanli(resultarray.getJSONObject(i)));
                        }
                    }
                    message.what = 111;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing drops items parsed before a bad element, so 500 never carries a
                    // partial page.
                    list.clear();
                    message.what = 500;
                }
                message.obj = list;
                handler.sendMessage(message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // With isOnCallback true nothing is sent from here; otherwise 500 goes out with
                // the list object, as on a parse failure.
                if (!isOnCallback) {
                    message.what = 500;
                    message.obj = list;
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
     * 获取部门权力单条内容：sends 111 with a QuanliEntity, or 112 when there is none or the
     * request fails.
     */
    public void getBMQL_article(String infoid) {
        String url = BaseRequestUrl.getInstance().bmqlarticleurl(infoid);
        RequestParams params = new RequestParams(url);
        final Message message = new Message();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // 112 is set before parsing, so an unparseable reply or a missing or non-object
                // "result" all end as 112 with obj null.
                message.what = 112;
                try {
                    JSONObject resultjson = new JSONObject(result);
                    JSONObject json = resultjson.optJSONObject("result");
                    if (json != null) {
                        message.obj = getQuanli(json);
                        message.what = 111;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!isOnCallback) {
                    message.what = 112;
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
     * 获取部门列表：sends 111 with the departments, or 500 on failure.
     */
    public void getBumenList(String type) {
        String url = BaseRequestUrl.getInstance().bmqldeparturl(type);
        RequestParams params = new RequestParams(url);
        final Message message = new Message();
        final List<BanshiColumEntity> list = new ArrayList<BanshiColumEntity>();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultjson = new JSONObject(result);
                    // Departments sit under "resource", not "result" as in the power list; a
                    // missing array still gives 111 with an empty list.
                    JSONArray resourcearray = resultjson.optJSONArray("resource");
                    if (resourcearray != null) {
                        for (int i = 0; i < resourcearray.length(); i++) {
                            JSONObject object = resourcearray.getJSONObject(i);
                            BanshiColumEntity entity = new BanshiColumEntity();
                            // isNull is true for an absent key or a JSON null, so such fields keep
                            // BanshiColumEntity's "" defaults.
                            if (!object.isNull("columnid")) entity.setColumnid(object.optString("columnid", ""));
                            if (!object.isNull("columnname")) entity.setColumnname(object.optString("columnname", ""));
                            if (!object.isNull("columnimage")) entity.setColumnimage(object.optString("columnimage", ""));
                            list.add(entity);
                        }
                    }
                    message.what = 111;
                    message.obj = list;
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike getBMQLlist, obj stays null on 500 here, so the handler gets no list
                    // in that case.
                    message.what = 500;
                }
                handler.sendMessage(message);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same rule as the list request: errors flagged isOnCallback send nothing, and the
                // 500 here has obj null.
                if (!isOnCallback) {
                    message.what = 500;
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
     * One power item; missing or null keys keep the entity's "" defaults.
     */
    private QuanliEntity getQuanli(JSONObject json) {
        QuanliEntity entity = new QuanliEntity();
        // The guard skips the setter for absent or null keys, so optString's "" fallback never
        // applies; a present value comes back as its string form, e.g. the number 12 becomes "12".
        if (!json.isNull("infoid")) entity.setInfoid(json.optString("infoid", ""));
        if (!json.isNull("title")) entity.setTitle(json.optString("title", ""));
        if (!json.isNull("type")) entity.setType(json.optString("type", ""));
        if (!json.isNull("body")) entity.setBody(json.optString("body", ""));
        if (!json.isNull("code")) entity.setCode(json.optString("code", ""));
        if (!json.isNull("lawbase")) entity.setLawbase(json.optString("lawbase", ""));
        return entity;
    }
}
