/*
 * Shows a two-part screen for one column, whose id and title come from the launching Intent: a
 * grid of business classes and a paged pull-to-refresh list of items for the selected class.
 * Classes are read from a local store first, then fetched through BanshiBlf. Fetch results come
 * back to the Handler built in initData, which re-reads classes or merges a page into the list.
 * The paging state (lxid, pagenum, isrefresh) is set by each trigger before requestdata runs.
 * showView later reads that state to decide whether the page replaces or extends the list.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.platform.utils.StringUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.control.adapter.BMBanshiClassAdapter;
import com.eldero.android.product.application.control.adapter.Banshilistadapter;
import com.eldero.android.product.application.model.blf.BanshiBlf;
import com.eldero.android.product.application.model.entity.BMBanshiClassEntity;
import com.eldero.android.product.application.model.entity.BanshiEntity;

import java.util.ArrayList;
import java.util.List;

public class BMBanShiActivity extends Activity{

	private RelativeLayout top_back;
	private TextView top_title;
	private String title = "";
	//业务ID
	private String lxid = "";
	//栏目ID
	private String columnId = "";
	//页码
	private int pagenum = 1;
	
	private View view;
	
	private GridView gridView;
	private SingleLayoutListView listView;
	private LinearLayout list_nodata_layout;

	
	private Handler handler;
	
	private BMBanshiClassAdapter classAdapter;
	private Banshilistadapter banshilistadapter;
	
	/**
	 * Grid data, always padded to a multiple of four by setClassEntities after each load.
	 */
	private ArrayList<BMBanshiClassEntity> classEntities = new ArrayList<BMBanshiClassEntity>();
	
	private BanshiBlf blf;
	//是否刷新
	private boolean isrefresh = true;
	
	/**
	 * Backing list of the list adapter and the source for item clicks; it is only mutated in
	 * place, never reassigned.
	 */
	private List<BanshiEntity> refreshlist = new ArrayList<BanshiEntity>();
	/**
	 * Holds the most recent page, either read from the local store or delivered in a Handler
	 * message.
	 */
	private List<BanshiEntity> moreList = new ArrayList<BanshiEntity>();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tz_bm_bs_activity);
		
		prepareParams();
		initWidget();
		initData();
	}
	
	public void prepareParams(){
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		columnId = intent.getStringExtra("columnid");
	}
	public void initWidget(){
		
		top_back = (RelativeLayout)findViewById(R.id.top_back_rl);
		gridView = (GridView)findViewById(R.id.gridView);
		view = (View)findViewById(R.id.view);
        
		listView = (SingleLayoutListView) findViewById(R.id.list);
		list_nodata_layout = (LinearLayout) findViewById(R.id.list_nodata_layout);

		top_title = (TextView) findViewById(R.id.top_title_txt);
		top_title.setText(title);
		
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);
		listView.setCanLoadMore(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh starts again from page 1 and replaces the list.
				isrefresh = true;
				pagenum = 1;
				requestdata();
			}
		});
		
		listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				isrefresh = false;
				// Load-more advances the page before requesting, so a second load-more after page
				// 1 asks for page 2.
				pagenum++;
				requestdata();
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choosing a real class restarts paging at page 1. Clicks on "more" placeholders
				// change nothing.
				if(!classEntities.get(position).getLeixing().equals("more")){
					lxid = classEntities.get(position).getLxid();
					pagenum = 1;
					isrefresh = true;
					requestdata();
					classAdapter.dataChangeNotify(position);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// List positions run one ahead of refreshlist indices, so the first item row maps
				// to index 0.
				position = position-1;
				
				Intent i = new Intent();
				i.putExtra("infoid", refreshlist.get(position).getInfoid());
				i.putExtra("keyuyue", refreshlist.get(position).getAppointment());
				i.putExtra("kebanli", refreshlist.get(position).getHandle());
				i.putExtra("from", "1");
				i.putExtra("isfrom", refreshlist.get(position).getIsfrom());
				i.setClass(BMBanShiActivity.this , BanshiArticleActivity.class);
				startActivity(i);
				
			}
		});
		top_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	public void initData(){
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// After the class fetch signals 111, classes are re-read from the store and
				// re-padded. The first class is then selected and its list is reloaded.
				if(msg.what == 111){
					classEntities = blf.getBMBanshiClassDB(columnId);
					setClassEntities();
					classAdapter.dataChangeNotify(classEntities);
					if(classEntities.size() > 0){
						lxid = classEntities.get(0).getLxid();
					}
					requestdata();
				}else if(msg.what == 222){
					listView.onRefreshComplete();
					listView.onLoadMoreComplete();
					moreList.clear();
					moreList = (List<BanshiEntity>) msg.obj;
					showView();
					
				}else{
					listView.onRefreshComplete();
					listView.onLoadMoreComplete();
				}
			}
		};
		
		blf = new BanshiBlf(handler, this);
		// Stored classes are shown at once, before the network fetch at the call to
		// getBMBanshiClass completes.
		classEntities = blf.getBMBanshiClassDB(columnId);
		setClassEntities();

		classAdapter = new BMBanshiClassAdapter(classEntities, this);
		gridView.setAdapter(classAdapter);
		
		banshilistadapter = new Banshilistadapter(refreshlist, this);
		listView.setAdapter(banshilistadapter);
		
		blf.getBMBanshiClass(columnId);
		if(classEntities.size() > 0){
			lxid = classEntities.get(0).getLxid();
		}
		requestdata();
	}
	
	/**
	 * Adds "more" placeholders to fill the last grid row: 6 classes give 6 % 4 = 2, so 2
	 * placeholders are added, making 8. Zero classes get none.
	 */
	private void setClassEntities() {
		if(classEntities.size()%4!=0){
			int num = 4-(classEntities.size())%4;
			for(int i = 0;i<num;i++){
				BMBanshiClassEntity entity = new BMBanshiClassEntity();
				entity.setLeixing("more");
				classEntities.add(entity);
			}
		}
	}
	
	public void requestdata(){
		moreList.clear();
		// Without a selected class there is nothing to load, so the indicators are simply stopped.
		if(StringUtil.isEmpty(lxid)){
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
		}else{
			if(isrefresh ){
				// Only a refresh shows stored data first; a load-more waits for the network page.
				moreList =  blf.getBMBanshiListDB(columnId ,lxid , pagenum);
				if(moreList.size() > 0){
					showView();
				}
			}
			
			// The network request is always made, and its result arrives later as a Handler
			// message.
			blf.getBMBanshiList(columnId ,lxid  , pagenum , isrefresh);
			
		}
	}
	
	public void showView(){
		
		if(isrefresh){
			// A refresh replaces the whole list and shows the empty-state layout when the page has
			// no rows.
			refreshlist.clear();
			refreshlist.addAll(moreList);
			if(refreshlist.size() <= 0){
				list_nodata_layout.setVisibility(View.VISIBLE);
			}else{
				list_nodata_layout.setVisibility(View.GONE);
			}
			
		}else{
			// An empty load-more page leaves the list unchanged and shows a toast instead.
			if(moreList.size()>0){
				refreshlist.addAll(moreList);
				list_nodata_layout.setVisibility(View.GONE);
			}else{
				MyToast.getInstance().showToast("没有更多信息了", this);
			}
		}
		
		banshilistadapter.notifyDataChange(refreshlist);
		
	}
}
