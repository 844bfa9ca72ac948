package com.eldero.android.platform.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局唯一的短提示：新提示取消上一条，连续调用不会排队
 */
public class MyToast {

	private static MyToast instance;
	private Toast toast;

	private MyToast() {
	}

	public static synchronized MyToast getInstance() {
		if (instance == null) {
			instance = new MyToast();
		}
		return instance;
	}

	/**
	 * Shows text as a short toast, cancelling the one still on screen. Call on the UI thread.
	 */
	public void showToast(String text, Context context) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}
}
