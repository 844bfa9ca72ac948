/*
 * Lists department powers for the department, type and keyword passed in the intent, in a
 * pull-to-refresh list with paging. Each request goes through requeshtdata to BMQLBlf with the
 * current page. The reply comes back on the handler, which hands the page to showdata. The
 * isrefresh flag, set before each request, decides whether showdata replaces or appends rows, and
 * an empty result swaps the list for a no-data layout.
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

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.application.control.adapter.BMQLListAdapter;
import com.eldero.android.product.application.model.blf.BMQLBlf;
import com.eldero.android.product.application.model.entity.QuanliEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门权力列表Activity
 *
 */
public class QLListActivity extends Activity implements View.OnClickListener{
	private RelativeLayout top_back;
	private LinearLayout list_nodata_layout;
	private SingleLayoutListView list;
	private Handler handler;
    private BMQLBlf blf;
    /**
     * Intent extras, sent unchanged with every list request.
     */
    private String department,keyword;
    private String type;
	private BMQLListAdapter adapter;
    private int pagenum=1;
    /**
     * True starts at page 1 and replaces the rows; false moves to the next page and appends.
     */
    private boolean isrefresh=true;
    /**
     * Rows shown; the same object is given to BMQLListAdapter and is refilled in place.
     */
    private List<QuanliEntity> lists=new ArrayList<QuanliEntity>();
    private List<QuanliEntity> morelist=new ArrayList<QuanliEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ql_list_activity_layout);
		// Extras must be read before initView sends the first request with them.
		onpreparems();
		findviewById();
		initView();
		
	}
	private void onpreparems() {
		Intent intent =getIntent();
		department=intent.getStringExtra("department");
		type=intent.getStringExtra("type");
		keyword=intent.getStringExtra("keyword");
		
	}
	private void findviewById() {
		top_back=(RelativeLayout)findViewById(R.id.top_back);
		list=(SingleLayoutListView)findViewById(R.id.list);
		list_nodata_layout=(LinearLayout)findViewById(R.id.list_nodata_layout);
		top_back.setOnClickListener(this);
	}

    public void initView(){
		list.setCanLoadMore(true);
		list.setAutoLoadMore(true);
		list.setCanRefresh(true);
		list.setMoveToFirstItemAfterRefresh(false);
		list.setDoRefreshOnUIChanged(false);
    	handler=new Handler(){
    		@Override
    		public void handleMessage(Message msg) {
    			super.handleMessage(msg);
    			list.onRefreshComplete();
				list.onLoadMoreComplete();
				// Empties the previous page object, whose rows were already copied into lists.
				morelist.clear();
    			switch (msg.what) {
				case 111:
					morelist=(List<QuanliEntity>) msg.obj;
					break;
				// A 500 reply is handled like data, and its object becomes the page. Any other
				// code leaves the page empty, which clears the list on a refresh.
				case 500:
					morelist=(List<QuanliEntity>) msg.obj;
					break;
					
				}
    			showdata();
    		};
    	};
		blf=new BMQLBlf(handler, QLListActivity.this);
		adapter=new BMQLListAdapter(QLListActivity.this,lists);
		list.setAdapter(adapter);
		// The first load runs here with isrefresh still true, so it fetches page 1 before the
		// listeners are attached.
		list.goRefresh();
		requeshtdata();
		list.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				isrefresh=true;
				requeshtdata();

			}

		});
		list.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				isrefresh=false;
				requeshtdata();


			}

		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are one ahead of lists indexes, so position 1 opens lists[0], and its
				// infoid goes to BMQL_Article.
				QuanliEntity entity=lists.get(position-1);
				Intent intent=new Intent();
				intent.putExtra("infoid", entity.getInfoid());
				intent.setClass(QLListActivity.this, BMQL_Article.class);
				startActivity(intent);
			}
		});
    }
    public void requeshtdata(){
        // Example: the first load requests page 1, then load-mores request 2 and 3, and a refresh
        // goes back to 1.
        if(isrefresh){
        	pagenum=1;
        }else{
        	pagenum++;
        }
    	blf.getBMQLlist(department, type, pagenum, keyword);
    }
    public void showdata(){
        if(isrefresh){
        	lists.clear();
        }
        lists.addAll(morelist);
    	// Visibility follows the total row count, so an empty load-more page keeps the existing
    	// rows shown.
    	if(lists.size()>0){
			list.setVisibility(View.VISIBLE);
			list_nodata_layout.setVisibility(View.GONE);
		}else{
			list.setVisibility(View.GONE);
			list_nodata_layout.setVisibility(View.VISIBLE);
		}
    	adapter.datachange(lists);
    }
	@Override
	public void onClick(View v) {
            switch (v.getId()) {
			case R.id.top_back:
				finish();
				break;

			default:
				break;
			}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
