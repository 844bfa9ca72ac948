/*
 * Robolectric tests drive the home screen's mine tab and each per-user page it opens, checking
 * what those pages show after data is created through the app's own screens. Most tests start with
 * a fresh user from the inherited register and login helpers, open a page through mineTab and
 * openFromMine, and then poll with waitFor until asynchronous loads reach the list adapters. Rows
 * are read back through the adapters with rows and allTexts. A click is observed as the Intent the
 * screen would start, taken from the shadow activity, and a second screen is built from that
 * Intent when its behaviour matters. Results reach a list through back, which pauses the list,
 * delivers the result and resumes it so the list reloads.
 */
package com.eldero.android;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldero.android.platform.config.Constant;
import com.eldero.android.product.application.control.activity.BanshiArticleActivity;
import com.eldero.android.product.application.control.activity.CommitPingjiaActivity;
import com.eldero.android.product.application.control.activity.HelpGuidActivity;
import com.eldero.android.product.application.control.activity.HomeActivity;
import com.eldero.android.product.application.control.activity.LoginActivity;
import com.eldero.android.product.application.control.activity.MineBanjianActivity;
import com.eldero.android.product.application.control.activity.MinePingjiaActivity;
import com.eldero.android.product.application.control.activity.MineSettingActivity;
import com.eldero.android.product.application.control.activity.MineYuyueActivity;
import com.eldero.android.product.application.control.activity.MyCollectionActivity;
import com.eldero.android.product.application.control.activity.RenZhengActivity;
import com.eldero.android.product.application.control.activity.ShareActivity;
import com.eldero.android.product.application.control.activity.ShowPingjiaActivity;
import com.eldero.android.product.application.control.activity.YuyueCommitActivity;
import com.eldero.android.product.application.model.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab and the per-user pages it opens, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest extends AppTest {
    /**
     * Shared password for every register and login call in this class, so a user registered here
     * can always be logged in with the same value.
     */
    private static final String PW = "Pass1234";

    @Test
    public void mineTabShowsLoginStateAndOpensPagesWithUser() throws Exception {
        // The controller is kept rather than just the activity, so the test can pause and resume
        // the tab later and make it re-read the login state.
        ActivityController<HomeActivity> home = mineTab();
        assertTrue(texts(home.get()).containsAll(Arrays.asList("登录/注册", "设置")));
        // Rows tied to a user must be hidden while nobody is logged in; setting_rel is left out
        // because mineTab waits for it to be visible.
        for (int row : new int[] {R.id.collection_rel, R.id.banjian_rel, R.id.yuyue_rel, R.id.pingjia_rel}) {
            assertFalse(home.get().findViewById(row).isShown());
        }
        // Only the target class of the started Intent is checked; the login screen itself is never
        // built.
        assertEquals(LoginActivity.class.getName(), click(home.get(), R.id.gologin).getComponent().getClassName());

        String mobile = newMobile();
        register(mobile, PW);
        login(mobile, PW);
        // The login happened outside this screen, and the assertions below rely on this pause and
        // resume refreshing the tab with the new user.
        home.pause().resume();
        assertFalse(texts(home.get()).contains("登录/注册"));
        assertEquals(mobile, ((TextView) home.get().findViewById(R.id.userid)).getText().toString());
        assertEquals(RenZhengActivity.class.getName(), click(home.get(), R.id.usertype_image).getComponent().getClassName());

        // The identity number is a fixed 14-character prefix plus the mobile from index 7 on; for
        // an 11-character mobile that adds the last four characters, giving 18 characters that
        // differ with each fresh mobile.
        UserEntity user = realName(mobile, "李四", "11010119900101" + mobile.substring(7));
        home.pause().resume();
        assertEquals("李四", ((TextView) home.get().findViewById(R.id.userid)).getText().toString());
        // Once the user is real-named, the user-type icon must stop being clickable, so the
        // verification screen can no longer be reached from it.
        assertFalse(home.get().findViewById(R.id.usertype_image).isClickable());
        // rows and pages are parallel arrays: entry i of one pairs with entry i of the other, so a
        // change to one needs the same change to the other.
        int[] rows = {R.id.collection_rel, R.id.banjian_rel, R.id.yuyue_rel, R.id.pingjia_rel, R.id.setting_rel};
        Class<?>[] pages = {MyCollectionActivity.class, MineBanjianActivity.class, MineYuyueActivity.class, MinePingjiaActivity.class,
                MineSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Intent intent = click(home.get(), rows[i]);
            assertEquals(pages[i].getName(), intent.getComponent().getClassName());
            // Each started Intent must carry the logged-in user as the serializable "user" extra;
            // users are compared by user id, not by identity.
            assertEquals(user.getUser_id(), ((UserEntity) intent.getSerializableExtra("user")).getUser_id());
        }
    }

    @Test
    public void myFavouritesListsServerFavouritesAndDropsRemovedOne() throws Exception {
        // The favourites are added through each item's guide page, so they exist on the server
        // before the list screen is opened.
        newUser();
        favourite("1001");
        favourite("1024");
        ActivityController<MyCollectionActivity> mine = openFromMine(R.id.collection_rel, MyCollectionActivity.class);
        ListView list = (ListView) mine.get().findViewById(R.id.list);
        // The list fills only after the server replies, so the test polls for the count before it
        // reads any text.
        waitFor(() -> rows(list).size() == 2);
        assertTrue(rows(list).get(0).contains("社会保障卡申领"));
        assertTrue(rows(list).get(1).contains("户口迁入登记"));

        // The view the adapter builds for position 1 is passed with id 1, which opens the second
        // favourite's guide page.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        BanshiArticleActivity item = next(mine.get(), BanshiArticleActivity.class).get();
        waitFor(() -> ((ViewPager) item.findViewById(R.id.viewpager)).getAdapter() != null);
        // The same collect button that added the favourite now removes it, and the toast says so.
        assertEquals("取消收藏成功", toastAfter(() -> item.findViewById(R.id.top_collect).performClick()));
        // The resume makes the list reload from the server, so the count drops from 2 to 1 and
        // only the remaining favourite is left.
        mine.pause().resume();
        waitFor(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("户口迁入登记"));
    }

    @Test
    public void myFavouritesEmptyViewAndPagingToTheEnd() throws Exception {
        newUser();
        MyCollectionActivity empty = openFromMine(R.id.collection_rel, MyCollectionActivity.class).get();
        // With no favourites, the empty layout is shown instead of rows.
        waitFor(() -> empty.findViewById(R.id.list_nodata_layout).isShown());
        assertTrue(texts(empty).contains("暂无收藏"));

        // Eleven favourites is one more than a page of ten, so the first load shows 10 rows and
        // exactly one more row arrives from the second page.
        for (int id = 1001; id <= 1011; id++) favourite(String.valueOf(id));
        MyCollectionActivity mine = openFromMine(R.id.collection_rel, MyCollectionActivity.class).get();
        ListView list = (ListView) mine.findViewById(R.id.list);
        waitFor(() -> rows(list).size() == 10);
        // A footer tap loads the next page: 10 rows become 11.
        clickFooter(list);
        waitFor(() -> rows(list).size() == 11);
        assertTrue(rows(list).get(10).contains("户口迁入登记"));
        // All 11 rows are already loaded, so a further tap only gives the end-of-data toast, and
        // the count stays at 11.
        assertEquals("没有更多信息了", toastAfter(() -> clickFooter(list)));
        assertEquals(11, rows(list).size());
    }

    @Test
    public void myCasesTabsListCasesOfEachState() throws Exception {
        newUser();
        MineBanjianActivity cases = openFromMine(R.id.banjian_rel, MineBanjianActivity.class).get();
        // Each tab's list is taken from its own fragment page; index 0 is the in-progress tab and
        // index 1 the finished tab.
        ListView going = tabList(cases, 0), done = tabList(cases, 1);
        // Even for a user who has done nothing, the test expects two in-progress cases and three
        // finished ones, so both tabs must finish loading before any row is read.
        waitFor(() -> going.getAdapter().getCount() == 2 && done.getAdapter().getCount() == 3);
        assertTrue(texts(cases).containsAll(Arrays.asList("在办理", "已办结")));
        assertTrue(rows(going).get(0).contains("居民身份证申领") && rows(going).get(1).contains("企业设立登记"));
        // Every row carries its state text, so each row of a tab must show that tab's state.
        for (String row : rows(going)) assertTrue(row.contains("办理中"));
        assertTrue(rows(done).get(0).contains("社会保障卡申领") && rows(done).get(2).contains("户口迁入登记"));
        for (String row : rows(done)) assertTrue(row.contains("已办结"));
    }

    @Test
    public void myEvaluationsTabsOpenCommitOrShow() throws Exception {
        UserEntity user = newUser();
        MinePingjiaActivity pingjia = openFromMine(R.id.pingjia_rel, MinePingjiaActivity.class).get();
        ListView unrated = tabList(pingjia, 0), rated = tabList(pingjia, 1);
        waitFor(() -> unrated.getAdapter().getCount() == 2 && rated.getAdapter().getCount() == 1);
        assertTrue(texts(pingjia).containsAll(Arrays.asList("未评价", "已评价")));
        assertTrue(rows(unrated).get(0).contains("社会保障卡申领") && rows(rated).get(0).contains("户口迁入登记"));

        // The second unrated row opens the commit screen, and the user id travels in the
        // "username" extra, not in "user".
        Intent commit = clickRow(pingjia, unrated, 1);
        assertEquals(CommitPingjiaActivity.class.getName(), commit.getComponent().getClassName());
        assertEquals(user.getUser_id(), commit.getStringExtra("username"));
        Intent show = clickRow(pingjia, rated, 0);
        assertEquals(ShowPingjiaActivity.class.getName(), show.getComponent().getClassName());
        // A rated row opens the show screen with the case number in "casebaseno", expected to
        // start with "BJ".
        assertTrue(show.getStringExtra("casebaseno").startsWith("BJ"));
    }

    @Test
    public void commitEvaluationNeedsChoiceAndTextThenMovesCaseToRated() throws Exception {
        newUser();
        ActivityController<MinePingjiaActivity> pingjia = openFromMine(R.id.pingjia_rel, MinePingjiaActivity.class);
        ListView unrated = tabList(pingjia.get(), 0), rated = tabList(pingjia.get(), 1);
        waitFor(() -> unrated.getAdapter().getCount() == 2);
        Intent row = clickRow(pingjia.get(), unrated, 0);
        // The commit screen is built from the Intent the row started, so it gets the same extras
        // it would get in the app.
        CommitPingjiaActivity commit = commitScreen(row);
        // Validation runs in a fixed order: the satisfaction choice is checked first and then the
        // text, and each missing field gives its own toast.
        assertEquals("请选择满意度", toastAfter(() -> commit.findViewById(R.id.commit).performClick()));
        ((RadioButton) commit.findViewById(R.id.radio4)).setChecked(true);
        // radio4 is the choice that the show screen later renders as 不满意.
        assertEquals("请填写评价内容", toastAfter(() -> commit.findViewById(R.id.commit).performClick()));
        // The text mixes spaces, an ampersand and a percent sign, so the round trip to the server
        // and back to the show screen must leave it unchanged.
        type(commit, R.id.message, "排队 太久 & 100%");
        assertEquals("评价成功", toastAfter(() -> commit.findViewById(R.id.commit).performClick()));
        // The screen finishes itself after success. Waiting for that means its result code is set
        // before back reads it.
        waitFor(commit::isFinishing);

        // Delivering the commit screen's result to the list moves the counts from 2 unrated and 1
        // rated to 1 and 2.
        back(pingjia, row, commit);
        waitFor(() -> unrated.getAdapter().getCount() == 1 && rated.getAdapter().getCount() == 2);
        assertTrue(rows(rated).get(0).contains("社会保障卡申领"));
        ShowPingjiaActivity show = Robolectric.buildActivity(ShowPingjiaActivity.class, clickRow(pingjia.get(), rated, 0)).setup().get();
        waitFor(() -> show.findViewById(R.id.content).isShown());
        // The chosen level, the open flag that was never set ("否") and the exact text must all
        // come back as stored.
        assertTrue(texts(show).containsAll(Arrays.asList("不满意", "否", "排队 太久 & 100%")));
    }

    @Test
    public void secondCommitOfACaseIsRefusedAndNoUnratedLeftShowsNoData() throws Exception {
        newUser();
        ActivityController<MinePingjiaActivity> pingjia = openFromMine(R.id.pingjia_rel, MinePingjiaActivity.class);
        ListView unrated = tabList(pingjia.get(), 0);
        waitFor(() -> unrated.getAdapter().getCount() == 2);
        Intent first = clickRow(pingjia.get(), unrated, 0);
        // Two screens built from the same Intent model a stale second screen for an already rated
        // case. The first rating succeeds, the second is refused, and the stale screen stays open.
        CommitPingjiaActivity done = commitScreen(first), stale = commitScreen(first);
        assertEquals("评价成功", rate(done));
        assertEquals("该办件已评价", rate(stale));
        assertFalse(stale.isFinishing());

        // Only the screen that succeeded hands its result back; the refused one is never returned
        // to the list.
        back(pingjia, first, done);
        waitFor(() -> unrated.getAdapter().getCount() == 1);
        // After the first case is rated, the remaining unrated case sits at position 0.
        Intent last = clickRow(pingjia.get(), unrated, 0);
        CommitPingjiaActivity lastDone = commitScreen(last);
        assertEquals("评价成功", rate(lastDone));
        back(pingjia, last, lastDone);
        // The empty view is looked up in the unrated list's parent, so the one read is the one on
        // that tab's page.
        View noData = ((ViewGroup) unrated.getParent()).findViewById(R.id.list_nodata_layout);
        // An empty adapter alone is not enough: the empty layout must also be visible before its
        // text is checked.
        waitFor(() -> unrated.getAdapter().getCount() == 0 && noData.getVisibility() == View.VISIBLE);
        assertTrue(texts(noData).contains("暂无评价记录"));
    }

    @Test
    public void showEvaluationShowsWhatTheServerStored() throws Exception {
        newUser();
        MinePingjiaActivity pingjia = openFromMine(R.id.pingjia_rel, MinePingjiaActivity.class).get();
        ListView rated = tabList(pingjia, 1);
        // The one rated case a new user already has is opened, and its satisfaction level, open
        // flag and text are checked against what the server stored.
        waitFor(() -> rated.getAdapter().getCount() == 1);
        ShowPingjiaActivity show = Robolectric.buildActivity(ShowPingjiaActivity.class, clickRow(pingjia, rated, 0)).setup().get();
        waitFor(() -> show.findViewById(R.id.content).isShown());
        assertEquals("很满意", ((TextView) show.findViewById(R.id.satisfied)).getText().toString());
        assertEquals("是", ((TextView) show.findViewById(R.id.isopen)).getText().toString());
        assertEquals("窗口服务热情，办理很快。", ((TextView) show.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void myAppointmentsListBookingsWithDateAndHalfDayOrNoData() throws Exception {
        UserEntity user = newRealNamedUser("王五");
        MineYuyueActivity none = openFromMine(R.id.yuyue_rel, MineYuyueActivity.class).get();
        waitFor(() -> none.findViewById(R.id.list_nodata_layout).isShown());
        assertTrue(texts(none).contains("暂无预约"));

        // One booking is for tomorrow afternoon (half 1) and one for the day after morning (half
        // 0), on two different items.
        book(user, "1005", 1, 1);
        book(user, "1006", 2, 0);
        MineYuyueActivity mine = openFromMine(R.id.yuyue_rel, MineYuyueActivity.class).get();
        ListView list = (ListView) mine.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Once there is data, the empty layout must be hidden.
        assertFalse(mine.findViewById(R.id.list_nodata_layout).isShown());
        // Rows are expected latest date first. Each row reads as title, date and half-day, joined
        // by single spaces through rows.
        assertEquals(Arrays.asList("居民身份证换领 " + day(2) + " 上午", "居民身份证申领 " + day(1) + " 下午"), rows(list));
    }

    @Test
    public void mineSettingsCacheVersionHelpAndShare() throws Exception {
        newUser();
        // A 1,048,576-byte file of zeros in the image cache folder must show as "1.0M", that is
        // 1024 × 1024 bytes = 1.0 MB.
        try (FileOutputStream out = new FileOutputStream(new File(Constant.SYSTEM_INFOPICPATH, "cached.png"))) {
            out.write(new byte[1024 * 1024]);
        }
        MineSettingActivity settings = openFromMine(R.id.setting_rel, MineSettingActivity.class).get();
        TextView size = (TextView) settings.findViewById(R.id.huancensize);
        waitFor(() -> "1.0M".equals(size.getText().toString()));
        // later runs before each click that follows an earlier click, or the click guards would
        // drop it.
        later();
        settings.findViewById(R.id.clear_rel).performClick();
        // Clearing empties the size text and deletes the cached file.
        waitFor(() -> size.getText().length() == 0);
        assertFalse(new File(Constant.SYSTEM_INFOPICPATH, "cached.png").exists());
        later();
        // A second clear, with nothing left in the cache, still gives the cleared toast.
        assertEquals("缓存已清空", toastAfter(() -> settings.findViewById(R.id.clear_rel).performClick()));

        later();
        assertEquals("已是最新版本", toastAfter(() -> settings.findViewById(R.id.version_rel).performClick()));
        later();
        HelpGuidActivity help = next(click(settings, R.id.help_rel), HelpGuidActivity.class).get();
        // The help screen's pager holds four guide pages.
        assertEquals(4, ((ViewPager) help.findViewById(R.id.guidePages)).getAdapter().getCount());
        later();
        // For sharing, only the start of the share screen is checked, through next.
        next(click(settings, R.id.tuijian_rel), ShareActivity.class);
    }

    // ---- helpers

    private static UserEntity newUser() throws Exception {
        // Registers a fresh mobile and returns the entity that login returns, so tests can compare
        // user ids.
        String mobile = newMobile();
        register(mobile, PW);
        return login(mobile, PW);
    }

    /** The home screen with its 我的 tab selected. */
    private static ActivityController<HomeActivity> mineTab() throws Exception {
        // setup takes the activity through create, start and resume before the tab is clicked.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.tab_mine).performClick();
        // The settings row becoming visible is the sign that the mine tab's content is on screen.
        waitFor(() -> home.get().findViewById(R.id.setting_rel).isShown());
        return home;
    }

    private static <T extends Activity> ActivityController<T> openFromMine(int row, Class<T> page) throws Exception {
        // Each call builds a new home screen, clicks the row and builds the page from the Intent
        // that the click started.
        return next(click(mineTab().get(), row), page);
    }

    /** Clicks a view and returns the intent of the screen it started. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity takes the recorded Intent off the shadow's queue, so each click
        // must be paired with its own read, and a click that starts nothing gives null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent clickRow(Activity activity, ListView list, int position) {
        // This calls the inherited click for a list position. The started Intent is then read from
        // the activity, because that is where the row's start is recorded.
        click(list, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list of a tab page of a two-tab screen; pages are added in tab order. */
    private static ListView tabList(FragmentActivity activity, int tab) {
        // The fragments are taken before the tab is selected. The list index must match tab order,
        // and the page's view must already exist, because getView is read directly.
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(tab).select();
        return (ListView) pages.get(tab).getView().findViewById(R.id.list);
    }

    private static void clickFooter(ListView list) {
        // The footer is the adapter's last position, and its first child is the view that takes
        // the tap.
        ListAdapter adapter = list.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
    }

    /** Each data row's texts, read through the list's adapter, joined by spaces. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Header and footer rows are skipped: with one header, ten rows and one footer the count
        // is 12, so p runs from 1 to 10.
        for (int p = list.getHeaderViewsCount(); p < adapter.getCount() - list.getFooterViewsCount(); p++) {
            // allTexts puts a space after every text, so empty TextViews leave runs of spaces.
            // Collapsing them turns "A ", " ", "B " into "A B".
            out.add(allTexts(adapter.getView(p, null, list)).trim().replaceAll(" +", " "));
        }
        return out;
    }

    private static String allTexts(View view) {
        // Buttons and edit fields are TextViews too, so their text is included. A view that is
        // neither a TextView nor a ViewGroup adds nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder out = new StringBuilder();
        // Children are walked depth-first, so the texts come out in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.append(allTexts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** Runs the action and returns the text of the next toast shown. */
    /** Adds a favourite through the item's guide page opened as from a guide list. */
    private static void favourite(String infoid) throws Exception {
        // The extras match those a guide-list launch passes, with "from" as "1". Every value is a
        // string, including the literal "null".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BanshiArticleActivity.class)
                .putExtra("infoid", infoid).putExtra("keyuyue", "0").putExtra("kebanli", "null").putExtra("from", "1");
        BanshiArticleActivity item = Robolectric.buildActivity(BanshiArticleActivity.class, intent).setup().get();
        // The pager gets its adapter only after the item has loaded, so collect is tapped only
        // after that.
        waitFor(() -> ((ViewPager) item.findViewById(R.id.viewpager)).getAdapter() != null);
        assertEquals("收藏成功", toastAfter(() -> item.findViewById(R.id.top_collect).performClick()));
    }

    private static CommitPingjiaActivity commitScreen(Intent row) {
        // Each call builds a new activity, so two calls with one Intent give two independent
        // screens.
        return Robolectric.buildActivity(CommitPingjiaActivity.class, row).setup().get();
    }

    /** Rates "满意" with a text; returns the toast once the reply is handled. */
    private static String rate(CommitPingjiaActivity commit) throws Exception {
        ((RadioButton) commit.findViewById(R.id.radio2)).setChecked(true);
        // Any text is enough; only the submit outcome matters here.
        type(commit, R.id.message, "好");
        String toast = toastAfter(() -> commit.findViewById(R.id.commit).performClick());
        // Waiting for the latest dialog to close ensures the reply has been handled before the
        // toast is returned and the next step runs.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return toast;
    }

    /** Back on a list from the screen it started: the result arrives, then the list resumes. */
    private static void back(ActivityController<? extends Activity> list, Intent started, Activity done) {
        // The pause, result and resume order follows the system's order, and the lists rely on the
        // resume to reload.
        list.pause();
        shadowOf(list.get()).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        list.resume();
    }

    /** Books an item on the booking screen for a day ahead, half 0 = 上午, 1 = 下午. */
    private static void book(UserEntity user, String infoid, int daysAhead, int half) throws Exception {
        // The booking screen reads the item id and the serializable user from its Intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuyueCommitActivity.class).putExtra("infoid", infoid).putExtra("user", user);
        YuyueCommitActivity page = Robolectric.buildActivity(YuyueCommitActivity.class, intent).setup().get();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        // The date is today plus daysAhead, passed straight to the date callback with no picker.
        // Calendar.MONTH is zero-based, the same as a date picker gives.
        page.onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ((Spinner) page.findViewById(R.id.restimes)).setSelection(half);
        page.findViewById(R.id.commit).performClick();
        // The screen finishing is the sign that the booking was accepted.
        waitFor(page::isFinishing);
    }

    /** Passes both click guards: the app's 800 ms of uptime and xUtils' @Event 300 ms of wall time. */
    private static void later() throws InterruptedException {
        // Moving Robolectric's clock forward a full second covers the uptime guard, and the real
        // sleep below covers the wall-time guard.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Thread.sleep(300);
    }

    private static String day(int daysAhead) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        // The yyyy-MM-dd form matches the dates the appointment rows show, with daysAhead added to
        // today as book does.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }
}

