/*
 * Hosts three bottom-tab fragments in one container and switches between them by showing and
 * hiding, not replacing. On start it also registers the device with a signed request: onCreate
 * gathers device fields, joins them into a key=value string ending with the client key, hashes it
 * into the sign, and passes everything to LoginBlf. If a stored token exists, it also asks
 * LoginBlf to refresh it. Back presses go first to the fragment registered through
 * setSelectedFragment, then fall back to a two-press exit.
 */
package com.eldero.android.product.application.control.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.Complat_DensityUtils;
import com.eldero.android.platform.utils.Complat_MD5;
import com.eldero.android.product.application.control.fragment.HomeFragment;
import com.eldero.android.product.application.control.fragment.MineFragment;
import com.eldero.android.product.application.control.fragment.SverviceFragment;
import com.eldero.android.product.application.model.blf.LoginBlf;
import com.eldero.android.product.base.column.fragment.BackHandledFragment;
import com.eldero.android.product.base.column.interfaceClass.BackHandledInterface;
import com.eldero.android.product.config.BaseConfig;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * 启动页 注册和刷新 jwt
 *
 */
@ContentView(R.layout.homelayout)
public class HomeActivity extends FragmentActivity implements BackHandledInterface{
	/**
	 * Time of the last unconsumed back press; starting at 0 means the first press can never exit.
	 */
	private long mPressedTime = 0;
	/**
	 * Set by fragments via setSelectedFragment; while null, back presses are never delegated.
	 */
	private BackHandledFragment mBackHandedFragment;
	private String appid="";//app 唯一 appid
	private String mobile_model="";//手机型号
	private String os ="";//手机 系统
	private String resolution="";// 手机分辨率
	private String unique_code ="";// 手机唯一标识码  ,,此项为禁止改变项
	private String sign ="";// 签名
	private String timestamp = ""; // 时间串  可为java 当前的毫秒数, 也可为 其它方式
	/**
	 * Only appended as the key parameter at the end of the hashed string; it is not passed to
	 * regist_device as its own argument.
	 */
	private static String CLIENTSECRET = "CLIENT_SECRET_PLACEHOLDER"; // 此值为app 的 key
	private LoginBlf blf;
	
	private Handler handler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		x.view().inject(this);

		// 底部三个标签: 首页 / 服务 / 我的
		final Fragment[] fragments = {new HomeFragment(), new SverviceFragment(), new MineFragment()};
		final TextView[] tabs = {(TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_service), (TextView) findViewById(R.id.tab_mine)};
		// Only the first two fragments get a resourceid argument; MineFragment receives none.
		Bundle home = new Bundle();
		home.putString("resourceid", "61");
		fragments[0].setArguments(home);
		Bundle service = new Bundle();
		service.putString("resourceid", "62");
		fragments[1].setArguments(service);
		// All three fragments are added once and the last two hidden, so each tab keeps the same
		// fragment instance while hidden.
		getSupportFragmentManager().beginTransaction().add(R.id.home_content, fragments[0])
				.add(R.id.home_content, fragments[1]).hide(fragments[1])
				.add(R.id.home_content, fragments[2]).hide(fragments[2]).commit();
		for (int i = 0; i < tabs.length; i++) {
			// Copied into a final local so each listener captures its own tab index.
			final int index = i;
			tabs[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					for (int j = 0; j < fragments.length; j++) {
						// Shows only the tapped fragment and tints its tab with the theme color;
						// every other tab turns gray.
						if (j == index) ft.show(fragments[j]); else ft.hide(fragments[j]);
						tabs[j].setTextColor(getResources().getColor(j == index ? R.color.app_theme_color : R.color.text_gray));
					}
					ft.commit();
				}
			});
		}
		
		// Performs only the base handling; it exists so LoginBlf has a Handler to post to.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
			}
		};
		
				
		appid = BaseConfig.APPID;
		mobile_model = Build.MODEL;
		os =Build.VERSION.RELEASE;
		resolution = Complat_DensityUtils.getScreenHW(this);
		timestamp = System.currentTimeMillis()+"";
		unique_code = BaseConfig.UUID;

		// Fields are joined in a fixed order (appid, mobile_model, os, resolution, timestamp,
		// unique_code, then key). Changing the order or any value changes the resulting hash.
		sign ="appid="+appid+"&mobile_model="+mobile_model+"&os="+os+"&resolution="+resolution+"&timestamp="+timestamp+"&unique_code="+unique_code+"&key="+CLIENTSECRET;
		// The hash from Complat_MD5.md5, uppercased, becomes the sign sent along with the same
		// fields.
		sign = Complat_MD5.md5(sign).toUpperCase();
		
		blf = new LoginBlf(handler, HomeActivity.this);
		blf.regist_device(appid, mobile_model, os, resolution, timestamp, unique_code, sign);
		
		// An empty stored json_web_token counts as absent, so refresh_jwt is requested only when a
		// token was saved earlier.
		SharedPreferences preferences = getSharedPreferences("device_info", MODE_PRIVATE);
		String jwt = preferences.getString("json_web_token", "");
		if(!"".equals(jwt))
			blf.refresh_jwt();		// 进入时,若果 存在jwt ,则刷新jwt
		 
	}
	
	/**
	 * 提供给fragment通过getActivity()方法来设置
	 * @param selectedFragment
	 */
	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		this.mBackHandedFragment = selectedFragment;
	}

	@Override
	public void notifyHomeBottomHide(BackHandledFragment selectedFragment) {
	}

	@Override
	public void notifyHomeBottomShow(BackHandledFragment selectedFragment) {
	}    
	
	@Override
	public void onBackPressed() {
		// A selected fragment may consume the press; otherwise the activity handles it.
		boolean isConsume = mBackHandedFragment == null ? false : mBackHandedFragment.onBackPressed();
		if(!isConsume) {
			long mNowTime = System.currentTimeMillis();
			// Exits only when this press comes within 2000 ms of the previous unconsumed one;
			// otherwise it just records the time. For example, presses at 10000 and 11500 ms exit,
			// while a second press at 13000 ms only restarts the window.
			if((mNowTime - mPressedTime) > 2000) {
				mPressedTime = mNowTime;
			}else{
				finish();
			}
		}
	}
}
