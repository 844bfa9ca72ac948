/*
 * Shows a paged list of one-stop service items for the column id passed in the intent, and opens
 * the detail screen when a row is tapped. Each request goes through BanshiBlf, which reports back
 * by posting a Message to the Handler built in initData. The handler puts the returned page in
 * moreList and stops the matching spinner. showView then merges moreList into refreshlist, the
 * list the adapter was built on. A pull-to-refresh restarts at page 1 and replaces the rows, while
 * a load-more asks for the next page and appends it.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.control.adapter.Banshilistadapter;
import com.eldero.android.product.application.model.blf.BanshiBlf;
import com.eldero.android.product.application.model.entity.BanshiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一站式办事
 */
public class BanshiListActivity extends Activity {

	private RelativeLayout top_back;
	private LinearLayout list_nodata_layout;

	private SingleLayoutListView listView;

	private BanshiBlf banshiBlf;

	private Handler handler;

	private int pagenum = 1; // 请求后台的页码
	private String columnid;
	private String title;
	private String from;//判断是哪个页面跳过来的

	private Banshilistadapter banshilistadapter;

	/**
	 * List the adapter was constructed with; showView mutates it in place and row clicks index
	 * into it.
	 */
	private List<BanshiEntity> refreshlist = new ArrayList<BanshiEntity>();
	/**
	 * Holds only the most recent page delivered by the handler, or nothing after a failure.
	 */
	private List<BanshiEntity> moreList = new ArrayList<BanshiEntity>();
	/**
	 * Chooses which spinner the handler stops and whether showView replaces or appends; it starts
	 * true, so the first request counts as a refresh.
	 */
	private boolean isrefresh = true;
	private TextView top_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banshi_list_layout);
		// Must run before initWidget, which reads title.
		prepareParams();
		initWidget();
		initData();
	}

	public void prepareParams() {
		Intent intent = this.getIntent();
		columnid = intent.getStringExtra("columnid");
		title = intent.getStringExtra("title");
		from = intent.getStringExtra("from");
	}

	public void initWidget() {
		top_back = (RelativeLayout) findViewById(R.id.top_back);
		listView = (SingleLayoutListView) findViewById(R.id.list);
		list_nodata_layout = (LinearLayout) findViewById(R.id.list_nodata_layout);

		top_title = (TextView) findViewById(R.id.list_title);

		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setCanLoadMore(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		
		// A null or empty title leaves whatever text the layout defines.
		if (title != null && !(title.equals(""))) {
			top_title.setText(title);
		}

		top_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	public void initData() {
		// Created on the UI thread in onCreate, so handleMessage and showView run there and may
		// touch views.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Code 111 brings one page in msg.obj. Code 456 means there is no more data. Any
				// other code is a failure: no page, and both spinners stop.
				if (msg.what == 111) {
					moreList.clear();
					// The page is expected as a List<BanshiEntity> in msg.obj; the cast is
					// unchecked.
					moreList = (List<BanshiEntity>) msg.obj;
					if (isrefresh) {
						listView.onRefreshComplete();
					} else {
						listView.onLoadMoreComplete();
					}

				} else if (msg.what == 456) {
					moreList.clear();
					listView.onRefreshComplete();
					listView.onLoadMoreComplete();
					MyToast.getInstance().showToast("没有更多信息了", BanshiListActivity.this);
				} else {
					moreList.clear();
					listView.onRefreshComplete();
					listView.onLoadMoreComplete();
				}
				showView();
			}
		};

		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

				isrefresh = true;
				// A refresh always restarts from the first page.
				pagenum = 1;
				requestdata();
			}
		});

		listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				isrefresh = false;
				// For example, after pages 1 and 2 are shown this requests page 3; if it comes
				// back empty, showView steps pagenum back to 2.
				pagenum++;
				requestdata();
			}
		});

		banshilistadapter = new Banshilistadapter(refreshlist, BanshiListActivity.this);
		listView.setAdapter(banshilistadapter);

		// The handler must already exist, because BanshiBlf posts its results to it.
		banshiBlf = new BanshiBlf(handler, BanshiListActivity.this);
		listView.goRefresh();

		// pagenum is still 1 here, so this loads the first page.
		requestdata();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// List positions are one ahead of refreshlist indices, so position 1 maps to
				// refreshlist.get(0).
				int i = position - 1;
				Intent intent = new Intent();
				intent.putExtra("infoid", refreshlist.get(i).getInfoid());
				intent.putExtra("keyuyue", refreshlist.get(i).getAppointment());
				intent.putExtra("kebanli", refreshlist.get(i).getHandle());
				intent.putExtra("from", "1");
				intent.setClass(BanshiListActivity.this, BanshiArticleActivity.class);
				BanshiListActivity.this.startActivity(intent);
				
			}
		});
	}

	/**
	 * 
	 * 把数据加载到界面上
	 * 
	 */
	public void showView() {

		// A refresh replaces every row and shows the no-data layout when the page is empty. A
		// load-more appends, and an empty page keeps the current rows, shows a toast and steps
		// pagenum back, so the next load-more asks for the same page again.
		if (isrefresh) {
			refreshlist.clear();
			refreshlist.addAll(moreList);
			if (refreshlist.size() <= 0) {
				list_nodata_layout.setVisibility(View.VISIBLE);
			} else {
				list_nodata_layout.setVisibility(View.GONE);
			}
		} else {

			if (moreList.size() > 0) {
				refreshlist.addAll(moreList);
				list_nodata_layout.setVisibility(View.GONE);
			} else {
				pagenum--;
				MyToast.getInstance().showToast("没有更多信息了",
						BanshiListActivity.this);
			}
		}
		// Hands the adapter the same list it already holds, after the in-place changes.
		banshilistadapter.notifyDataChange(refreshlist);

	}

	public void requestdata() {
		// from is passed through unchanged from the launching intent.
		banshiBlf.getbanshiList(columnid, pagenum, from);
	}

}
