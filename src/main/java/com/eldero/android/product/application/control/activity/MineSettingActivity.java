/*
 * Settings screen offering back, help guide, version check, logout, cache clearing and a share
 * page, with click handlers bound through xUtils @Event. A single Handler, shared by LoginBlf and
 * SettingBlf, receives results by message code: 111 or 500 for logout success or failure, 789
 * after cache clearing, and 1 carrying the cache size text. Each long-running action first shows a
 * progress dialog in md or md1 so that the matching handler case can dismiss it. onResume reloads
 * the cache size and shows the logout button only when LoginBlf returns a current user.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.model.blf.LoginBlf;
import com.eldero.android.product.application.model.blf.SettingBlf;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.base.versionUpdate.CheckVersion;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置页 activity
 *
 */

@ContentView(R.layout.minesetting_layout)
public class MineSettingActivity extends Activity{
	private LoginBlf blf;
	private UserEntity entity;
	/**
	 * md serves the version check and cache clearing; md1 serves logout. Each click replaces the
	 * previous reference.
	 */
	private MaterialDialog md,md1;
	private SettingBlf settingService;

	private Handler handler;

	@ViewInject(R.id.top_back)
	private RelativeLayout top_back;

	@ViewInject(R.id.version_rel)
	private RelativeLayout version_rel;

	@ViewInject(R.id.help_rel)
	private RelativeLayout help_rel;

	@ViewInject(R.id.huancensize)
	private TextView huancensize;

	@ViewInject(R.id.loginout)
	private Button loginout;

	@ViewInject(R.id.clear_rel)
	private RelativeLayout clear_rel;
	
	@ViewInject(R.id.tuijian_rel)
	private RelativeLayout tuijian_rel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initData();
		
	}
	public void initData() {
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Logout succeeded: the button is hidden and the screen closes.
				case 111:
					md1.dismiss();
					loginout.setVisibility(View.GONE);
					MyToast.getInstance().showToast("注销成功",MineSettingActivity.this);
					finish();
					break;
				case 500:
					md1.dismiss();
					MyToast.getInstance().showToast("注销失败",MineSettingActivity.this);
					break;
				// Cache cleared: the size is recomputed so that case 1 updates the label.
				case 789:
					md.dismiss();
					settingService.initCacheSize();
					break;
				// msg.obj must be the size text, since it is cast straight to String.
				case 1:
					huancensize.setText((String)msg.obj);
					break;
				default:
					break;
				}
			}
		};
		// Both helpers get the same handler, so their codes share one switch and must not collide.
		blf = new LoginBlf(handler, this);
		settingService = new SettingBlf(handler);
		settingService.initCacheSize();
	}
	
	//-----------返回键
	@Event(R.id.top_back)
	private void back(View view){
		this.finish();
	}

	//-------帮助页面-------
	@Event(R.id.help_rel)
	private void help(View view){
		Intent intent = new Intent();
		intent.setClass(this, HelpGuidActivity.class);
		this.startActivity(intent);
	}

	//---------检测版本---------
	@Event(R.id.version_rel)
	private void version(View view){
		// When isFastDoubleClick reports a rapid repeat, the tap is ignored and no dialog or
		// request starts.
		if (!ScreenOperationUtil.isFastDoubleClick()) {
			md = new MaterialDialog.Builder(this)
					.theme(Theme.LIGHT)
					.content(R.string.please_wait)
					.progress(true, 0)
					.progressIndeterminateStyle(false)
					.show();
			CheckVersion checkVersion = CheckVersion.getInstance();
			// md goes to CheckVersion along with the request; the handler here dismisses md only
			// on message 789.
			checkVersion.requestNewVersion("about", this, md);
		}
	}

	//--------注销按钮------
	@Event(R.id.loginout)
	private void outlogin(View view){
		md1 = new MaterialDialog.Builder(this)
				.theme(Theme.LIGHT)
				.content("正在注销请稍后")
				.progress(true, 0)
				.progressIndeterminateStyle(false)
				.show();
		// The result comes back to handler as 111 or 500.
		blf.loginout();
	}

	//--------清除缓存------
	@Event(R.id.clear_rel)
	private void clear(View view){
		if (!ScreenOperationUtil.isFastDoubleClick()) {
			// An empty size label is taken to mean nothing is cached, so only a toast is shown and
			// no task starts.
			if(TextUtils.isEmpty(huancensize.getText()+"")){
				Toast.makeText(MineSettingActivity.this,"缓存已清空",Toast.LENGTH_SHORT).show();
			}else{
				md = new MaterialDialog.Builder(this)
						.theme(Theme.LIGHT)
						.content(R.string.please_wait_clear)
						.progress(true, 0)
						.progressIndeterminateStyle(false)
						.show();
				// ClearCache is an inner class of SettingBlf, so it is created through
				// settingService and runs with no arguments; the 789 case closes md afterwards.
				settingService.new ClearCache().execute(new String[0]);
			}
		}
		
	}
	
	//-------推荐好友-------
	@Event(R.id.tuijian_rel)
	private void tuijian(View view){
		Intent intent = new Intent();
		intent.setClass(this, ShareActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		settingService.initCacheSize();
		// Re-read on every resume, so returning after login or logout updates the button; a null
		// user hides it.
		entity = blf.getuser();
		if(entity == null){
			loginout.setVisibility(View.GONE);
		}else{
			loginout.setVisibility(View.VISIBLE);
		}
	}
}
