/*
 * Runs a standalone real-name verification screen. Tapping hqyzm sends an SMS code with type 3 and
 * starts a 60-second Count lock; tapping regist validates name, ID number, an 11-digit phone, card
 * number and code, then asks blf whether the ID exists. The handler given to LoginBlf drives the
 * rest: case 119 checks the code, 115 calls auth_realname, 201 fetches user info, and 101 reports
 * success and closes the screen. Cases 114, 120 and 202 reset hqyzm and cancel the countdown so
 * another code can be requested.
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
import android.widget.RelativeLayout;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.model.blf.LoginBlf;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 实名认证
 */
@ContentView(R.layout.renzhen_layout)
public class RenZhengActivity extends Activity implements View.OnClickListener {
	private Handler	handler;
	@ViewInject(R.id.top_back)
	private RelativeLayout			top_back;											// 跳转页面的返回键

	@ViewInject(R.id.edit_username)
	private EditText edit_username;// 姓名
	@ViewInject(R.id.edit_userno)
	private EditText	edit_userno;// 身份证
	@ViewInject(R.id.edit_phone1)
	private EditText	edit_phone1;// 手机号
	@ViewInject(R.id.edit_unionpay_no)
	private EditText edit_unionpay_no;
	@ViewInject(R.id.edit_yzm)
	private EditText edit_yzm;// 验证码
	@ViewInject(R.id.regist)
	private Button regist;// 提交
	
	@ViewInject(R.id.hqyzm)
	private Button hqyzm;// 获取验证码
	
	private LoginBlf blf;
    /**
     * Starts at 0 and becomes 3 on either button tap; cases 114 and 115 branch on it.
     */
    private String code_type="0";
    /**
     * Stage inputs are copied here in the regist case; later handler cases read these copies, not
     * the boxes.
     */
    private String id_no;
    private String id_name;
    private String mobile;
    private String unionpay_no;
    private String verification_code;
    
    /**
     * Null until the first hqyzm tap with a non-empty phone.
     */
    private Count mycount1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before the setOnClickListener calls, since the @ViewInject fields
		// are null until then.
		x.view().inject(this);
		initdata();
		hqyzm.setOnClickListener(this);
		regist.setOnClickListener(this);
		top_back.setOnClickListener(this);
	}

	private void initdata() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 101) {//实名认证成功
					
					MyToast.getInstance().showToast("实名认证成功", RenZhengActivity.this);
					finish();
				} else if (msg.what == 113) {
					if ("0".equals(code_type)) {
						
					}
				} else if (msg.what == 114) {
					// Runs for any type but 0, which here means after either button set it to 3;
					// the button is reset by hand because cancel does not fire onFinish.
					if (!"0".equals(code_type)) {
						hqyzm.setText("获取验证码");
						hqyzm.setClickable(true);
						mycount1.cancel();
					}
				}else if(msg.what == 115){
					if ("3".equals(code_type)) {
						// auth_realname is sent only for type 3, using the copies saved at the
						// last regist tap.
						blf.auth_realname(id_no, id_name, mobile, unionpay_no, verification_code);
					}
				}else if (msg.what == 116) {// 短信验证失败
					MyToast.getInstance().showToast("短信验证码验证失败", RenZhengActivity.this);
				}else if(msg.what==119){
					blf.verification_code_check(mobile, code_type, verification_code);
				}else if(msg.what==120){//证件已经注册
					MyToast.getInstance().showToast("身份证已经注册", RenZhengActivity.this);
					edit_userno.setText("");
					edit_yzm.setText("");
					edit_unionpay_no.setText("");
					
					hqyzm.setText("获取验证码");
					hqyzm.setClickable(true);
					
					if (mycount1 != null) {
						mycount1.cancel();
					}
				}else if(msg.what == 201 ){
					
					
					// Case 201 does not close the screen here; it fetches user info instead.
					blf.getuser_info();
				}else if(msg.what ==202){
					
					// Keeps name and phone but clears ID, card and code, and frees hqyzm for a new
					// code.
					MyToast.getInstance().showToast("实名认证失败", RenZhengActivity.this);
					edit_yzm.setText("");
					edit_userno.setText("");
					edit_unionpay_no.setText("");
					
					hqyzm.setText("获取验证码");
					hqyzm.setClickable(true);
					if (mycount1 != null) {
						mycount1.cancel();
					}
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
			case R.id.hqyzm:
				code_type = "3";
				mobile = edit_phone1.getText().toString();
				
				// Only emptiness is checked here; regist applies the stricter 11-digit test.
				if("".equals(mobile)){
					MyToast.getInstance().showToast("手机号码不能为空", RenZhengActivity.this);
				}else{
					
					// 60000 ms with 1000 ms ticks; each accepted tap builds a new Count.
					mycount1= new Count(60000, 1000, hqyzm);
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
					MyToast.getInstance().showToast("姓名不能为空", RenZhengActivity.this);
				}else{
					if("".equals(id_no)){
						MyToast.getInstance().showToast("身份证号码不能为空", RenZhengActivity.this);
					}else if(!isphonenum(mobile)){
						MyToast.getInstance().showToast("请输入正确的手机号码", RenZhengActivity.this);
					}else{
						if("".equals(unionpay_no)){
							MyToast.getInstance().showToast("银联卡号不能为空", RenZhengActivity.this);
						}else{
							if("".equals(verification_code)){
								MyToast.getInstance().showToast("验证码不能为空", RenZhengActivity.this);
							}else{
								// Only the ID-exists request is sent here; the code check waits
								// for case 119.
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
	//验证手机号码是否符合格式
	public boolean isphonenum(String string){
		boolean isTel = true;
		// Same rule as the signup screen: exactly 11 characters, all digits.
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
	 * Each tick shows whole seconds left, so 7300 ms shows 7s, and keeps the button unclickable;
	 * onFinish restores the label and clickability.
	 */
	class Count extends CountDownTimer{
		private Button	view;

		public Count(long millisInFuture, long countDownInterval,Button view) {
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
