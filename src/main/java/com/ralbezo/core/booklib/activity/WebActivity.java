package com.ralbezo.core.booklib.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 网页：在本页打开extra "url"，页面内的链接也留在本页
 */
public class WebActivity extends BaseActivity {
    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private WebView web_webview;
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
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        web_webview = findViewById(R.id.web_webview);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        web_webview.getSettings().setJavaScriptEnabled(true);
        web_webview.getSettings().setCacheMode(application.getWebviewcachemode());
        web_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 标题取网页的标题
                center_title.setText(view.getTitle());
            }
        });
        initData();
    }

    @Override
    protected void initData() {
        web_webview.loadUrl(url);
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }
}
