/*
 * Hosts FuLiFragment in fuli_container, created with true so that, per the class comment, it shows
 * a back button and closes this page itself. The empty initImmersionBar leaves the status bar to
 * the fragment.
 */
package com.ralbezo.core.booklib.activity;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseActivity;
import com.ralbezo.core.booklib.fragment.FuLiFragment;

/**
 * 福利页：承载带返回按钮的福利Fragment，返回按钮由Fragment自己关闭本页
 */
public class FuLiActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fuli;
    }

    @Override
    public void dealAfterInitView() {
        //重建(如转屏)时换掉系统恢复的那个没有返回按钮的Fragment
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fuli_container, new FuLiFragment(true))
                .commit();
    }

    @Override
    protected void initData() {

    }

    /**
     * 状态栏由FuLiFragment设置
     */
    @Override
    public void initImmersionBar() {

    }
}
