package com.eldero.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldero.android.product.application.control.activity.LoginActivity;
import com.eldero.android.product.application.control.activity.RegistUserActivity;
import com.eldero.android.product.application.control.activity.RenZhengActivity;
import com.eldero.android.product.application.model.blf.LoginBlf;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.stubserver.ReplacementServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the replacement server, and waiting for xUtils replies on the main looper. */
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        ReplacementServer.start();
    }

    /** xUtils keeps the first test's Application, so jmportal.db is shared by all tests: drop its tables. */
    @Before
    public void freshDb() throws Exception {
        x.getDb(new DbManager.DaoConfig().setDbName("jmportal.db").setDbVersion(4).setAllowTransaction(true)).dropDb();
    }

    private static ProxySelector proxies;

    /** Server down: every request the app makes is refused (a JVM proxy setting pointing at a closed port). */
    public static void serverDown() {
        proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
    }

    private static HttpServer proxy;

    /**
     * One path fails: requests whose URL contains the part get the status and body (status 0: no answer until the
     * test ends, 502: a failed request), all others reach the replacement server through this proxy.
     */
    public static void breakPath(String part, int status, String body) throws Exception {
        proxies = ProxySelector.getDefault();
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.setExecutor(Executors.newCachedThreadPool());
        proxy.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            int code = status;
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            if (!uri.toString().contains(part)) {
                HttpURLConnection c = (HttpURLConnection) uri.toURL().openConnection(Proxy.NO_PROXY);
                c.setRequestMethod(exchange.getRequestMethod());
                exchange.getRequestHeaders().forEach((k, v) -> c.setRequestProperty(k, String.join(",", v)));
                if ("POST".equals(exchange.getRequestMethod())) {
                    c.setDoOutput(true);
                    exchange.getRequestBody().transferTo(c.getOutputStream());
                }
                code = c.getResponseCode();
                out = (code < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
                if (c.getContentType() != null) exchange.getResponseHeaders().set("Content-Type", c.getContentType());
            } else if (status == 0) {
                return;
            }
            exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        proxy.start();
        ProxySelector.setDefault(ProxySelector.of(proxy.getAddress()));
    }

    @After
    public void serverUp() {
        if (proxies != null) ProxySelector.setDefault(proxies);
        proxies = null;
        if (proxy != null) proxy.stop(0);
        proxy = null;
    }

    /** Idles the main looper for the given time, so that replies that should not come have had time to. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            Thread.sleep(30);
        }
    }

    /** The texts of the TextViews (buttons included) shown under the given view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static long serial = System.currentTimeMillis() % 100000000L;

    /** A mobile number no other test has used in this run. */
    public static String newMobile() {
        return "139" + String.format("%08d", ++serial % 100000000L);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the item at the position as a touch on its row would. */
    public static void click(AdapterView<?> view, int position) {
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    public static Button button(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }

    /** Starts the screen the intent names, which must be the given one. */
    public static <T extends Activity> ActivityController<T> next(Intent intent, Class<T> page) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup();
    }

    /** Starts the screen the activity asked for last, which must be the given one. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> page) {
        return next(shadowOf(from).getNextStartedActivity(), page);
    }

    /** Runs the action and returns the toast it brings. */
    public static String toastAfter(Runnable action) throws Exception {
        int before = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Registers through the register screen's first step; returns the screen on its second step. */
    public static RegistUserActivity register(String mobile, String password) throws Exception {
        final RegistUserActivity activity = Robolectric.buildActivity(RegistUserActivity.class).setup().get();
        type(activity, R.id.user_regist_phone, mobile);
        activity.findViewById(R.id.yanzheng_button).performClick();
        waitFor(() -> ReplacementServer.lastCode(mobile) != null);
        type(activity, R.id.user_regist_password, password);
        type(activity, R.id.edit_verification_code, ReplacementServer.lastCode(mobile));
        activity.findViewById(R.id.next).performClick();
        waitFor(() -> activity.findViewById(R.id.first_linear).getVisibility() == View.GONE);
        return activity;
    }

    /** Logs in through the login screen; returns the user the app saved. */
    public static UserEntity login(String mobile, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.login_name, mobile);
        type(activity, R.id.login_password, password);
        activity.findViewById(R.id.login_button).performClick();
        waitFor(activity::isFinishing);
        return new LoginBlf().getuser();
    }

    /** Real-names the logged-in user through RenZhengActivity; returns the refreshed user. */
    public static UserEntity realName(String mobile, String name, String idno) throws Exception {
        final RenZhengActivity activity = Robolectric.buildActivity(RenZhengActivity.class).setup().get();
        fillRealName(activity, name, idno, mobile);
        activity.findViewById(R.id.regist).performClick();
        waitFor(activity::isFinishing);
        return new LoginBlf().getuser();
    }

    /** Fills the real-name form and types the code the server sent for it. */
    public static void fillRealName(Activity a, String name, String idno, String mobile) throws Exception {
        type(a, R.id.edit_username, name);
        type(a, R.id.edit_userno, idno);
        type(a, R.id.edit_phone1, mobile);
        type(a, R.id.edit_unionpay_no, "6222020000000000000");
        final String old = ReplacementServer.lastCode(mobile);
        a.findViewById(R.id.hqyzm).performClick();
        waitFor(() -> !Objects.equals(old, ReplacementServer.lastCode(mobile)));
        type(a, R.id.edit_yzm, ReplacementServer.lastCode(mobile));
    }

    /** A new user, registered, logged in and real-named through the app's screens. */
    public static UserEntity newRealNamedUser(String name) throws Exception {
        String mobile = newMobile();
        register(mobile, "Pass1234");
        login(mobile, "Pass1234");
        return realName(mobile, name, "11010119900101" + mobile.substring(7));
    }
}
