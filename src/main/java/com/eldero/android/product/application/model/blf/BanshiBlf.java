/*
 * Loads "Banshi" data from the server and turns the JSON replies into entity objects: top-level
 * columns, paged item lists whose endpoint is chosen by a source code, one item's detail, adding
 * and removing a favourite, and department classes and item lists, which are also cached in a
 * local database. Each fetching method builds its own Message, and the request callback sets its
 * what code and sends it to the shared handler. The codes are 111 for data, 222 for a department
 * list page, 456 for an empty or "nil" result, 123 for a server message and 500 for a failure. The
 * favourite methods report only through toasts. The department cache is written and then read:
 * getBMBanshiClass replaces the rows of a column before it signals 111, and getBMBanshiClassDB
 * then reads them back. getBMBanshiList with isrefresh replaces the rows of a column and class,
 * and getBMBanshiListDB then reads them page by page.
 */
package com.eldero.android.product.application.model.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.model.entity.BMBanshiClassEntity;
import com.eldero.android.product.application.model.entity.BanshiColumEntity;
import com.eldero.android.product.application.model.entity.BanshiEntity;
import com.eldero.android.product.application.model.entity.BanshiJiBenEntity;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BanshiBlf {
    /**
     * Shared by all fetching methods. Because every reply goes to this one handler, callers tell
     * the requests apart by what code and by which call they last made.
     */
    private Handler handler;
    /**
     * Used for the toasts shown from the callbacks.
     */
    private Context context;
    /**
     * The cache handle. It is opened in the constructor, so the DB read methods work before any
     * request has completed.
     */
    private DbManager db;

    public BanshiBlf(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
        // 部门办事的业务类型和事项列表缓存在 jmportal.db
        db = x.getDb(new DbManager.DaoConfig()
                .setDbName("jmportal.db").setDbVersion(4)
                .setAllowTransaction(true));
    }

    /**
     * 获取我要办事的一级主题条目数据
     */
    public void getBanshiColumn(String channalid) {
        String columnurl = BaseRequestUrl.getInstance().banshiurl(channalid);
        final RequestParams columnparams = new RequestParams(columnurl);
        // A fresh Message for each call. Every path of onSuccess sends it at most once.
        final Message message = new Message();
        final List<BanshiColumEntity> list = new ArrayList<BanshiColumEntity>();
        x.http().get(columnparams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // An empty body gives 111 with an empty list, not a failure code.
                if (result.equals("")){
                    message.what = 111;
                    message.obj = list;
                    handler.sendMessage(message);
                }else{
                    BanshiColumEntity banshiColumEntity;
                    JSONArray resourcearray;
                    JSONObject resourcejson;
                    JSONObject resultjson;
                    try {
                        resultjson=new JSONObject(result);
                        // A non-null "modecode" marks a server-reported error. Its "message" is
                        // shown as a toast and no Message is sent on this path. If "message" is
                        // missing, getString throws and the catch sends 500 instead.
                        if (!resultjson.isNull("modecode")) {
                            MyToast.getInstance().showToast(resultjson.getString("message"), context);
                        }else{
                            // A missing "resource" array still ends in 111, with an empty list.
                            if (!resultjson.isNull("resource")) {
                                resourcearray=resultjson.getJSONArray("resource");
                                for (int i = 0; i < resourcearray.length(); i++) {
                                    banshiColumEntity = new BanshiColumEntity();
                                    resourcejson=new JSONObject(resourcearray.get(i).toString());
                                    if (!resourcejson.isNull("columnid")) {
                                        // columnid is read with getString, which turns a numeric
                                        // id such as 12 into "12". The other fields use optString.
                                        banshiColumEntity.setColumnid(resourcejson.getString("columnid"));
                                    }
                                    if (!resourcejson.isNull("columnname")) {
                                        banshiColumEntity.setColumnname(resourcejson.optString("columnname", ""));
                                    }
                                    if (!resourcejson.isNull("columnimage")) {
                                        banshiColumEntity.setColumnimage(resourcejson.optString("columnimage", ""));
                                    }
                                    list.add(banshiColumEntity);
                                }
                            }
                            message.what = 111;
                            message.obj = list;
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
                // When isOnCallback is true, the error was thrown inside onSuccess, which may
                // already have sent this Message. Skipping the send avoids sending the same
                // Message a second time.
                if (!isOnCallback){
                    message.what = 500;
                    handler.sendMessage(message);
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取我要办事的二级主题的细列表数据
     */
    public void getbanshiList(String columnid, int pagenum, String from) {
        // from selects the endpoint: "1" bmbanshilisturl, "2" grbanshilisturl, "3"
        // frbanshilisturl, "4" yybanshilisturl. The same columnid and pagenum go to each of them.
        String bmbanshilisturl = "";
        if (from.equals("1")) {
            bmbanshilisturl = BaseRequestUrl.getInstance().bmbanshilisturl(columnid, pagenum);
        } else if(from.equals("2")) {
            bmbanshilisturl = BaseRequestUrl.getInstance().grbanshilisturl(columnid, pagenum);
        }else if(from.equals("3")){
            bmbanshilisturl = BaseRequestUrl.getInstance().frbanshilisturl(columnid, pagenum);
        }else if(from.equals("4")){
            bmbanshilisturl = BaseRequestUrl.getInstance().yybanshilisturl(columnid, pagenum);
        }
        final RequestParams bmbanshilistparams = new RequestParams(bmbanshilisturl);
        final Message message = new Message();
        final List<BanshiEntity> list = new ArrayList<BanshiEntity>();
        x.http().get(bmbanshilistparams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject resultjson;
                JSONArray resultarray;
                JSONObject everyresultjson;
                BanshiEntity entity;
                try {
                    // This method has no empty-body check, so an empty reply fails here and the
                    // catch sends 500.
                    resultjson=new JSONObject(result);
                    // A server-reported error is shown as a toast and signalled with 123, so the
                    // caller can stop loading without treating it as a network failure.
                    if (!resultjson.isNull("modecode")) {
                        MyToast.getInstance().showToast(resultjson.getString("message"), context);
                        message.what = 123;
                        handler.sendMessage(message);
                    }else{
                        // Only "" and "nil" count as empty here (456). {"result":"false"} reaches
                        // getJSONArray and throws, giving 500. A missing "result" key also throws
                        // from getString and gives 500.
                        if (resultjson.getString("result").equals("")){
                            message.what = 456;
                            handler.sendMessage(message);
                        }else if (resultjson.getString("result").equals("nil")) {
                            message.what = 456;
                            handler.sendMessage(message);
                        } else {
                            resultarray=resultjson.getJSONArray("result");
                            // The length is read once, before the loop; the array does not change
                            // while it is walked.
                            int length=resultarray.length();
                            for (int i = 0; i < length; i++) {
                                entity = new BanshiEntity();
                                everyresultjson=new JSONObject(resultarray.get(i).toString());
                                if (!everyresultjson.isNull("infoid")) {
                                    entity.setInfoid(everyresultjson.optString("infoid", ""));
                                }
                                if (!everyresultjson.isNull("infoname")) {
                                    entity.setInfoname(everyresultjson.optString("infoname", ""));
                                }
                                if (!everyresultjson.isNull("infofrom")) {
                                    entity.setInfofrom(everyresultjson.optString("infofrom", ""));
                                }
                                if (!everyresultjson.isNull("appointment")) {
                                    entity.setAppointment(everyresultjson.optString("appointment", ""));
                                }
                                if (!everyresultjson.isNull("handle")) {
                                    entity.setHandle(everyresultjson.optString("handle", ""));
                                }
                                list.add(entity);
                            }
                            message.what = 111;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.what = 500;
                    handler.sendMessage(message);
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike getBanshiColumn, this sends 500 even when isOnCallback is true.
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

    /**
     * 获取事项基本信息内容
     */
    public void getBanshiContent(String infoid) {
        String banshicontenturl = BaseRequestUrl.getInstance().banshiContent(infoid);
        RequestParams banshicontentparams = new RequestParams(banshicontenturl);
        final Message message = new Message();
        // A detail reply describes one item, so a single entity is filled instead of a list.
        final BanshiJiBenEntity entity = new BanshiJiBenEntity();
        x.http().get(banshicontentparams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject resultbanshijson;
                JSONObject resultjson;
                try {
                    resultbanshijson = new JSONObject(result);
                    // When "result" is missing or null, no Message is sent on this path.
                    if (!resultbanshijson.isNull("result")) {
                        // optJSONObject is used, so "result" is expected to hold an object rather
                        // than an array.
                        resultjson = resultbanshijson.optJSONObject("result");
                        // Each of the 16 keys below is copied only when it is present and
                        // non-null; any other key keeps the entity's default.
                        if (!resultjson.isNull("sxbm")) {
                            entity.setSxbm(resultjson.optString("sxbm", ""));
                        }
                        if (!resultjson.isNull("id")) {
                            entity.setId(resultjson.optString("id", ""));
                        }
                        if (!resultjson.isNull("name")) {
                            entity.setName(resultjson.optString("name", ""));
                        }
                        if (!resultjson.isNull("slfw")) {
                            entity.setSlfw(resultjson.optString("slfw", ""));
                        }
                        if (!resultjson.isNull("bljg")) {
                            entity.setBljg(resultjson.optString("bljg", ""));
                        }
                        if (!resultjson.isNull("bgdh")) {
                            entity.setBgdh(resultjson.optString("bgdh", ""));
                        }
                        if (!resultjson.isNull("blsx")) {
                            entity.setBlsx(resultjson.optString("blsx", ""));
                        }
                        if (!resultjson.isNull("cnqx")) {
                            entity.setCnqx(resultjson.optString("cnqx", ""));
                        }
                        if (!resultjson.isNull("bjlx")) {
                            entity.setBjlx(resultjson.optString("bjlx", ""));
                        }
                        if (!resultjson.isNull("slsj")) {
                            entity.setSlsj(resultjson.optString("slsj", ""));
                        }
                        if (!resultjson.isNull("sldd")) {
                            entity.setSldd(resultjson.optString("sldd", ""));
                        }
                        if (!resultjson.isNull("bllct")) {
                            entity.setBllct(resultjson.optString("bllct", ""));
                        }
                        if (!resultjson.isNull("cjwtjd")) {
                            entity.setCjwtjd(resultjson.optString("cjwtjd", ""));
                        }
                        if (!resultjson.isNull("blcl")) {
                            entity.setBlcl(resultjson.optString("blcl", ""));
                        }
                        if (!resultjson.isNull("sbtj")) {
                            entity.setSbtj(resultjson.optString("sbtj", ""));
                        }
                        if (!resultjson.isNull("sfqk")) {
                            entity.setSfqk(resultjson.optString("sfqk", ""));
                        }
                        message.what = 111;
                        message.obj = entity;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.what = 500;
                    handler.sendMessage(message);
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any request error sends 500, with no check of isOnCallback.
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

    /**
     * 添加收藏
     */
    public void addCollection(String username, String sxbm) {
        String addcollectionurl = BaseRequestUrl.getInstance().addCollection(username, sxbm);
        RequestParams addcollectionparams = new RequestParams(addcollectionurl);
        // No Message is involved: the outcome reaches the user only as a toast, and the handler is
        // not told.
        x.http().get(addcollectionparams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject addcollecjsondata;
                try {
                    addcollecjsondata = new JSONObject(result);
                    // A non-null "result" is shown word for word. Otherwise a "modecode" gives the
                    // fixed already-collected toast, and a reply with neither key shows nothing.
                    if (!addcollecjsondata.isNull("result")) {
                        MyToast.getInstance().showToast(addcollecjsondata.getString("result"), context);
                    } else if (!addcollecjsondata.isNull("modecode")) {
                        MyToast.getInstance().showToast("该事项您已收藏", context);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the user sees no toast.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            	// A request error always shows the fixed failure toast.
            	MyToast.getInstance().showToast("收藏失败", context);
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 取消收藏
     */
    public void deleteCollection(String username, String sxbm) {
        String deletecollectionurl = BaseRequestUrl.getInstance().deleteCollection(username, sxbm);
        RequestParams deletecollectionparams = new RequestParams(deletecollectionurl);
        x.http().get(deletecollectionparams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject deletecollecjsondata;
                try {
                    deletecollecjsondata = new JSONObject(result);
                    if (!deletecollecjsondata.isNull("result")) {
                        // When the server text contains the marker substring, a fixed toast
                        // replaces it; any other text is shown as sent. A missing "result" shows
                        // nothing.
                        if (!deletecollecjsondata.getString("result").contains("失败")){
                            MyToast.getInstance().showToast(deletecollecjsondata.getString("result"), context);
                        }else{
                            MyToast.getInstance().showToast("该事项已取消！", context);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A request error shows a fixed failure toast; the handler gets no message.
                MyToast.getInstance().showToast("取消收藏失败", context);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 读取缓存的部门办事业务类型；never null, and the caller may add to it.
     */
    public ArrayList<BMBanshiClassEntity> getBMBanshiClassDB(String columnId) {
        // A fresh list is returned, so callers never hold the DB layer's own result.
        ArrayList<BMBanshiClassEntity> list = new ArrayList<BMBanshiClassEntity>();
        try {
            // Only this column's rows are read, ordered by iid. A DbException is only logged, so a
            // failed read looks the same as an empty cache.
            List<BMBanshiClassEntity> rows = db.selector(BMBanshiClassEntity.class)
                    .where("columnid", "=", columnId).orderBy("iid").findAll();
            // The selector can return null when nothing matches, so it is checked before addAll.
            if (rows != null) {
                list.addAll(rows);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取部门办事的业务类型：replaces the cached rows of this column, then sends 111 (the caller
     * reads them back with getBMBanshiClassDB). Any failure sends 500.
     */
    public void getBMBanshiClass(final String columnId) {
        String url = BaseRequestUrl.getInstance().bmclassurl(columnId);
        RequestParams params = new RequestParams(url);
        final Message message = new Message();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Built inside the callback; the entities go to the cache rather than into
                // message.obj.
                List<BMBanshiClassEntity> list = new ArrayList<BMBanshiClassEntity>();
                try {
                    JSONObject resultjson = new JSONObject(result);
                    // optJSONArray yields null for a missing or non-array "result". Such a reply,
                    // for example {"result":"nil"}, counts as zero rows: the column's cache is
                    // cleared and 111 is still sent, so getBMBanshiClassDB then returns an empty
                    // list.
                    JSONArray resultarray = resultjson.optJSONArray("result");
                    if (resultarray != null) {
                        for (int i = 0; i < resultarray.length(); i++) {
                            // An element that is not an object throws before the delete below, so
                            // the old cached rows stay and 500 is sent.
                            JSONObject json = resultarray.getJSONObject(i);
                            BMBanshiClassEntity entity = new BMBanshiClassEntity();
                            if (!json.isNull("lxid")) entity.setLxid(json.optString("lxid", ""));
                            if (!json.isNull("leixing")) entity.setLeixing(json.optString("leixing", ""));
                            // The column is stamped on each row so that the delete below and
                            // getBMBanshiClassDB can select rows by column.
                            entity.setColumnId(columnId);
                            list.add(entity);
                        }
                    }
                    // The delete runs before the save, so repeated fetches replace rows instead of
                    // adding duplicates. If save throws after the delete, this column's cache is
                    // left empty and 500 is sent.
                    db.delete(BMBanshiClassEntity.class, WhereBuilder.b("columnid", "=", columnId));
                    // The save is skipped for an empty list; the delete alone empties the column.
                    if (list.size() > 0) {
                        db.save(list);
                    }
                    message.what = 111;
                } catch (JSONException | DbException e) {
                    e.printStackTrace();
                    message.what = 500;
                }
                // One send after try/catch covers both outcomes, because what is set in each
                // branch.
                handler.sendMessage(message);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Skips the send when the error came from inside onSuccess, which has already sent
                // this Message.
                if (!isOnCallback) {
                    message.what = 500;
                    handler.sendMessage(message);
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 读取缓存的部门办事事项列表（一页）；never null.
     */
    public List<BanshiEntity> getBMBanshiListDB(String columnId, String lxid, int pagenum) {
        List<BanshiEntity> list = new ArrayList<BanshiEntity>();
        try {
            // Filters on all three keys, so one call returns a single cached page, ordered by iid.
            List<BanshiEntity> rows = db.selector(BanshiEntity.class)
                    .where("columnid", "=", columnId).and("lxid", "=", lxid)
                    .and("pagenum", "=", pagenum).orderBy("iid").findAll();
            if (rows != null) {
                list.addAll(rows);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取部门办事某业务类型的事项列表：sends 222 with the page (possibly empty), or 500 on failure.
     * A refresh replaces the cached rows of this column and class with the new page.
     */
    public void getBMBanshiList(final String columnId, final String lxid, final int pagenum, final boolean isrefresh) {
        String url = BaseRequestUrl.getInstance().bmclasslisturl(columnId, lxid, pagenum);
        RequestParams params = new RequestParams(url);
        final Message message = new Message();
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Every entity parsed here is returned in message.obj; it is also cached when
                // isrefresh is set.
                List<BanshiEntity> list = new ArrayList<BanshiEntity>();
                try {
                    JSONObject resultjson = new JSONObject(result);
                    // A missing or non-array "result" gives an empty page: the caller gets 222
                    // with an empty list, not 456.
                    JSONArray resultarray = resultjson.optJSONArray("result");
                    if (resultarray != null) {
                        for (int i = 0; i < resultarray.length(); i++) {
                            JSONObject json = resultarray.getJSONObject(i);
                            BanshiEntity entity = new BanshiEntity();
                            if (!json.isNull("infoid")) entity.setInfoid(json.optString("infoid", ""));
                            if (!json.isNull("infoname")) entity.setInfoname(json.optString("infoname", ""));
                            if (!json.isNull("infofrom")) entity.setInfofrom(json.optString("infofrom", ""));
                            if (!json.isNull("appointment")) entity.setAppointment(json.optString("appointment", ""));
                            if (!json.isNull("handle")) entity.setHandle(json.optString("handle", ""));
                            if (!json.isNull("isfrom")) entity.setIsfrom(json.optString("isfrom", ""));
                            // columnid, lxid and pagenum are stamped on each row so
                            // getBMBanshiListDB can find this exact page later.
                            entity.setColumnid(columnId);
                            entity.setLxid(lxid);
                            entity.setPagenum(pagenum);
                            list.add(entity);
                        }
                    }
                    // Only a refresh writes the cache. The delete covers every page of this column
                    // and class, so after a refresh with pagenum 1, getBMBanshiListDB for page 2
                    // returns an empty list. Pages loaded without refresh are returned but not
                    // cached.
                    if (isrefresh) {
                        try {
                            db.delete(BanshiEntity.class, WhereBuilder.b("columnid", "=", columnId).and("lxid", "=", lxid));
                            if (list.size() > 0) {
                                db.save(list);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                    message.what = 222;
                    message.obj = list;
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.what = 500;
                }
                handler.sendMessage(message);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Skips the send when the error came from inside onSuccess, so this Message is not
                // sent twice.
                if (!isOnCallback) {
                    message.what = 500;
                    handler.sendMessage(message);
                }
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
