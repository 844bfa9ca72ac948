package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent XG push client's operation callback, which is not served by any
 * registry here.
 */
public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
