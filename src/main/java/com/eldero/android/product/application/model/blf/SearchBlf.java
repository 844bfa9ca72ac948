/*
 * Runs a paged keyword search with HTTP GET through xUtils and delivers the hits to the Handler
 * given at construction as a List of BanshiEntity under what 111. Every failure path reports 123:
 * a server "modecode", a network error and JSON that doesn't parse. A server "message" is also
 * toasted with the stored Context.
 */
package com.eldero.android.product.application.model.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.model.entity.BanshiEntity;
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

public class SearchBlf {
    private Context context;

    private Handler handler;
    //接收UI层传递的参数
    public SearchBlf(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
    //搜索查询结果
    public void getSearchResult(String contition,int page) throws UnsupportedEncodingException {
        // The condition is percent-encoded as UTF-8 before it goes into the URL, so "a b" becomes
        // "a+b". UTF-8 is always supported by the platform, so the declared exception is not
        // raised in practice.
        String encode = URLEncoder.encode(contition, "UTF-8");
        String url = BaseRequestUrl.getInstance().searchurl(encode,page);
        RequestParams params = new RequestParams(url);
        // One Message per call, filled in by whichever callback runs.
        final Message message = new Message();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("modecode")) {
                        MyToast.getInstance().showToast(jsonObject.getString("message"), context);
                        message.what = 123;
                        handler.sendMessage(message);
                    } else if (jsonObject.isNull("relsut")) {
                        // Throws if "result" is missing or not an array. The catch below then
                        // sends 123, as for a failed request.
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        List<BanshiEntity> resultList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BanshiEntity entity = new BanshiEntity();
                            // Elements are re-parsed from their string form. A non-object element
                            // throws and turns the whole page into 123.
                            JSONObject json1 = new JSONObject(jsonArray.get(i).toString());
                            // Fields are set only when present and non-null. Missing ones keep the
                            // entity's defaults.
                            if (!json1.isNull("infoid")) {
                                entity.setInfoid(json1.optString("infoid", ""));
                            }
                            if (!json1.isNull("infoname")) {
                                entity.setInfoname(json1.optString("infoname", ""));
                            }
                            if (!json1.isNull("infofrom")) {
                                entity.setInfofrom(json1.optString("infofrom", ""));
                            }
                            if (!json1.isNull("appointment")) {
                                entity.setAppointment(json1.optString("appointment", ""));
                            }
                            if (!json1.isNull("handle")) {
                                entity.setHandle(json1.optString("handle", ""));
                            }
                            resultList.add(entity);
                        }
                        // An empty array still sends 111, with an empty list in obj.
                        message.what = 111;
                        message.obj = resultList;
                        handler.sendMessage(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    message.what = 123;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors also use 123, so the caller can't tell them from server-reported
                // failures by code alone.
                message.what = 123;
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(CancelledException cex) {}

            @Override
            public void onFinished() {}

        });
    }
}
