/*
 * Shows one fragment of service content under a back bar. SverviceFragment is created with
 * resourceid 62 in its arguments and placed in the framelayout container, and the back area
 * finishes the activity.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.eldero.android.R;
import com.eldero.android.product.application.control.fragment.SverviceFragment;

public class ServiceActivity extends FragmentActivity {
	private RelativeLayout top_back;
	
	private Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_activity_layout);
		top_back = (RelativeLayout) findViewById(R.id.top_back);
		top_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		FragmentManager fm = getSupportFragmentManager();
		Bundle bundle = new Bundle();
		bundle.putString("resourceid", "62");
		fragment = new SverviceFragment();
		// The arguments are set before the transaction, so the fragment can read them once it is
		// attached.
		fragment.setArguments(bundle);
		// replace puts this fragment in place of whatever the container already holds.
		fm.beginTransaction().replace(R.id.framelayout, fragment).commit();
	}

}
