/*
 * Robolectric tests of screens that are reached only by an explicit Intent: a department's service
 * list with its class grid, department duties with tabs and a department picker, the power search
 * with its list and articles, sun tiles, and the referrer-code screen. Each activity is built
 * directly with the extras it reads. waitFor polls until loads land, and rows are read through the
 * adapters with rows and edge, which handle the refresh header and load-more footer of the lists.
 * Several tests call serverDown after a successful load to check cached or failure behaviour.
 * Articles are checked through the HTML handed to the WebView.
 */
package com.eldero.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.product.application.control.activity.BMBanShiActivity;
import com.eldero.android.product.application.control.activity.BMQL_Article;
import com.eldero.android.product.application.control.activity.BMZRActivity;
import com.eldero.android.product.application.control.activity.BMZR_Article;
import com.eldero.android.product.application.control.activity.BanshiArticleActivity;
import com.eldero.android.product.application.control.activity.QLListActivity;
import com.eldero.android.product.application.control.activity.QLQD_Search_Activity;
import com.eldero.android.product.application.control.activity.ServiceActivity;
import com.eldero.android.product.application.control.activity.SunActivity;
import com.eldero.android.product.application.control.activity.TuijianActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens started by explicit Intent only: BM service classes, duties, powers, sun tiles, referrer. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTest {

    /**
     * The seven item titles of the first class, which the list shows before any class is chosen.
     */
    private static final List<String> GA_CLASS1 = Arrays.asList("普通护照签发", "往来港澳通行证签发", "往来台湾通行证签发",
            "出入境证件补发", "旅馆业特种行业许可", "剧毒化学品购买许可", "大型群众性活动安全许可");

    @Test
    public void bmBanshiListsClassesAndItemsOfTheChosenClass() throws Exception {
        BMBanShiActivity a = bmBanshi();
        AdapterView<?> grid = a.findViewById(R.id.gridView);
        ListView list = a.findViewById(R.id.list);
        assertEquals("公安局", ((TextView) a.findViewById(R.id.top_title_txt)).getText().toString());
        // The grid has four cells. The last one is a padding cell with empty text.
        assertEquals(Arrays.asList("行政许可", "公共服务", "行政确认", ""), rows(grid, R.id.bm_class_item_text));
        waitFor(() -> rows(list, R.id.banshi_list_item_title).equals(GA_CLASS1));
        // Choosing the third class replaces the list with that class's seven items.
        click(grid, 2);
        waitFor(() -> rows(list, R.id.banshi_list_item_title).size() == 7 && rows(list, R.id.banshi_list_item_title).contains("户口迁入登记"));
        // Position 0 is the refresh header, so position 1 is the first data row, which opens item
        // "1001".
        click(list, 1);
        BanshiArticleActivity article = next(a, BanshiArticleActivity.class).get();
        assertEquals("1001", article.getIntent().getStringExtra("infoid"));
        waitFor(() -> texts(article).contains("基本信息"));
    }

    /** Paging end, a tap on a padding cell, and the cached classes and page shown while the server is down. */
    @Test
    public void bmBanshiPagingEndPaddingCellAndCacheWhenServerDown() throws Exception {
        BMBanShiActivity a = bmBanshi();
        AdapterView<?> grid = a.findViewById(R.id.gridView);
        ListView list = a.findViewById(R.id.list);
        waitFor(() -> rows(list, R.id.banshi_list_item_title).equals(GA_CLASS1));
        // A tap on the padding cell must leave the list as it was.
        click(grid, 3);
        // With only seven items there is no next page, so load-more gives the end toast and the
        // rows stay the same.
        edge(list, 1).performClick();
        waitFor(() -> "没有更多信息了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(GA_CLASS1, rows(list, R.id.banshi_list_item_title));

        serverDown();
        // With the server down, a new screen must show the classes and the first page at once,
        // before any wait, because they come from the cache.
        BMBanShiActivity again = Robolectric.buildActivity(BMBanShiActivity.class, bmBanshiIntent()).setup().get();
        AdapterView<?> grid2 = again.findViewById(R.id.gridView);
        assertEquals(Arrays.asList("行政许可", "公共服务", "行政确认", ""), rows(grid2, R.id.bm_class_item_text));
        assertEquals(GA_CLASS1, rows(again.findViewById(R.id.list), R.id.banshi_list_item_title));
        // The sleep and a trivially true waitFor let the failed refresh come back. The final check
        // shows that the failure does not clear the cached rows.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(GA_CLASS1, rows(again.findViewById(R.id.list), R.id.banshi_list_item_title));
    }

    @Test
    public void dutiesOfSavedDepartmentPickerLoadMoreAndArticleTabs() throws Exception {
        // No extras are passed; the department comes from the saved choice, which starts out as
        // the weather bureau.
        BMZRActivity a = Robolectric.buildActivity(BMZRActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list);
        List<String> weather = Arrays.asList("组织管理本行政区域气象工作", "发布灾害性天气警报和预警信号", "管理雷电灾害防御工作");
        waitFor(() -> rows(list, R.id.bmzr_item_title).equals(weather));
        edge(list, 1).performClick();
        // The footer going back to "加载更多" marks the end of the load. Three rows is everything, so
        // nothing is added.
        waitFor(() -> "加载更多".equals(((TextView) edge(list, 1)).getText().toString()));
        assertEquals(weather, rows(list, R.id.bmzr_item_title));

        // Each tab has its own article; the checks look for text fragments, including raw HTML
        // such as a tel link.
        shows(tabHtml(a, R.id.cloum1), "<p>负责本行政区域内气象事业发展规划");
        shows(tabHtml(a, R.id.cloum2), "相关部门及职责分工", "气象局负责作业计划", "《人工影响天气管理条例》");
        shows(tabHtml(a, R.id.cloum3), "监管方式", "双随机抽查");
        shows(tabHtml(a, R.id.cloum4), "气象灾害预警信息发布", "<a href=\"tel:0755-12121\">");

        a.findViewById(R.id.right_rel).performClick();
        ListView departments = popupList();
        waitFor(() -> rows(departments, R.id.popwindow_item_text).equals(Arrays.asList("公安局", "市场监督管理局", "气象局")));
        // Choosing the first department switches the list to police duties.
        click(departments, 0);
        List<String> police = Arrays.asList("维护社会治安秩序", "户籍和居民身份证管理");
        waitFor(() -> rows(list, R.id.bmzr_item_title).equals(police));
        // A new screen shows police duties again, so the choice is saved and is read when the
        // screen starts.
        BMZRActivity again = Robolectric.buildActivity(BMZRActivity.class).setup().get();
        waitFor(() -> rows(again.findViewById(R.id.list), R.id.bmzr_item_department).equals(Arrays.asList("公安局", "公安局")));
    }

    /** A failed load-more keeps the rows on screen (no repeated page) and tells the user. */
    @Test
    public void dutiesLoadMoreWhileServerDown() throws Exception {
        BMZRActivity a = Robolectric.buildActivity(BMZRActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list);
        waitFor(() -> rows(list, R.id.bmzr_item_title).size() == 3);
        serverDown();
        edge(list, 1).performClick();
        waitFor(() -> "网络异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The failed load must not add a repeat of the page, so the row count stays at 3.
        assertEquals(3, rows(list, R.id.bmzr_item_title).size());
    }

    @Test
    public void powerSearchListAndArticle() throws Exception {
        QLQD_Search_Activity search = Robolectric.buildActivity(QLQD_Search_Activity.class).setup().get();
        search.findViewById(R.id.bumen_rel).performClick();
        ListView departments = popupList();
        waitFor(() -> rows(departments, R.id.popwindow_item_text).contains("气象局"));
        // The department is picked by looking up its index, not by a fixed position, so the order
        // of the picker does not matter.
        click(departments, rows(departments, R.id.popwindow_item_text).indexOf("气象局"));
        search.findViewById(R.id.type_rel).performClick();
        // The type picker uses the same popup list id, and its first entry is 行政许可.
        click(popupList(), 0);
        assertTrue(texts(search).containsAll(Arrays.asList("气象局", "行政许可")));
        search.findViewById(R.id.buttun_search).performClick();

        QLListActivity results = next(search, QLListActivity.class).get();
        ListView list = results.findViewById(R.id.list);
        waitFor(() -> rows(list, R.id.ql_item_title).equals(Arrays.asList("升放气球活动许可", "雷电防护装置设计审核")));
        // Position 1 is the first data row after the header, and it is the item whose article is
        // checked.
        click(list, 1);
        BMQL_Article article = next(results, BMQL_Article.class).get();
        shows(html(article), "升放气球活动许可", "行政许可", "气象局", "XK-231-001", "《通用航空飞行管制条例》第三十五条");
    }

    /** All 15 powers page by 10 up to the end; a Chinese keyword; no match; unknown article; server down. */
    @Test
    public void powerPagingKeywordNoDataAndFailures() throws Exception {
        QLListActivity all = powers("");
        ListView list = all.findViewById(R.id.list);
        waitFor(() -> rows(list, R.id.ql_item_title).size() == 10);
        // The first load-more takes 10 rows to 15, and the second finds no more and stays at 15.
        for (int n : new int[] {15, 15}) {
            edge(list, 1).performClick();
            waitFor(() -> "加载更多".equals(((TextView) edge(list, 1)).getText().toString()));
            assertEquals(n, rows(list, R.id.ql_item_title).size());
        }
        QLListActivity found = powers("户口");
        waitFor(() -> rows(found.findViewById(R.id.list), R.id.ql_item_title).equals(Arrays.asList("户口登记")));
        QLListActivity none = powers("没有这一项");
        waitFor(() -> none.findViewById(R.id.list_nodata_layout).getVisibility() == View.VISIBLE);
        // With no match, the empty layout replaces the list, which is hidden.
        assertEquals(View.GONE, none.findViewById(R.id.list).getVisibility());

        BMQL_Article unknown = Robolectric.buildActivity(BMQL_Article.class, new Intent().putExtra("infoid", "9999")).setup().get();
        waitFor(() -> "抱歉，暂无内容！".equals(ShadowToast.getTextOfLatestToast()));
        // For an unknown article, the progress view must be hidden along with the toast.
        assertEquals(View.GONE, unknown.findViewById(R.id.progress).getVisibility());
        serverDown();
        QLListActivity down = powers("");
        // With the server down and no keyword, the list falls back to its empty layout.
        waitFor(() -> down.findViewById(R.id.list_nodata_layout).getVisibility() == View.VISIBLE);
    }

    /** Tiles of a column come from the columns a prior request of the channel cached; none cached shows no data. */
    @Test
    public void sunTilesFromCachedColumns() throws Exception {
        // The same id is passed as both channel and column.
        Intent intent = new Intent().putExtra("channalid", "62").putExtra("paraid", "62");
        SunActivity empty = Robolectric.buildActivity(SunActivity.class, intent).setup().get();
        // Nothing has been cached yet, so the grid is hidden and the empty layout shown.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.list_nodata_layout).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.gridView).getVisibility());

        // Loading the service screen caches the channel's columns that the sun screen reads.
        Activity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        waitFor(() -> texts(service).contains("政策解读"));
        SunActivity sun = Robolectric.buildActivity(SunActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("社保查询", "公积金查询", "交通违法查询", "办事大厅导航", "天气预报", "政策解读"),
                rows(sun.findViewById(R.id.gridView), R.id.banshi_item_text));
        // The tiles come from the cache without a request, so they are present right after setup,
        // with the progress bar hidden.
        assertEquals(View.GONE, sun.findViewById(R.id.classify_progressbar).getVisibility());
    }

    @Test
    public void referrerCodeIsCheckedShownAndSaved() throws Exception {
        loggedIn();
        TuijianActivity a = Robolectric.buildActivity(TuijianActivity.class).setup().get();
        // The input block is shown while no code is saved.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tuijian_lin2).getVisibility());
        submit(a, "13800138000", "推荐成功");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tuijian_lin1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tuijian_lin2).getVisibility());
        assertEquals("13800138000", ((TextView) a.findViewById(R.id.tuijianma_text)).getText().toString());
        // A new screen shows the saved code, so it outlives the first screen.
        TuijianActivity again = Robolectric.buildActivity(TuijianActivity.class).setup().get();
        assertTrue(texts(again).contains("13800138000"));
    }

    /** Empty code, the user's own mobile, an unknown code, and the server down: nothing is saved. */
    @Test
    public void referrerCodeRejections() throws Exception {
        String mobile = loggedIn();
        TuijianActivity a = Robolectric.buildActivity(TuijianActivity.class).setup().get();
        submit(a, "", "请输入推荐码");
        submit(a, mobile, "不能推荐自己");
        submit(a, newMobile(), "推荐码无效");
        serverDown();
        submit(a, "13800138000", "推荐失败");
        // After a failed submit the input block is still shown, and a new screen shows no saved
        // code.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tuijian_lin2).getVisibility());
        TuijianActivity again = Robolectric.buildActivity(TuijianActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.tuijian_lin1).getVisibility());
    }

    // ---- helpers

    private static Intent bmBanshiIntent() {
        // The title sets the header text, and columnid picks the department.
        return new Intent().putExtra("title", "公安局").putExtra("columnid", "221");
    }

    private static BMBanShiActivity bmBanshi() throws Exception {
        BMBanShiActivity a = Robolectric.buildActivity(BMBanShiActivity.class, bmBanshiIntent()).setup().get();
        // Four grid cells, the last being padding, mean the classes have loaded.
        waitFor(() -> rows(a.findViewById(R.id.gridView), R.id.bm_class_item_text).size() == 4);
        return a;
    }

    private static QLListActivity powers(String keyword) {
        // With empty department and type, only the keyword filters; an empty keyword gives all 15
        // powers.
        Intent i = new Intent().putExtra("department", "").putExtra("type", "").putExtra("keyword", keyword);
        return Robolectric.buildActivity(QLListActivity.class, i).setup().get();
    }

    private static ListView popupList() {
        // The latest popup is read from the application shadow. The department and type pickers
        // both use this list id.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bumen_list);
    }

    /** Chooses a duty tab, opens its first row and returns the HTML the article shows. */
    private static String tabHtml(BMZRActivity a, int tab) throws Exception {
        ListView list = a.findViewById(R.id.list);
        a.findViewById(tab).performClick();
        // The header going back to "下拉刷新" with at least one row means the new tab's reload has
        // finished, so the row opened belongs to that tab.
        waitFor(() -> "下拉刷新".equals(((TextView) edge(list, 0)).getText().toString()) && rows(list, R.id.bmzr_item_title).size() > 0);
        click(list, 1);
        return html(next(a, BMZR_Article.class).get());
    }

    private static String html(Activity a) throws Exception {
        WebView web = a.findViewById(R.id.webview);
        // The shadow records the last loadDataWithBaseURL call, and its data is the HTML returned.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertFalse("images of the article load", web.getSettings().getBlockNetworkImage());
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static void shows(String html, String... parts) {
        // Each failure message is the missing fragment, so a failure names what is absent.
        for (String part : parts) assertTrue(part, html.contains(part));
    }

    /**
     * Same as registering and logging in, but returns the mobile so a test can submit the user's
     * own number.
     */
    private static String loggedIn() throws Exception {
        String mobile = newMobile();
        register(mobile, "Pass1234");
        login(mobile, "Pass1234");
        return mobile;
    }

    private static void submit(TuijianActivity a, String code, String toast) throws Exception {
        // The reset drops toasts from earlier submits, so waitFor cannot match an old toast still
        // held as the latest.
        ShadowToast.reset();
        type(a, R.id.tuijian_edit, code);
        a.findViewById(R.id.tuijian_submmit).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts of one TextView in each data row (header and footer rows left out). */
    private static List<String> rows(AdapterView<?> v, int id) {
        // Grids have no header or footer rows, so both counts are 0 for them.
        int head = v instanceof ListView ? ((ListView) v).getHeaderViewsCount() : 0;
        int foot = v instanceof ListView ? ((ListView) v).getFooterViewsCount() : 0;
        List<String> out = new ArrayList<>();
        for (int p = head; p < v.getAdapter().getCount() - foot; p++) {
            out.add(((TextView) v.getAdapter().getView(p, null, v).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The header (0) or footer (1) text of a SingleLayoutListView ("下拉刷新" / "加载更多"). */
    private static View edge(ListView list, int which) {
        // The header is position 0 and the footer the last position. The first child of each holds
        // the text.
        int p = which == 0 ? 0 : list.getAdapter().getCount() - 1;
        return ((ViewGroup) list.getAdapter().getView(p, null, list)).getChildAt(0);
    }
}
