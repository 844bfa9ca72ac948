/*
 * Runs a login form whose two-step exchange is driven by LoginBlf through Handler messages. A
 * login click checks the fields, shows a progress dialog and asks for a nonce for the name.
 * Message 111 carries "nonce,alg,salt"; the typed password is then replaced by an HMAC-derived
 * proof and sent with the name. Message 112 leads to the user info fetch, 101 closes the hosting
 * activity, and 333 or 500 report failure. The name and password fields carry state from the click
 * to the handler.
 */
package com.eldero.android.product.application.control.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.utils.Base64;
import com.eldero.android.platform.utils.Complat_MD5;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.control.activity.ForgetPasswordActivity;
import com.eldero.android.product.application.control.activity.RegistUserActivity;
import com.eldero.android.product.application.model.blf.LoginBlf;

import java.io.UnsupportedEncodingException;

public class LoginFragment extends Fragment implements View.OnClickListener {
	
	private View root;
	private Button login_button;
	private EditText login_name;
	private EditText login_password;
	private ImageView password_show,close;
	private TextView forget_password,register_user;
	/**
	 * True while the password is masked. Each tap on password_show flips it along with the
	 * transformation method.
	 */
	private boolean ishidden = true;
	private LoginBlf blf;
	private Handler handler;
	/**
	 * nonce, alg and salt are filled only from the message 111 reply.
	 */
	private String nonce;
	private String alg;
	private String salt; 
	/**
	 * Holds the typed text until message 111 arrives, then the derived proof. Each login click
	 * reads the field again, so every attempt starts from the plain text.
	 */
	private String password;
	private String name; 	
	/**
	 * Prepended to the password, or to its MD5 form, before the first HMAC step.
	 */
	private String domain ="public.example";
	private String roletype="";
	private String access_token;
	private String user_id="";
	/**
	 * Created on each login click and dismissed by messages 101, 333 and 500.
	 */
	private MaterialDialog md;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		root =inflater.inflate(R.layout.loginlayout, null);
		return root;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both steps run in one main-thread call, so no click can be handled before blf exists.
		findviewbyid();
		initdata();
	}
	public void findviewbyid(){
		login_button=(Button)root.findViewById(R.id.login_button);
		login_name=(EditText)root.findViewById(R.id.login_name);
		login_password=(EditText)root.findViewById(R.id.login_password);
		password_show=(ImageView)root.findViewById(R.id.password_show);
		forget_password=(TextView)root.findViewById(R.id.forget_password);
		register_user=(TextView)root.findViewById(R.id.register_user);
		close = (ImageView)root.findViewById(R.id.close);
		close.setOnClickListener(this);
		login_button.setOnClickListener(this);
		password_show.setOnClickListener(this);
		forget_password.setOnClickListener(this);
		register_user.setOnClickListener(this);
	}
	
	public void initdata(){
		handler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
	        if(msg.what==111){
	        	// 返回内容格式：nonce,alg,salt
	        	String str=msg.obj.toString();
	        	// The reply must have at least three comma-separated fields, or the indexing below
	        	// throws.
	        	nonce=str.split(",")[0];
	        	alg=str.split(",")[1];
	        	salt=str.split(",")[2];
		        // For alg "0": key = Base64(HMACSHA256 of salt and domain+password), then proof =
		        // Base64(HMACSHA256 of key and nonce).
		        if(alg.equals("0")){
		        	try {
		        		String key=Base64.encodeBase64(Base64.HMACSHA256(salt,domain+password));
		        		password=Base64.encodeBase64(Base64.HMACSHA256(key,nonce));
					} catch (UnsupportedEncodingException e) {
						// On an encoding failure the stack trace is printed, and password keeps
						// its previous value when user_login is called.
						e.printStackTrace();
					}
		        }else if (alg.equals("1")) {
		        	try {
		        		// For alg "1", the password is first turned into md5(md5(password)+salt)
		        		// and then goes through the same two HMAC steps. Any other alg sends the
		        		// password unchanged.
		        		String md5=Complat_MD5.md5(Complat_MD5.md5(password)+salt);
		        		String key=Base64.encodeBase64(Base64.HMACSHA256(salt,domain+md5));
		        		password=Base64.encodeBase64(Base64.HMACSHA256(key,nonce));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} 					
				}
		        blf.user_login(name, password);
	        }else if(msg.what==112){
	        	blf.getuser_info();
	        }
	        else if(msg.what==113){
	          
	        }
	        else if(msg.what==101){
	        	MyToast.getInstance().showToast("登录成功", getActivity());
	        	md.dismiss();
	        	// Finishing the hosting activity removes the login screen, since this fragment has
	        	// no other exit on success.
	        	getActivity().finish();
	        }else if(msg.what==333){
	        	md.dismiss(); 
	        	MyToast.getInstance().showToast("登录失败", getActivity());
	        }else if(msg.what==500){
	        	md.dismiss();
	        	MyToast.getInstance().showToast("登录失败", getActivity());
	        }
		 }
		};
		blf=new LoginBlf(handler, getActivity());
	}
	@Override
	public void onClick(View v) {
		// Created on every click but used only by the two navigation cases.
		Intent intent=new Intent();
		switch (v.getId()) { 
		case R.id.close:
			getActivity().finish();
			break;
		case R.id.password_show:
			if(ishidden){
				ishidden=false;
				login_password.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			}else{
				ishidden=true;
				login_password.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
			break;
		case R.id.login_button:
			name=login_name.getText().toString();
			password=login_password.getText().toString();
			// Only exact empty strings are rejected, so whitespace-only input passes on to the
			// request.
			if(name.equals("")){
				MyToast.getInstance().showToast("请输入用户名", getActivity());
			}else if (password.equals("")) {
				MyToast.getInstance().showToast("请输入密码", getActivity());
			}else{
				md=new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT)
                        .content("正在登录请稍后").progress(true, 0).progressIndeterminateStyle(false).show();
				// Only the name is sent at this point. The password waits in its field until the
				// nonce reply arrives.
				blf.getnonce(name);
			}
			break;
		case R.id.forget_password:
			intent.setClass(getActivity(), ForgetPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.register_user:
			intent.setClass(getActivity(), RegistUserActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
