/*
 * Adds a presenter to the screen lifecycle. It is created in the onViewReady hook, after views are
 * found and before dealAfterInitView, and detached in onDestroy; request results are bound to
 * ON_DESTROY.
 */
package com.ralbezo.core.base;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 带Presenter的界面基础类，Presenter在dealAfterInitView之前创建
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    protected P mPresenter;

    @Override
    void onViewReady() {
        // onViewReady is package-private, so only classes in this package can override it;
        // subclasses elsewhere supply their presenter through createPresenter.
        mPresenter = createPresenter();
    }

    protected abstract P createPresenter();

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Detaching before super.onDestroy makes later BasePresenter callbacks find no view
            // and drop their results.
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
