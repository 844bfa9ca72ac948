/*
 * Wraps the account server's HTTP calls for device registration, login, logout, registration by
 * phone, verification codes, password retrieval and real-name checks, each sent through xUtils
 * x.http() and answered asynchronously in a callback. Most request methods read a token from the
 * "device_info" SharedPreferences and send it as an X-JDT or X-JWT header. Their callbacks parse
 * the JSON reply, write any returned tokens back to the same preferences and post one Message with
 * a result code to the Handler given to the constructor. The tokens form a chain: regist_device
 * stores json_device_token, which getnonce, user_login and the registration calls send, and
 * user_login stores json_web_token, which getuser_info, loginout, auth_realname and refresh_jwt
 * send. The user profile lives in the UserEntity table of a local xUtils database; getuser_info
 * writes it, loginout clears it and getuser reads it back.
 */
package com.eldero.android.product.application.model.blf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @类 功能 ：登录相关请求
 */

public class LoginBlf {
    /**
     * Every request method builds one Message, fills in what (and sometimes obj) in its callback,
     * and posts it to handler. The what codes belong to each method. For example, 111 is a nonce
     * in getnonce, a logout in loginout, a free number in is_regist_phone and a taken name in
     * is_exist. A Handler that serves several calls must therefore know which call it started. 500
     * is used throughout for a failed request.
     */
    private DbManager.DaoConfig dbconfig;
    /**
     * Handle to the local database opened from dbconfig. getuser_info saves the profile into it,
     * loginout deletes every UserEntity row and getuser reads the first one.
     */
    private DbManager     db;
    /**
     * Used to open the preferences and to show MyToast messages in loginout and send_code.
     */
    private Context       context;
    /**
     * The "device_info" preferences file. Keys stored here are json_device_token, deviceid,
     * jdt_expires_in, json_web_token, refresh_token and jwt_expires_in, and later calls read them
     * back as request headers or body fields.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Every callback that reports a result calls sendMessage on this. It must therefore be
     * non-null for every request method except regist_device, which reports to no handler.
     */
    private Handler       handler;
    /**
     * All three constructors build the same database config, so every instance works on the same
     * database file and the same preferences file.
     */
    public LoginBlf(Handler handler, Context context) {
        super();
        this.handler  = handler;
        this.context  = context;
        sharedPreferences = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        dbconfig = new DbManager.DaoConfig()

                .setDbName("jmportal.db").setDbVersion(4)

                 .setAllowTransaction(true);
        // x.getDb returns the DbManager for this config. getuser_info, loginout and getuser all go
        // through this one field.
        db = x.getDb(dbconfig);
    }

    /**
     * This sets neither context, sharedPreferences nor handler, so getuser is the only method here
     * that can be used on an instance built this way.
     */
    public LoginBlf() {
        super();
        dbconfig = new DbManager.DaoConfig()

                .setDbName("jmportal.db").setDbVersion(4)

                .setAllowTransaction(true);
        db = x.getDb(dbconfig);
    }

    /**
     * Sets context and preferences but leaves handler null. Of the request methods, only
     * regist_device can therefore finish its callback; getuser also works, since it only needs db.
     */
    public LoginBlf(Context context) {
        super();
        this.context  = context;
        dbconfig = new DbManager.DaoConfig()

                .setDbName("jmportal.db").setDbVersion(4)

                .setAllowTransaction(true);
        db = x.getDb(dbconfig);
        sharedPreferences = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
    }

    /**
     * 获取access_token
     */
    public void getaccesstoken(){

        // APPID and APPSECRET from BaseConfig go into the URL built by BaseRequestUrl. No token
        // header is added, so this call does not depend on regist_device having run.
        String url = BaseRequestUrl.getInstance().access_token(BaseConfig.APPID,BaseConfig.APPSECRET);
        RequestParams params = new RequestParams(url);
        // One Message per call, captured by the callback. Android refuses to queue a Message that
        // is already in use, so each path below sends it at most once.
        final Message message = new Message();
        x.http().get(params, new Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // "result" is read as a string and parsed again, which accepts both a nested
                    // object and a string-encoded one. For example,
                    // {"result":{"access_token":"abc"}} sends what 113 with obj "abc".
                    if(!json.isNull("result")) {
                        JSONObject result1 = new JSONObject(json.getString("result"));
                        // If "result" lacks access_token, getString throws and the catch only
                        // prints the trace, so the handler receives nothing for this call.
                        String acess_token = result1.getString("access_token");
                        message.what = 113;
                        message.obj = acess_token;
                    }else{
                        // isNull is true both for a missing key and for JSON null, so either case
                        // ends in 333.
                        message.what = 333;
                    }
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

            // Cancellation sends no Message. xUtils calls onFinished after the other callbacks,
            // and that method is empty too.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 向服务器发送设备信息
     * @param appid
     * @param mobile_model
     * @param os
     * @param resolution
     * @param timestamp
     * @param unique_code
     * @param sign
     */
    public void regist_device(String appid, String mobile_model, String os, String resolution, String timestamp, String unique_code,
                              String sign) {
        // No token header is sent. This call is the one that stores the device token that the
        // other requests send as X-JDT.
        String url = BaseRequestUrl.getInstance().regist_device();
        // This local shadows the field and opens the same preferences file. It is final so the
        // callback can write to it.
        final SharedPreferences sharedPreferences = context.getSharedPreferences("device_info",Context.MODE_PRIVATE);
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("appid", appid);
        params.addBodyParameter("mobile_model", mobile_model);
        params.addBodyParameter("os", os);
        params.addBodyParameter("resolution", resolution);
        params.addBodyParameter("timestamp", timestamp);
        params.addBodyParameter("unique_code", unique_code);
        // sign is passed through as given; this method does not compute it from the other fields.
        params.addBodyParameter("sign", sign);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("result")) {
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("result"));
                        if (!jsonObject1.isNull("json_device_token")) {
                            // commit writes each key synchronously. Each key is stored only when
                            // the reply has it non-null; otherwise the earlier value stays in
                            // place.
                            sharedPreferences.edit().putString("json_device_token", jsonObject1.getString("json_device_token")).commit();
                        }
                        if (!jsonObject1.isNull("deviceid")) {
                            sharedPreferences.edit().putString("deviceid",jsonObject1.getString("deviceid")).commit();
                        }
                        if (!jsonObject1.isNull("jdt_expires_in")) {
                            // The reply's string is parsed into an int, so this key holds an int
                            // after this call, while phone_regist writes the same key as a String.
                            // A non-numeric value throws NumberFormatException out of onSuccess,
                            // which the JSONException catch does not take.
                            sharedPreferences.edit().putInt("jdt_expires_in",Integer.parseInt(jsonObject1.getString("jdt_expires_in"))).commit();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failure is only logged and no Message is sent. Callers get no result signal from
                // this method, whether it succeeds or fails.
                Log.i("hhj","onError: 设备注册失败");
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
     * 获取随机数nonce
     * @param login_name
     */
    public void getnonce(String login_name) {

        // login_name goes into the URL built by BaseRequestUrl, not into the body.
        String url = BaseRequestUrl.getInstance().nonce(login_name);
        RequestParams params = new RequestParams(url);
        final Message message = new Message();
        // Before regist_device has stored a device token, this is the empty string and the header
        // is sent empty.
        String X_JDT = sharedPreferences.getString("json_device_token", "");
        params.addHeader("X-JDT",X_JDT);
        x.http().get(params, new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String result) {
                try {
                    // Builds a comma-joined "nonce,alg,salt" string. For example, nonce n1, alg a1
                    // and salt s1 give "n1,a1,s1". A missing nonce or alg is simply left out, so
                    // with no alg the result is "n1,s1" and positions shift.
                    StringBuffer stringBuffer = new StringBuffer();
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("result")) {

                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("result"));
                        if (!jsonObject1.isNull("nonce")) {
                            stringBuffer.append(jsonObject1.optString("nonce", ""));
                        }
                        if (!jsonObject1.isNull("alg")) {
                            stringBuffer.append(",").append(jsonObject1.optString("alg", ""));
                        }
                        if (!jsonObject1.isNull("salt")) {
                            stringBuffer.append(",").append(jsonObject1.optString("salt", ""));
                            // Success depends only on salt being present. obj is the StringBuffer
                            // itself, not a String, so the receiver has to call toString on it.
                            message.what = 111;
                            message.obj = stringBuffer;
                        } else {
                            message.what = 333;
                        }

                    }else {
                        message.what = 333;
                    }
                    handler.sendMessage(message);

                } catch (JSONException e) {
                    // Unlike most methods here, a reply that cannot be parsed is still reported,
                    // as 333.
                    e.printStackTrace();
                    message.what = 333;
                    handler.sendMessage(message);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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

    /**
     * 用户登录
     * @param login_name
     * @param login_password
     */
    public void user_login(String login_name, String login_password) {

        // Reply codes: 112 with user_id in obj, and 333 when the body has no "result" or the
        // result has no json_web_token or no user_id. onError sends 333 or 500.
        final Message message = new Message();
        String url = BaseRequestUrl.getInstance().user_login();
        // Login sends the device token. The web token stored below is what later authenticated
        // calls send as X-JWT.
        String X_JDT = sharedPreferences.getString("json_device_token", "");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("login_name", login_name);
        // login_password is sent unchanged under the name secret_password; this method does no
        // hashing itself.
        params.addBodyParameter("secret_password", login_password);
        params.addHeader("X-JDT",X_JDT);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (!json.isNull("result")) {

                    JSONObject json1 = new JSONObject(json.getString("result"));
                    // json_web_token is required. Without it, nothing else in the reply is stored
                    // and 333 goes out at once.
                    if (!json1.isNull("json_web_token"))
                        sharedPreferences.edit().putString("json_web_token", json1.optString("json_web_token", "")).commit();
                    else{
                        message.what = 333;
                        handler.sendMessage(message);
                        // 消息已发送，不能再次发送同一个Message
                        return;
                    }
                    // These three keys are optional. Each is stored only when present and
                    // non-null, and a missing one leaves the earlier stored value in place.
                    if (!json1.isNull("deviceid"))
                        sharedPreferences.edit().putString("deviceid", json1.optString("deviceid", "")).commit();
                    if (!json1.isNull("refresh_token"))
                        sharedPreferences.edit().putString("refresh_token",json1.optString("refresh_token", "")).commit();
                    if (!json1.isNull("jwt_expires_in"))
                        sharedPreferences.edit().putString("jwt_expires_in", json1.optString("jwt_expires_in", "")).commit();
                        // user_id decides the final code after the token has already been saved,
                        // so a 333 from this branch can leave a fresh json_web_token in the
                        // preferences.
                        if (!json1.isNull("user_id")) {
                        message.what = 112;
                        message.obj = json1.optString("user_id", "");
                    } else {
                        message.what = 333;
                    }
                   }else{
                        message.what = 333;
                    }
                    handler.sendMessage(message);

                } catch (JSONException e) {
                    // A body that is not valid JSON lands here, and no Message is sent.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // xUtils sets isOnCallback true when the error was thrown inside onSuccess and
                // false when the request itself failed. So a failed request gives 333 here and an
                // exception from the callback gives 500.
                if(!isOnCallback) {
                    message.what = 333;
                }
                else {
                message.what = 500;
                }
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

    /**
     *用户登录成功后获取用户信息
     */
    public void getuser_info() {

        // Reply codes: 101 once the profile is saved, 333 when the body has no "result" or cannot
        // be read or saved, and 500 when the request fails.
        String url = BaseRequestUrl.getInstance().user_info();
        final Message message = new Message();
        RequestParams params = new RequestParams(url);
        // Sends the json_web_token last stored by user_login, phone_regist, auth_realname or
        // refresh_jwt. If none is stored, the header is sent empty.
        String X_JWT = sharedPreferences.getString("json_web_token", "");
        params.addHeader("X-JWT",X_JWT);
        // Created before the request and filled in the callback. Every field this method sets
        // falls back to "" when the reply lacks it, so the saved row never gets null from here.
        final UserEntity entity = new UserEntity();
       x.http().get(params, new Callback.CommonCallback<String>() {
           @Override
           public void onSuccess(String result) {
                   try {
                       JSONObject jsonObject = new JSONObject(result);
                       if (!jsonObject.isNull("result")) {
                           JSONObject jsonObject1 = new JSONObject(jsonObject.getString("result"));

                           // isNull is true for both a missing key and JSON null, and the else
                           // branch then stores "". For example, {"idname":null} and a reply with
                           // no idname both save an empty idname.
                           if (!jsonObject1.isNull("idname")) {
                               entity.setIdname(jsonObject1.optString("idname", ""));
                           }else{
                               entity.setIdname("");
                           }
                           if (!jsonObject1.isNull("nickname")) {
                               entity.setNickname(jsonObject1.optString("nickname", ""));
                           }else{
                               entity.setNickname("");
                           }
                           if (!jsonObject1.isNull("idsex")) {
                               entity.setIdsex(jsonObject1.optString("idsex", ""));
                           }else{
                               entity.setIdsex("");
                           }
                           if (!jsonObject1.isNull("loginnum")) {
                               entity.setLoginnum(jsonObject1.optString("loginnum", ""));
                           }else{
                               entity.setLoginnum("");
                           }
                           if (!jsonObject1.isNull("avatar")) {
                               entity.setAvatar(jsonObject1.optString("avatar", ""));
                           }else{
                               entity.setAvatar("");
                           }
                           if (!jsonObject1.isNull("username")) {
                               entity.setUsername(jsonObject1.optString("username", ""));
                           }else{
                               entity.setUsername("");
                           }
                           if (!jsonObject1.isNull("addtime")) {
                               entity.setAddtime(jsonObject1.optString("addtime", ""));
                           }else{
                               entity.setAddtime("");
                           }
                           if (!jsonObject1.isNull("authtime")) {
                               entity.setAuthtime(jsonObject1.optString("authtime", ""));
                           }else{
                               entity.setAuthtime("");
                           }
                           if (!jsonObject1.isNull("lastlogintime")) {
                               entity.setLastlogintime(jsonObject1.optString("lastlogintime", ""));
                           }else{
                               entity.setLastlogintime("");
                           }
                           if (!jsonObject1.isNull("email")) {
                               entity.setEmail(jsonObject1.optString("email", ""));
                           }else{
                               entity.setEmail("");
                           }
                           if (!jsonObject1.isNull("role")) {
                               entity.setRole(jsonObject1.optString("role", ""));
                           }else{
                               entity.setRole("");
                           }
                           if (!jsonObject1.isNull("haspwd")) {
                               entity.setHaspwd(jsonObject1.optString("haspwd", ""));
                           }else{
                               entity.setHaspwd("");
                           }
                           if (!jsonObject1.isNull("user_id")) {
                               entity.setUser_id(jsonObject1.optString("user_id", ""));
                           }else{
                               entity.setUser_id("");
                           }
                           if (!jsonObject1.isNull("idno")) {
                               entity.setIdno(jsonObject1.optString("idno", ""));
                           }else{
                               entity.setIdno("");
                           }
                           if (!jsonObject1.isNull("mobile")) {
                               entity.setMobile(jsonObject1.optString("mobile", ""));
                           }else{
                               entity.setMobile("");
                           }
                           // saveOrUpdate can throw DbException, which the catch below takes and
                           // reports as 333.
                           db.saveOrUpdate(entity);
                           message.what = 101;
                       }else{
                           message.what = 333;
                       }
                       handler.sendMessage(message);
                   } catch (Exception e) {
                       e.printStackTrace();
                       message.what = 333;
                       handler.sendMessage(message);
                   }
           }

           @Override
           public void onError(Throwable ex, boolean isOnCallback) {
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

    /**
     * 注销
     */
    public void loginout() {
        String url = BaseRequestUrl.getInstance().loginout();
        RequestParams params = new RequestParams(url);
        // Sends the web token. The server's reply decides whether local data is cleared.
        String X_JWT = sharedPreferences.getString("json_web_token", "");
        params.addHeader("X-JWT",X_JWT);
        final Message message = new Message();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
               Log.i("hhj","onSuccess: "+result);
                try {
                    JSONObject json = new JSONObject(result);
                    // getBoolean accepts a JSON boolean or the strings "true"/"false" in any case.
                    // Any other value throws JSONException, and then nothing is sent.
                    if (!json.isNull("success")) {
                        if (json.getBoolean("success")) {
                            try {
                                // All UserEntity rows are removed first, then the web token and
                                // its expiry. refresh_token, json_device_token and deviceid stay
                                // stored.
                                db.delete(UserEntity.class);
                                sharedPreferences.edit().remove("json_web_token").commit();
                                sharedPreferences.edit().remove("jwt_expires_in").commit();
                                // If the delete throws DbException, what stays at its default of 0
                                // and the tokens are not removed. The Message below is still sent,
                                // carrying that 0.
                                message.what = 111;
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A refusal from the server shows a toast and is reported as 500, the
                            // same code a failed request gets.
                            MyToast.getInstance().showToast("注销失败",context);
                            message.what = 500;
                        }
                    } else {
                        message.what = 500;
                    }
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
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取user信息
     * @return
     */
    public UserEntity getuser() {
        // Runs synchronously on the caller's thread and needs only db, so it works with any
        // constructor. It returns null when the table is empty or the query throws, so callers
        // must check for null.
        UserEntity entity = null;
        try {
            entity = db.selector(UserEntity.class).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 判断手机是否已注册
     * @param mobile
     */
    public void is_regist_phone(String mobile) {

        String url = BaseRequestUrl.getInstance().is_regist_phone();
        final Message message = new Message();
        String X_JDT = sharedPreferences.getString("json_device_token", "");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("mobile", mobile);
        // Collects "trans_id,salt" when the number is free. For example, trans_id t9 and salt s9
        // give "t9,s9", the same two values that phone_regist takes as parameters.
        final StringBuilder sb = new StringBuilder();
        params.addHeader("X-JDT",X_JDT);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("hhj","onSuccess: "+result);
                try {
                    JSONObject json = new JSONObject(result);
                    if (!json.isNull("result")) {

                    // getJSONObject needs "result" to be a JSON object. A string-encoded object,
                    // which getnonce would accept, throws here and nothing is sent.
                    JSONObject jsonObject1 = json.getJSONObject("result");
                    if (!jsonObject1.isNull("is_already")) {
                        // getString turns a JSON boolean into its text, so false and "false" both
                        // mark the number as free. Any other value, including "true", gives 112.
                        if (jsonObject1.getString("is_already").equals("false")) {
                            if (!jsonObject1.isNull("trans_id")) {
                                sb.append(jsonObject1.optString("trans_id", ""));
                            }
                            if (!jsonObject1.isNull("salt")) {
                                sb.append(",").append(jsonObject1.optString("salt", ""));
                            }
                            message.what = 111;
                            // obj is the StringBuilder itself. With both fields missing it is
                            // empty, and what is still 111.
                            message.obj = sb;
                        } else {
                            message.what = 112;
                        }
                    } else {
                        message.what = 222;
                        }
                    }else {
                        message.what = 222;
                    }
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request is reported as 222, the same code as a reply with no usable
                // result. An exception thrown inside onSuccess gives 500.
                if(!isOnCallback) {
                    message.what = 222;
                }else{
                    message.what = 500;
                }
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

    /**
     * 手机号注册
     * @param trans_id
     * @param salt
     * @param secret_password
     * @param mobile
     */
    public void phone_regist(String trans_id, String salt, String secret_password, String mobile) {

        final Message message = new Message();
        String url = BaseRequestUrl.getInstance().phone_regist();
        // Registration still sends the device token, and the reply below can replace it.
        String X_JDT = sharedPreferences.getString("json_device_token", "");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("trans_id", trans_id);
        params.addBodyParameter("salt", salt);
        params.addBodyParameter("secret_password", secret_password);
        params.addBodyParameter("mobile", mobile);
        params.addHeader("X-JDT",X_JDT);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
               try {
                   JSONObject jsonObject = new JSONObject(result);
                   if (!jsonObject.isNull("result")) {

                   JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                   // Each token and expiry is stored only when present. Once "result" exists the
                   // call counts as a success with 117, whether or not a web token came back.
                   if (!jsonObject1.isNull("json_device_token"))
                       sharedPreferences.edit().putString("json_device_token", jsonObject1.optString("json_device_token")).commit();
                   // jdt_expires_in is written as a String here, while regist_device writes it as
                   // an int, so a reader must expect whichever type was written last.
                   if (!jsonObject1.isNull("jdt_expires_in"))
                       sharedPreferences.edit().putString("jdt_expires_in", jsonObject1.optString("jdt_expires_in")).commit();
                   if (!jsonObject1.isNull("jwt_expires_in"))
                       sharedPreferences.edit().putString("jwt_expires_in", jsonObject1.optString("jwt_expires_in", "")).commit();
                   if (!jsonObject1.isNull("json_web_token")) {
                       sharedPreferences.edit().putString("json_web_token", jsonObject1.optString("json_web_token", "")).commit();
                   }
                       message.what = 117;
                   }else {
                       message.what = 118;
                   }
                   handler.sendMessage(message);
               } catch (JSONException e) {
                   e.printStackTrace();
               }

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if(!isOnCallback) {
                    // Same split as the other registration calls: a request failure gives 118, an
                    // exception from onSuccess gives 500.
                    message.what = 118;
                }else{
                    message.what = 500;
                }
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

    /**
     * 判断登录名是否已经存在
     * @param login_name
     */
    public void is_exist(String login_name) {

        // Reply codes: 111 when the login name is taken, 112 when it is free, 333 when the body
        // has no "result" or the result no "is_already", and 500 when the request fails.
        String url = BaseRequestUrl.getInstance().is_exist();
        final Message message = new Message();
        RequestParams params = new RequestParams(url);
        // Sends the device token. login_name goes in the body, unlike getnonce, which puts it in
        // the URL.
        String X_JDT = sharedPreferences.getString("json_device_token", "");
        params.addBodyParameter("login_name", login_name);
        params.addHeader("X-JDT",X_JDT);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("result")) {

                    JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                    if (!jsonObject1.isNull("is_already")) {
                        // Only the text "true" counts as taken. Any other value, such as "false"
                        // or "1", reports the name as free with 112.
                        if (jsonObject1.getString("is_already").equals("true")){
                            message.what = 111;
                        }
                        else{
                            message.what = 112;
                        }
                    } else {
                        message.what = 333;
                    }
                }else{
                    message.what = 333;
                    }
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    // A body that cannot be parsed, or a "result" that is not an object, ends here
                    // without a Message.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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

    /**
     * 发送验证码
     * @param mobile
     * @param use_type
     * @param login_name
     */
    public void send_code(String mobile, final String use_type, String login_name) {

        String url = BaseRequestUrl.getInstance().send_code();
        final Message message = new Message();
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("use_type", use_type);
        params.addBodyParameter("login_name", login_name);
        // use_type "3" sends the web token stored at login. Every other value sends the device
        // token. A null use_type throws NullPointerException here, before any request is made.
        if (use_type.equals("3")){
            String X_JWT = sharedPreferences.getString("json_web_token", "");
            params.addHeader("X-JWT",X_JWT);
        }else {
            String X_JDT = sharedPreferences.getString("json_device_token", "");
            params.addHeader("X-JDT",X_JDT);
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // success is compared as text, so true and "true" both give 113. When success
                    // is missing or null, what stays 0 and the Message still goes out with 0.
                    if (!jsonObject.isNull("success")) {
                        if (jsonObject.getString("success").equals("true")) {
                            message.what = 113;
                        } else {
                            message.what = 114;
                            // msg is read only on failure. If it is absent, getString throws after
                            // what was set to 114, and then nothing is sent and no toast is shown.
                            MyToast.getInstance().showToast(jsonObject.getString("msg"), context);
                        }
                    }
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
             if(!isOnCallback){
                 // A failed request shows a toast and gives 114, the same code as a refusal from
                 // the server. An exception from onSuccess gives 500 with no toast.
                 message.what = 114;
                    MyToast.getInstance().showToast("验证码获取失败",context);
                }else
                    {
                   message.what = 500;
                }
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


    /**
     * 校验验证码
     * @param mobile
     * @param use_type
     * @param verification_code
     */
    public void verification_code_check(String mobile, final String use_type, String verification_code) {

        final Message message = new Message();
        String url = BaseRequestUrl.getInstance().verification_code_check();
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("use_type", use_type);
        params.addBodyParameter("verification_code", verification_code);
        // Same header rule as send_code: "3" sends the web token and any other value the device
        // token.
        if (use_type.equals("3")){
            String X_JWT = sharedPreferences.getString("json_web_token","");
            params.addHeader("X-JWT", X_JWT);
        }else {
            String X_JDT = sharedPreferences.getString("json_device_token","");
            params.addHeader("X-JDT", X_JDT);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
               try {
                   JSONObject json = new JSONObject(result);
                   // The reply shape depends on use_type. For "1", result is an object that
                   // carries salt. For "0" and "3", result is compared as the text "true".
                   if("1".equals(use_type)){
                       if (!json.isNull("result")) {
                           JSONObject json1 = json.getJSONObject("result");


                           if (!json1.isNull("salt")) {
                               message.what = 115;
                               // obj is the salt String. For example, {"result":{"salt":"s1"}}
                               // gives what 115 with obj "s1".
                               message.obj = json1.optString("salt");
                           } else {
                               message.what = 116;
                           }

                       } else
                       {

                           message.what = 116;
                       }
                   } else if("0".equals(use_type)||"3".equals(use_type)){
                       if (!json.isNull("result")) {
                       // getString returns JSON true as "true", so both forms pass. A nested
                       // object or any other text gives 116.
                       if (json.getString("result").equals("true")) {
                           message.what = 115;
                       } else {
                           message.what = 116;

                       }
                   }else {
                           message.what = 116;
                       }
                   }
                   // For any use_type other than "0", "1" or "3", no branch sets what, so the
                   // Message goes out with 0.
                   handler.sendMessage(message);
               } catch (JSONException e) {
                   e.printStackTrace();
               }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
              // A failed request gives 116, the same as a rejected code. An exception from
              // onSuccess gives 500.
              if(!isOnCallback) {
                  message.what = 116;
              }else{
                  message.what = 500;
              }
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

    /**
     * 找回密码
     * @param login_name
     * @param salt
     * @param new_pwd
     * @param type
     */
    public void pwd_retrieve(String login_name, String salt, String new_pwd, String type) {

        final Message message = new Message();
        String url = BaseRequestUrl.getInstance().pwd_retrieve();
        String X_JDT = sharedPreferences.getString("json_device_token", "");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("login_name", login_name);
        params.addBodyParameter("salt", salt);
        params.addBodyParameter("new_pwd", new_pwd);
        // login_name, salt, new_pwd and type are sent as given; no hashing or checks happen here.
        params.addBodyParameter("type", type);
        params.addHeader("X-JDT",X_JDT);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("hhj","onSuccess: "+result);
                try {
                    JSONObject json = new JSONObject(result);
                    if (!json.isNull("success")) {
                        // optString turns a JSON boolean into its text, so true and "true" both
                        // give 117. Any other value, or a missing or null success, gives 118.
                        if (json.optString("success", "").equals("true")) {
                            message.what = 117;
                        } else {
                            message.what = 118;
                        }
                    } else {
                        message.what = 118;
                    }
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request shares 118 with a refusal from the server. Only an exception
                // thrown in onSuccess gives 500.
                if(!isOnCallback) {
                    message.what = 118;
                }else{
                    message.what = 500;
                }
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

    /**
     * 实名制的身份证是否已经存在
     *
     * @param id_no
     */
    public void idcard_is_exsit(String id_no) {

        // Reply codes: 119 when the ID number is not yet used, 120 when it is used or when the
        // body has no "result", and 500 when the request fails.
        String url = BaseRequestUrl.getInstance().idcard_is_exsits();
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id_no", id_no);
        final Message message = new Message();
        String X_JDT = sharedPreferences.getString("json_device_token", "");
        params.addHeader("X-JDT",X_JDT);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("hhj","onSuccess: "+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.isNull("result")) {

                        // getJSONObject needs "result" to be an object. optString returns "" when
                        // is_already is missing, so such a reply gives 119, the "not yet used"
                        // code.
                        if (jsonObject.getJSONObject("result").optString("is_already").equals("true")) {
                            message.what = 120;
                        } else
                            message.what = 119;

                    }else {
                        message.what = 120;
                    }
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 实名验证
     * @param id_no
     * @param id_name
     * @param mobile
     * @param unionpay_no
     * @param verification_code
     */
    public void auth_realname(final String id_no, String id_name, final String mobile, String unionpay_no, String verification_code) {

        final Message message = new Message();
        String url = BaseRequestUrl.getInstance().auth_realname();
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("id_no", id_no);
        params.addBodyParameter("id_name", id_name);
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("unionpay_no", unionpay_no);
        params.addBodyParameter("verification_code", verification_code);
        // Uses the web token. The reply may carry a new one, which replaces the stored token.
        String X_JWT = sharedPreferences.getString("json_web_token", "");
        params.addHeader("X-JWT",X_JWT);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("hhj","onSuccess");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing or null "result" gives 202. Any result object gives 201, even one
                    // that carries no new token.
                    if (jsonObject.isNull("result")) {
                        message.what = 202;
                    } else {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                        if (!jsonObject1.isNull("json_web_token")) {
                            sharedPreferences.edit().putString("json_web_token", jsonObject1.optString("json_web_token", "")).commit();
                        }
                        if (!jsonObject1.isNull("jwt_expires_in")) {
                            sharedPreferences.edit().putString("jwt_expires_in", jsonObject1.optString("jwt_expires_in", "")).commit();
                        }
                        message.what = 201;
                    }
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("hhj", "onError: ");
                // A failed request gives 202, the same as a reply without a result. An exception
                // from onSuccess gives 500.
                if (!isOnCallback) {
                    message.what = 202;
                } else {
                    message.what = 500;
                }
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

    /**
     *刷新jwt
     */
    public void refresh_jwt() {
        final Message message = new Message();
        String url = BaseRequestUrl.getInstance().json_web_token_client_refresh();
        // Sends the refresh token stored by user_login together with the current web token. Either
        // one is sent as "" when it is absent.
        String refresh_token = sharedPreferences.getString("refresh_token","");
        String X_JWT = sharedPreferences.getString("json_web_token", "");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("refresh_token",refresh_token);
        params.addHeader("X-JWT",X_JWT);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("hhj","onSuccess");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // 444 needs only "result" to exist. The token and its expiry are each replaced
                    // only when present, so a result without json_web_token still gives 444 and
                    // keeps the old token.
                    if(!jsonObject.isNull("result")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                        if (!jsonObject1.isNull("jwt_expires_in")) {
                            sharedPreferences.edit().putString("jwt_expires_in", jsonObject1.optString("jwt_expires_in", "")).commit();
                        }
                        if (!jsonObject1.isNull("json_web_token")) {
                            sharedPreferences.edit().putString("json_web_token", jsonObject1.optString("json_web_token", "")).commit();
                            Log.i("hhj1","---------");
                        }
                        message.what = 444;
                    }else
                    {
                        // A reply without a result uses the same 500 as a failed request, so the
                        // Handler cannot tell the two apart.
                        message.what = 500;
                    }
                    handler.sendMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("hhj","onError: ");
                // Every error, whether from the request or from onSuccess, gives 500 here;
                // isOnCallback is not checked.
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
}
