/*
 * Lists a user's appointments and books new ones with HTTP GET through xUtils, and reports results
 * to the Handler given at construction as Message codes. The codes are 111 for success, 456 for a
 * server "modecode" or a "nil" result, 123 for a refused booking and 500 for network failure. The
 * list method puts a List of YuyueEntity in obj, while the booking method only toasts the outcome
 * with the stored Context. Each call builds its own Message and fills it in the callback.
 */
package com.eldero.android.product.application.model.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.model.entity.YuyueEntity;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class YuyueBlf {
    private Context context;
    private Handler handler;

    public YuyueBlf(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
    //预约列表
    public void getYuyueList(String userName) {
        String url = BaseRequestUrl.getInstance().yuyuelisturl(userName);
        final Message message = new Message();
        RequestParams params = new RequestParams(url);
        final List<YuyueEntity> yuyueEntityList = new ArrayList<>();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A blank body sends 111 with obj left null, whereas a blank "result" below
                // attaches the empty list. Handlers that read obj must allow both.
                if (result.equals("")) {
                    message.what = 111;
                    handler.sendMessage(message);
                } else {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // Here a "modecode" is not toasted. It maps to 456, the same code as
                        // "nil".
                        if (!jsonObject.isNull("modecode")) {
                            message.what = 456;
                            handler.sendMessage(message);
                        } else if (!jsonObject.isNull("result")) {
                            if (jsonObject.getString("result").equals("")) {
                                message.what = 111;
                                message.obj = yuyueEntityList;
                                handler.sendMessage(message);
                            } else if (jsonObject.getString("result").equals("nil")) {
                                message.what = 456;
                                handler.sendMessage(message);
                            } else {
                                JSONArray result1 = jsonObject.getJSONArray("result");
                                for (int i = 0; i < result1.length(); i++) {
                                    // Only name, time and primetime are read, and each is set only
                                    // when present and non-null.
                                    JSONObject myjson = new JSONObject(result1.get(i).toString());
                                    YuyueEntity yuyueEntity = new YuyueEntity();
                                    if (!myjson.isNull("name")) {
                                        yuyueEntity.setName(myjson.optString("name", ""));
                                    }
                                    if (!myjson.isNull("time")) {
                                        yuyueEntity.setTime(myjson.optString("time", ""));
                                    }
                                    if (!myjson.isNull("primetime")) {
                                        yuyueEntity.setPrimetime(myjson.optString("primetime", ""));
                                    }
                                    yuyueEntityList.add(yuyueEntity);
                                }
                                message.what = 111;
                                message.obj = yuyueEntityList;
                                handler.sendMessage(message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures report 500.
                message.what = 500;
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {}

            @Override
            public void onFinished() {}
                });

    }
    //预约
    public void onLineYuyue(String applicationId, String shid, String userName, String realName, String phone, String cardNum, String time, String timestamp) {
        // All eight booking details, including phone and card number, are placed in the GET URL,
        // and none is encoded here.
        String url = BaseRequestUrl.getInstance().onLineYuyue(applicationId,shid,userName,realName,phone,cardNum,time,timestamp);
        RequestParams params = new RequestParams(url);
        final Message message = new Message();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("result")) {
                        // Only the exact text "success" counts as booked. Any other result toasts
                        // the server's "message" and sends 123.
                        if (jsonObject.getString("result").equals("success")) {
                            message.what = 111;
                            MyToast.getInstance().showToast("预约成功",context);
                        } else {
                            MyToast.getInstance().showToast(jsonObject.getString("message"), context);
                            message.what = 123;
                        }
                    }
                    // If "result" is null or missing, the Message is sent with what still 0.
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                message.what = 500;
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(CancelledException cex) {}

            @Override
            public void onFinished() {}
               });
    }
}
