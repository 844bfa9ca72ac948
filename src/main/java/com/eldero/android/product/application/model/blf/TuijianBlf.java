/*
 * Submits a referral code for a login name, then records the outcome. On success it stores the
 * code in shared preferences under "code" if the server accepts it, or clears that key if not. It
 * shows the server's message as a toast and sends 111 (accepted) or 112 (rejected) to the Handler,
 * and it sends 500 with a fixed toast on a network error.
 */
package com.eldero.android.product.application.model.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.platform.utils.SharedPrefsUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.config.BaseRequestUrl;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TuijianBlf {

    private Context context;
    private Handler handler;

    public TuijianBlf(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }


    /**
     * 查询     推荐人
     */
    public void tuijian(String loginname, final String code) {
        // obtainMessage makes the handler the target and reuses a pooled Message.
        final Message message = handler.obtainMessage();
        // 获取数据源
        String url = BaseRequestUrl.getInstance().getTijianren(loginname, code);
        Log.i("hhj", "tuijian: ===========" + url);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject json = new JSONObject(result);
                    // A missing "result" counts as "false", and only the exact string "true" means
                    // accepted.
                    String resultText = json.optString("result","false");

                    if ("true".equals(resultText)) {
                        SharedPrefsUtil.put(context,"code",code);
                        message.what = 111;
                    } else {
                        // A rejection overwrites any code accepted earlier with "".
                        SharedPrefsUtil.put(context,"code","");
                        message.what = 112;
                    }
                    // The toast is shown before the Message is sent; a missing "message" key gives
                    // an empty toast.
                    MyToast.getInstance().showToast(json.optString("message"),context);
                    handler.sendMessage(message);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On 500 the Message goes out first and then the fixed toast is shown.
                message.what = 500;
                handler.sendMessage(message);
                MyToast.getInstance().showToast("推荐失败",context);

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
