/*
 * Lets the logged-in user view or enter a referral code. Which of two panels shows depends on the
 * "code" value in shared preferences. onResume shows the saved-code panel when that value is
 * non-empty, and the entry panel otherwise. Submitting a non-empty code calls TuijianBlf with the
 * user's mobile number and the code. The handler switches to the saved-code panel on message 111,
 * reading the code again from preferences.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.SharedPrefsUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.model.blf.LoginBlf;
import com.eldero.android.product.application.model.blf.TuijianBlf;
import com.eldero.android.product.application.model.entity.UserEntity;

public class TuijianActivity extends Activity implements View.OnClickListener {
	private RelativeLayout back_rl;
	private TextView tuijianma_text;
	private LinearLayout tuijian_lin1, tuijian_lin2;
	private LoginBlf loginBlf;
	private UserEntity entity;
	private TuijianBlf blf;
	private Handler handler;
	private EditText tuijian_edit;
	private Button tuijian_submmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuijianren_layout);
		findviewbyid();
		init();
	}

	public void findviewbyid() {
		back_rl = (RelativeLayout) findViewById(R.id.back_rl);
		tuijianma_text = (TextView) findViewById(R.id.tuijianma_text);
		tuijian_lin1 = (LinearLayout) findViewById(R.id.tuijian_lin1);
		tuijian_lin2 = (LinearLayout) findViewById(R.id.tuijian_lin2);
		tuijian_edit = (EditText) findViewById(R.id.tuijian_edit);
		tuijian_submmit = (Button) findViewById(R.id.tuijian_submmit);
		tuijian_submmit.setOnClickListener(this);
		back_rl.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the screen reflects the stored value each time it comes back
		// into view; the default "" counts as no code.
		if (!"".equals(SharedPrefsUtil.get(this, "code", "").toString())) { // 已保存推荐码
			tuijianma_text.setText(SharedPrefsUtil.get(this, "code", "").toString());
			tuijian_lin1.setVisibility(View.VISIBLE);
			tuijian_lin2.setVisibility(View.GONE);

		} else {
			tuijian_lin1.setVisibility(View.GONE);
			tuijian_lin2.setVisibility(View.VISIBLE);
		}
	}

	public void init() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 111:
					// Shows what is stored under "code" at this moment, so the text comes from
					// preferences rather than from the edit box.
					tuijian_lin1.setVisibility(View.VISIBLE);
					tuijian_lin2.setVisibility(View.GONE);
					tuijianma_text.setText(SharedPrefsUtil.get(TuijianActivity.this, "code", "").toString());
					break;
				}
			}
		};
		blf = new TuijianBlf(this, handler);
		loginBlf = new LoginBlf();
		// Read once when the screen is created; submit uses this user's mobile number.
		entity = loginBlf.getuser(); // 获取登录的用户数据
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;

		case R.id.tuijian_submmit:
			String code = tuijian_edit.getText().toString();
			// Empty input sends nothing and shows a toast asking for the code instead.
			// Whitespace-only input counts as non-empty.
			if (!"".equals(code))
				blf.tuijian(entity.getMobile(), code);
			else {
				MyToast.getInstance().showToast("请输入推荐码", this);
			}
			break;
		}
	}
}
