/*
 * Shows a titled page in a WebView with JavaScript and DOM storage enabled. It reads the title and
 * the address from Intent extras and closes when the back text is tapped.
 */
package com.eldero.android.product.base.jssdk.intent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eldero.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 带标题栏的网页：标题取extra "cordovawebviewtitle"，网址取extra "webviewurl"
 */
@ContentView(R.layout.title_webview_layout)
public class TitleWebview extends Activity {
	@ViewInject(R.id.titlewebview_back)
	private TextView back;
	@ViewInject(R.id.titlewebview_title)
	private TextView title;
	@ViewInject(R.id.titlewebview_webview)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any field is used, because the views stay null until xUtils binds them
		// from the layout.
		x.view().inject(this);
		Intent intent = getIntent();
		title.setText(intent.getStringExtra("cordovawebviewtitle"));
		webView.getSettings().setJavaScriptEnabled(true);
		// Lets loaded pages use localStorage.
		webView.getSettings().setDomStorageEnabled(true);
		// 链接在本页内打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(intent.getStringExtra("webviewurl"));
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes only this screen and returns to whatever started it.
				finish();
			}
		});
	}
}
