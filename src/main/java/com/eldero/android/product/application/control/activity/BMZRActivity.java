/*
 * Shows a department's responsibility list as four tabs over one pull-to-refresh list, with a
 * drop-down of departments. The columnid and departmentname stored through SharedPrefsUtil pick
 * the department. select turns a tab index into a suffixed column id and a type, resets paging and
 * asks BmzrBlf for page one. BmzrBlf answers through the handler: 112 carries a page of rows, 111
 * the department list and 500 a network failure. Refresh and load-more share requsetData, and the
 * isrefresh flag set before each request decides whether rows are replaced or appended and how a
 * failure is undone.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.utils.SharedPrefsUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.control.adapter.BMZRBuMengAdapter;
import com.eldero.android.product.application.control.adapter.BmzrAdapter;
import com.eldero.android.product.application.model.blf.BmzrBlf;
import com.eldero.android.product.application.model.entity.BMZREntity;
import com.eldero.android.product.application.model.entity.BanshiColumEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门责任清单列表Activity
 */
public class BMZRActivity extends Activity implements View.OnClickListener {

    private RelativeLayout top_back, right_rel;
    private TextView cloum1, cloum2, cloum3, cloum4;
    private SingleLayoutListView list;
    /**
     * True for a refresh or tab change and false for load-more; the handler and showdata read it
     * later, so it must be set before each request.
     */
    private boolean isrefresh = true;
    /**
     * Page of the last request, starting at 1.
     */
    private int pagenum = 1;
    private Handler handler;
    private BMZRBuMengAdapter buMengAdapter;
    private BmzrAdapter adapter;
    /**
     * Rows shown; the same list object is handed to BmzrAdapter and is only cleared and refilled,
     * never replaced.
     */
    private List<BMZREntity> lists = new ArrayList<BMZREntity>();
    /**
     * Last page delivered by a 112 message; it is reused to redraw the rows when a refresh fails.
     */
    private List<BMZREntity> moreList = new ArrayList<BMZREntity>();
    /**
     * Tab views in index order 0 to 3, matching the index that select takes.
     */
    private List<TextView> textViews = new ArrayList<TextView>();
    /**
     * Departments for the pop-up; each 111 message replaces this list, and pop-up item clicks
     * index into it.
     */
    private List<BanshiColumEntity> bumenlists = new ArrayList<BanshiColumEntity>();
    /**
     * Column id with a tab suffix, such as 231_2, and the department name sent with each list
     * request.
     */
    private String columnid, departmentname;
    /**
     * Tab number as a string, 1 to 4, passed to the article screen to pick which content it
     * renders.
     */
    private String showArticleType = "1";
    private BmzrBlf blf;
    private PopupWindow popupWindow;
    private ListView bumenlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmzr_activty_layout);
        // Views must be bound before intView, which attaches adapters and listeners to them and
        // starts the first load through select(0).
        findViewById();
        intView();
    }

    private void findViewById() {
        top_back = (RelativeLayout) findViewById(R.id.top_back);
        right_rel = (RelativeLayout) findViewById(R.id.right_rel);
        cloum1 = (TextView) findViewById(R.id.cloum1);
        cloum2 = (TextView) findViewById(R.id.cloum2);
        cloum3 = (TextView) findViewById(R.id.cloum3);
        cloum4 = (TextView) findViewById(R.id.cloum4);
        cloum1.setOnClickListener(this);
        cloum2.setOnClickListener(this);
        cloum3.setOnClickListener(this);
        cloum4.setOnClickListener(this);
        // Marks the first tab as chosen before select(0) styles all four.
        cloum1.setSelected(true);
        textViews.add(cloum1);
        textViews.add(cloum2);
        textViews.add(cloum3);
        textViews.add(cloum4);
        list = (SingleLayoutListView) findViewById(R.id.list);
        list.setCanLoadMore(true);
        list.setAutoLoadMore(true);
        list.setCanRefresh(true);
        list.setMoveToFirstItemAfterRefresh(false);
        list.setDoRefreshOnUIChanged(false);
        top_back.setOnClickListener(this);
        right_rel.setOnClickListener(this);
    }

    private void intView() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both spinners are stopped on every message, whichever request it answers.
                list.onRefreshComplete();
                list.onLoadMoreComplete();
                switch (msg.what) {
                    case 112:
                        // Clears the previous page object before the field points at the new one;
                        // its rows were already copied into lists.
                        moreList.clear();
                        moreList = (List<BMZREntity>) msg.obj;
                        showdata(moreList);
                        break;
                    case 500:
                        // Network failure redraws the last page received on a refresh; a failed
                        // load-more keeps the rows shown and steps pagenum back. Both give a toast.
                        if (isrefresh) showdata(moreList); else pagenum--;
                        MyToast.getInstance().showToast("网络异常，请检查网络", BMZRActivity.this);
                        break;
                    case 111:
                        bumenlists = (List<BanshiColumEntity>) msg.obj;
                        // The field is replaced and passed to the adapter, so the pop-up rows and
                        // the click lookup use the same list. buMengAdapter exists by now because
                        // requestBuMenData is called only from initPopuptWindow, after the adapter
                        // is built.
                        buMengAdapter.notifydatachange(bumenlists);
                        break;
                    default:
                        break;
                }
            }

            ;
        };
        // BmzrBlf posts its results to this handler, which was created on the main thread.
        blf = new BmzrBlf(BMZRActivity.this, handler);
        adapter = new BmzrAdapter(lists, BMZRActivity.this);
        list.setAdapter(adapter);
        list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                isrefresh = true;
                requsetData();

            }

        });
        list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                isrefresh = false;
                requsetData();

            }

        });
        // Initial column id for tab 1; select(0) below recomputes it the same way.
        columnid = SharedPrefsUtil.get(BMZRActivity.this, "columnid", "231").toString() + "_1";
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row positions are one ahead of lists indexes, so position 1 opens lists[0].
                int i = position - 1;
                Intent intent = new Intent();
                intent.setClass(BMZRActivity.this, BMZR_Article.class);
                intent.putExtra("title", lists.get(i).getTitle());
                intent.putExtra("infoid", lists.get(i).getInfoid());
                intent.putExtra("columnid", lists.get(i).getColumnid());
                // The current tab's type decides which part of the entry BMZR_Article shows.
                intent.putExtra("type", showArticleType);
                startActivity(intent);

            }
        });
        select(0);

    }

    /**
     * 请求当前栏目的列表数据
     */
    private void requsetData() {
        // Example: after page 1, two load-mores request pages 2 and 3, and a refresh goes back to
        // 1. A failed load-more is stepped back by the handler.
        if (isrefresh) {
            pagenum = 1;
        } else {
            pagenum++;
        }
        blf.getBmzrList(columnid, pagenum, departmentname);
    }

    /**
     * 请求部门数据
     */
    private void requestBuMenData() {
        blf.getBumenList();
    }


    /**
     * On refresh the incoming list replaces the rows; on load-more it is appended. An empty
     * result still updates the adapter, after a toast.
     */
    private void showdata(List<BMZREntity> moreList) {
        if (isrefresh) {
            lists.clear();
        }
        lists.addAll(moreList);
        if (lists.size() == 0) {
            MyToast.getInstance().showToast("抱歉，暂无内容！", BMZRActivity.this);
        }
        // lists is the adapter's own list, passed back so that the adapter redraws.
        adapter.notifyDatachange(lists);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.right_rel:
                // The pop-up is built on first use. When it already exists, getPopupWindow
                // dismisses it and it is shown again at once.
                getPopupWindow();
                popupWindow.showAsDropDown(v);
                break;
            case R.id.cloum1:
                select(0);
                break;
            case R.id.cloum2:
                select(1);
                break;
            case R.id.cloum3:
                select(2);
                break;
            case R.id.cloum4:
                select(3);
                break;

            default:
                break;
        }

    }

    /**
     * Tab index 0 to 3 maps to suffix _1 to _4 and type 1 to 4; for example, index 2 with stored
     * columnid 231 gives 231_3 and type 3. Any other index leaves the bare stored id and keeps the
     * previous type.
     */
    public void select(int i) {
        // Both values are reread from prefs on each call, so a department picked in the pop-up
        // takes effect here.
        departmentname = SharedPrefsUtil.get(this, "departmentname", "气象局").toString();
        columnid = SharedPrefsUtil.get(this, "columnid", "231").toString();
        if (i == 0) {
            columnid = columnid + "_1";
            showArticleType = "1";
        } else if (i == 1) {
            columnid = columnid + "_2";
            showArticleType = "2";
        } else if (i == 2) {
            columnid = columnid + "_3";
            showArticleType = "3";
        } else if (i == 3) {
            columnid = columnid + "_4";
            showArticleType = "4";
        }
        // Forces a first-page request, however the list was last loaded.
        isrefresh = true;
        pagenum = 1;
        list.goRefresh();
        // Restyles every tab so that only index i shows the selected background and white text.
        for (int j = 0; j < textViews.size(); j++) {
            TextView view = textViews.get(j);
            if (j == i) {
                view.setBackgroundResource(R.drawable.bmzr_top_selector);
                view.setTextColor(getResources().getColor(R.color.white));
            } else {
                view.setBackgroundResource(R.drawable.bmzr_top_bg);
                view.setTextColor(getResources().getColor(R.color.app_theme_color));
            }

        }
        requsetData();
    }

    protected void initPopuptWindow() {// 拿到内容面板 加载窗体布局文件
        View popupWindow_view = getLayoutInflater().inflate(
                R.layout.popwindow_list, null, false);
        bumenlist = (ListView) popupWindow_view
                .findViewById(R.id.bumen_list);

        // The adapter starts on the current bumenlists, which may be empty; rows appear when the
        // 111 reply arrives.
        buMengAdapter = new BMZRBuMengAdapter(bumenlists, BMZRActivity.this);
        bumenlist.setAdapter(buMengAdapter);
        bumenlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The choice is saved to prefs rather than set on the fields, because select
                // rereads columnid and departmentname from there. It then returns to the first
                // tab.
                departmentname = bumenlists.get(position).getColumnname();
                SharedPrefsUtil.put(BMZRActivity.this, "columnid", bumenlists.get(position).getColumnid());
                SharedPrefsUtil.put(BMZRActivity.this, "departmentname", departmentname);
                select(0);
                popupWindow.dismiss();
            }
        });
        // 请求部门数据
        requestBuMenData();

        // 设置下拉列表框的宽和高
        popupWindow = new PopupWindow(popupWindow_view, 300, 500, true);
        // Touching the content closes the window and drops it, so the next right-hand click builds
        // a new one and requests departments again. Returning false leaves the touch to the list
        // rows.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸时关闭并销毁窗口
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return false;
            }
        });
    }

    /**
     * An existing window is only dismissed here and onClick then shows it again. Otherwise the
     * window is built, which also starts the department request.
     */
    private void getPopupWindow() {
        if (null != popupWindow) {
            popupWindow.dismiss();

        } else {
            initPopuptWindow();
        }
    }
}
