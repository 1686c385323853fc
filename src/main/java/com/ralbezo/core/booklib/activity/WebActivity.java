/*
 * Shows the page at the "url" extra in a WebView with JavaScript on and the cache mode taken from
 * the application. The title bar starts empty and takes each loaded page's title when it finishes.
 * Setting a WebViewClient keeps link navigation inside this WebView.
 */
package com.ralbezo.core.booklib.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseActivity;

/**
 * 网页：在本页打开extra "url"，页面内的链接也留在本页
 */
public class WebActivity extends BaseActivity {
    private WebView web_webview;
    /**
     * Read from the intent unchecked; null if the extra is absent.
     */
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void dealBeforeInitView() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        web_webview = findViewById(R.id.web_webview);
    }

    @Override
    public void dealAfterInitView() {
        // The title stays empty until the first page finishes loading.
        initTitleBar("");
        web_webview.getSettings().setJavaScriptEnabled(true);
        web_webview.getSettings().setCacheMode(application.getWebviewcachemode());
        // With any WebViewClient set, links load in this WebView instead of being handed to
        // another app.
        web_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 标题取网页的标题
                ((TextView) findViewById(R.id.center_title)).setText(view.getTitle());
            }
        });
        // The settings and client are applied before the first load, so the first page already
        // uses them.
        initData();
    }

    @Override
    protected void initData() {
        web_webview.loadUrl(url);
    }
}
