/*
 * Shows a grid of column entries for the channel and parameter ids passed in the launching intent.
 * onCreate reads the extras, binds the views and creates the adapter and ColumnBlf, then loads the
 * entries in one call. It then shows either the grid or a no-data panel. The steps must run in
 * this order because initView uses both ids and blf.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.SunActivityAdapter;
import com.eldero.android.product.base.column.model.ColumnBlf;
import com.eldero.android.product.base.column.model.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

public class SunActivity extends Activity {
	private ProgressBar progressBar;
	private RelativeLayout top;
	private GridView gridView;
	private SunActivityAdapter adapter;
	private ColumnBlf blf;

	/**
	 * Each is null if the intent lacks that extra; both are passed straight to getColInfo.
	 */
	String channalid, paraid;
	private List<ColumnEntity> lists = new ArrayList<>();
	private LinearLayout list_nodata_layout;// 暂无搜索结果

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sun_activity_layout);
		preparamas();
		findViewById();
		initView();
	}

	private void preparamas() {
		Intent i = getIntent();
		channalid = i.getStringExtra("channalid");
		paraid = i.getStringExtra("paraid");
	}

	private void findViewById() {
		top = (RelativeLayout) findViewById(R.id.top);
		gridView = (GridView) findViewById(R.id.gridView);
		progressBar = (ProgressBar) findViewById(R.id.classify_progressbar);
		// Visible while initView runs, and hidden once the data call returns.
		progressBar.setVisibility(View.VISIBLE);
		list_nodata_layout = (LinearLayout) findViewById(R.id.list_nodata_layout);
		// The adapter starts with the empty list; initView later gives it the loaded list through
		// notifydatachange.
		adapter = new SunActivityAdapter(this, lists);
		gridView.setAdapter(adapter);
		blf = new ColumnBlf(this);
		
		top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		// Loaded in this call on the UI thread. The field now refers to the returned list, not to
		// the one the adapter was built with.
		lists = blf.getColInfo(channalid, paraid);
		progressBar.setVisibility(View.GONE);
		// An empty result hides the grid and shows the no-data panel instead.
		if (lists.size() == 0) {
			gridView.setVisibility(View.GONE);
			list_nodata_layout.setVisibility(View.VISIBLE);
		} else {
			list_nodata_layout.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			adapter.notifydatachange(lists);
		}
	}

}
