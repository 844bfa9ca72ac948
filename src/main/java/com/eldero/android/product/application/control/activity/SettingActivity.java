/*
 * Settings screen for push, data saving, night brightness and font size. Each onResume calls
 * prepareParams, which reloads the flags, redraws the switch images and applies either the night
 * brightness or the stored brightness. Push and data-saving flags live in the config_info
 * preferences, while brightness and font values go through SharedPrefsUtil. Views and click
 * handlers are bound by xUtils annotations. The push switch works asynchronously: pushClick only
 * starts XGPushSwitch with the activity's handler, and handleMessage records the result.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.platform.utils.SharedPrefsUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.application.control.receiver.XGPushSwitch;
import com.eldero.android.product.config.BaseConfig;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置页面
 */
@ContentView(R.layout.product_onoff)
public class SettingActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Assigned in prepareParams, which runs on resume before any click, so the click handlers and
	 * handleMessage can use it.
	 */
	private SharedPreferences sharedPreferences;

	@ViewInject(R.id.saveflow_chooseimg)
	private ImageView saveflow_bg;
	
	@ViewInject(R.id.xiao)
	private TextView xiao;
	@ViewInject(R.id.zhong)
	private TextView zhong;
	@ViewInject(R.id.da)
	private TextView da;
	@ViewInject(R.id.night_chooseimg)
	private ImageView night_chooseimg;
	
	@ViewInject(R.id.push_chooseimg)
	private ImageView push_bg;
	private Boolean ispushopen;
	private Boolean issaveflowopen;
	
	
	/**
	 * Stored daytime brightness, 222 when none is saved. It is applied whenever night mode is off.
	 */
	int brightnessvalue ;
	boolean brightnessnight;
	
	
	@Override
	protected void onResume() {
		super.onResume();
		prepareParams();
	}
	
	@Override
	public void prepareParams() {
		sharedPreferences = getSharedPreferences("config_info", Context.MODE_PRIVATE);
		ispushopen = sharedPreferences.getBoolean("issetting_pushopen", false);
		issaveflowopen = sharedPreferences.getBoolean("issetting_saveflowopen", false);
		
		// The casts need the stored values to have the same types as their defaults, Integer and
		// Boolean.
		brightnessvalue= (Integer) SharedPrefsUtil.get(SettingActivity.this, "brightnessvalue", 222);
		brightnessnight= (Boolean) SharedPrefsUtil.get(SettingActivity.this, "brightnessnight", false);
		
		if (ispushopen) {
			push_bg.setImageResource(R.drawable.checkbox_setting_on);
		}else{
			push_bg.setImageResource(R.drawable.checkbox_setting_off);
		}
		
		if(issaveflowopen){
			saveflow_bg.setImageResource(R.drawable.checkbox_setting_on);
		}else{
			saveflow_bg.setImageResource(R.drawable.checkbox_setting_off);
		}
		
		// Applied on every resume, not only when toggled: with night mode on, NIGHTVALUE is
		// written, and otherwise brightnessvalue.
		if(brightnessnight){
			ScreenOperationUtil.saveBrightness(getContentResolver(), BaseConfig.NIGHTVALUE);
			night_chooseimg.setImageResource(R.drawable.checkbox_setting_on);
		}else{
			ScreenOperationUtil.saveBrightness(getContentResolver(), brightnessvalue);
			night_chooseimg.setImageResource(R.drawable.checkbox_setting_off);
		}
		
		settingFontSize();
		xiao.setOnClickListener(this);
		zhong.setOnClickListener(this);
		da.setOnClickListener(this);
		
	}
	
	
	@Event(R.id.top_back)
	private void backClick(View v){
		onBackPressed();
	}
	
	
	@Event(R.id.push_chooseimg)
	private void pushClick(View v){
		// Rapid repeat taps are ignored through isFastDoubleClick.
		if (!ScreenOperationUtil.isFastDoubleClick()) {
				new XGPushSwitch(handler, context);
				// The image, field and preference don't change here; handleMessage updates them
				// when message 0 (on) or 111 (off) arrives.
				if (ispushopen) {
					XGPushSwitch.uninitXGPush();
				}else{
					XGPushSwitch.initXGPush();
				}
		}
		

	}
	
	
	@Event(R.id.saveflow_chooseimg)
	private void saveflowClick(View v){
		if (!ScreenOperationUtil.isFastDoubleClick()) {
			if (issaveflowopen) {
				saveflow_bg.setImageResource(R.drawable.checkbox_setting_off);
				issaveflowopen=false;
				// The field, image and preference change together, and commit writes
				// synchronously.
				sharedPreferences.edit().putBoolean("issetting_saveflowopen",issaveflowopen).commit();
			}else{
				saveflow_bg.setImageResource(R.drawable.checkbox_setting_on);
				issaveflowopen=true;
				sharedPreferences.edit().putBoolean("issetting_saveflowopen",issaveflowopen).commit();
			}
		}
		
	}
	
	@Event(R.id.night_chooseimg)
	private void night_chooseClick(View v){
		// Turning night mode off restores brightnessvalue, and turning it on writes NIGHTVALUE.
		// The flag is saved at once, and prepareParams reads it back on the next resume.
		if (brightnessnight) {
			ScreenOperationUtil.saveBrightness(getContentResolver(), brightnessvalue);
			SharedPrefsUtil.put(SettingActivity.this, "brightnessnight", false);
			brightnessnight=false;
			night_chooseimg.setImageResource(R.drawable.checkbox_setting_off);
		}else{
			ScreenOperationUtil.saveBrightness(getContentResolver(), BaseConfig.NIGHTVALUE);
			SharedPrefsUtil.put(SettingActivity.this, "brightnessnight", true);
			brightnessnight=true;
			night_chooseimg.setImageResource(R.drawable.checkbox_setting_on);
		}
		
	}
	
	@SuppressWarnings("unused")
	private void settingFontSize() {
		int font_pos = (Integer) SharedPrefsUtil.get(SettingActivity.this, "font_pos", 1);
	}

	/**
	 * Font positions are stored as 2, 1 and 0 for the three sizes; 1 matches the default used when
	 * nothing is stored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiao:
			SharedPrefsUtil.put(SettingActivity.this, "font_pos", 2);
			settingFontSize();
			break;
		case R.id.zhong:
			SharedPrefsUtil.put(SettingActivity.this, "font_pos", 1);
			settingFontSize();
			break;
		case R.id.da:
			SharedPrefsUtil.put(SettingActivity.this, "font_pos", 0);
			settingFontSize();
			break;

		default:
			break;
		}
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			push_bg.setImageResource(R.drawable.checkbox_setting_on);
			ispushopen = true;
			sharedPreferences.edit().putBoolean("issetting_pushopen",ispushopen).commit();
			break;

		case 111:
			push_bg.setImageResource(R.drawable.checkbox_setting_off);
			ispushopen = false;
			sharedPreferences.edit().putBoolean("issetting_pushopen",ispushopen).commit();
			break;

		default:
			break;
		}
		
	}

}
