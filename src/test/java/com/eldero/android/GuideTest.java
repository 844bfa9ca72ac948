/*
 * Drives the guide screens (home category grid, column grid, item lists, search, item detail tabs,
 * web pages, favourites and appointments) under Robolectric against the replacement server. Each
 * test builds an activity from an intent, takes the intent that screen starts next, and checks its
 * extras, the shown texts, toasts or the no-data view. List rows are read straight from the
 * adapter, which these helpers treat as a header at position 0, data rows in between and a footer
 * at the last position; names, header, footer and clickRow all depend on that layout. Failure
 * cases reroute requests with AppTest's serverDown or breakPath, and AppTest's @After restores the
 * proxy setting.
 */
package com.eldero.android;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldero.android.product.application.control.activity.BanshiActivity;
import com.eldero.android.product.application.control.activity.BanshiArticleActivity;
import com.eldero.android.product.application.control.activity.BanshiListActivity;
import com.eldero.android.product.application.control.activity.BanshiWebviewActivity;
import com.eldero.android.product.application.control.activity.HomeActivity;
import com.eldero.android.product.application.control.activity.LoginActivity;
import com.eldero.android.product.application.control.activity.MineYuyueActivity;
import com.eldero.android.product.application.control.activity.MyCollectionActivity;
import com.eldero.android.product.application.control.activity.SearchActivity;
import com.eldero.android.product.application.control.activity.YuyueCommitActivity;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;
import com.eldero.android.product.config.BaseConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Needs the Robolectric runner to build activities; AppTest starts the replacement server once and
 * drops the shared database's tables before each test, so favourites and appointments from one
 * test never show up in another.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest extends AppTest {

    /** Home 办事 grid → BanshiActivity (columns) → BanshiListActivity with the from of the tapped category. */
    @Test
    public void categoryColumnsOpenTheirList() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The grid sits in the home screen's first fragment, so it is only reachable after setup
        // has attached that fragment's view.
        AdapterView<?> grid = home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.gridView);
        // The count is polled because the categories may arrive after setup; waitFor idles the
        // main looper between checks.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        String[] names = {"部门办事", "个人办事", "法人办事", "预约办事"};
        String[] firstColumn = {"公安局", "户籍办理", "企业开办", "公安局"};
        // Category i is expected to open its list with from = i + 1, e.g. the fourth category (i =
        // 3) sends "4".
        for (int i = 0; i < 4; i++) {
            click(grid, i);
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(BanshiActivity.class.getName(), intent.getComponent().getClassName());
            // The tapped intent is replayed into a new activity, so the columns screen sees
            // exactly the extras the grid put in it.
            Activity columns = start(BanshiActivity.class, intent);
            AdapterView<?> cells = columns.findViewById(R.id.gridView);
            waitFor(() -> cells.getAdapter().getCount() > 0);
            // texts only collects shown views, so both the screen title and the first column must
            // be visible, not just present.
            assertTrue(texts(columns).containsAll(Arrays.asList(names[i], firstColumn[i])));
            click(cells, 0);
            Intent list = shadowOf(columns).getNextStartedActivity();
            assertEquals(BanshiListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(firstColumn[i], list.getStringExtra("title"));
            assertEquals(String.valueOf(i + 1), list.getStringExtra("from"));
        }
    }

    @Test
    public void categoryWithoutColumnsShowsNoData() throws Exception {
        // Channel "9" is built by hand with no matching category on the server, so the screen
        // should fall back to its no-data layout and hide the grid.
        Activity columns = start(BanshiActivity.class, new Intent().putExtra("channelid", "9").putExtra("title", "其他"));
        waitFor(() -> columns.findViewById(R.id.list_nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, columns.findViewById(R.id.gridView).getVisibility());
    }

    /** 公安局 has 23 items: pages of 10, 10, 3, then the end; refresh goes back to page 1; a tap opens the item. */
    @Test
    public void listPagesRefreshesAndOpensItem() throws Exception {
        Activity screen = list("1");
        ListView list = screen.findViewById(R.id.list);
        // names skips the header and footer rows, so 10 means one full first page.
        waitFor(() -> names(list).size() == 10);
        assertEquals("户口迁入登记", names(list).get(0));
        // a failed load-more adds no rows, and the next one still brings page 2
        failedLoadMore(list, "guide/list");
        loadMore(list, 20);
        loadMore(list, 23);
        assertEquals("大型群众性活动安全许可", names(list).get(22));
        // Cleared so the wait below only accepts a toast raised by this footer click.
        ShadowToast.reset();
        footer(list).performClick();
        waitFor(() -> "没有更多信息了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(23, names(list).size());
        // A header click reloads from page 1, so the 23 rows drop back to 10.
        header(list).performClick();
        waitFor(() -> names(list).size() == 10);
        // Row index 4 is adapter position 5, the fifth item, whose extras the asserts below
        // expect.
        clickRow(list, 4);
        Intent item = shadowOf(screen).getNextStartedActivity();
        assertEquals(BanshiArticleActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("1005", item.getStringExtra("infoid"));
        assertEquals("1", item.getStringExtra("keyuyue"));
        assertEquals("1", item.getStringExtra("kebanli"));
        // 预约办事 lists only the bookable items of the department
        ListView bookable = list("4").findViewById(R.id.list);
        waitFor(() -> names(bookable).size() == 7);
        assertFalse(names(bookable).contains("户口迁出登记"));
    }

    @Test
    public void searchListsMatchesAndLoadsMore() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The search button lives in the home screen's first fragment, like the category grid.
        home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.search).performClick();
        Activity search = start(SearchActivity.class, shadowOf(home).getNextStartedActivity());
        ListView list = search.findViewById(R.id.list);
        // An empty keyword is refused with a toast before anything is sent, so the list stays
        // hidden.
        enter(search, "");
        assertEquals("请输入办事服务事项", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.getVisibility());
        enter(search, "登记");
        waitFor(() -> names(list).size() == 10);
        assertTrue(names(list).containsAll(Arrays.asList("户口迁入登记", "出生登记")));
        // Clearing the field and clicking the footer checks that load-more rereads the keyword
        // instead of reusing the last one.
        type(search, R.id.search_edit, "");
        ShadowToast.reset();
        footer(list).performClick();
        assertEquals("请输入办事服务事项", ShadowToast.getTextOfLatestToast());
        // A keyword with no matches must empty the list and show the no-data layout.
        enter(search, "没有这个事项");
        waitFor(() -> search.findViewById(R.id.list_nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, names(list).size());
        enter(search, "登记");
        waitFor(() -> names(list).size() == 10);
        // failed requests show no earlier page again, and a failed load-more is asked for again
        failedLoadMore(list, "guide/search");
        // 10 rows plus a last page of 3 gives 13.
        loadMore(list, 13);
        // This breakPath stays in place until @After, so the new search fails and must clear the
        // old rows rather than keep them.
        breakPath("guide/search", 502, "");
        enter(search, "户口");
        waitFor(() -> search.findViewById(R.id.list_nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, names(list).size());
    }

    /** Detail tabs show BanshiContentMake's HTML; its links open the web pages; logged out, 预约 and the star open login. */
    @Test
    public void detailTabsAndLinks() throws Exception {
        // Opens the fifth 公安局 item, the same one whose intent extras were checked in the list
        // test.
        FragmentActivity article = article(list("1"), 4);
        ViewPager pager = article.findViewById(R.id.viewpager);
        assertEquals(Arrays.asList("基本信息", "所需材料", "受理条件"),
                Arrays.asList(title(pager, 0), title(pager, 1), title(pager, 2)));
        assertTrue(html(article, 0).contains("居民身份证申领") && html(article, 0).contains("收费")
                && html(article, 0).contains("tel:0755-12345110") && html(article, 0).contains("在线预约"));
        assertTrue(html(article, 1).contains("居民身份证申领申请表"));
        // The third tab's fragment is only added once the pager moves to it, so its HTML is read
        // after waiting for a third fragment.
        pager.setCurrentItem(2);
        waitFor(() -> article.getSupportFragmentManager().getFragments().size() == 3);
        assertTrue(html(article, 2).contains("符合居民身份证申领相关规定的申请人均可申请"));

        // link feeds the URL to the first tab's WebViewClient and returns the intent the detail
        // screen starts.
        Intent flow = link(article, "http://openweb1/");
        assertEquals(BanshiWebviewActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals("办理流程图", flow.getStringExtra("title"));
        assertTrue(flow.getStringExtra("data").contains("公安局窗口受理"));
        assertTrue(link(article, "http://openweb2/").getStringExtra("data").contains("委托他人办理"));
        Intent place = link(article, "http://openweb0/");
        assertEquals("受理地点/时间", place.getStringExtra("title"));
        assertTrue(place.getStringExtra("data").contains("市民中心一楼公安窗口"));
        // Logged out, the third and fourth openweb links and the star all lead to the login
        // screen.
        assertEquals(LoginActivity.class.getName(), link(article, "http://openweb3/").getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), link(article, "http://openweb4/").getComponent().getClassName());
        article.findViewById(R.id.top_collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownItemShowsNoData() throws Exception {
        // Item "9999" is unknown to the server; the extras mimic a list tap, with "kebanli" as the
        // string "null".
        Activity article = start(BanshiArticleActivity.class, new Intent().putExtra("infoid", "9999")
                .putExtra("keyuyue", "0").putExtra("kebanli", "null").putExtra("from", "1"));
        waitFor(() -> article.findViewById(R.id.list_nodata_layout).getVisibility() == View.VISIBLE);
    }

    /** Logged in: the star adds from a list, the favourites screen shows it, the star there removes it. */
    @Test
    public void favouriteAddAndRemove() throws Exception {
        String mobile = newMobile();
        // Registered and logged in but not real-named, which sends 预约 to the guidance page further
        // down.
        register(mobile, "Pass1234");
        UserEntity user = login(mobile, "Pass1234");
        FragmentActivity article = article(list("1"), 4);
        article.findViewById(R.id.top_collect).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // A second star tap on the same item must be refused with the already-favourited toast.
        article.findViewById(R.id.top_collect).performClick();
        waitFor(() -> "该事项您已收藏".equals(ShadowToast.getTextOfLatestToast()));
        // not real-named: 预约 and 在线办理 open the portal's guidance page
        Intent guide = link(article, "http://openweb3/");
        assertEquals(TitleWebview.class.getName(), guide.getComponent().getClassName());
        assertEquals("在线预约", guide.getStringExtra("cordovawebviewtitle"));

        // The favourites screen takes the logged-in user from its "user" extra.
        Activity favourites = start(MyCollectionActivity.class, new Intent().putExtra("user", user));
        ListView list = favourites.findViewById(R.id.list);
        waitFor(() -> names(list).equals(Arrays.asList("居民身份证申领")));
        // The favourites list uses the same list id and row layout as the item list, so the
        // article helper works here too.
        FragmentActivity opened = article(favourites, 0);
        opened.findViewById(R.id.top_collect).performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Refreshing after the removal must leave no rows, so the no-data layout shows.
        header(list).performClick();
        waitFor(() -> favourites.findViewById(R.id.list_nodata_layout).getVisibility() == View.VISIBLE);
    }

    /** HTML mode renders its data; 在线办理 loads the URL; a file link asks before it opens. */
    @Test
    public void webviewModesAndFileLink() throws Exception {
        // A real-named user is needed so that 在线办理 produces a URL carrying the user id.
        UserEntity user = newRealNamedUser("王五");
        FragmentActivity article = article(list("1"), 4);
        Activity flow = start(BanshiWebviewActivity.class, link(article, "http://openweb1/"));
        WebView web = flow.findViewById(R.id.webview);
        assertTrue(texts(flow).contains("办理流程图"));
        // In HTML mode the page text is loaded with loadDataWithBaseURL, not as a URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("公安局窗口受理"));

        Intent online = link(article, "http://openweb4/");
        assertEquals("在线办理", online.getStringExtra("title"));
        assertTrue(online.getStringExtra("url").contains("userid=" + user.getUser_id()));
        Activity handling = start(BanshiWebviewActivity.class, online);
        // In URL mode the screen must load exactly the URL from the intent.
        assertEquals(online.getStringExtra("url"), shadowOf((WebView) handling.findViewById(R.id.webview)).getLastLoadedUrl());

        String pdf = BaseConfig.SERVER + "files/form.pdf";
        // The attachment link appears in the materials tab (tab 1).
        assertTrue(html(article, 1).contains(pdf));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The file link is tapped in the flowchart screen's WebView, so the confirm dialog and the
        // view intent belong to that screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pdf);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("是否下载该附件？"));
        // Confirming the dialog must hand the link to another app as an ACTION_VIEW intent.
        button(ask, "确定").performClick();
        Intent open = shadowOf(flow).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(pdf, open.getDataString());
    }

    /** Real-named user: 预约 opens the form; no date is refused; a date and 下午 book it, shown in 我的预约; twice is refused. */
    @Test
    public void onlineAppointment() throws Exception {
        UserEntity user = newRealNamedUser("李四");
        Intent form = link(article(list("1"), 4), "http://openweb3/");
        assertEquals(YuyueCommitActivity.class.getName(), form.getComponent().getClassName());
        Activity yuyue = start(YuyueCommitActivity.class, form);
        // The form is prefilled from the real-named user: name, mobile and ID number.
        assertTrue(texts(yuyue).containsAll(Arrays.asList("李四", user.getMobile(), user.getIdno())));
        yuyue.findViewById(R.id.commit).performClick();
        // With no date picked the refusal is shown at once, without a request.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        book(yuyue);
        // A successful booking finishes the form screen.
        waitFor(yuyue::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());

        Activity mine = start(MineYuyueActivity.class, new Intent().putExtra("user", user));
        ListView rows = mine.findViewById(R.id.list);
        // The database is reset before each test, so the new booking must be the only row.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("居民身份证申领", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Spinner position 1, picked in book, shows as 下午.
        assertEquals("下午", ((TextView) row.findViewById(R.id.subtext)).getText().toString());

        Activity again = start(YuyueCommitActivity.class, form);
        // Booking the same item on the same day again must be refused, the screen must stay open,
        // and the date must be cleared.
        book(again);
        waitFor(() -> "您已预约过该事项当天的办理".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals("", ((TextView) again.findViewById(R.id.time)).getText().toString());
    }

    /** Server down: the screens show their no-data views, the star its failure toast. */
    @Test
    public void serverDownShowsNoDataViews() throws Exception {
        String mobile = newMobile();
        register(mobile, "Pass1234");
        // Register and login run before serverDown, because they need the server themselves.
        login(mobile, "Pass1234");
        FragmentActivity article = article(list("1"), 4);
        // From here on every request goes to a closed port, including the star tap below.
        serverDown();
        article.findViewById(R.id.top_collect).performClick();
        waitFor(() -> "收藏失败".equals(ShadowToast.getTextOfLatestToast()));
        Activity columns = start(BanshiActivity.class, new Intent().putExtra("channelid", "1").putExtra("title", "部门办事"));
        Activity items = list("1");
        // The detail screen is rebuilt from the intent of the already opened item.
        Activity detail = start(BanshiArticleActivity.class, article.getIntent());
        Activity search = start(SearchActivity.class, new Intent());
        enter(search, "登记");
        // Each screen may fail at its own pace, so each gets its own wait.
        for (Activity a : Arrays.asList(columns, items, detail, search)) {
            waitFor(() -> a.findViewById(R.id.list_nodata_layout).getVisibility() == View.VISIBLE);
        }
    }

    /** Replies the app cannot read: the list, the detail and the search show their no-data views. */
    @Test
    public void unreadableRepliesShowNoDataViews() throws Exception {
        // Only URLs containing "guide/" get the unreadable 200 reply; every other request still
        // passes through to the replacement server.
        breakPath("guide/", 200, "oops");
        Activity items = list("1");
        Activity detail = start(BanshiArticleActivity.class, new Intent().putExtra("infoid", "1005")
                .putExtra("keyuyue", "1").putExtra("kebanli", "1").putExtra("from", "1"));
        Activity search = start(SearchActivity.class, new Intent());
        enter(search, "登记");
        for (Activity a : Arrays.asList(items, detail, search)) {
            waitFor(() -> a.findViewById(R.id.list_nodata_layout).getVisibility() == View.VISIBLE);
        }
    }

    // ---- helpers

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the screen has sent its first request by the
        // time it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void clickRow(ListView list, int index) {
        // Position 0 holds the header, so data row n sits at adapter position n + 1.
        click(list, index + 1);
    }

    /** The 公安局 list of the given kind, opened as BanshiActivity opens it. */
    private static Activity list(String from) {
        // The kind in from decides which items are listed: "1" gives the full department list, "4"
        // only the bookable items.
        return start(BanshiListActivity.class, new Intent().putExtra("columnid", "221").putExtra("title", "公安局").putExtra("from", from));
    }

    /** Taps a row of a list screen and opens the detail screen it starts, once its tabs are there. */
    private static FragmentActivity article(Activity listScreen, int index) throws Exception {
        ListView list = listScreen.findViewById(R.id.list);
        // Waits until the wanted row has loaded, since the list fills after a reply.
        waitFor(() -> names(list).size() > index);
        clickRow(list, index);
        FragmentActivity article = start(BanshiArticleActivity.class, shadowOf(listScreen).getNextStartedActivity());
        // The first two tab fragments are expected once the pager is laid out; the third is added
        // only on paging.
        waitFor(() -> article.getSupportFragmentManager().getFragments().size() >= 2);
        return article;
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Stops before the last position, which is the footer; a list holding only header and
        // footer yields an empty result.
        for (int p = 1; p < list.getAdapter().getCount() - 1; p++) {
            View row = list.getAdapter().getView(p, null, list);
            out.add(((TextView) row.findViewById(R.id.banshi_list_item_title)).getText().toString());
        }
        return out;
    }

    private static View header(ListView list) {
        // The clickable part is the first child of the header row, not the row itself.
        return ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
    }

    private static View footer(ListView list) {
        return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
    }

    private static void loadMore(ListView list, int rows) throws Exception {
        footer(list).performClick();
        // Waits for an exact count, so a page that adds too many or too few rows times out after
        // 10 s.
        waitFor(() -> names(list).size() == rows);
    }

    /** A load-more whose request fails: it ends with a toast and adds no rows; then the server answers again. */
    private void failedLoadMore(ListView list, String path) throws Exception {
        int rows = names(list).size();
        // The proxy goes in before the click, so only the load-more request meets the 502.
        breakPath(path, 502, "");
        ShadowToast.reset();
        footer(list).performClick();
        // A failed load-more ends with the same toast as reaching the end of the list.
        waitFor(() -> "没有更多信息了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(rows, names(list).size());
        // Restores direct access so the next loadMore reaches the server; the later @After finds
        // nothing left to undo.
        serverUp();
    }

    private static void enter(Activity search, String keyword) {
        type(search, R.id.search_edit, keyword);
        // The Enter key is dispatched to the focused view, so the search field must hold focus for
        // the key to trigger a search.
        search.findViewById(R.id.search_edit).requestFocus();
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String title(ViewPager pager, int i) {
        return pager.getAdapter().getPageTitle(i).toString();
    }

    private static WebView web(FragmentActivity article, int tab) {
        // Fragment index is taken as the tab index, which holds while fragments are added in tab
        // order.
        Fragment f = article.getSupportFragmentManager().getFragments().get(tab);
        return f.getView().findViewById(R.id.webview);
    }

    private static String html(FragmentActivity article, int tab) {
        // Reads the data of the latest loadDataWithBaseURL call, i.e. the HTML the tab rendered.
        return shadowOf(web(article, tab)).getLastLoadDataWithBaseURL().data;
    }

    /** A tap on a link of the 基本信息 page; returns the screen it starts. */
    private static Intent link(FragmentActivity article, String url) {
        WebView web = web(article, 0);
        // Calls the WebViewClient directly; returning the next started intent assumes the link
        // started a screen, which is null otherwise.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        return shadowOf(article).getNextStartedActivity();
    }

    /** Picks today in the date dialog, 下午, and commits. */
    private static void book(Activity yuyue) throws Exception {
        yuyue.findViewById(R.id.time).performClick();
        DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog opens on its default date, today, so the positive button books today.
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the picked date has been written into the time field before choosing the
        // period.
        waitFor(() -> ((TextView) yuyue.findViewById(R.id.time)).length() > 0);
        ((Spinner) yuyue.findViewById(R.id.restimes)).setSelection(1);
        yuyue.findViewById(R.id.commit).performClick();
    }
}
