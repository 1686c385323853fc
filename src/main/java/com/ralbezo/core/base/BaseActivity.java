package com.ralbezo.core.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 所有界面的基础类：设置布局后依次调用各初始化步骤，initData由子类自己调用
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected CustumApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    public abstract void dealBeforeInitView();

    public abstract void initView();

    public abstract void dealAfterInitView();

    protected abstract void initData();

    public abstract void initListener();

    public abstract void initImmersionBar();

    @Override
    protected void onResume() {
        super.onResume();
        application.OnActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        application.OnActivityPause(this);
    }
}
