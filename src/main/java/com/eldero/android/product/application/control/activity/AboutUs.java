/*
 * Shows the about screen, whose layout xUtils injects from the annotation, and binds the private
 * backClick method to top_back so it closes the screen.
 */
package com.eldero.android.product.application.control.activity;

import android.view.View;

import com.eldero.android.R;
import com.eldero.android.product.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.product_aboutus)
public class AboutUs extends BaseActivity {

	@Event({R.id.top_back})
	private void backClick(View view) {
		onBackPressed();
	}
}
