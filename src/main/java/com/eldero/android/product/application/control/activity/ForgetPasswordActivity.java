/*
 * Runs a three-step password reset, one panel per step: the account name, then the phone and SMS
 * code, then the new password. Each step calls LoginBlf, which replies to the handler with a code.
 * 111 moves to the phone panel, 115 carries the salt and moves to the password panel, and 117
 * reports success and closes; the other codes show errors. login_name, phone and salt carry over
 * between steps. The new password is hashed with the salt before it is sent. Count disables the
 * code button during a 45-second countdown.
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

@ContentView(R.layout.forgetpassword_activity_layout)
public class ForgetPasswordActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.top_back)
    private RelativeLayout top_back;
    @ViewInject(R.id.next)
    private Button next;
    @ViewInject(R.id.next1)
    private Button next1;
    @ViewInject(R.id.submmit)
    private Button submmit;
    @ViewInject(R.id.yanzheng_button)
    private Button yanzheng_button;

    @ViewInject(R.id.first_linear)
    private LinearLayout first_linear;//第一步输入登录帐号的linear
    @ViewInject(R.id.second_lin)
    private LinearLayout second_lin;//第二步验证手机号码的linear
    @ViewInject(R.id.third_lin)
    private LinearLayout third_lin;//第三步输入密码的linear

    @ViewInject(R.id.edit_login_name)
    private EditText edit_login_name;//输入登录帐号
    @ViewInject(R.id.edit_phone)
    private EditText edit_phone;//验证手机号码
    @ViewInject(R.id.edit_verification_code)
    private EditText edit_verification_code;//验证码电文
    @ViewInject(R.id.edit_password)
    private EditText edit_password;//新密码电文
    @ViewInject(R.id.edit_password1)
    private EditText edit_password1;//确认密码电文

    private Handler handler;
    private LoginBlf blf;

    //输入登录帐号
    private String login_name;
    //输入密码
    private String password;
    //手机号码
    private String phone;
    //验证码
    private String verification_code;
    /**
     * Stays empty until code 115 delivers it; the submit step hashes with whatever value it holds.
     */
    private String salt = "";

    private Count count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initdata();

        // 45000 ms in 1000 ms ticks, so the button counts down in whole seconds from about 45.
        count = new Count(45000, 1000, yanzheng_button);

    }

    private void initView() {
        top_back.setOnClickListener(this);
        next.setOnClickListener(this);
        yanzheng_button.setOnClickListener(this);
        next1.setOnClickListener(this);
        submmit.setOnClickListener(this);
    }

    private void initdata() {

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The account exists, so step one's panel is swapped for step two's.
                if (msg.what == 111) {// 登录帐号存在
                    first_linear.setVisibility(View.GONE);
                    second_lin.setVisibility(View.VISIBLE);
                } else if (msg.what == 112) {// 登录帐号不存在
                    MyToast.getInstance().showToast("用户名不存在",
                            ForgetPasswordActivity.this);
                    edit_login_name.setText("");
                } else if (msg.what == 113) {// 请求salt失败
                } else if (msg.what == 114) {// 登录帐号和手机不匹配
                    MyToast.getInstance().showToast("登录帐号和手机号不匹配",
                            ForgetPasswordActivity.this);
                } else if (msg.what == 115) {// 请求salt成功
                    // The salt comes as msg.obj and is kept for hashing in step three.
                    salt = msg.obj.toString();//获取salt
                    second_lin.setVisibility(View.GONE);
                    third_lin.setVisibility(View.VISIBLE);
                } else if (msg.what == 116) {//手机号未绑定或者验证码错误
                    MyToast.getInstance().showToast("手机号未绑定或者验证码错误",
                            ForgetPasswordActivity.this);
                    edit_verification_code.setText("");
                    // cancel does not call onFinish, so the label and clickability are restored by
                    // hand here.
                    count.cancel();
                    yanzheng_button.setText("获取验证码");
                    yanzheng_button.setClickable(true);
                } else if (msg.what == 117) {//密码找回成功
                    MyToast.getInstance().showToast("密码找回成功",
                            ForgetPasswordActivity.this);
                    finish();
                } else if (msg.what == 118) {//密码找回失败
                    MyToast.getInstance().showToast("密码找回失败",
                            ForgetPasswordActivity.this);
                } else if (msg.what == 500) {//请求异常

                }
            }
        };

        blf = new LoginBlf(handler, this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.next:
                login_name = edit_login_name.getText().toString();
                if (login_name.equals("")) {
                    MyToast.getInstance().showToast("用户名不能为空",
                            ForgetPasswordActivity.this);
                } else {
                    // Checks whether the account exists; the reply is 111 or 112.
                    blf.is_exist(login_name);
                }
                break;
            case R.id.yanzheng_button:
                phone = edit_phone.getText().toString();
                if("".equals(phone)){
                    MyToast.getInstance().showToast("手机号码不能为空",
                            ForgetPasswordActivity.this);
                } else {
                    // Started before the request, so the button is disabled from the first tick
                    // even while the request is pending.
                    count.start();
                    // login_name must already be set from step one; the "1" is passed unchanged.
                    blf.send_code(phone, "1", login_name);
                }
                break;
            case R.id.next1:
                verification_code = edit_verification_code.getText().toString();
                if("".equals(verification_code)){
                    MyToast.getInstance().showToast("验证码不能为空",
                            ForgetPasswordActivity.this);
                } else {
                    // Uses the phone captured when the code was requested, not the current
                    // contents of edit_phone.
                    blf.verification_code_check(phone, "1", verification_code);
                }
                break;
            case R.id.submmit:
                password = edit_password.getText().toString();
                if (password.equals("")) {
                    MyToast.getInstance().showToast("密码不能为空",
                            ForgetPasswordActivity.this);
                } else if (edit_password1.getText().toString().equals("")) {
                    MyToast.getInstance().showToast("请再次输入密码",
                            ForgetPasswordActivity.this);
                } else if (password.equals(edit_password1.getText().toString())) {
                    try {
                        // Passes salt and BaseConfig.domain followed by the password to
                        // Base64.HMACSHA256, then Base64-encodes the result.
                        password = Base64.encodeBase64(Base64.HMACSHA256(salt, BaseConfig.domain + password));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // Sends the hashed password along with the salt it was made with.
                    blf.pwd_retrieve(login_name, salt, password, "0");
                } else {
                    MyToast.getInstance().showToast("密码不一致，请从新输入",
                            ForgetPasswordActivity.this);
                    // On a mismatch both fields are cleared so the password is typed again in
                    // full.
                    edit_password.setText("");
                    edit_password1.setText("");
                }

                break;

            default:
                break;
        }
    }

    /**
     * Shows the remaining seconds on the button and keeps it unclickable on every tick; when the
     * time runs out it restores the label and makes the button clickable again.
     */
    class Count extends CountDownTimer {
        private Button view;


        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public Count(long millisInFuture, long countDownInterval, Button v) {
            super(millisInFuture, countDownInterval);
            view = v;

        }

        @Override
        public void onTick(long l) {
            // Integer division drops the fraction, so 30500 ms shows "30s".
            view.setText(l / 1000 + "s");
            view.setClickable(false);
        }

        @Override
        public void onFinish() {
            view.setText("获取验证码");
            view.setClickable(true);
        }
    }

}
