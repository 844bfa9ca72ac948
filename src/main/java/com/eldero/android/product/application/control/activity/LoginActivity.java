/*
 * Displays the login screen by inflating its layout in onCreate, with no further logic of its own.
 */
package com.eldero.android.product.application.control.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.eldero.android.R;

/**
 * 登录页
 *
 */
public class LoginActivity extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login_activity_layout);
	}
	
}
