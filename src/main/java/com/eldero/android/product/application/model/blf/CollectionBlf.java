/*
 * Fetches one page of a user's favourites and parses each entry into a BanshiEntity, reporting
 * through a Message sent to the handler given at construction. Code 111 carries the list, 456
 * marks an empty or "nil" result, and 123 covers both a server-reported message and any request or
 * parse failure. Because failures share 123 with server messages, a caller cannot tell them apart
 * by code alone.
 */
package com.eldero.android.product.application.model.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.model.entity.BanshiEntity;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CollectionBlf {
    private Context context;
    /**
     * Receives the one Message each getCollectResult call sends.
     */
    private Handler handler;

    public CollectionBlf(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * pagenum goes straight into the list URL; paging state is kept by the caller, not here.
     */
    public void getCollectResult(String username,int pagenum) {
        String collectlisturl= BaseRequestUrl.getInstance().collectionList(username,pagenum);
        RequestParams collectlistparams=new RequestParams(collectlisturl);
        final Message message=new Message();
        x.http().get(collectlistparams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject collecjsondata;
                JSONArray rsultdata;
                JSONObject banshiobj;
                BanshiEntity entity;
                try {
                    collecjsondata=new JSONObject(result);
                    // A server-reported error is toasted from "message" and sent as 123. If
                    // "message" is missing, getString throws, no toast appears, and the catch
                    // still sends 123.
                    if (!collecjsondata.isNull("modecode")){
                        MyToast.getInstance().showToast(collecjsondata.getString("message"),context);
                        message.what=123;
                        handler.sendMessage(message);
                    }else{
                        // A missing "result" key throws here and ends in 123. Values "" or "nil"
                        // give 456, while {"result":"false"} reaches getJSONArray, throws and also
                        // gives 123.
                        if (collecjsondata.getString("result").equals("")){
                            message.what = 456;
                            handler.sendMessage(message);
                        }else if (collecjsondata.getString("result").equals("nil")) {
                            message.what = 456;
                            handler.sendMessage(message);
                        } else {
                            rsultdata=collecjsondata.getJSONArray("result");
                            // The list is created only on the array branch, so message.obj stays
                            // unset for every other code.
                            List<BanshiEntity> list=new ArrayList<BanshiEntity>();
                            int length=rsultdata.length();
                            for (int i=0;i<length;i++){
                                entity=new BanshiEntity();
                                // Each element is re-parsed from its text. One non-object element
                                // makes the whole page fail with 123.
                                banshiobj=new JSONObject(rsultdata.get(i).toString());
                                if (!banshiobj.isNull("infoid")){
                                    entity.setInfoid(banshiobj.optString("infoid", ""));
                                }
                                if (!banshiobj.isNull("infoname")){
                                    entity.setInfoname(banshiobj.optString("infoname",""));
                                }
                                if (!banshiobj.isNull("infofrom")){
                                    entity.setInfofrom(banshiobj.optString("infofrom",""));
                                }
                                if (!banshiobj.isNull("appointment")){
                                    entity.setAppointment(banshiobj.optString("appointment",""));
                                }
                                if (!banshiobj.isNull("handle")){
                                    entity.setHandle(banshiobj.optString("handle",""));
                                }
                                list.add(entity);
                            }
                            message.what=111;
                            message.obj=list;
                            handler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure uses 123, the same code as a server message, rather than the
                    // 500 used in the other classes.
                    message.what = 123;
                    handler.sendMessage(message);
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every request error sends 123, whatever the value of isOnCallback.
                message.what=123;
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
