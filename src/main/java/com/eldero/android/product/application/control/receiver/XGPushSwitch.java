/*
 * Turns XG push registration on or off and reports success to a Handler. The constructor stores
 * the Handler and Context in static fields, which the static initXGPush and uninitXGPush read, so
 * an instance must be created before either is called. Creating another instance sends the reports
 * of both methods to the newer Handler.
 */
package com.eldero.android.product.application.control.receiver;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * 信鸽推送开关：注册成功发送 0，注销成功发送 111；失败只记日志。
 * The handler and context are static because initXGPush/uninitXGPush are static.
 */
public class XGPushSwitch {
	private static Handler handler;
	private static Context context;

	public XGPushSwitch(Handler handler, Context context) {
		XGPushSwitch.handler = handler;
		XGPushSwitch.context = context;
	}

	/**
	 * 开启推送
	 */
	public static void initXGPush() {
		XGPushManager.registerPush(context, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				// A failed registration sends no message, so the handler sees no difference
				// between failure and a result still pending.
				Log.i("XGPushSwitch", "注册推送失败：" + errCode + "," + msg);
			}
		});
	}

	/**
	 * 关闭推送
	 */
	public static void uninitXGPush() {
		XGPushManager.unregisterPush(context, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				handler.sendEmptyMessage(111);
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				// As with registration, only the log line keeps errCode and msg.
				Log.i("XGPushSwitch", "注销推送失败：" + errCode + "," + msg);
			}
		});
	}
}
