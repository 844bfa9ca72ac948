/*
 * Shows service content in a WebView under a title taken from the intent. When the title is "在线办理"
 * it loads the "url" extra. For any other title it turns the "data" extra into HTML with
 * BanshiContentMake and loads that string. Links that end in a document or archive extension are
 * not loaded in the page; a confirmation dialog hands them to another app through ACTION_VIEW
 * instead. A progress bar follows loading and hides at 100.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.thirdgit.materialdialogs.MaterialDialog;
import com.eldero.android.platform.thirdgit.materialdialogs.Theme;
import com.eldero.android.platform.utils.ScreenOperationUtil;
import com.eldero.android.product.application.model.BanshiContentMake;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.banshiwebview_layout)
public class BanshiWebviewActivity extends Activity {
	@ViewInject(R.id.webview)
	private WebView webView;
	@ViewInject(R.id.title)
	private TextView top_title;
	@ViewInject(R.id.top_back)
	private RelativeLayout top_back;
	@ViewInject(R.id.progress)
	private ProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @ViewInject fields, so it must come before setWebView, which uses webView and
		// progress.
		x.view().inject(this);
		setWebView();

		// Runs after setWebView so the settings and clients are in place before anything loads.
		preparePrams();

	}

	private void preparePrams() {
		Intent intent = this.getIntent();
		String data = intent.getStringExtra("data");
		String title = intent.getStringExtra("title");


		top_title.setText(title);
		// The "title" extra must be present, since equals is called on it.
		if (title.equals("在线办理")) {
			String url = intent.getStringExtra("url");
			// Turns zoom back on, overriding the setSupportZoom(false) applied in setWebView.
			webView.getSettings().setSupportZoom(true);
			webView.loadUrl(url);
		} else {
			if (title.equals("办理流程图")) {
				webView.getSettings().setSupportZoom(true);
				String content = BanshiContentMake
						.getjibenxingxicontent(data);
				// The generated HTML is loaded as a UTF-8 string with an empty base URL rather
				// than fetched.
				webView.loadDataWithBaseURL("", content, "text/html", "utf-8",
						"");
			} else {
				// Same content path as the flow-chart case, but zoom stays off.
				String content = BanshiContentMake
						.getjibenxingxicontent(data);
				webView.loadDataWithBaseURL("", content, "text/html", "utf-8",
						"");
			}
		}


		top_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void setWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		// Off by default; preparePrams enables it only for the online-handling and flow-chart
		// titles.
		webSettings.setSupportZoom(false);
		webSettings.setDisplayZoomControls(true);
		webSettings.setBlockNetworkImage(false);// 不阻塞图片加载
		webSettings.setDomStorageEnabled(true);

		webView.setVerticalScrollBarEnabled(false);
		webView.setLongClickable(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {

				// Matches only the end of the URL, so "a.pdf" is caught but "a.pdf?x=1" falls
				// through and is loaded by the WebView.
				if (url.endsWith(".xls") || url.endsWith(".doc")
						|| url.endsWith(".ppt") || url.endsWith(".pdf")
						|| url.endsWith(".xlsx") || url.endsWith(".docx")
						|| url.endsWith(".pptx") || url.endsWith(".rar")
						|| url.endsWith(".zip")) {
					// When ScreenOperationUtil reports a fast repeat, no dialog appears, but the
					// URL is still consumed by returning true.
					if (!ScreenOperationUtil.isFastDoubleClick()) {
						new MaterialDialog.Builder(BanshiWebviewActivity.this)
								.theme(Theme.LIGHT)
								.canceledOnTouchOutside(false)
								.title(R.string.article_is_download)
								.positiveText(R.string.sure)
								.negativeText(R.string.cancle)
								.negativeColor(Color.parseColor("#444344"))
								.callback(new MaterialDialog.ButtonCallback() {
									@Override
									public void onPositive(
											MaterialDialog dialog) {
										dialog.dismiss();
										Uri uri = Uri.parse(url);
										Intent intent = new Intent(
												Intent.ACTION_VIEW, uri);
										// Asks the system to open the file URL in another app.
										startActivity(intent);
									}

									@Override
									public void onNegative(
											MaterialDialog dialog) {
										dialog.dismiss();
									}
								}).show();
					}
					return true;
				}
				// File links are left to the dialog; the WebView loads every other URL itself.
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Hides the bar once a page reports full progress.
				if (newProgress == 100) {
					progress.setVisibility(View.GONE);
				} else {
					// A bar hidden after an earlier page reached 100 is shown again.
					if (View.VISIBLE != progress.getVisibility()) {
						progress.setVisibility(View.VISIBLE);
					}
					progress.setProgress(newProgress);
				}
			}
		});

	}

}
