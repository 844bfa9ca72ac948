/*
 * Lists the user's appointments. onCreate reads the UserEntity from the "user" extra, then
 * initData asks YuyueBlf for that user's list and shows a progress bar until the handler replies.
 * Message 111 carries the list. An empty list, or any other message code, hides the progress bar
 * and shows the no-data view. In every case the adapter is then given the current list.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.YuyueAdapter;
import com.eldero.android.product.application.model.blf.YuyueBlf;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.application.model.entity.YuyueEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的预约  activity
 */
@ContentView(R.layout.yuyue_activity_layout)
public class MineYuyueActivity extends Activity{
	
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.top_back)
	private RelativeLayout top_back;
	@ViewInject(R.id.list)
	private ListView listView;
	@ViewInject(R.id.classify_progressbar)
	private ProgressBar progressBar;
	@ViewInject(R.id.list_nodata_layout)
	private LinearLayout list_nodata_layout;
	
	private YuyueBlf blf;
	private UserEntity entity;
	private Handler handler;
	private YuyueAdapter adapter;
	/**
	 * Starts empty and is replaced by the reply's list on 111; on any other code the previous list
	 * is passed to the adapter again.
	 */
	private List<YuyueEntity> list = new ArrayList<YuyueEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		prepareParams();
		initData();
	}
	
	public void prepareParams(){
		entity =(UserEntity)getIntent().getSerializableExtra("user");
	}
	
	public void initData(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == 111){
					// msg.obj is cast unchecked, so it must be a List of YuyueEntity.
					list = (List<YuyueEntity>)msg.obj;
					// A non-empty list keeps the no-data view hidden; an empty one shows it even
					// though the reply succeeded.
					if(list.size() > 0){	
						progressBar.setVisibility(View.GONE);
						list_nodata_layout.setVisibility(View.GONE);
					}else{
						progressBar.setVisibility(View.GONE);
						list_nodata_layout.setVisibility(View.VISIBLE);
					}
				}else{
					progressBar.setVisibility(View.GONE);
					list_nodata_layout.setVisibility(View.VISIBLE);
				}
				// Runs for every message, failures included, so the list view always reflects the
				// current list.
				adapter.dataChangeNotify(list);
			}
		};
		top_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setText("我的预约");
		blf = new YuyueBlf(this, handler);
		// Requires the "user" extra; its user id selects whose appointments are loaded.
		blf.getYuyueList(entity.getUser_id());
		progressBar.setVisibility(View.VISIBLE);
		// The adapter starts with the same empty list and is refreshed later through
		// dataChangeNotify.
		adapter = new YuyueAdapter(list,this);
		listView.setAdapter(adapter);
	}
}
