/*
 * Fetches, shows and submits evaluations with HTTP GET through xUtils, and reports each outcome to
 * the Handler given at construction as a Message whose what code the caller switches on. The codes
 * are 111 for success with data in obj, 123 for a server-reported failure or empty result, 456 for
 * no records and 500 for network or parse failure. Each method builds its URL from BaseRequestUrl,
 * creates its own Message up front and fills it inside the anonymous callback, so calls never
 * share a Message. The stored Context is used only to show toasts. Every method returns at once,
 * and results arrive later through the Handler.
 */
package com.eldero.android.product.application.model.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.model.entity.PingjiaEntity;
import com.eldero.android.product.application.model.entity.ShowPingjiaEntitiy;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PingjiaBlf {
    private Context context;
    /**
     * Receives every result Message and must be non-null, since each callback path that reports
     * calls sendMessage on it.
     */
    private Handler handler;

    public PingjiaBlf(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    //我的评价
    public void getPingjiaList(String userName,String casebaseno) {
        // userName and casebaseno go into the URL as given, with no encoding done here.
        String url = BaseRequestUrl.getInstance().minePingjia(userName,casebaseno);
        RequestParams params = new RequestParams(url);
        final Message message=new Message();
        // Created before the request so that a blank body can still send 111 with an empty list
        // rather than a null obj.
        final List<PingjiaEntity> list = new ArrayList<>();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A blank body counts as success with no records, so the caller gets 111 and the
                // empty list.
                if(result.equals("")){
                    message.what=111;
                    message.obj=list;
                    handler.sendMessage(message);
                }else{
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("result")) {
                            // A "result" of "" or "nil" both mean nothing to list and map to 456,
                            // with no obj attached, unlike a blank body, which gives 111.
                            if(jsonObject.getString("result").equals("")){
                                message.what=456;
                                handler.sendMessage(message);
                            }else if(jsonObject.getString("result").equals("nil")){
                                message.what=456;
                                handler.sendMessage(message);
                            }else {
                                // Any other non-array value throws here, and the catch below
                                // sends 500.
                                JSONArray result1 = jsonObject.getJSONArray("result");
                                for (int i = 0; i < result1.length(); i++) {
                                    // Each element is re-parsed from its string form. An element
                                    // that isn't an object throws, and the whole response becomes
                                    // 500 without the entries parsed so far.
                                    JSONObject myjson = new JSONObject(result1.get(i).toString());
                                    PingjiaEntity pingjiaEntity = new PingjiaEntity();
                                    // Each field is set only when present and non-null, so absent
                                    // keys leave the entity's own defaults.
                                    if (!myjson.isNull("name")) {
                                        pingjiaEntity.setName(myjson.optString("name", ""));
                                    }
                                    if (!myjson.isNull("time")) {
                                        pingjiaEntity.setTime(myjson.optString("time", ""));
                                    }
                                    if (!myjson.isNull("resource")) {
                                        pingjiaEntity.setResource(myjson.optString("resource", ""));
                                    }
                                    if (!myjson.isNull("handlestate")) {
                                        pingjiaEntity.setHandlestate(myjson.optString("handlestate", ""));
                                    }
                                    if (!myjson.isNull("sbh")) {
                                        pingjiaEntity.setSbh(myjson.optString("sbh", ""));
                                    }
                                    if (!myjson.isNull("pjzt")) {
                                        pingjiaEntity.setPjzt(myjson.optString("pjzt", ""));
                                    }
                                    if (!myjson.isNull("itemid")) {
                                        pingjiaEntity.setItemid(myjson.optString("itemid", ""));
                                    }
                                    if (!myjson.isNull("deptid")) {
                                        // A deptid holding the literal text "null" is stored as an
                                        // empty string. A JSON null has already been filtered by
                                        // the isNull check above.
                                        if(myjson.get("deptid").equals("null")){
                                            pingjiaEntity.setDeptid("");
                                        }else {
                                            pingjiaEntity.setDeptid(myjson.optString("deptid", ""));
                                        }
                                    }
                                    if (!myjson.isNull("isEval")) {
                                        pingjiaEntity.setIsEval(myjson.optString("isEval", ""));
                                    }
                                    if (!myjson.isNull("itemname")) {
                                        pingjiaEntity.setItemname(myjson.optString("itemname", ""));
                                    }
                                    list.add(pingjiaEntity);
                                }
                                message.what = 111;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is reported as a failed request.
                        e.printStackTrace();
                        message.what = 500;
                        handler.sendMessage(message);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or HTTP failures report 500, the same code as a parse failure, so the
                // caller can't tell them apart by code.
                message.what = 500;
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(CancelledException cex) {}

            @Override
            public void onFinished() {}
            });
    }
    //查看评价
    public void showPingjia(String gsmc, String name) {
        String url = BaseRequestUrl.getInstance().showPingjia(gsmc, name);
        RequestParams params = new RequestParams(url);
        final Message message = new Message();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // A non-null "modecode" marks a server-side failure. Its "message" is toasted
                    // and 123 is sent without reading "result". If "message" is absent, getString
                    // throws and the catch sends 500.
                    if (!jsonObject.isNull("modecode")) {
                        MyToast.getInstance().showToast(jsonObject.getString("message"), context);
                        message.what = 123;
                    } else if (!jsonObject.isNull("result")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // An empty array is treated like a server failure: 123 with no obj.
                        if(jsonArray.length()>0){
                            // Only the last element is shown. With three entries this reads index
                            // 2 and ignores indices 0 and 1.
                            JSONObject pingjiaJson = jsonObject.getJSONArray("result").getJSONObject(jsonArray.length() - 1);
                            ShowPingjiaEntitiy pingjia = new ShowPingjiaEntitiy();
                            if (!pingjiaJson.isNull("satisfied")) {
                                // Rating codes become labels: 0 very satisfied, 1 satisfied, 2
                                // average, 3 dissatisfied. Any other code falls back to satisfied,
                                // so "7" shows 满意.
                                if (pingjiaJson.getString("satisfied").equals("0")) {
                                    pingjia.setSatisfied("很满意");
                                } else if (pingjiaJson.getString("satisfied").equals("1")) {
                                    pingjia.setSatisfied("满意");
                                } else if (pingjiaJson.getString("satisfied").equals("2")) {
                                    pingjia.setSatisfied("一般");
                                } else if (pingjiaJson.getString("satisfied").equals("3")) {
                                    pingjia.setSatisfied("不满意");
                                } else {
                                    pingjia.setSatisfied("满意");
                                }
                            }
                            if (!pingjiaJson.isNull("isopen")) {
                                // 0 maps to yes and 1 to no. Any other value defaults to yes.
                                if (pingjiaJson.getString("isopen").equals("0")) {
                                    pingjia.setIsopen("是");
                                } else if (pingjiaJson.getString("isopen").equals("1")) {
                                    pingjia.setIsopen("否");
                                } else {
                                    pingjia.setIsopen("是");
                                }
                            }
                            if (!pingjiaJson.isNull("message")) {
                                pingjia.setMessage(pingjiaJson.getString("message"));
                            }
                            message.what = 111;
                            message.obj = pingjia;
                        }else{
                            message.what = 123;
                        }
                    }
                    // Sent for every branch that parsed. If neither "modecode" nor "result" is
                    // set, the Message goes out with what still 0 and no obj.
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.what = 500;
                    handler.sendMessage(message);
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
    //提交评价
    public void commitPingjia(String loginName, String name, String isopen, String pjxx, String pjmc, String applicationname, String sxlx, String shid, String shname) {
        // All nine arguments travel in the URL of a GET request, and none is encoded here.
        String url = BaseRequestUrl.getInstance().commitPingjia(loginName, name, isopen, pjxx, pjmc, applicationname, sxlx, shid, shname);
        RequestParams params = new RequestParams(url);
        final Message message = new Message();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // Both outcomes toast. On failure the user sees the server's "message", and on
                    // success the "result" text itself, so the wording shown always comes from the
                    // server.
                    if (!jsonObject.isNull("modecode")) {
                        MyToast.getInstance().showToast(jsonObject.getString("message"), context);
                        message.what = 123;
                    } else if (!jsonObject.isNull("result")) {
                        MyToast.getInstance().showToast(jsonObject.getString("result"), context);
                        message.what = 111;
                    }
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.what = 500;
                    handler.sendMessage(message);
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
