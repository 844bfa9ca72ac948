/*
 * Renders one section of a serializable item as HTML in a WebView and routes every link tap inside
 * it. The "type" argument picks which BanshiContentMake builder makes the HTML. Taps on document
 * links ask for confirmation and then open an external viewer, and tel links open the dialer. The
 * "openweb0" to "openweb2" markers open BanshiWebviewActivity with fields taken from the item. The
 * "openweb3" and "openweb4" markers branch on the user that onResume reloads from LoginBlf: no
 * user leads to login, and otherwise the user's role picks the target screen.
 */
package com.eldero.android.product.application.control.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.product.application.control.activity.BanshiWebviewActivity;
import com.eldero.android.product.application.control.activity.LoginActivity;
import com.eldero.android.product.application.control.activity.YuyueCommitActivity;
import com.eldero.android.product.application.model.BanshiContentMake;
import com.eldero.android.product.application.model.blf.LoginBlf;
import com.eldero.android.product.application.model.entity.BanshiJiBenEntity;
import com.eldero.android.product.application.model.entity.UserEntity;
import com.eldero.android.product.base.jssdk.intent.TitleWebview;

public class BanshiJBXXFragment extends Fragment {

	private View root;
	private WebView webView;

	/**
	 * Overwritten from the arguments before it is compared. Only "0", "1" and "2" select a
	 * section; any other value leaves content empty, so a blank page loads.
	 */
	private String type="";
	private BanshiJiBenEntity entity;
	private String content="";
	
	//第几次的fragment，0主要信息，1办事材料，2受理条件。
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		root =inflater.inflate(R.layout.banshi_jbxxcontent_fragment_layout, null);
		return root;  
	}
  
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Safe here because onCreateView has already stored root, which always runs before
		// onActivityCreated.
		webView=(WebView)root.findViewById(R.id.webview);
		setWebView();
		// Must run before the type checks below. The arguments must carry both "type" and
		// "entity", because type.equals and the link handlers dereference them.
		prepareParms();
		if(type.equals("0")){
			content=BanshiContentMake.getJibenContent(entity);
		}else if(type.equals("1")){
			content=BanshiContentMake.getBanlicailiao(entity);
		}else if(type.equals("2")){
			content=BanshiContentMake.getShoulitiaojian(entity);
		}
		// Loaded as inline data with an empty base URL. Navigation from this page only happens
		// through the link handler installed in setWebView.
		webView.loadDataWithBaseURL("",content, "text/html", "utf-8","");
	}

	private void prepareParms() {
		Bundle bundle=getArguments();
		// Shared with the link handler, which writes placeholder text back into it. A later tap
		// therefore sees the already-replaced value.
		entity=(BanshiJiBenEntity)bundle.getSerializable("entity");
		type=bundle.getString("type");
	}

	
	private void setWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setDomStorageEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
		// 是否启用长按链接地址功能
		webView.setLongClickable(true);
		webView.setBackgroundColor(Color.TRANSPARENT);

		// Every branch of shouldOverrideUrlLoading falls through to return true, so the WebView
		// itself never navigates. URLs that match no branch are simply dropped.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			     Intent intent=new Intent();
			     // Tested first by suffix. A document URL that also contains an "openweb" marker
			     // therefore gets the download dialog, not the marker's screen.
			     if (url.endsWith(".xls") || url.endsWith(".doc") || url.endsWith(".ppt") || url.endsWith(".pdf") || url.endsWith(".xlsx") || url.endsWith(".docx")
							|| url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
						// The dialog is only built when ScreenOperationUtil.isFastDoubleClick()
						// returns false.
						if (!ScreenOperationUtil.isFastDoubleClick()) {
							new MaterialDialog.Builder(getActivity()).theme(Theme.LIGHT).canceledOnTouchOutside(false)
									.title(R.string.article_is_download).positiveText(R.string.sure)
									.negativeText(R.string.cancle).negativeColor(Color.parseColor("#444344"))
									.callback(new MaterialDialog.ButtonCallback() {
										@Override
										public void onPositive(MaterialDialog dialog) {
											dialog.dismiss();
											Uri uri = Uri.parse(url);
											Intent intent = new Intent(Intent.ACTION_VIEW, uri);
											startActivity(intent);
										}

										@Override
										public void onNegative(MaterialDialog dialog) {
											dialog.dismiss();
										}
									}).show();
						}
					}else if(url.endsWith("jpg")||url.endsWith("png")){
						// 图片链接不做处理
					} else if (url.startsWith("tel")) {
						// Strips paragraph tags that can stick to the number in generated HTML.
						// For example, "tel:123</p>" becomes "tel:123" before parsing.
						String parturl=url.replace("<p>", "").replace("</p>","");
						// ACTION_DIAL fills in the dialer with the number but does not place the
						// call.
						intent.setAction(Intent.ACTION_DIAL);
	                	Uri uri = Uri.parse(parturl);
	                	intent.setData(uri);
	                	startActivity(intent);
	                }else if(url.contains("openweb1")){
	                	intent.putExtra("title", "办理流程图");
	                	// An empty string and the literal text "null" both count as missing.
	                	// Either is replaced in the entity itself.
	                	if(entity.getBllct().equals("")||entity.getBllct().equals("null")){
	                		entity.setBllct("无");
	                	}
						intent.putExtra("data",entity.getBllct());
						intent.setClass(getActivity(), BanshiWebviewActivity.class);
						startActivity(intent);
					} else if (url.contains("openweb2")) {
						intent.putExtra("title", "常见问题解答");
						if(entity.getCjwtjd().equals("null")||entity.getCjwtjd().equals("")){
							entity.setCjwtjd("无");	
						}
						intent.putExtra("data", entity.getCjwtjd());
						intent.setClass(getActivity(), BanshiWebviewActivity.class);
						startActivity(intent);
					} else if (url.contains("openweb0")) {
						intent.putExtra("title", "受理地点/时间");
						String slsj="";
						// The time goes into a local copy, but the place below is written back
						// into the entity. Only sldd persists across taps.
						if(entity.getSlsj().equals("null")||entity.getSlsj().equals("")){
							slsj="无";
						}else{
							slsj=entity.getSlsj();
						}
						if(entity.getSldd().equals("null")||entity.getSldd().equals("")){
							entity.setSldd("无");
						}
						
						// Joins place and time with HTML line breaks so that BanshiWebviewActivity
						// shows them as labelled lines.
						String data="受理地点："+"</br>"+entity.getSldd()+"</br>办理时间："+"</br>"+slsj;
						intent.putExtra("data", data);
						intent.setClass(getActivity(), BanshiWebviewActivity.class);
						startActivity(intent);
					}else if (url.contains("openweb3")) {
						// Null means no logged-in user was found at the last onResume, so the tap
						// is sent to LoginActivity instead.
						if(userEntity!=null){
							// A role of "0" or "" goes to a fixed web page. Any other role goes to
							// the commit screen with the item's infoid and the user object.
							if("0".equals(userEntity.getRole())||"".equals(userEntity.getRole())){
								intent.setClass(getActivity(), TitleWebview.class);
								intent.putExtra("cordovawebviewtitle", "在线预约");
								intent.putExtra("webviewurl", "http://portal.example/djts/djts.html");
								startActivity(intent);
							}else{
								intent.putExtra("infoid", entity.getInfoid());
								intent.putExtra("user", userEntity);
								intent.setClass(getActivity(), YuyueCommitActivity.class);
								startActivity(intent);
							}
							}else{
							intent.setClass(getActivity(), LoginActivity.class);
							startActivity(intent);
						}
					}else if(url.contains("openweb4")){
						if(userEntity!=null){
							if("0".equals(userEntity.getRole())||"".equals(userEntity.getRole())){
								intent.setClass(getActivity(), TitleWebview.class);
								intent.putExtra("cordovawebviewtitle", "在线办理");
								intent.putExtra("webviewurl", "http://portal.example/djts/djts.html");
								startActivity(intent);
							}else{
								// Each query value passes through Uri.encode, so spaces or
								// non-ASCII names in the user fields arrive percent-escaped.
								String webviewUrl="http://affairs.example/zwfwpt/GoverService/acceptance_network_registerHTML5.html?userid="+Uri.encode(userEntity.getUser_id())
										+"&username="+Uri.encode(userEntity.getIdname())+"&sxbm="+Uri.encode(entity.getSxbm())+"&usertype=1";
								intent.putExtra("title","在线办理");
							    intent.putExtra("url", webviewUrl);
							    intent.setClass(getActivity(), BanshiWebviewActivity.class);
							    startActivity(intent);
							}
							}else{
							intent.setClass(getActivity(), LoginActivity.class);
							startActivity(intent);
						}
					}
					return true;
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}
			});
	}
	
	/**
	 * Refreshed on every onResume. Returning from LoginActivity after a link tap therefore makes
	 * the next tap see the new login.
	 */
	private UserEntity userEntity;
	private LoginBlf loginBlf;

	@Override
	public void onResume() {
		super.onResume();
		// A new LoginBlf is built on each resume, and only its getuser() result is kept.
		loginBlf = new LoginBlf();
		userEntity = loginBlf.getuser();
	}
	
}
