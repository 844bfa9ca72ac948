/*
 * Shows one responsibility-list entry as HTML in a WebView. onCreate reads title, infoid, columnid
 * and type from the launching intent, then binds views, configures the WebView and asks BmzrBlf
 * for the article. The reply arrives on the handler as message 111 with a BMZR_ZRBJArticleEntity.
 * type, one of 1 to 4 from the list screen's tab, picks which part of that entity becomes the
 * page.
 */
package com.eldero.android.product.application.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.application.model.BMZR_Article_MakeContent;
import com.eldero.android.product.application.model.blf.BmzrBlf;
import com.eldero.android.product.application.model.entity.BMZR_ZRBJArticleEntity;

/**
 * 每个条目下的详情Activity
 *
 */
public class BMZR_Article extends Activity implements View.OnClickListener {
    private RelativeLayout top_back;
    private TextView textView;
    private WebView webView;
    /**
     * Filled from intent extras; type is the tab number as a string.
     */
    private String title, infoid, columnid, type;
    private Handler handler;
    private BmzrBlf blf;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmbs_article_webview);
        // Must run first, because findviewByid uses title for the header and uses infoid, columnid
        // and type for the request and the rendering.
        onpreparams();
        findviewByid();
    }

    public void onpreparams() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        infoid = intent.getStringExtra("infoid");
        columnid = intent.getStringExtra("columnid");
        type = intent.getStringExtra("type");
    }

    public void findviewByid() {
        top_back = (RelativeLayout) findViewById(R.id.top_back);
        textView = (TextView) findViewById(R.id.title);
        textView.setText(title);
        webView = (WebView) findViewById(R.id.webview);
        progress = (ProgressBar) findViewById(R.id.progress);
        // The spinner stays visible until the handler receives a reply.
        progress.setVisibility(View.VISIBLE);
        top_back.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBlockNetworkImage(false);// 不阻塞图片加载
        webSettings.setDomStorageEnabled(true);// 设置支持本地存储
        webSettings.setUseWideViewPort(false);//设置正常显示
        webSettings.setLoadWithOverviewMode(true);// 设置正常显示

        webSettings.setLoadsImagesAutomatically(true);// 是否自动加载图片
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webSettings.setJavaScriptEnabled(true);// 设置可以执行JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Hidden for every message code, not only for a successful reply.
                progress.setVisibility(View.GONE);
                String content = "";
                switch (msg.what) {
                    case 111:
                        BMZR_ZRBJArticleEntity entity = (BMZR_ZRBJArticleEntity) msg.obj;
                        // Type 1 uses the entity field as it is, while types 2 to 4 build HTML
                        // through BMZR_Article_MakeContent. An unknown or missing type leaves
                        // content empty, so a blank page is loaded.
                        if ("1".equals(type)) {
                            content = entity.getJtgzsx();
                        } else if ("2".equals(type)) {
                            content = BMZR_Article_MakeContent
                                    .getbmbj(entity);
                        } else if ("3".equals(type)) {
                            content = BMZR_Article_MakeContent
                                    .getjgzd(entity);
                        } else if ("4".equals(type)) {
                            content = BMZR_Article_MakeContent
                                    .getfwsx(entity);
                        }
                        // Loaded as UTF-8 HTML with an empty base URL and history URL. Only
                        // message 111 reaches this point, so other codes leave the view blank.
                        webView.loadDataWithBaseURL("", content, "text/html",
                                "utf-8", "");
                        break;
                }
            }

            ;
        };
        blf = new BmzrBlf(BMZR_Article.this, handler);
        // The request is sent only after the handler exists, since BmzrBlf posts its reply to it.
        blf.getArticle(infoid, columnid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            default:
                break;
        }

    }

}
