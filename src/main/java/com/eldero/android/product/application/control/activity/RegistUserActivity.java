/*
 * Runs a two-stage signup screen: phone registration first, then real-name verification with name,
 * ID number, card number and an SMS code. Button taps in onClick validate the input and make one
 * LoginBlf call; blf is built around this screen's handler, whose numeric cases show toasts,
 * update views or make the next blf call, so each stage is a chain of steps. The code_type field,
 * set by whichever SMS or submit button was tapped last, decides which call the shared case 115
 * makes. Two Mycount timers lock the SMS buttons for 60 seconds.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eldero.android.R;
import com.eldero.android.platform.utils.Base64;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.model.blf.LoginBlf;
import com.eldero.android.product.config.BaseConfig;

import java.io.UnsupportedEncodingException;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 注册
 */
@ContentView(R.layout.user_rigsit_defind_layout)
public class RegistUserActivity extends Activity implements View.OnClickListener {
	/**
	 * Created in initdate with the no-arg constructor, so it is bound to the looper of the thread
	 * running onCreate (the main thread) and handleMessage may touch views.
	 */
	private Handler	handler;
	@ViewInject(R.id.top_back)
	private RelativeLayout			top_back;										// 跳转页面的返回键
	@ViewInject(R.id.user_regist_phone)
	private EditText edit_phone;// 手机号
	@ViewInject(R.id.user_regist_password)
	private EditText	edit_password;	// 密码
	@ViewInject(R.id.edit_yzm)
	private EditText	edit_yzm;	// 验证码
	@ViewInject(R.id.yanzheng_button)
	private Button yanzheng_button;// 获取验证码
	@ViewInject(R.id.next)
	private Button next;// 下一步
	@ViewInject(R.id.edit_phone1)
	private EditText	edit_phone1;// 手机号1
	@ViewInject(R.id.edit_userno)
	private EditText	edit_userno;// 身份证
	@ViewInject(R.id.edit_unionpay_no)
	private EditText	edit_unionpay_no;// 银联卡号
	@ViewInject(R.id.edit_username)
	private EditText	edit_username;// 姓名
	
	@ViewInject(R.id.edit_verification_code)
	private EditText edit_code;
	
	@ViewInject(R.id.regist)
	private Button	regist;	// 用户注册实名
	@ViewInject(R.id.hqyzm)
	private Button	hqyzm;	// 获取验证码
	@ViewInject(R.id.first_linear)
	private LinearLayout first_linear;
	@ViewInject(R.id.step_image)
	private ImageView step_image;
	private String	phone;	// 手机号
	private String	verification_code;// 验证码
	private String code;
	/**
	 * Holds the raw typed password after next is tapped and its hashed form after case 111; case
	 * 115 sends whatever it holds at that moment.
	 */
	private String password;
	private LoginBlf	blf;
	/**
	 * trans_id and salt start empty and are filled only from the case 111 message, which
	 * phone_regist in case 115 reuses.
	 */
	private String trans_id="";
	private String salt="";
	/**
	 * Stage-two inputs are copied here in the regist case; cases 119 and 115 read these copies, so
	 * they reflect the last regist tap, not the boxes' current text.
	 */
	private String id_name;
	private String id_no;
	private String mobile;
	private String unionpay_no;
	
	/**
	 * Set to 0 by yanzheng_button and to 3 by hqyzm and regist; case 115 branches on it and case
	 * 119 passes it to verification_code_check.
	 */
	private String code_type="0";
	
	/**
	 * mycount drives yanzheng_button and mycount1 drives hqyzm; each accepted tap assigns a new
	 * timer.
	 */
	private Mycount mycount;
	private Mycount mycount1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before findviewbyid, since the @ViewInject fields stay null until
		// then and setOnClickListener would throw.
		x.view().inject(this);
		findviewbyid();
		initdate();
	}

	/* 初始化控件属性 */
	public void findviewbyid() {
		top_back.setOnClickListener(this);
		next.setOnClickListener(this);
		yanzheng_button.setOnClickListener(this);
		regist.setOnClickListener(this);
		hqyzm.setOnClickListener(this);
	}

	public void initdate() {
		// 初始化handler
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 111) {// 号码未被注册

					
					// msg.obj is read as text of the form trans_id,salt, so for example T1,S9
					// gives trans_id T1 and salt S9.
					String str= msg.obj.toString();
					trans_id = str.split(",")[0];
					salt = str.split(",")[1];
					try {
						// From here password holds the Base64 of an HMAC-SHA256 keyed by the salt
						// over BaseConfig.domain plus the typed password, read again from the box
						// for each reply. Message 115 later sends this form to phone_regist.
						password = Base64.encodeBase64(Base64.HMACSHA256(salt, BaseConfig.domain+edit_password.getText().toString()));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
						// Uses the code typed at the last next tap and passes type 0 literally
						// rather than code_type.
						blf.verification_code_check(phone, "0", code);
				} else if (msg.what == 112) {// 号码已被注册
					
					MyToast.getInstance().showToast("该手机已被注册", RegistUserActivity.this);
				} else if (msg.what == 113) {
					if("0".equals(code_type)){
						
					}
				} else if (msg.what == 114) {
					if("0".equals(code_type)){
						
					}
				} else if(msg.what==115){
					// Case 115 serves both stages; code_type picks phone_regist for 0 or
					// auth_realname for 3.
					if ("0".equals(code_type)) {
						blf.phone_regist(trans_id, salt, password, phone);
						
					}else if ("3".equals(code_type)) {
						blf.auth_realname(id_no, id_name, mobile, unionpay_no, verification_code);
					}
				}else if (msg.what == 116) {// 短信验证失败
					
					MyToast.getInstance().showToast("短信验证码验证失败", RegistUserActivity.this);
				} else if (msg.what == 117) {// 注册成功
					
					// Switches to the second step image and hides the first-stage panel.
					step_image.setImageResource(R.drawable.renzheng_02);
					first_linear.setVisibility(View.GONE);
				}else if(msg.what==118){//注册失败
					MyToast.getInstance().showToast("注册失败", RegistUserActivity.this);
				}else if(msg.what==119){
					// Checks the saved stage-two code against the saved mobile, passing code_type
					// through.
					blf.verification_code_check(mobile, code_type, verification_code);
				}else if(msg.what==120){//证件已经注册
					MyToast.getInstance().showToast("身份证已经注册", RegistUserActivity.this);
					edit_userno.setText("");
					edit_yzm.setText("");
					edit_unionpay_no.setText("");
					
					// Stops the countdown early and resets hqyzm by hand, since
					// CountDownTimer.cancel does not fire onFinish.
					if (mycount1 != null) {
						mycount1.cancel();
					}
					hqyzm.setText("获取验证码");
					hqyzm.setClickable(true);
				}else if(msg.what == 201){
					finish();
				}else if(msg.what==202){
					
					// Clears every stage-two box and frees hqyzm so a new code can be requested.
					edit_username.setText("");
					edit_userno.setText("");
					edit_phone1.setText("");
					edit_unionpay_no.setText("");
					edit_yzm.setText("");
					
					if (mycount1 != null) {
						mycount1.cancel();
					}
					hqyzm.setText("获取验证码");
					hqyzm.setClickable(true);
				}else if(msg.what==500){

				}
			}
		};
		blf = new LoginBlf(handler, this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_back:// 跳转页面的返回
				finish();
				break;
			case R.id.next:
				// Inputs go into fields first because case 111 reads phone and code later.
				phone = edit_phone.getText().toString();
				password = edit_password.getText().toString();
					code=edit_code.getText().toString();
				
				// Checks run in the order phone, password, code; only the first failure is shown
				// and no request is sent.
				if(!isphonenum(phone)){
					MyToast.getInstance().showToast("手机号码不能为空", this);
					
				}else if(password.equals("")){
					MyToast.getInstance().showToast("密码不能为空", this);
					
				}else{
					if("".equals(code)){
						MyToast.getInstance().showToast("验证码不能为空", this);
					}else{
						// Only the registration check is called here; hashing and the code check
						// happen in case 111.
						blf.is_regist_phone(phone);
					}
				}
				break;
			case R.id.yanzheng_button:
				phone = edit_phone.getText().toString();
				if (!isphonenum(phone)) {
					MyToast.getInstance().showToast("请输入正确手机号码", this);
				} else {
					
					// 60000 ms in total with 1000 ms ticks, during which the button shows the
					// seconds left and stays unclickable.
					mycount= new Mycount(60000, 1000, yanzheng_button);
					mycount.start();
					
					code_type = "0";
					blf.send_code(phone, code_type, "");
				}
				break;
			case R.id.hqyzm:
				code_type = "3";
				mobile = edit_phone1.getText().toString();
				
				// Only emptiness is checked here, while regist requires an 11-digit number.
				if("".equals(mobile)){
					MyToast.getInstance().showToast("手机号码不能为空", RegistUserActivity.this);
				}else{
					
					mycount1= new Mycount(60000, 1000, hqyzm);
					mycount1.start();
					
					blf.send_code(mobile, code_type, "");
				}
				break;
			case R.id.regist:
				code_type = "3";
				id_name = edit_username.getText().toString();
				id_no = edit_userno.getText().toString();
				mobile = edit_phone1.getText().toString();
				unionpay_no = edit_unionpay_no.getText().toString();
				verification_code = edit_yzm.getText().toString();
				 
				if("".equals(id_name)){
					MyToast.getInstance().showToast("姓名不能为空", RegistUserActivity.this);
				}else{
					if("".equals(id_no)){
						MyToast.getInstance().showToast("身份证号码不能为空", RegistUserActivity.this);
					}else if(!isphonenum(mobile)){
						MyToast.getInstance().showToast("请输入正确的手机号码", RegistUserActivity.this);
					}else{
						if("".equals(unionpay_no)){
							MyToast.getInstance().showToast("银联卡号不能为空", RegistUserActivity.this);
						}else{
							if("".equals(verification_code)){
								MyToast.getInstance().showToast("验证码不能为空", RegistUserActivity.this);
							}else{
								// Only the ID check is called here; the code check and
								// auth_realname follow in cases 119 and 115.
								blf.idcard_is_exsit(id_no);
							}
						}
					}
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// The countdowns tick on this screen's buttons, so they end with it.
		if (mycount != null) {
			mycount.cancel();
		}
		if (mycount1 != null) {
			mycount1.cancel();
		}
		super.onDestroy();
	}

	//验证手机号码是否符合格式
	public boolean isphonenum(String string){
		// True only for exactly 11 characters that all pass Character.isDigit: 12345678901 passes,
		// while 1234567890 (10 characters) and 1234567890a fail.
		boolean isTel = true;
		if(string.length() == 11){
			char[] number = string.toCharArray();
			for(int i = 0;i<string.length();i++){
				if(!Character.isDigit(number[i])){
					isTel = false;
					return isTel;
				}
			}
			return isTel;
		}else{
			isTel = false;
			return isTel;
		}
	}
	
	/**
	 * Countdown tied to one button: each tick disables it and shows whole seconds left, so 42500
	 * ms shows 42s; onFinish restores the label and clickability.
	 */
	class Mycount extends CountDownTimer{
		private Button	view;

		public Mycount(long millisInFuture, long countDownInterval,Button view) {
			super(millisInFuture, countDownInterval);
			this.view=view;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			view.setText(millisUntilFinished/1000+"s");
			view.setClickable(false);
		}

		@Override
		public void onFinish() {
			view.setText("获取验证码");
			view.setClickable(true);
		}
	}
}
