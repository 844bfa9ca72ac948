package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the Tencent XG push client, which is not served by any registry here; the push
 * service is not rebuilt. registerPush answers onSuccess with a device token made once per
 * install (kept in the "xg_push_stub" preferences); unregisterPush answers onSuccess. Answers
 * arrive on the main thread.
 */
public class XGPushManager {

	public static void registerPush(Context context, XGIOperateCallback callback) {
		SharedPreferences sp = context.getSharedPreferences("xg_push_stub", Context.MODE_PRIVATE);
		String token = sp.getString("token", null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("token", token).commit();
		}
		answer(callback, token);
	}

	public static void unregisterPush(Context context, XGIOperateCallback callback) {
		answer(callback, null);
	}

	private static void answer(final XGIOperateCallback callback, final Object data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(data, 0);
			}
		});
	}
}
