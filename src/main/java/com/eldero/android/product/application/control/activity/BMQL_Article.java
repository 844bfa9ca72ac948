/*
 * Shows one detail entry whose id comes from the launching Intent. It configures a WebView and
 * asks BMQLBlf for the entry, which answers through the Handler created here. On message 112 a
 * toast is shown. Any other message must carry a QuanliEntity, which getContent renders into an
 * HTML page for the WebView. The progress bar is visible from start-up until the first message
 * arrives.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.application.model.blf.BMQLBlf;
import com.eldero.android.product.application.model.entity.QuanliEntity;

public class BMQL_Article extends Activity implements View.OnClickListener{
	
	private TextView textView;
	private WebView webView;
	
	private ProgressBar progress;
	
	private RelativeLayout top_back;
	
	private Handler handler;
	private BMQLBlf blf;
	
	private String title;
	private String columnid;
	private String infoid;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bmbs_article_webview);
		
		onpreparams();
		findviewByid();
	}
	
	public void onpreparams(){
		Intent i = getIntent();
		// Only infoid is read; title and columnid stay null.
		infoid = i.getStringExtra("infoid");
	}
	
	public void findviewByid(){
		
		top_back = (RelativeLayout)findViewById(R.id.top_back);
		
    	textView =(TextView)findViewById(R.id.title);
		webView =(WebView)findViewById(R.id.webview);
		progress = (ProgressBar)findViewById(R.id.progress);
		// Shown until the Handler receives any reply, success or not.
		progress.setVisibility(View.VISIBLE);
		
		top_back.setOnClickListener(this);
		
		WebSettings webSettings = webView.getSettings();
		
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setDisplayZoomControls(false);
		
		webSettings.setBlockNetworkImage(false);
		webSettings.setDomStorageEnabled(true);  
		webView.setVerticalScrollBarEnabled(false);
		webView.setLongClickable(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webSettings.setSupportZoom(true);
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
		
				super.handleMessage(msg);
				// Every reply hides the progress bar before the result is handled.
				progress.setVisibility(View.GONE);
				if(msg.what == 112){
					
					MyToast.getInstance().showToast("抱歉，暂无内容！", BMQL_Article.this);
				}else{
					
					// Any message other than 112 is treated as success, so its obj must be a
					// QuanliEntity.
					QuanliEntity entity = (QuanliEntity) msg.obj;
					webView.loadDataWithBaseURL("", getContent(entity), "text/html", "utf-8", "");
				}
				
			}
		};
		
		blf = new BMQLBlf(handler, this);
		blf.getBMQL_article(infoid);

	}

	@Override
	public void onClick(View v) {
		// Only the back area is registered with this listener.
		switch(v.getId()){
		case R.id.top_back: finish(); break;
		}
	}
	
	/**
	 * Maps the entity's type code to a category label and builds a complete HTML document. The
	 * document has a title banner and a table with the category, the implementing body, the code
	 * and the legal basis.
	 */
	public String getContent(QuanliEntity entity){
		String leixing = entity.getType();
		switch(leixing){
		case "0":leixing = "行政许可";break;
		case "1":leixing = "行政处罚";break;
		case "2":leixing = "行政强制";break;
		case "3":leixing = "行政征收";break;
		case "4":leixing = "行政给付";break;
		case "5":leixing = "行政裁决";break;
		case "6":leixing = "行政确认";break;
		case "7":leixing = "行政奖励";break;
		case "8":leixing = "行政征用";break;
		case "9":leixing = "其他行政权力";break;
		// Codes outside "0" to "9" get the same label as "9".
		default:leixing = "其他行政权力";break;
		}
		// The entity's text fields pass through escapeHtml before insertion. The category label is
		// inserted directly because it is always one of the fixed labels above.
		String content = "\n" +
				"<!doctype html>\n" +
				"<html>\n" +
				"<head>\n" +
				"<meta charset=\"utf-8\">\n" +
				"<title>1</title>\n" +
				"<style type=\"text/css\">\n" +
				".ab {\n" +
				"	font-family: 华文细黑;\n" +
				"	color: #333333;\n" +
				"	border-width: medium;\n" +
				"	border-style: none;\n" +
				"	border-color: initial;\n" +
				"	border-collapse: collapse;\n" +
				"	font-size: 30px;	\n" +
				"}\n" +
				"</style>\n" +
				"</head>\n" +
				"\n" +
				"<body>\n" +
				"    <table width=\"100%\"border=\"0\"cellpadding=\"0\"cellspacing=\"0\" style=\"margin-bottom: 20px;\">\n" +
				"    <tr>\n" +
				"        <td width=\"4\"valign=\"middle\" bgcolor=\"#004d8e\">\n" +
				"        </td>\n" +
				"        <td valign=\"middle\">\n" +
				"            <div style=\"padding-left:10px;padding-right:10px;\">\n" +
				"                <span style='font-size:50px;'>\n" +
				escapeHtml(entity.getTitle()) +
				"                </span>\n" +
				"            </div>\n" +
				"        </td>\n" +
				"    </tr>\n" +
				"    </table>\n" +
				"<table class=\"ab\" width=\"100%\" height=\"679\" border=\"1\">\n" +
				"    <tbody>\n" +
				"    <tr align=\"center\" >\n" +
				"      <td width=\"15%\" height=\"96\" bgcolor=\"#F9F9F9\">类别</td>\n" +
				"      <td colspan=\"3\" bgcolor=\"#F9F9F9\">" +
				leixing +
				"</td>\n" +
				"    </tr>\n" +
				"    <tr align=\"center\">\n" +
				"      <td height=\"121\">实施机关</td>\n" +
				"      <td width=\"37%\">" +
				escapeHtml(entity.getBody()) +
				"</td>\n" +
				"      <td width=\"10%\">编码</td>\n" +
				"      <td width=\"38%\">" +
				escapeHtml(entity.getCode()) +
				"</td>\n" +
				"    </tr>\n" +
				"    <tr align=\"center\">\n" +
				"      <td bgcolor=\"#F9F9F9\">法定依据</td>\n" +
				"      <td colspan=\"3\" bgcolor=\"#F9F9F9\" align=\"justify\">" +
				escapeHtml(entity.getLawbase()) +
				"</td>\n" +
				"    </tr>\n" +
				"  </tbody>\n" +
				"</table>\n" +
				"</body>\n" +
				"</html>\n";
		return content;
	}
	
	/**
	 * String.valueOf turns a null field into the text "null", which then appears on the page.
	 * TextUtils.htmlEncode escapes characters such as < > & and quotes, so field text shows as
	 * text, not markup.
	 */
	private static String escapeHtml(String s){
		return TextUtils.htmlEncode(String.valueOf(s));
	}
	
}
