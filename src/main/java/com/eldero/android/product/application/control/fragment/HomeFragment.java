/*
 * Builds a home screen with two grids from a column tree fetched by ColumnBlf, using the channel
 * id from the "resourceid" argument. showdata reads the top-level list and fills both grids at
 * once. requestColUrl then starts a request, and the RESOURCE_INFO message it posts to the handler
 * makes showdata run again. Entry 0 of the top-level list feeds the first grid, and entry 1 feeds
 * the second grid and its title. Tapping a tile opens BanshiActivity, a TitleWebview page or
 * ServiceActivity.
 */
package com.eldero.android.product.application.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.activity.BanshiActivity;
import com.eldero.android.product.application.control.activity.MyGrideView;
import com.eldero.android.product.application.control.activity.SearchActivity;
import com.eldero.android.product.application.control.activity.ServiceActivity;
import com.eldero.android.product.application.control.adapter.HomebanshiAdapter;
import com.eldero.android.product.application.control.adapter.HomeremenAdapter;
import com.eldero.android.product.base.column.fragment.BackHandledFragment;
import com.eldero.android.product.base.column.model.ColumnBlf;
import com.eldero.android.product.base.column.model.ColumnEntity;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BackHandledFragment {

	private View root;
	private GridView banshiGridView;
	private MyGrideView fuwGridView;
	private HomeremenAdapter remenadapter;
	private HomebanshiAdapter bashiadapter;
	private ColumnBlf classifyService;
	private Handler handler;
	// 服务即时,直接以资源ID为roodid去获取
	private String channelId;
	private TextView fuwu;
	private ProgressBar progressBar;
	private RelativeLayout search;
	private boolean requestSuccess = false;
	/**
	 * Position matters here: index 0 drives banshiList and index 1 drives fuwuList and the title
	 * text.
	 */
	private List<ColumnEntity> refreshList = new ArrayList<ColumnEntity>();
	private List<ColumnEntity> banshiList = new ArrayList<>();
	private List<ColumnEntity> fuwuList = new ArrayList<>();
	/**
	 * A single Intent shared by both grid listeners. Extras put by earlier taps stay on it for
	 * later taps.
	 */
	private Intent intent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.homefragmentlayout, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// prepareParams must come first because init ends in requestData, which needs channelId.
		// findViewById must precede init, which attaches adapters to the grids.
		prepareParams();
		findViewById();
		init();
	}

	public void findViewById() {
		progressBar = (ProgressBar) root.findViewById(R.id.progress);
		banshiGridView = (GridView) root.findViewById(R.id.gridView);
		fuwGridView = (MyGrideView) root.findViewById(R.id.gridView1);
		search = (RelativeLayout) root.findViewById(R.id.search);
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SearchActivity.class);
				startActivity(intent);
			}
		});
		//获取高频服务标题
		fuwu = (TextView) getActivity().findViewById(R.id.fuwu);
		intent = new Intent();
	}

	public void prepareParams() {
		//获取chenneId
		channelId = getArguments().getString("resourceid");
		Log.i("hhj","channelId"+channelId);
	}

	public void init() {
		// Created on the main thread in onActivityCreated, so showdata runs on the UI thread when
		// the message arrives.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == ColumnBlf.RESOURCE_INFO) {
					showdata();
				} else if (msg.what == BaseConfig.REQUEST_FAIL) {
				}
			};
		};
		classifyService = new ColumnBlf(getActivity(), handler);
		// Both adapters start on the initially empty lists. They are refreshed through
		// notifyDatachange later.
		bashiadapter=new HomebanshiAdapter(banshiList, getActivity(), 4);
		banshiGridView.setAdapter(bashiadapter);
		remenadapter = new HomeremenAdapter(fuwuList, getActivity());
		fuwGridView.setAdapter(remenadapter);
		requestData();

		//办事列表点击事件
		banshiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent.putExtra("title", banshiList.get(position).getResourceName());
				// The channel id passed on is the tile position plus one, not an id from the
				// entry. For example, the third tile sends "3".
				intent.putExtra("channelid", (position+1)+"");
				intent.setClass(getActivity(), BanshiActivity.class);
				startActivity(intent);
			}
		});
		//服务列表点击事件
		fuwGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The entry whose name equals "更多" opens ServiceActivity. Every other entry opens
				// its getHudongUrl() in a TitleWebview.
				if(!fuwuList.get(position).getResourceName().equals("更多")){
					intent.setClass(getActivity(), TitleWebview.class);
					intent.putExtra("cordovawebviewtitle",fuwuList.get(position).getResourceName());
					intent.putExtra("webviewurl",fuwuList.get(position).getHudongUrl());
					startActivity(intent);
				}else{
					intent.setClass(getActivity(), ServiceActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	public void requestData() {
		// Showing first displays whatever getColInfo already returns. The request's RESOURCE_INFO
		// reply then calls showdata again with the newer data.
		showdata();
		classifyService.requestColUrl(channelId);
	}

	public void showdata() {
		//获取服务数据
		refreshList = classifyService.getColInfo(channelId, channelId);
		progressBar.setVisibility(View.GONE);
		// Indexes 0 and 1 are both read, so fewer than two entries leave the grids unchanged. The
		// progress bar is still hidden in that case.
		if (refreshList.size() > 1) {
			// 展示办事
			showbanshi();
			// 展示服务
			showfuwu();
			fuwu.setText(refreshList.get(1).getResourceName());
		}
	}

	public void showbanshi() {
		// Child lists are read with the parent entry's own channel id and resource id.
		banshiList = classifyService.getColInfo(refreshList.get(0).getChannelid(), refreshList.get(0).getResourceId());
		// The field is reassigned, not mutated. The click listener reads banshiList at tap time,
		// so it always indexes the list the adapter was last given.
		bashiadapter.notifyDatachange(banshiList);
	}

	public void showfuwu() {
		fuwuList = classifyService.getColInfo(refreshList.get(1).getChannelid(), refreshList.get(1).getResourceId());
		remenadapter.notifyDatachange(fuwuList);
	}

	@Override
	public void onResume() {
		super.onResume();
		// init in onActivityCreated also calls requestData, so the first display sends two
		// requests.
		requestData();
	}

	@Override
	public boolean onBackPressed() {
		// Returning false leaves the back press to the host.
		return false;
	}

}
