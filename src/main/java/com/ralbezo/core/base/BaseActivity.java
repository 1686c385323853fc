/*
 * Fixes the order in which every screen is built. onCreate casts the application, calls
 * BeforeLayoutId, sets the layout from getLayoutId, then runs dealBeforeInitView, initView,
 * onViewReady, dealAfterInitView, initListener and the status bar setup. initData is declared but
 * not called here, so each subclass must start its own load. onResume and onPause forward the
 * activity to the application.
 */
package com.ralbezo.core.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.ralbezo.core.R;

/**
 * 所有界面的基础类：设置布局后依次调用各初始化步骤，initData由子类自己调用
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected CustumApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the app's application class extends
        // CustumApplication.
        application = (CustumApplication) getApplication();
        BeforeLayoutId();
        setContentView(getLayoutId());
        dealBeforeInitView();
        initView();
        onViewReady();
        dealAfterInitView();
        initListener();
        initImmersionBar();
    }

    /**
     * 布局设置之前调用，例如setTheme
     */
    public void BeforeLayoutId() {
    }

    /**
     * initView之后、dealAfterInitView之前调用
     */
    void onViewReady() {
    }

    public abstract int getLayoutId();

    public void dealBeforeInitView() {
    }

    public void initView() {
    }

    public abstract void dealAfterInitView();

    protected abstract void initData();

    public void initListener() {
    }

    /**
     * 默认状态栏：白底深色字
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    /**
     * 标题栏：显示标题和返回按钮，点返回关闭本页
     */
    protected void initTitleBar(String title) {
        // The layout must contain toolbar, ll_left and center_title; if ll_left or center_title is
        // missing, findViewById returns null and the next call on it throws.
        View toolbar = findViewById(R.id.toolbar);
        ImmersionBar.setTitleBar(this, toolbar);
        View ll_left = findViewById(R.id.ll_left);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.center_title)).setText(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called after super, so the activity has already resumed or paused when the application
        // is told.
        application.OnActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        application.OnActivityPause(this);
    }
}
