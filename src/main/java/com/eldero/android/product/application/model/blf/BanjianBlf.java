/*
 * Fetches a user's list of items from a URL built by BaseRequestUrl and parses the JSON reply into
 * BanjianEntity objects inside the response callback. It reports back to the Handler passed to the
 * constructor through one Message per call, whose what code tells the caller which case occurred.
 * The handler is therefore the only channel for results: the method returns nothing, and the
 * caller must read the list from message.obj when it handles code 111.
 */
package com.eldero.android.product.application.model.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.application.model.entity.BanjianEntity;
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
 * 网上办件
 */
public class BanjianBlf {
    private Context context;
    /**
     * Receives every result Message of getbanjianlist; the reply arrives later through the request
     * callback, not through a return value.
     */
    private Handler handler;

    public BanjianBlf(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Fetches the user's submitted items and reports to the handler: what 111 with the parsed
     * list, 456 when "result" holds a sentinel string instead of an array, 500 when the request
     * fails or its reply has no result or cannot be read.
     */
    public void getbanjianlist(String username, String type) {
        String minebanjianurl = BaseRequestUrl.getInstance().minebanjian(username, type);
        final RequestParams minebanjianparams = new RequestParams(minebanjianurl);
        // One Message per call. Exactly one branch below fills it and sends it, so the caller gets
        // a single reply for each completed request.
        final Message message = new Message();
        // Created before the request so the empty-body branch can return an empty list with code
        // 111, the same shape as a real result.
        final List<BanjianEntity> list = new ArrayList<BanjianEntity>();
        x.http().get(minebanjianparams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body counts as success with no items: the caller gets 111 and an empty
                // list, not 456.
                if (result.equals("")){
                    message.what = 111;
                    message.obj = list;
                    handler.sendMessage(message);
                }else{
                    BanjianEntity banjianEntity;
                    JSONObject resultjson;
                    JSONObject everyjson;
                    JSONArray resultarray;
                    try {
                        resultjson =new JSONObject(result);
                        // A missing "result" key, or a JSON null, falls to the else branch and
                        // sends 500.
                        if (!resultjson.isNull("result")) {
                            // getString converts non-string values to text, so {"result":false}
                            // gives "false" and sends 456. A real array becomes its JSON text,
                            // which never equals these sentinels.
                            if (resultjson.getString("result").equals("nil")||resultjson.getString("result").equals("")||resultjson.getString("result").equals("false")){
                                message.what = 456;
                                handler.sendMessage(message);
                            }else{
                                // Any other non-array value, for example {"result":"ok"}, makes
                                // getJSONArray throw, and the catch sends 500.
                                resultarray=resultjson.getJSONArray("result");
                                for (int i = 0; i < resultarray.length(); i++) {
                                    // Each element is re-parsed from its text. An element that is
                                    // not an object throws, and the whole call then reports 500;
                                    // items already parsed are dropped.
                                    everyjson =new JSONObject(resultarray.get(i).toString());
                                    banjianEntity = new BanjianEntity();
                                    // A key that is absent or null leaves its setter uncalled, so
                                    // that field keeps the entity's default value.
                                    if (!everyjson.isNull("name")) {
                                        banjianEntity.setName(everyjson.optString("name", ""));
                                    }
                                    if (!everyjson.isNull("time")) {
                                        banjianEntity.setTime(everyjson.optString("time", ""));
                                    }
                                    if (!everyjson.isNull("resource")) {
                                        banjianEntity.setResource(everyjson.optString("resource", ""));
                                    }
                                    if (!everyjson.isNull("handlestate")) {
                                        banjianEntity.setHandlestate(everyjson.optString("handlestate", ""));
                                    }
                                    list.add(banjianEntity);
                                }
                                message.what = 111;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        } else {
                            message.what = 500;
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        message.what = 500;
                        handler.sendMessage(message);
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Sends 500 for every error, whatever the value of isOnCallback.
                message.what = 500;
                handler.sendMessage(message);
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
}
