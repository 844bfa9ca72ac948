/*
 * Side-menu fragment that shows the cache size and opens the help, about, settings and
 * version-check screens. xUtils annotations bind the layout, the cache-size view and the click
 * methods. initdata runs from onViewCreated and creates the static handler and the SettingBlf that
 * is given that handler. Message code 1 carries the size text. Code 789 closes the clearing dialog
 * and reads the size again. onResume also refreshes the size each time the menu comes back into
 * view.
 */
package com.eldero.android.product.application.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.product.BaseSimpleFragment;
import com.eldero.android.product.application.control.activity.AboutUs;
import com.eldero.android.product.application.control.activity.HelpGuidActivity;
import com.eldero.android.product.application.control.activity.SettingActivity;
import com.eldero.android.product.application.model.blf.SettingBlf;
import com.eldero.android.product.base.versionUpdate.CheckVersion;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 侧滑菜单
 */
@ContentView(R.layout.product_left_fragment)
public class ProductLeftFragment extends BaseSimpleFragment{
	
	private SettingBlf settingService;
	@ViewInject(R.id.cache_size)
	private TextView cachesize_txt;
	private MaterialDialog md;

	/**
	 * 配置缓存清除操作结果的Handler
	 */
	public static Handler handler;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initdata();
	}
	@Override
	public void onResume() {
        //缓存大小刷新
        super.onResume();
		// settingService is set in initdata during onViewCreated, which runs before onResume.
		settingService.initCacheSize();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * 初始化数据
	 */
	private void initdata() {
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					cachesize_txt.setText((String)msg.obj);
					break;
				case 789:
					// md is assigned only in qingkonghuancunClick, so this branch relies on the
					// clearing dialog having been shown.
					md.dismiss();
					settingService.initCacheSize();//清除之后的缓存大小刷新
					break;
				}
			}
		};
		settingService = new SettingBlf(handler);
		settingService.initCacheSize();//初始化缓存大小显示
	}

	/**
	 * 清空缓存
	 * @param view
	 */
	@Event(R.id.qingkong_huancun_layout)
	private void qingkonghuancunClick(View view) {
		// Every click method here checks isFastDoubleClick first, so a quick second tap does
		// nothing.
		if(!ScreenOperationUtil.isFastDoubleClick()){
			// An empty size text counts as nothing to clear: a toast is shown and no dialog or
			// task is started.
			if(TextUtils.isEmpty(String.valueOf(cachesize_txt.getText()))){
				Toast.makeText(getActivity(), "缓存已清空", Toast.LENGTH_SHORT).show();
			}else{
				// The dialog is kept in md so that the handler can dismiss it on code 789.
				md = new MaterialDialog.Builder(getActivity())
				.theme(Theme.LIGHT)
				.content(R.string.please_wait_clear)
				.progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
				// ClearCache is an inner class of SettingBlf, so it is created through the
				// settingService instance.
				settingService.new ClearCache().execute();
			}
		}
	}

	/**
	 * 新手引导
	 * @param view
	 */
	@Event(R.id.xinshou_yindao_layout)
	private void xinshouyindaoClick(View view) {
		if(!ScreenOperationUtil.isFastDoubleClick()) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), HelpGuidActivity.class);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * 关于我们
	 * @param view
	 */
	@Event(R.id.guanyu_women_layout)
	private void guanyuwomenClick(View view) {
		if(!ScreenOperationUtil.isFastDoubleClick()) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), AboutUs.class);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * 设置
	 * @param view
	 */
	@Event(R.id.shezhi_layout)
	private void shezhiClick(View view) {
		if(!ScreenOperationUtil.isFastDoubleClick()) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), SettingActivity.class);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * 版本更新
	 * @param view
	 */
	@Event(R.id.banbengengxin_layout)
	private void banbengengxinClick(View view) {
		if(!ScreenOperationUtil.isFastDoubleClick()) {
			// This dialog is a local variable, not md. It is passed to CheckVersion with the
			// "about" tag, and nothing in this class dismisses it.
			MaterialDialog md = new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT)
					.content(R.string.please_wait)
					.progress(true, 0)
					.progressIndeterminateStyle(false)
					.show();
			CheckVersion checkVersion = CheckVersion.getInstance();
			checkVersion.requestNewVersion("about", getActivity(), md);
		}
	}



}
