/*
 * Searches service items by the keyword in the edit box and shows the results page by page in a
 * load-more list. Pressing Enter resets to page 1 in refresh mode and calls requestData. Reaching
 * the end of the list switches to load-more mode, advances pagenum and calls it too. SearchBlf
 * gets this activity's handler and answers with a message: 111 carries a page, 123 a failure and
 * 456 no more data. The handler ends the list's indicators and calls showView, which uses
 * isrefresh to replace or extend refreshlist, the list the adapter was built over.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.control.adapter.Banshilistadapter;
import com.eldero.android.product.application.model.blf.SearchBlf;
import com.eldero.android.product.application.model.entity.BanshiEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener{

	private EditText editText;
	private Handler handler;
	private RelativeLayout top_delete;
	private SingleLayoutListView listView;
	private Banshilistadapter banshilistadapter;
	private String keyword;
	private ProgressBar progressBar;
	/**
	 * Page to ask for next. It is 1 on each new search, raised before each load-more, and stepped
	 * back by showView when that page comes back empty.
	 */
	private int pagenum=1;
	
	/**
	 * Set before each request and read when its answer arrives, to choose between replace and
	 * append and to pick which indicator to end.
	 */
	private boolean isrefresh=true;
	private List<BanshiEntity> refreshlist = new ArrayList<BanshiEntity>();
	/**
	 * Holds the latest page from message 111. It is emptied on failure so showView has nothing to
	 * add.
	 */
	private List<BanshiEntity> moreList = new ArrayList<BanshiEntity>();
	
	private SearchBlf searchBlf;
	private LinearLayout list_nodata_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		findViewById();
		initView();
	}
	
	public void findViewById(){
		editText=(EditText) findViewById(R.id.search_edit);
		top_delete=(RelativeLayout) findViewById(R.id.top_delete);
		top_delete.setOnClickListener(this);
		listView=(SingleLayoutListView) findViewById(R.id.list);
		// Hidden until the first request with a non-empty keyword makes it visible.
		listView.setVisibility(View.GONE);
		
		list_nodata_layout=(LinearLayout) findViewById(R.id.list_nodata_layout);

		
		listView.setAutoLoadMore(true);
		// Pull-down refresh is off, so new pages come only from the bottom load-more, which starts
		// automatically.
		listView.setCanRefresh(false);
		listView.setCanLoadMore(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
	}
	
	private void initView() {
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==111){
					// The previous page was already copied into refreshlist by addAll, so clearing
					// it leaves the shown rows in place.
					moreList.clear();
					// For code 111, msg.obj must be a List of BanshiEntity; the cast is unchecked.
					moreList = (List<BanshiEntity>) msg.obj;
					if (isrefresh) {
						listView.onRefreshComplete();
					} else {
						listView.onLoadMoreComplete();
					}
					showView();
				}else if(msg.what == 123){
					// A failed request brings no page, so nothing of the last page is shown again.
					moreList.clear();
					listView.onRefreshComplete();
					listView.onLoadMoreComplete();
					showView();
				}else if(msg.what == 456){
					listView.onRefreshComplete();
					listView.onLoadMoreComplete();
					MyToast.getInstance().showToast("没有更多信息了", SearchActivity.this);
					
				}
			}
		};
		
		// The adapter holds refreshlist, and showView changes that same list in place rather than
		// building a new one.
		banshilistadapter=new Banshilistadapter(refreshlist,this);
		
		listView.setAdapter(banshilistadapter);

		listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				isrefresh = false;
				pagenum = pagenum + 1;
				requestData();
			}
		});
		
		searchBlf = new SearchBlf(SearchActivity.this, handler);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The listener's position runs one ahead of refreshlist, so tapping position 1
				// opens refreshlist index 0.
				position -= 1;
				Intent intent = new Intent();
				intent.putExtra("infoid", refreshlist.get(position).getInfoid());
				intent.putExtra("keyuyue", refreshlist.get(position).getAppointment());
				intent.putExtra("kebanli", refreshlist.get(position).getHandle());
				intent.putExtra("from", "1");
				intent.setClass(SearchActivity.this, BanshiArticleActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * The keyword is read fresh from the edit box on every call, including load-more. An empty
	 * keyword only shows a toast, ends a load-more and sends no request.
	 */
	public void requestData(){
		try {
			keyword=editText.getText().toString();
			if(keyword.equals("")){
				MyToast.getInstance().showToast("请输入办事服务事项", SearchActivity.this);
				listView.onLoadMoreComplete();
			}else{
				listView.setVisibility(View.VISIBLE);
				// This call only starts the request; the answer arrives later on the handler. Its
				// declared UnsupportedEncodingException is only printed.
				searchBlf.getSearchResult(keyword,pagenum);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * On refresh, the list is replaced and the no-data layout shows when it is empty. On
	 * load-more, the page is appended, and an empty page shows a toast and steps pagenum back,
	 * so the next load-more asks for the same page again.
	 */
	public void showView(){
		if (isrefresh) {
			refreshlist.clear();
			refreshlist.addAll(moreList);
			if (refreshlist.size() <= 0) {
				list_nodata_layout.setVisibility(LinearLayout.VISIBLE);
			}else{
				list_nodata_layout.setVisibility(LinearLayout.GONE);
			}
		}else{
			
			if(moreList.size()>0){
				refreshlist.addAll(moreList);
			}else{
				pagenum--;
				MyToast.getInstance().showToast("没有更多信息了", SearchActivity.this);
			}
		}
		// Called in both modes, even after an empty load-more, so the adapter always gets the
		// current refreshlist.
		banshilistadapter.notifyDataChange(refreshlist);
	}

	// 回车键的监听
		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			// Enter key events are consumed and return true, so they never reach the focused view;
			// other keys go to the default dispatch.
			boolean result = true;
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(
							SearchActivity.this.getCurrentFocus().getWindowToken(), 0);
				}
				
				// Resetting before the request makes its answer replace the list: a new search
				// after three loaded pages asks for page 1 again.
				pagenum=1;
				isrefresh = true;
				requestData();	
			} else {
				result = super.dispatchKeyEvent(event);
			}
			return result;

		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_delete:
			finish();
			break;

		default:
			break;
		}		
	}
}
