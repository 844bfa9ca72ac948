/*
 * Robolectric tests for the start and portal screens: app start, splash, home registration, home
 * and service tabs, the web view, help guide, sharing, about, video, settings and left menu. Each
 * test builds an activity or follows the intent an earlier screen started, acts on views, and
 * asserts texts, adapter counts, stored preferences, toasts and dialogs. The follow helper checks
 * the recorded started intent and builds the next screen from it, so extras travel as they do in
 * the app. Clicks on guarded views go through tap, which moves the fake clock and sleeps past both
 * double-click guards.
 */
package com.eldero.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.platform.utils.SharedPrefsUtil;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.control.activity.AboutUs;
import com.eldero.android.product.application.control.activity.BanshiActivity;
import com.eldero.android.product.application.control.activity.HelpGuidActivity;
import com.eldero.android.product.application.control.activity.HomeActivity;
import com.eldero.android.product.application.control.activity.MineSettingActivity;
import com.eldero.android.product.application.control.activity.SearchActivity;
import com.eldero.android.product.application.control.activity.ServiceActivity;
import com.eldero.android.product.application.control.activity.SettingActivity;
import com.eldero.android.product.application.control.activity.ShareActivity;
import com.eldero.android.product.application.control.activity.SplashActivity;
import com.eldero.android.product.application.control.activity.VeidoActivity;
import com.eldero.android.product.application.control.fragment.ProductLeftFragment;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;
import com.eldero.android.product.config.BaseConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start and portal pages: app start, splash, home registration, home/service tabs, help, share, about, video, settings, left menu. */
@RunWith(RobolectricTestRunner.class)
public class StartPortalTest extends AppTest {

    /** The splash texts the server sends. */
    private static final List<String> SPLASH_TEXTS = Arrays.asList("便民办事 一网通办", "掌上政务 随时随地");

    // ---- jobs

    @Test
    public void appStartShowsSplashAndCountsDownToHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric runs the application's onCreate before the test body, so these asserts check
        // its start-up work: image loader set up, directories created and brightness recorded.
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(new File(Constant.SYSTEM_SPLASHPATH).isDirectory());
        assertTrue(new File(MyApplication.OFFLINE_FILEDOWNLOAD).isDirectory());
        // The system brightness is read with a default of 222, and the app must have copied the
        // same value into its preferences; the -1 default makes a missing key fail.
        assertEquals(Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 222),
                SharedPrefsUtil.get(app, "brightnessvalue", -1));
        // The token is written after start rather than during onCreate, so it is polled for
        // instead of asserted at once.
        waitFor(() -> app.getSharedPreferences("xg_push_stub", 0).getString("token", null) != null);

        final SplashActivity splash = launch();
        // Either of the two server texts is accepted as the splash title.
        waitFor(() -> SPLASH_TEXTS.contains(text(splash, R.id.splash_title_txt)));
        // Progress above 10 shows the countdown is running before the splash moves on.
        waitFor(() -> ring(splash) > 10);
        final Intent[] next = new Intent[1];
        // The intent is captured while polling because getNextStartedActivity removes it from the
        // shadow's queue.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        waitFor(splash::isFinishing);
    }

    @Test
    public void homeRegistersDeviceAndRefreshesStoredJwt() throws Exception {
        String mobile = newMobile();
        register(mobile, "Pass1234");
        login(mobile, "Pass1234");
        final android.content.SharedPreferences device = RuntimeEnvironment.getApplication().getSharedPreferences("device_info", 0);
        // The current tokens are kept, with empty defaults, so the wait below can detect that home
        // replaced both of them.
        final String jdt = device.getString("json_device_token", ""), jwt = device.getString("json_web_token", "");
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> !device.getString("json_device_token", "").equals(jdt) && !device.getString("json_web_token", "").equals(jwt));
        // The server's expiry of 7200 is stored as an int with the tokens.
        assertEquals(7200, device.getInt("jdt_expires_in", 0));
        // With the device id removed, the second login alone must write it back.
        device.edit().remove("deviceid").commit();
        login(mobile, "Pass1234");
        assertFalse("server knows the registered device", device.getString("deviceid", "").isEmpty());
    }

    @Test
    public void splashPictureIsSaved() throws Exception {
        final SplashActivity splash = launch();
        // Saving is tapped only after the server's splash data has filled in the title.
        waitFor(() -> !text(splash, R.id.splash_title_txt).isEmpty());
        tap(splash, R.id.splash_downimg);
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
        // listFiles returns null when the directory does not exist, so a missing directory fails
        // on the length below instead of on an assertion.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/jmportal").listFiles();
        // Exactly one saved file is expected in the directory.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
        tap(splash, R.id.splash_jump_txt);
    }

    /** Backing out of the splash stops its countdown: the ring stands still. */
    @Test
    public void splashBackedOutStopsCountdown() throws Exception {
        // The controller is kept so the lifecycle can be driven down to destroy.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        final SplashActivity splash = controller.get();
        waitFor(() -> ring(splash) > 10);
        controller.pause().stop().destroy();
        // The first pause lets any tick already under way land; the ring must then stay unchanged
        // across the next 500 ms.
        Thread.sleep(200);
        int at = ring(splash);
        Thread.sleep(500);
        assertEquals(at, ring(splash));
    }

    @Test
    public void homeTabFillsGridsAndOpensScreens() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final AdapterView<?> banshi = home.findViewById(R.id.gridView), fuwu = home.findViewById(R.id.gridView1);
        // The server fills the business grid with 4 items and the service grid with 5.
        waitFor(() -> banshi.getAdapter().getCount() == 4 && fuwu.getAdapter().getCount() == 5);
        assertEquals("高频服务", text(home, R.id.fuwu));
        // Item 2 of the business grid opens the legal-person category screen.
        click(banshi, 2);
        BanshiActivity category = follow(home, BanshiActivity.class);
        assertEquals("法人办事", text(category, R.id.title));
        // Item 1 of the service grid opens a TitleWebview whose title and URL arrive as intent
        // extras.
        click(fuwu, 1);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(TitleWebview.class.getName(), web.getComponent().getClassName());
        assertEquals("公积金查询", web.getStringExtra("cordovawebviewtitle"));
        assertEquals(BaseConfig.SERVER + "pages/gongjijin.html", web.getStringExtra("webviewurl"));
        // The last service item, index 4 of 5, opens the full service screen.
        click(fuwu, 4);
        follow(home, ServiceActivity.class);
        home.findViewById(R.id.search).performClick();
        follow(home, SearchActivity.class);
        // back closes home only when pressed twice
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void serviceTabAndServiceActivityFillGridFromChannel62() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Opening the service tab fetches its columns, and the tab keeps them for later screens.
        home.findViewById(R.id.tab_service).performClick();
        waitFor(() -> texts(home).contains("天气预报"));
        // the columns stored by the tab show while the server has not answered
        breakPath("portal/allcolumns", 0, "");
        final ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        final AdapterView<?> grid = service.findViewById(R.id.gridView);
        // Six columns are expected, from the stored copy or the server.
        waitFor(() -> grid.getAdapter().getCount() == 6);
        assertEquals(View.GONE, service.findViewById(R.id.top_img).getVisibility());
        // Index 5 is the last of the six items.
        click(grid, 5);
        Intent web = shadowOf(service).getNextStartedActivity();
        assertEquals("政策解读", web.getStringExtra("cordovawebviewtitle"));
        assertEquals(BaseConfig.SERVER + "pages/zhengce.html", web.getStringExtra("webviewurl"));
    }

    @Test
    public void titleWebviewShowsTitleAndLoadsUrl() throws Exception {
        final ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        final AdapterView<?> grid = service.findViewById(R.id.gridView);
        waitFor(() -> grid.getAdapter().getCount() == 6);
        // Index 0 is the social security query page.
        click(grid, 0);
        TitleWebview web = follow(service, TitleWebview.class);
        assertEquals("社保查询", text(web, R.id.titlewebview_title));
        WebView view = web.findViewById(R.id.titlewebview_webview);
        // The shadow records the last URL passed to loadUrl, which must equal the URL extra.
        assertEquals(BaseConfig.SERVER + "pages/shebao.html", shadowOf(view).getLastLoadedUrl());
        web.findViewById(R.id.titlewebview_back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void helpGuideHasFourPagesAndClosesPastTheLast() throws Exception {
        FragmentActivity menu = leftMenu();
        tap(menu, R.id.xinshou_yindao_layout);
        HelpGuidActivity guide = follow(menu, HelpGuidActivity.class);
        ViewPager pager = guide.findViewById(R.id.guidePages);
        assertEquals(4, pager.getAdapter().getCount());
        // Pages run 0 to 3; three swipes reach page 3 with the guide still open, and a fourth
        // swipe past the last page finishes it.
        for (int page = 1; page <= 3; page++) {
            swipe(pager);
            assertEquals(page, pager.getCurrentItem());
            assertFalse(guide.isFinishing());
        }
        swipe(pager);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void shareButtonsShareThroughPlatforms() throws Exception {
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        tap(settings, R.id.tuijian_rel);
        ShareActivity share = follow(settings, ShareActivity.class);
        for (int id : new int[] {R.id.qzoneshare, R.id.wchatshare, R.id.wchatpengyoushare}) {
            // Clearing the toast before each click keeps an earlier success toast from satisfying
            // the wait.
            ShadowToast.reset();
            share.findViewById(id).performClick();
            waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        ShadowToast.reset();
        share.findViewById(R.id.qqshare).performClick();
        waitFor(() -> true);
        // After the QQ click no toast may appear.
        assertNull("QQ reports only errors", ShadowToast.getTextOfLatestToast());
        // The last share parameters show what QQ received: default.png in the share image
        // directory, which must exist as a file.
        Platform.ShareParams qq = ShareSDK.getPlatform(QQ.NAME).getLastShareParams();
        assertEquals(MyApplication.SYSTEM_SHAREIMG + "/default.png", qq.getImagePath());
        assertTrue(new File(qq.getImagePath()).isFile());
        // relativeLayout1 acts as the close control and finishes the share screen.
        share.findViewById(R.id.relativeLayout1).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void aboutUsOpensAndBackCloses() throws Exception {
        FragmentActivity menu = leftMenu();
        tap(menu, R.id.guanyu_women_layout);
        AboutUs about = follow(menu, AboutUs.class);
        assertTrue(texts(about).contains("关于我们"));
        tap(about, R.id.top_back);
        assertTrue(about.isFinishing());
    }

    @Test
    public void videoIsSetUpAndCloseOrBackOpensHome() throws Exception {
        VeidoActivity video = Robolectric.buildActivity(VeidoActivity.class).setup().get();
        JCVideoPlayerStandard player = video.findViewById(R.id.infolist_item_video1);
        assertEquals("http://media.example/xcsp/xcsp.mp4", player.url);
        // The thumbnail must come from the default video drawable resource.
        assertEquals(R.drawable.vedio_defult, shadowOf(player.thumbImageView.getDrawable()).getCreatedFromResId());
        video.findViewById(R.id.close_image).performClick();
        follow(video, HomeActivity.class);
        assertTrue(video.isFinishing());
        // A fresh instance is needed because the first one is already finishing; the back key must
        // lead home the same way as the close button.
        VeidoActivity again = Robolectric.buildActivity(VeidoActivity.class).setup().get();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        follow(again, HomeActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void settingsSwitchPushNightModeAndFontSize() throws Exception {
        FragmentActivity menu = leftMenu();
        tap(menu, R.id.shezhi_layout);
        final SettingActivity settings = follow(menu, SettingActivity.class);
        final android.content.SharedPreferences config = settings.getSharedPreferences("config_info", 0);
        // Push starts switched on.
        assertEquals(R.drawable.checkbox_setting_on, icon(settings, R.id.push_chooseimg));
        tap(settings, R.id.push_chooseimg);
        // The preference is polled because the switch is stored after the tap; the icon must then
        // show off.
        waitFor(() -> !config.getBoolean("issetting_pushopen", true));
        assertEquals(R.drawable.checkbox_setting_off, icon(settings, R.id.push_chooseimg));
        // off stays off over two more launches
        RuntimeEnvironment.getApplication().onCreate();
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(config.getBoolean("issetting_pushopen", true));
        tap(settings, R.id.push_chooseimg);
        waitFor(() -> config.getBoolean("issetting_pushopen", false));
        assertEquals(R.drawable.checkbox_setting_on, icon(settings, R.id.push_chooseimg));

        // The stored day brightness is read first so it can be compared after night mode is turned
        // off.
        int day = (Integer) SharedPrefsUtil.get(settings, "brightnessvalue", -1);
        // Turning night mode on sets the system brightness to NIGHTVALUE and stores the night
        // flag; the second tap restores the stored day value.
        tap(settings, R.id.night_chooseimg);
        assertEquals(BaseConfig.NIGHTVALUE, brightness(settings));
        assertEquals(true, SharedPrefsUtil.get(settings, "brightnessnight", false));
        tap(settings, R.id.night_chooseimg);
        assertEquals(day, brightness(settings));
        assertEquals(R.drawable.checkbox_setting_off, icon(settings, R.id.night_chooseimg));

        // Font positions: small stores 2 and large stores 0; the default of 1 makes a missing key
        // fail.
        tap(settings, R.id.xiao);
        assertEquals(2, SharedPrefsUtil.get(settings, "font_pos", 1));
        tap(settings, R.id.da);
        assertEquals(0, SharedPrefsUtil.get(settings, "font_pos", 1));
    }

    @Test
    public void leftMenuShowsAndClearsCacheAndChecksVersion() throws Exception {
        File cached = new File(Constant.SYSTEM_INFOPICPATH, "pic.jpg");
        // setLength gives the file 2048 bytes, so the cache size shown by the menu is not empty.
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            file.setLength(2048);
        }
        final FragmentActivity menu = leftMenu();
        waitFor(() -> !text(menu, R.id.cache_size).isEmpty());
        tap(menu, R.id.qingkong_huancun_layout);
        // The latest dialog is the wait dialog the clearing shows.
        final Dialog wait = ShadowDialog.getLatestDialog();
        // Clearing is done once the size text is empty and the wait dialog is gone.
        waitFor(() -> text(menu, R.id.cache_size).isEmpty() && !wait.isShowing());
        assertFalse(cached.exists());
        // Tapping again with an empty cache only reports that the cache is already clear.
        tap(menu, R.id.qingkong_huancun_layout);
        assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());

        tap(menu, R.id.banbengengxin_layout);
        // An up-to-date check ends in a toast and leaves no dialog showing.
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- rules and error paths

    @Test
    public void splashWithoutNetworkShowsCacheToastsAndCountsDown() throws Exception {
        SplashActivity first = launch();
        // The first launch, online, fills the splash title, which is kept as the cached text.
        waitFor(() -> !text(first, R.id.splash_title_txt).isEmpty());
        String cached = text(first, R.id.splash_title_txt);
        tap(first, R.id.splash_jump_txt);
        assertEquals(HomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
        final SplashActivity offline = launch();
        assertEquals(offline.getString(R.string.bad_net), ShadowToast.getTextOfLatestToast());
        // Offline, the splash shows the title cached by the first launch and still counts down to
        // home.
        assertEquals(cached, text(offline, R.id.splash_title_txt));
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(offline).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void splashOffersNewerVersion() throws Exception {
        // VERSION is a mutable static, so it is restored in finally to keep later tests on the
        // installed version; 0.9 is below the server's 1.0, which triggers the offer.
        String installed = BaseConfig.VERSION;
        BaseConfig.VERSION = "0.9";
        try {
            SplashActivity splash = launch();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(texts(offer.getWindow().getDecorView()).toString().contains("发现新版本 1.0"));
            // Cancel must dismiss the offer; skipping afterwards leaves the splash.
            button(offer, "取消").performClick();
            assertFalse(offer.isShowing());
            tap(splash, R.id.splash_jump_txt);
        } finally {
            BaseConfig.VERSION = installed;
        }
    }

    /** Server down: every request is refused. */
    @Test
    public void serverDownShowsFailureAndStillStarts() throws Exception {
        serverDown();
        final ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        // With the server down, the service screen shows its no-data layout, a failure toast and a
        // hidden progress bar.
        waitFor(() -> service.findViewById(R.id.list_nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals("信息获取失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, service.findViewById(R.id.classify_progressbar).getVisibility());

        final FragmentActivity menu = leftMenu();
        tap(menu, R.id.banbengengxin_layout);
        // The update check reports its own failure toast.
        waitFor(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast()));

        final SplashActivity splash = launch();
        final Intent[] next = new Intent[1];
        // Even with every request refused, the splash still goes on to home.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    }

    // ---- helpers

    /** Starts the manifest's launcher activity as the launcher does. */
    private static SplashActivity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This fails unless the manifest's launcher is the splash, and the launch intent is handed
        // to it.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** ProductLeftFragment hosted in a plain FragmentActivity. */
    private static FragmentActivity leftMenu() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist when the host is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProductLeftFragment()).commitNow();
        return host;
    }

    /** Follows the screen the activity started and builds it from that intent. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The test fails here if nothing was started or the wrong screen was started.
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(expected, intent);
        // The built screen reports that it is not the task root, as a screen opened from another
        // one would be.
        shadowOf(screen.get()).setIsTaskRoot(false);
        return screen.setup().get();
    }

    private static String text(Activity activity, int id) {
        // The cast throws if the id names a view that is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A click that passes the app's 800 ms guard (fake clock; its last time outlives the test) and
     * xUtils' 300 ms @Event guard (real clock).
     */
    private static void tap(Activity activity, int id) throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Calling the guard once records the advanced fake time as its last click, so the real
        // click below is measured from this point.
        ScreenOperationUtil.isFastDoubleClick();
        // Another 1000 ms of fake time clears the 800 ms guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The 310 ms real sleep clears the 300 ms real-clock guard.
        Thread.sleep(310);
        activity.findViewById(id).performClick();
    }

    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int brightness(Context context) {
        // Returns -1 when no brightness is set.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    /** The progress drawn by the splash ring. */
    private static int ring(SplashActivity splash) throws Exception {
        View ring = splash.findViewById(R.id.roundProgressBar);
        // getDeclaredField searches only the view's own runtime class, so the field must be
        // declared there, or NoSuchFieldException is thrown.
        Field progress = ring.getClass().getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getInt(ring);
    }

    /** A user's leftward drag of one page width. */
    private static void swipe(ViewPager pager) throws Exception {
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            // Ten leftward steps of a tenth of the width each add up to one page width; negative x
            // drags the content left.
            pager.fakeDragBy(-pager.getWidth() / 10f);
        }
        pager.endFakeDrag();
        // Idling the main looper for a second lets the settle animation and the page-change
        // callbacks run before the page is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
