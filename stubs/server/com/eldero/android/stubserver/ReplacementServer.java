/*
 * Answers HTTP/1.1 requests on a daemon thread pool: one task accepts connections and hands each
 * socket to serve, which reads the request line, headers and a Content-Length body, and merges
 * query and form fields into one map (form values win on a repeated key). handle is synchronized,
 * so every route handler, and code, runs under the instance lock that guards the in-memory maps.
 * route serves files/ and pages/ directly, rejects portal/ calls whose tokenuuid does not match,
 * and otherwise dispatches on the exact path. A handler's JSON becomes a 200 reply, null a 404,
 * and any exception a 500 carrying its text.
 */
package com.eldero.android.stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the app's portal, guide and account servers, which are not reachable here.
 * Listens in-process on the host/port of the system property "eldero.server" (default
 * http://127.0.0.1:8090/) and answers the paths of BaseConfig. Guide data comes from
 * stubs/server/data.json and images from stubs/server/files/; users, salts, nonces, tokens, SMS
 * codes, favourites, appointments, cases and evaluations live in memory. There is no SMS gateway:
 * Java callers in the same JVM read the codes with {@link #lastCode(String)}.
 */
public class ReplacementServer {
    private static final String KEY = "eldero.replacement.server";
    private static final File DIR = new File("stubs/server");
    private static final String APPID = "eldero_app", CLIENT_SECRET = "CLIENT_SECRET_PLACEHOLDER";
    private static final long TOKEN_TTL = 7200 * 1000L, CODE_TTL = 600 * 1000L, DAY = 24 * 3600 * 1000L;
    private static final Charset UTF8 = StandardCharsets.UTF_8, LATIN1 = StandardCharsets.ISO_8859_1;

    /** Starts the one server of this JVM; does nothing when it runs already (also if started from another class loader). */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(KEY) == null) {
                try {
                    System.getProperties().put(KEY, new ReplacementServer(System.getProperty("eldero.server", "http://127.0.0.1:8090/")));
                } catch (Exception e) {
                    throw new IllegalStateException("replacement server did not start", e);
                }
            }
        }
    }

    /** The last SMS code sent to this mobile, for any use_type; null if none. */
    public static String lastCode(String mobile) {
        Object server = System.getProperties().get(KEY);
        try {
            return (String) server.getClass().getMethod("code", String.class).invoke(server, mobile);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Req {
        String path;
        Map<String, String> params = new HashMap<>(), headers = new HashMap<>();

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        String h(String key) {
            String v = headers.get(key);
            return v == null ? "" : v;
        }
    }

    private static class Res {
        int status;
        String type;
        byte[] body;

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A value with an owner and an end of life: nonce, trans_id, SMS code, reset, token. */
    private static class Ticket {
        String who, value;
        long until;

        Ticket(String who, String value, long ttl) {
            this.who = who;
            this.value = value;
            this.until = System.currentTimeMillis() + ttl;
        }
    }

    private static class User {
        String id, mobile, salt, secret, role = "0", idno = "", idname = "", addtime, authtime = "", lastlogintime = "", refresh = "";
        int loginnum;
        List<String> favourites = new ArrayList<>();
        List<JSONObject> appointments = new ArrayList<>();
        List<Case> cases = new ArrayList<>();
    }

    private static class Case {
        String sbh, time;
        JSONObject item, evaluation;
        boolean finished;
    }

    private final String root, base;
    private final JSONObject data;
    private final Map<String, JSONObject> items = new LinkedHashMap<>(), depts = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Ticket> jdts = new HashMap<>(), jwts = new HashMap<>(), nonces = new HashMap<>(), trans = new HashMap<>(),
            codes = new HashMap<>(), resets = new HashMap<>(), verified = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>(), lastCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUser = 10001;

    private ReplacementServer(String server) throws Exception {
        URI uri = URI.create(server.endsWith("/") ? server : server + "/");
        root = uri.toString();
        base = uri.getPath();
        data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), UTF8));
        for (JSONObject o : list(data.getJSONArray("items"))) items.put(o.getString("infoid"), o);
        for (JSONObject o : list(data.getJSONArray("departments"))) depts.put(o.getString("columnid"), o);
        for (JSONObject o : list(data.getJSONArray("users"))) {
            User u = newUser(o.getString("mobile"), o.getString("salt"), o.getString("secret"));
            u.idname = o.getString("idname");
            u.idno = o.getString("idno");
            u.role = "1";
            u.authtime = u.addtime;
        }
        final ServerSocket socket = new ServerSocket(uri.getPort() < 0 ? 80 : uri.getPort(), 50, InetAddress.getByName(uri.getHost()));
        final ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (true) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** Reflective entry of lastCode (JDK types only, so it works across class loaders). */
    public synchronized String code(String mobile) {
        return lastCodes.get(mobile);
    }

    // ---- HTTP: a plain HTTP/1.1 reader, because request lines carry raw UTF-8, spaces and stray '%'.

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(20000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in);
            int a = line.indexOf(' '), b = line.lastIndexOf(' ');
            if (a < 0) return;
            String target = b > a && line.startsWith("HTTP/", b + 1) ? line.substring(a + 1, b) : line.substring(a + 1);
            Req r = new Req();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int c = h.indexOf(':');
                if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
            }
            byte[] body = readBody(in, r);
            int q = target.indexOf('?');
            String path = decode(q < 0 ? target : target.substring(0, q), false);
            r.path = path.startsWith(base) ? path.substring(base.length()) : path;
            if (q >= 0) parse(target.substring(q + 1), r.path.equals("guide/search"), r.params);
            parse(new String(body, LATIN1), true, r.params);
            Res res;
            try {
                res = handle(r);
            } catch (Exception e) {
                e.printStackTrace();
                res = new Res(500, "text/plain; charset=utf-8", e.toString().getBytes(UTF8));
            }
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + res.status + (res.status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + res.type
                    + "\r\nContent-Length: " + res.body.length + "\r\nConnection: close\r\n\r\n").getBytes(LATIN1));
            out.write(res.body);
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) if (c != '\r') line.write(c);
        return new String(line.toByteArray(), LATIN1);
    }

    /** xUtils sends form bodies with a Content-Length. */
    private static byte[] readBody(InputStream in, Req r) throws IOException {
        byte[] body = new byte[num(r.h("content-length"), 0)];
        new DataInputStream(in).readFully(body);
        return body;
    }

    /** Splits a query or form body; a piece without '=' is a stray '&' inside the previous value. */
    private static void parse(String raw, boolean plusIsSpace, Map<String, String> into) {
        String last = null;
        for (String piece : raw.split("&")) {
            int eq = piece.indexOf('=');
            if (eq < 0) {
                if (last != null) into.put(last, into.get(last) + "&" + decode(piece, plusIsSpace));
            } else {
                last = decode(piece.substring(0, eq), plusIsSpace);
                into.put(last, decode(piece.substring(eq + 1), plusIsSpace));
            }
        }
    }

    /** %-decodes leniently: raw bytes (chars of a Latin-1 read) pass through, a '%' without two hex digits stays. */
    private static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.write(c == '+' && plusIsSpace ? ' ' : c);
            }
        }
        return new String(out.toByteArray(), UTF8);
    }

    private synchronized Res handle(Req r) throws Exception {
        Object answer = route(r);
        if (answer == null) return new Res(404, "text/plain; charset=utf-8", "not found".getBytes(UTF8));
        if (answer instanceof Res) return (Res) answer;
        return new Res(200, "application/json; charset=utf-8", answer.toString().getBytes(UTF8));
    }

    private Object route(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("files/")) return file(p.substring(6));
        if (p.startsWith("pages/")) return page(p.substring(6));
        if (p.startsWith("portal/") && !md5(r.p("uniquecode") + "318qwe" + r.p("uuid")).equals(r.p("tokenuuid"))) {
            return new Res(403, "text/plain; charset=utf-8", "bad tokenuuid".getBytes(UTF8));
        }
        switch (p) {
            case "portal/splash": return splash();
            case "portal/allcolumns": return allColumns(r.p("channelid"));
            case "portal/version": return version();
            case "guide/columns": return guideColumns(r.p("channelid"));
            case "guide/list/1": case "guide/list/2": case "guide/list/3": case "guide/list/4":
                return itemPage(select(p.substring(11), r.p("columnid")), r, "nil", false);
            case "guide/search": return search(r);
            case "guide/content": return content(r.p("infoid"));
            case "guide/collection/list": return favourites(r);
            case "guide/collection/add": return addFavourite(r);
            case "guide/collection/delete": return deleteFavourite(r);
            case "guide/yuyue": return book(r);
            case "guide/yuyuelist": return appointments(r.p("username"));
            case "guide/banjian": return cases(r);
            case "guide/pingjia": return evaluations(r);
            case "guide/pingjia/commit": return commitEvaluation(r);
            case "guide/pingjia/show": return showEvaluation(r);
            case "guide/tuijian": return referrer(r);
            case "guide/bmzr/list": return dutyList(r);
            case "guide/bmzr/content": return dutyContent(r);
            case "guide/bmzr/depart": return departmentsOf(data.getJSONArray("duties"));
            case "guide/bmql/list": return powerList(r);
            case "guide/bmql/article": return powerArticle(r.p("infoid"));
            case "guide/bmql/depart": return obj("resource", departmentsOf(data.getJSONArray("powers")));
            case "guide/bmbs/class": return bmClasses(r.p("columnid"));
            case "guide/bmbs/list": return bmList(r);
            case "account/device_reg_client": return registDevice(r);
            case "account/nonce": return nonce(r);
            case "account/user_login": return login(r);
            case "account/user_info": return userInfo(r);
            case "account/loginout": return logout(r);
            case "account/refresh_jwt": return refresh(r);
            case "account/is_regist_phone": return isRegistPhone(r);
            case "account/phone_regist": return phoneRegist(r);
            case "account/is_exist": return isExist(r);
            case "account/send_code": return sendCode(r);
            case "account/verification_code_check": return checkCode(r);
            case "account/pwd_retrieve": return pwdRetrieve(r);
            case "account/idcard_is_exist": return idcardIsExist(r);
            case "account/auth_realname": return authRealname(r);
            default: return null;
        }
    }

    // ---- portal

    private Object file(String name) throws IOException {
        File f = new File(new File(DIR, "files"), name);
        if (name.contains("/") || !f.isFile()) return null;
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        return new Res(200, type, Files.readAllBytes(f.toPath()));
    }

    private Object page(String name) throws Exception {
        JSONObject page = data.getJSONObject("pages").optJSONObject(name);
        if (page == null) return null;
        String title = page.getString("title");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + page.getString("body") + "</body></html>";
        return new Res(200, "text/html; charset=utf-8", html.getBytes(UTF8));
    }

    private Object splash() throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject s : list(data.getJSONArray("splash"))) {
            out.put(obj("id", s.getString("id"), "imageurl", abs(s.getString("imageurl")), "text", s.optString("text")));
        }
        return obj("resource", out);
    }

    private Object allColumns(String channel) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject c : list(data.getJSONObject("columns").optJSONArray(channel))) {
            out.put(obj("resourceid", c.getString("resourceid"), "resourcename", c.getString("resourcename"), "parentid", c.getString("parentid"),
                    "channelid", channel, "resourcetype", c.optString("resourcetype", "1"), "commontype", c.optString("commontype", "0"),
                    "bannerid", c.optString("bannerid", ""), "issearch", c.optString("issearch", "0"), "iscomment", c.optString("iscomment", "0"),
                    "inventtype", c.optString("inventtype", "0"), "hudongurl", abs(c.optString("hudongurl")), "cateimgurl", abs(c.optString("cateimgurl"))));
        }
        return obj("resource", out);
    }

    private Object version() throws Exception {
        JSONObject v = data.getJSONObject("version");
        return obj("version", v.getString("version"), "url", abs(v.getString("url")), "content", v.optString("content"));
    }

    // ---- guide

    /** Channel 1 = 部门办事 and 4 = 预约办事 list departments (4: only those with a bookable item), 2 and 3 list themes. */
    private Object guideColumns(String channel) throws Exception {
        JSONArray out = new JSONArray();
        if (channel.equals("1") || channel.equals("4")) {
            for (JSONObject d : depts.values()) if (!select(channel, d.getString("columnid")).isEmpty()) out.put(column(d));
        } else {
            for (JSONObject t : list(data.getJSONObject("themes").optJSONArray(channel))) out.put(column(t));
        }
        return obj("resource", out);
    }

    /** Items of a column: 1 by department, 2/3 by theme, 4 bookable items of a department. */
    private List<JSONObject> select(String from, String columnid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject it : items.values()) {
            boolean dept = it.optString("dept").equals(columnid);
            boolean theme = themes(it).contains(columnid);
            if (from.equals("1") && dept || from.equals("4") && dept && bookable(it) || (from.equals("2") || from.equals("3")) && theme) out.add(it);
        }
        return out;
    }

    private Object search(Req r) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject it : items.values()) if (it.getString("infoname").contains(r.p("keyword"))) found.add(it);
        return itemPage(found, r, null, false);
    }

    private Object content(String infoid) throws Exception {
        JSONObject it = items.get(infoid);
        if (it == null) return null;
        JSONObject dept = depts.get(it.getString("dept")), template = data.getJSONObject("detail");
        JSONObject out = obj("sxbm", sxbm(it), "id", infoid, "name", it.getString("infoname"), "slfw", slfw(it),
                "bljg", dept.getString("columnname"), "bgdh", dept.optString("phone"), "slsj", dept.optString("hours"), "sldd", dept.optString("address"));
        for (String k : new String[]{"blsx", "cnqx", "bjlx", "sfqk", "sbtj", "blcl", "bllct", "cjwtjd"}) {
            out.put(k, it.optString(k, template.optString(k)).replace("{name}", it.getString("infoname"))
                    .replace("{dept}", dept.getString("columnname")).replace("{root}", root));
        }
        return obj("result", out);
    }

    private Object favourites(Req r) throws Exception {
        User u = byMobile(r.p("username"));
        if (u == null) return obj("modecode", "1", "message", "用户不存在");
        List<JSONObject> list = new ArrayList<>();
        for (String sxbm : u.favourites) list.add(bySxbm(sxbm));
        return itemPage(list, r, num(r.p("pagenum"), 1) > 1 ? "nil" : null, false);
    }

    private Object addFavourite(Req r) throws Exception {
        User u = byMobile(r.p("username"));
        String sxbm = r.p("sxbm");
        if (u == null) return obj("modecode", "1", "message", "用户不存在");
        if (bySxbm(sxbm) == null) return obj("modecode", "1", "message", "该事项不存在");
        if (u.favourites.contains(sxbm)) return obj("modecode", "1", "message", "该事项您已收藏");
        u.favourites.add(0, sxbm);
        return obj("result", "收藏成功");
    }

    private Object deleteFavourite(Req r) throws Exception {
        User u = byMobile(r.p("username"));
        return obj("result", u != null && u.favourites.remove(r.p("sxbm")) ? "取消收藏成功" : "取消收藏失败");
    }

    private Object book(Req r) throws Exception {
        User u = users.get(r.p("loginname"));
        JSONObject it = items.get(r.p("infoid"));
        Date day = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
            format.setLenient(false);
            day = format.parse(r.p("time"));
        } catch (Exception e) {
            // stays null
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        String why = u == null ? "用户不存在" : !"1".equals(u.role) ? "请先完成实名认证" : it == null || !bookable(it) ? "该事项不支持预约"
                : day == null ? "预约日期格式不正确" : day.before(today.getTime()) ? "不能预约已过去的日期"
                : !r.p("restimes").equals("0") && !r.p("restimes").equals("1") ? "请选择上午或下午" : null;
        String time = day == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(day) + " 00:00:00.0";
        if (why == null) {
            for (JSONObject a : u.appointments) {
                if (a.getString("infoid").equals(r.p("infoid")) && a.getString("time").equals(time)) why = "您已预约过该事项当天的办理";
            }
        }
        if (why != null) return obj("result", "fail", "message", why);
        u.appointments.add(0, obj("infoid", r.p("infoid"), "name", it.getString("infoname"), "time", time, "primetime", r.p("restimes"),
                "username", r.p("username"), "phone", r.p("phone"), "crednum", r.p("crednum")));
        return obj("result", "success");
    }

    private Object appointments(String userId) throws Exception {
        User u = users.get(userId);
        if (u == null) return obj("modecode", "1", "message", "用户不存在");
        if (u.appointments.isEmpty()) return obj("result", "nil");
        JSONArray out = new JSONArray();
        for (JSONObject a : u.appointments) out.put(obj("name", a.get("name"), "time", a.get("time"), "primetime", a.get("primetime")));
        return obj("result", out);
    }

    /** type 1 = 在办理, 0 = 已办结. */
    private Object cases(Req r) throws Exception {
        User u = users.get(r.p("username"));
        JSONArray out = new JSONArray();
        for (Case c : u == null ? new ArrayList<Case>() : u.cases) {
            if (c.finished == r.p("type").equals("0")) {
                out.put(obj("name", c.item.getString("infoname"), "time", c.time, "resource", deptName(c.item), "handlestate", c.finished ? "已办结" : "办理中"));
            }
        }
        return obj("result", out.length() == 0 ? "nil" : out);
    }

    /** type 1 = 未评价, 0 = 已评价; both are finished cases. */
    private Object evaluations(Req r) throws Exception {
        User u = users.get(r.p("username"));
        JSONArray out = new JSONArray();
        for (Case c : u == null ? new ArrayList<Case>() : u.cases) {
            if (c.finished && (c.evaluation == null) == r.p("type").equals("1")) {
                String rated = c.evaluation == null ? "0" : "1";
                out.put(obj("name", c.item.getString("infoname"), "time", c.time, "resource", deptName(c.item), "handlestate", "已办结",
                        "sbh", c.sbh, "pjzt", rated, "itemid", c.item.getString("infoid"), "deptid", c.item.getString("dept"),
                        "isEval", rated, "itemname", c.item.getString("infoname")));
            }
        }
        return obj("result", out.length() == 0 ? "nil" : out);
    }

    private Object commitEvaluation(Req r) throws Exception {
        Case c = caseOf(r.p("username"), r.p("casebaseno"));
        String why = c == null ? "办件不存在" : !c.finished ? "办件尚未办结" : c.evaluation != null ? "该办件已评价"
                : !"0123".contains(r.p("satisfied")) || r.p("satisfied").length() != 1 ? "请选择满意度"
                : !r.p("isopen").equals("0") && !r.p("isopen").equals("1") ? "请选择是否公开" : r.p("message").trim().isEmpty() ? "请填写评价内容" : null;
        if (why != null) return obj("modecode", "1", "message", why);
        c.evaluation = obj("satisfied", r.p("satisfied"), "isopen", r.p("isopen"), "message", r.p("message"));
        return obj("result", "评价成功");
    }

    private Object showEvaluation(Req r) throws Exception {
        Case c = caseOf(r.p("username"), r.p("casebaseno"));
        if (c == null) return obj("modecode", "1", "message", "办件不存在");
        JSONArray out = new JSONArray();
        if (c.evaluation != null) out.put(c.evaluation);
        return obj("result", out);
    }

    /** A valid referrer code is another user's registered mobile. */
    private Object referrer(Req r) throws Exception {
        User u = byMobile(r.p("loginname"));
        String code = r.p("code");
        String why = u == null ? "用户不存在" : code.equals(u.mobile) ? "不能推荐自己" : byMobile(code) == null ? "推荐码无效" : null;
        return why == null ? obj("result", true, "message", "推荐成功") : obj("result", false, "message", why);
    }

    /** columnid is "<department>_<tab 1..4>". */
    private Object dutyList(Req r) throws Exception {
        String columnid = r.p("columnid");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject d : list(data.getJSONArray("duties"))) if (columnid.equals(d.getString("dept") + "_" + d.getString("tab"))) found.add(d);
        JSONArray out = new JSONArray();
        for (JSONObject d : page(found, r)) {
            out.put(obj("column", data.getJSONArray("dutyTabs").getString(Integer.parseInt(d.getString("tab")) - 1), "columnid", columnid,
                    "department", depts.get(d.getString("dept")).getString("columnname"), "infoid", d.getString("infoid"), "title", d.getString("title")));
        }
        return out;
    }

    private Object dutyContent(Req r) throws Exception {
        for (JSONObject d : list(data.getJSONArray("duties"))) {
            if (d.getString("infoid").equals(r.p("infoid")) && r.p("columnid").equals(d.getString("dept") + "_" + d.getString("tab"))) {
                JSONObject content = new JSONObject(d.getJSONObject("content").toString());
                for (String k : new String[]{"glsx", "xgbmjzzfg", "xgyj", "al", "sxmc", "jgdx", "jgnr", "jgfs.cxjcs", "articleContent", "jtgzsx", "fwsx", "zynr", "cbjg", "lxdh"}) {
                    if (!content.has(k)) content.put(k, k.equals("sxmc") ? d.getString("title") : "");
                }
                return obj("articleContent", content);
            }
        }
        return new JSONObject();
    }

    /** type "" = all, "1".."10" = item type "0".."9"; keyword is a substring of the title. */
    private Object powerList(Req r) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject q : list(data.getJSONArray("powers"))) {
            if ((r.p("department").isEmpty() || r.p("department").equals(q.getString("dept")))
                    && (r.p("type").isEmpty() || r.p("type").equals(String.valueOf(Integer.parseInt(q.getString("type")) + 1)))
                    && q.getString("title").contains(r.p("keyword"))) found.add(q);
        }
        JSONArray out = new JSONArray();
        for (JSONObject q : page(found, r)) out.put(power(q));
        return obj("result", out);
    }

    private Object powerArticle(String infoid) throws Exception {
        for (JSONObject q : list(data.getJSONArray("powers"))) if (q.getString("infoid").equals(infoid)) return obj("result", power(q));
        return obj("result", null);
    }

    private JSONObject power(JSONObject q) throws Exception {
        return obj("infoid", q.getString("infoid"), "title", q.getString("title"), "type", q.getString("type"),
                "body", depts.get(q.getString("dept")).getString("columnname"), "code", q.getString("code"), "lawbase", q.getString("lawbase"));
    }

    /** The service classes that occur among a department's items. */
    private Object bmClasses(String columnid) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject c : list(data.getJSONArray("bmClasses"))) {
            for (JSONObject it : select("1", columnid)) {
                if (it.getString("lx").equals(c.getString("lxid"))) {
                    out.put(obj("lxid", c.getString("lxid"), "leixing", c.getString("leixing")));
                    break;
                }
            }
        }
        return obj("result", out);
    }

    private Object bmList(Req r) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject it : select("1", r.p("columnid"))) if (it.getString("lx").equals(r.p("lxid"))) found.add(it);
        return itemPage(found, r, null, true);
    }

    // ---- accounts

    private Object registDevice(Req r) throws Exception {
        String sign = md5("appid=" + r.p("appid") + "&mobile_model=" + r.p("mobile_model") + "&os=" + r.p("os") + "&resolution=" + r.p("resolution")
                + "&timestamp=" + r.p("timestamp") + "&unique_code=" + r.p("unique_code") + "&key=" + CLIENT_SECRET).toUpperCase(Locale.ROOT);
        if (!APPID.equals(r.p("appid")) || r.p("unique_code").isEmpty() || !same(sign, r.p("sign"))) return obj("result", null, "msg", "签名错误");
        String deviceid = devices.get(r.p("unique_code"));
        if (deviceid == null) devices.put(r.p("unique_code"), deviceid = String.valueOf(devices.size() + 1));
        String jdt = token();
        jdts.put(jdt, new Ticket(deviceid, jdt, TOKEN_TTL));
        return obj("result", obj("json_device_token", jdt, "deviceid", deviceid, "jdt_expires_in", String.valueOf(TOKEN_TTL / 1000)), "msg", "ok");
    }

    private Object nonce(Req r) throws Exception {
        User u = byMobile(r.p("login_name"));
        if (!jdtOk(r) || u == null) return obj("result", null, "msg", u == null ? "用户不存在" : "设备未注册");
        String nonce = token();
        nonces.put(u.mobile, new Ticket(u.mobile, nonce, CODE_TTL));
        return obj("result", obj("nonce", nonce, "alg", "0", "salt", u.salt));
    }

    /** secret_password must be B64(HMAC(key = stored secret, msg = the last nonce)); the nonce is used up either way. */
    private Object login(Req r) throws Exception {
        User u = byMobile(r.p("login_name"));
        Ticket nonce = u == null ? null : nonces.remove(u.mobile);
        if (!jdtOk(r) || !live(nonce) || !same(hmac(u.secret, nonce.value), r.p("secret_password"))) return obj("result", null, "msg", "用户名或密码错误");
        u.loginnum++;
        u.lastlogintime = now();
        u.refresh = token();
        Ticket jdt = jdts.get(r.h("x-jdt"));
        return obj("result", obj("json_web_token", jwt(u), "refresh_token", u.refresh, "jwt_expires_in", String.valueOf(TOKEN_TTL / 1000),
                "deviceid", jdt == null ? "" : jdt.who, "user_id", u.id));
    }

    private Object userInfo(Req r) throws Exception {
        User u = jwtUser(r);
        if (u == null) return obj("result", null, "msg", "未登录");
        return obj("result", obj("user_id", u.id, "mobile", u.mobile, "idname", u.idname, "idno", u.idno, "role", u.role, "nickname", "",
                "idsex", "", "loginnum", String.valueOf(u.loginnum), "avatar", "", "username", u.mobile, "addtime", u.addtime,
                "authtime", u.authtime, "lastlogintime", u.lastlogintime, "email", "", "haspwd", "1"));
    }

    private Object logout(Req r) throws Exception {
        User u = jwtUser(r);
        if (u == null) return obj("success", false);
        jwts.remove(r.h("x-jwt"));
        u.refresh = "";
        return obj("success", true);
    }

    /** A new JWT for a known refresh_token, else for a still valid X-JWT. The refresh_token is not rotated. */
    private Object refresh(Req r) throws Exception {
        User u = jwtUser(r);
        for (User each : users.values()) if (!r.p("refresh_token").isEmpty() && same(each.refresh, r.p("refresh_token"))) u = each;
        if (u == null) return obj("result", null, "msg", "请重新登录");
        return obj("result", obj("json_web_token", jwt(u), "jwt_expires_in", String.valueOf(TOKEN_TTL / 1000)));
    }

    private Object isRegistPhone(Req r) throws Exception {
        String mobile = r.p("mobile");
        if (!jdtOk(r) || mobile.isEmpty()) return obj("result", null, "msg", "请求无效");
        if (byMobile(mobile) != null) return obj("result", obj("is_already", "true"));
        String transId = token(), salt = token().substring(0, 16);
        trans.put(transId, new Ticket(mobile, salt, CODE_TTL));
        return obj("result", obj("is_already", "false", "trans_id", transId, "salt", salt));
    }

    /** Needs the trans_id/salt issued for this mobile and a passed use_type "0" code check. */
    private Object phoneRegist(Req r) throws Exception {
        String mobile = r.p("mobile");
        Ticket t = trans.get(r.p("trans_id"));
        if (!jdtOk(r) || !live(t) || !t.who.equals(mobile) || !t.value.equals(r.p("salt")) || !live(verified.get(mobile))
                || byMobile(mobile) != null || r.p("secret_password").isEmpty()) {
            return obj("result", null, "msg", "注册失败");
        }
        trans.remove(r.p("trans_id"));
        verified.remove(mobile);
        User u = newUser(mobile, t.value, r.p("secret_password"));
        JSONObject result = obj("json_web_token", jwt(u), "jwt_expires_in", String.valueOf(TOKEN_TTL / 1000));
        if (r.h("x-jdt").isEmpty()) {
            String jdt = token();
            jdts.put(jdt, new Ticket("", jdt, TOKEN_TTL));
            result.put("json_device_token", jdt);
            result.put("jdt_expires_in", String.valueOf(TOKEN_TTL / 1000));
        }
        return obj("result", result);
    }

    private Object isExist(Req r) throws Exception {
        if (!jdtOk(r)) return obj("result", null, "msg", "设备未注册");
        return obj("result", obj("is_already", byMobile(r.p("login_name")) != null ? "true" : "false"));
    }

    /** use_type 0 register (mobile free), 1 reset (mobile of login_name), 3 real-name (user of X-JWT). */
    private Object sendCode(Req r) throws Exception {
        String mobile = r.p("mobile"), type = r.p("use_type"), owner = null, why = null;
        if (type.equals("3")) {
            User u = jwtUser(r);
            if (u == null) why = "请先登录";
            else owner = u.id;
        } else if (!jdtOk(r)) {
            why = "设备未注册";
        } else if (type.equals("0")) {
            if (byMobile(mobile) != null) why = "该手机号已注册";
            else owner = mobile;
        } else if (type.equals("1")) {
            User u = byMobile(r.p("login_name"));
            if (u == null || !u.mobile.equals(mobile)) why = "登录帐号和手机号不匹配";
            else owner = u.mobile;
        } else {
            why = "不支持的验证码类型";
        }
        if (why == null && mobile.isEmpty()) why = "请输入手机号";
        if (why != null) return obj("success", false, "msg", why);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "/" + type, new Ticket(owner, code, CODE_TTL));
        lastCodes.put(mobile, code);
        return obj("success", true);
    }

    private Object checkCode(Req r) throws Exception {
        String mobile = r.p("mobile"), type = r.p("use_type");
        Ticket t = codes.get(mobile + "/" + type);
        boolean ok = live(t) && t.value.equals(r.p("verification_code"));
        if (type.equals("3")) {
            User u = jwtUser(r);
            return obj("result", ok && u != null && u.id.equals(t.who) ? "true" : "false");
        }
        ok = ok && jdtOk(r);
        if (ok) codes.remove(mobile + "/" + type);
        if (type.equals("1")) {
            if (!ok) return obj("result", null);
            String salt = token().substring(0, 16);
            resets.put(t.who, new Ticket(t.who, salt, CODE_TTL));
            return obj("result", obj("salt", salt));
        }
        if (ok && type.equals("0")) verified.put(mobile, new Ticket(mobile, "", CODE_TTL));
        return obj("result", ok && type.equals("0") ? "true" : "false");
    }

    /** new_pwd = B64(HMAC(key = the salt of the verified reset, msg = "public.example" + password)) becomes the stored secret. */
    private Object pwdRetrieve(Req r) throws Exception {
        User u = byMobile(r.p("login_name"));
        Ticket t = u == null ? null : resets.get(u.mobile);
        if (!jdtOk(r) || !live(t) || !t.value.equals(r.p("salt")) || r.p("new_pwd").isEmpty()) return obj("success", false);
        resets.remove(u.mobile);
        u.salt = t.value;
        u.secret = r.p("new_pwd");
        return obj("success", true);
    }

    private Object idcardIsExist(Req r) throws Exception {
        if (!jdtOk(r)) return obj("result", null, "msg", "设备未注册");
        return obj("result", obj("is_already", byIdno(r.p("id_no")) != null ? "true" : "false"));
    }

    private Object authRealname(Req r) throws Exception {
        User u = jwtUser(r);
        String key = r.p("mobile") + "/3";
        Ticket t = codes.get(key);
        User holder = byIdno(r.p("id_no"));
        if (u == null || !live(t) || !t.who.equals(u.id) || !t.value.equals(r.p("verification_code")) || r.p("id_no").isEmpty()
                || r.p("id_name").isEmpty() || holder != null && holder != u) {
            return obj("result", null, "msg", "实名认证失败");
        }
        codes.remove(key);
        u.idno = r.p("id_no");
        u.idname = r.p("id_name");
        u.role = "1";
        u.authtime = now();
        return obj("result", obj("json_web_token", jwt(u), "jwt_expires_in", String.valueOf(TOKEN_TTL / 1000)));
    }

    // ---- state helpers

    /** A new user gets the data file's cases (some finished, one already rated). */
    private User newUser(String mobile, String salt, String secret) throws Exception {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.mobile = mobile;
        u.salt = salt;
        u.secret = secret;
        u.addtime = now();
        for (JSONObject t : list(data.getJSONArray("cases"))) {
            Case c = new Case();
            c.item = items.get(t.getString("itemid"));
            c.time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - t.optInt("daysAgo") * DAY));
            c.sbh = "BJ" + c.time.replace("-", "") + u.id + (u.cases.size() + 1);
            c.finished = t.optBoolean("finished");
            c.evaluation = t.optJSONObject("evaluation");
            u.cases.add(c);
        }
        users.put(u.id, u);
        return u;
    }

    private String jwt(User u) {
        String jwt = token();
        jwts.put(jwt, new Ticket(u.id, jwt, TOKEN_TTL));
        return jwt;
    }

    private User jwtUser(Req r) {
        Ticket t = jwts.get(r.h("x-jwt"));
        return live(t) ? users.get(t.who) : null;
    }

    /** The client sends X-JDT "" until a device registration succeeded; a token it does send must be live. */
    private boolean jdtOk(Req r) {
        return r.h("x-jdt").isEmpty() || live(jdts.get(r.h("x-jdt")));
    }

    private User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private User byIdno(String idno) {
        for (User u : users.values()) if (!idno.isEmpty() && u.idno.equals(idno)) return u;
        return null;
    }

    private Case caseOf(String userId, String sbh) {
        User u = users.get(userId);
        for (Case c : u == null ? new ArrayList<Case>() : u.cases) if (c.sbh.equals(sbh)) return c;
        return null;
    }

    private JSONObject bySxbm(String sxbm) {
        for (JSONObject it : items.values()) if (sxbm(it).equals(sxbm)) return it;
        return null;
    }

    private static String sxbm(JSONObject it) {
        return it.optString("sxbm", "SX" + it.optString("infoid"));
    }

    private static boolean bookable(JSONObject it) {
        return "1".equals(it.optString("appointment"));
    }

    /** 1 个人, 2 法人, 3 个人及法人 from the item's themes (3xx personal, 4xx legal); 6 when it has none. */
    private static String slfw(JSONObject it) {
        boolean personal = false, legal = false;
        for (String theme : themes(it)) {
            personal |= theme.startsWith("3");
            legal |= theme.startsWith("4");
        }
        return personal && legal ? "3" : personal ? "1" : legal ? "2" : "6";
    }

    private static List<String> themes(JSONObject it) {
        List<String> out = new ArrayList<>();
        JSONArray themes = it.optJSONArray("themes");
        for (int i = 0; themes != null && i < themes.length(); i++) out.add(themes.optString(i));
        return out;
    }

    private String deptName(JSONObject it) throws Exception {
        return depts.get(it.getString("dept")).getString("columnname");
    }

    private JSONObject column(JSONObject c) throws Exception {
        return obj("columnid", c.getString("columnid"), "columnname", c.getString("columnname"), "columnimage", abs(c.optString("columnimage")));
    }

    /** The departments that own at least one of these records, in department order. */
    private JSONArray departmentsOf(JSONArray records) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject d : depts.values()) {
            for (JSONObject rec : list(records)) {
                if (rec.getString("dept").equals(d.getString("columnid"))) {
                    out.put(column(d));
                    break;
                }
            }
        }
        return out;
    }

    /** A page of B2 items; an empty page is {"result": empty} when given, else []. */
    private Object itemPage(List<JSONObject> all, Req r, String empty, boolean isfrom) throws Exception {
        List<JSONObject> page = page(all, r);
        if (page.isEmpty() && empty != null) return obj("result", empty);
        JSONArray out = new JSONArray();
        for (JSONObject it : page) {
            JSONObject o = obj("infoid", it.getString("infoid"), "infoname", it.getString("infoname"), "infofrom", deptName(it),
                    "appointment", it.optString("appointment", "0"), "handle", it.optString("handle", "null"));
            if (isfrom) o.put("isfrom", it.optString("isfrom", "1"));
            out.put(o);
        }
        return obj("result", out);
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int size = num(r.p("pagesize"), 10), from = (num(r.p("pagenum"), 1) - 1) * size;
        return from < 0 || from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private String abs(String url) {
        return url.isEmpty() || url.startsWith("http") ? url : root + url;
    }

    private static List<JSONObject> list(JSONArray array) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.getJSONObject(i));
        return out;
    }

    /** {k1: v1, k2: v2, ...}; a null value is JSON null. */
    private static JSONObject obj(Object... pairs) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1] == null ? JSONObject.NULL : pairs[i + 1]);
        return o;
    }

    private static boolean live(Ticket t) {
        return t != null && t.until > System.currentTimeMillis();
    }

    private static boolean same(String a, String b) {
        return MessageDigest.isEqual(a.getBytes(UTF8), b.getBytes(UTF8));
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String hmac(String key, String message) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA256"));
        return Base64.getEncoder().encodeToString(mac.doFinal(message.getBytes(UTF8)));
    }

    private static String md5(String s) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02x", x));
        return b.toString();
    }
}
