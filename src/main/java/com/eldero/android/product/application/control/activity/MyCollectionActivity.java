/*
 * Shows the user's saved items in a pull-to-refresh list with paging. Refresh resets to page 1 and
 * load-more advances pagenum; both call requestData, which asks CollectionBlf for that page by the
 * user's mobile number. On message 111 the handler stores the page in moreList, ends the refresh
 * or load animation according to isrefresh, and showView either replaces or extends refreshlist,
 * which backs the adapter. Message 123 shows the empty view and 456 reports that there is nothing
 * more. onResume reloads page 1 each time the screen returns, and tapping an item opens
 * BanshiArticleActivity.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.control.adapter.Banshilistadapter;
import com.eldero.android.product.application.model.blf.CollectionBlf;
import com.eldero.android.product.application.model.entity.BanshiEntity;
import com.eldero.android.product.application.model.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * banshi 我的收藏 Activity
 *
 */
public class MyCollectionActivity extends Activity implements View.OnClickListener{
	private RelativeLayout top_back;
	private UserEntity entity;
	private CollectionBlf blf;
	private Handler handler;
	/**
	 * Page last requested: 1 after a refresh, plus one per load-more. For example, a refresh
	 * followed by two load-mores requests pages 1, 2 and 3.
	 */
	private int pagenum = 1;
	private SingleLayoutListView listView;
	/**
	 * True for a refresh, false for load-more; decides whether the next 111 reply replaces or
	 * extends refreshlist.
	 */
	private boolean isrefresh = true;
	private LinearLayout list_nodata_layout;
	private Banshilistadapter banshilistadapter;
	/**
	 * Backing list for the adapter; the same instance is cleared and refilled, never reassigned.
	 */
	private List<BanshiEntity> refreshlist = new ArrayList<BanshiEntity>();
	/**
	 * Holds only the most recent page, and is replaced by each reply.
	 */
	private List<BanshiEntity> moreList = new ArrayList<BanshiEntity>();
	private String username = "";
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_layout);
		pareparPrams();
		findViewById();
		initView();
	}


	private void pareparPrams() {
		entity = (UserEntity) getIntent().getSerializableExtra("user");
	}


	public void findViewById() {
		top_back = (RelativeLayout) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		listView = (SingleLayoutListView) findViewById(R.id.list);
		list_nodata_layout = (LinearLayout) findViewById(R.id.list_nodata_layout);
		// Both gestures are enabled with automatic load-more, and the list is not scrolled back to
		// the top after a refresh.
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setCanLoadMore(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);

	}

	/**
	 * show view and run
	 */
	private void initView() {

		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==111) {
					// The previous page is emptied, then replaced by the new page from msg.obj,
					// which must be a List of BanshiEntity.
					moreList.clear();
					moreList = (List<BanshiEntity>) msg.obj;
					// Only the animation matching the request type is ended.
					if(isrefresh){
						listView.onRefreshComplete();
					}else{
						listView.onLoadMoreComplete();
					}
					showView();
				}else if(msg.what == 123){
					// Both animations are ended because either request type could be running; the
					// list is hidden in favor of the no-data view.
					listView.onRefreshComplete();
					listView.onLoadMoreComplete();
					listView.setVisibility(View.GONE);
					list_nodata_layout.setVisibility(View.VISIBLE);	
				}else if(msg.what == 456){
					listView.onRefreshComplete();
					listView.onLoadMoreComplete();
					MyToast.getInstance().showToast("没有更多信息了",MyCollectionActivity.this);
				}
			};
		};
		//----list-----
		banshilistadapter = new Banshilistadapter(refreshlist, MyCollectionActivity.this);
		listView.setAdapter(banshilistadapter);
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				isrefresh = true;
				pagenum = 1;
				requestData();
			}
		});

		listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				isrefresh = false;
				// Advanced before the request is sent, so the handler's reply is for this page
				// number.
				pagenum = pagenum+1;
				requestData();
			}
		});
		blf = new CollectionBlf(this, handler);		
		//------点击进入详情------
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// 列表带有头部，需减去头部位置
				int i = position - 1;

				// Extras identify the item and carry its appointment and handling flags; from is
				// fixed to "2" for this screen.
				Intent intent = new Intent();
				intent.putExtra("infoid", refreshlist.get(i).getInfoid());
				intent.putExtra("keyuyue", refreshlist.get(i).getAppointment());
				intent.putExtra("kebanli", refreshlist.get(i).getHandle());
				intent.putExtra("from", "2");
				intent.setClass(MyCollectionActivity.this, BanshiArticleActivity.class);
				startActivity(intent);

			}
		});
	}
	
	 public void requestData(){
		 // Requires the "user" extra; pages are selected by its mobile number and pagenum.
		 blf.getCollectResult(entity.getMobile(), pagenum);
	 }


	public void showView() {
		// Refresh replaces the contents and switches to the no-data view when empty. Load-more
		// appends, or shows a toast when the page is empty. For example, 10 shown items plus a
		// 5-item page gives 15.
		if(isrefresh){
			refreshlist.clear();
			refreshlist.addAll(moreList);
			if(refreshlist.size() <= 0){
				listView.setVisibility(View.GONE);
				list_nodata_layout.setVisibility(View.VISIBLE);
			}else{
				listView.setVisibility(View.VISIBLE);
				list_nodata_layout.setVisibility(View.GONE);
			}
		}else{
			if(moreList.size()>0){
				refreshlist.addAll(moreList);
			}else{
				MyToast.getInstance().showToast("没有更多信息了",MyCollectionActivity.this);
			}
		}
		// The same refreshlist instance is handed to the adapter after every change.
		banshilistadapter.notifyDataChange(refreshlist);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Starts the refresh state and requests page 1 directly with isrefresh true, so the reply
		// replaces the whole list.
		listView.goRefresh();
		isrefresh = true;
		blf.getCollectResult(entity.getMobile(),1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back area closes the screen.
		case R.id.top_back:
			finish();
			break;

		default:
			break;
		}
	}
}
