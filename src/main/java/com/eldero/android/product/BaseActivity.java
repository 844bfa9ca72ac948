/*
 * Runs a fixed start-up sequence in onCreate and routes handler messages to an overridable method.
 * Subclasses override the empty hooks and get context and handler set before any hook runs.
 */
package com.eldero.android.product;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.xutils.x;

/**
 * Activity 基类：注入 xUtils 视图后依次调用 prepareParams、initWidget、initData；
 * handler 收到的消息交给 handleMessage。
 */
public class BaseActivity extends Activity {

	protected Context context;
	protected Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		context = this;
		// Created before the hooks so initWidget and initData can already post to it; it is bound
		// to the thread that runs onCreate.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				BaseActivity.this.handleMessage(msg);
			}
		};
		// Fixed order: parameters are read before widgets are set up, and widgets before data is
		// loaded.
		prepareParams();
		initWidget();
		initData();
	}

	/** 读取参数 */
	public void prepareParams() {
	}

	/** 初始化控件 */
	public void initWidget() {
	}

	/** 初始化数据 */
	public void initData() {
	}

	/** 处理 handler 收到的消息 */
	public void handleMessage(Message msg) {
	}
}
