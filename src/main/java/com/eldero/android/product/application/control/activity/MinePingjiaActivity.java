/*
 * Shows the user's evaluations in two tabs, not yet rated and rated, reusing the same layout as
 * the applications screen. The UserEntity from the "user" extra and the tab titles go to
 * MinePingjiafragmentAdapter. TabLayout is bound to the pager so each tab maps to one adapter
 * page.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.control.adapter.MinePingjiafragmentAdapter;
import com.eldero.android.product.application.model.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的评价 activity
 */
@ContentView(R.layout.mine_banjian_activity_layout)
public class MinePingjiaActivity extends FragmentActivity {

	@ViewInject(R.id.top_back)
	private RelativeLayout top_back;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.tablayout)
    private TabLayout tabLayout;
	@ViewInject(R.id.viewpager)
	private ViewPager viewPager;
	
	private MinePingjiafragmentAdapter adapter;
	
	/**
	 * Order here is the tab order: index 0 is not yet rated and index 1 is rated.
	 */
	private List<String> titles = new ArrayList<String>();
	
	private UserEntity entity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before title, tabLayout or viewPager are used, since they are filled in by
		// injection.
		x.view().inject(this);
		title.setText("我的评价");
		titles.add("未评价");
		titles.add("已评价");
		
		entity = (UserEntity) getIntent().getSerializableExtra("user");
		
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		adapter = new MinePingjiafragmentAdapter(getSupportFragmentManager(),titles,entity);
		viewPager.setAdapter(adapter);
		// Must follow setAdapter so the tabs have pages to be built from.
		tabLayout.setupWithViewPager(viewPager);
		
		top_back.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
