/*
 * Fragment counterpart of the MVP activity. After the view is inflated from getLayoutId,
 * onViewCreated builds a new presenter and runs dealBeforeInitView, initView, dealAfterInitView,
 * initListener, initData and initImmersionBar in that order. Unlike the activity, it calls
 * initData itself, once per view creation. onDestroyView detaches the presenter, while the
 * AutoDispose scope follows the fragment's own ON_DESTROY.
 */
package com.ralbezo.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 带Presenter的Fragment基础类，视图创建后依次初始化并加载一次数据
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected P mPresenter;

    public BaseMvpFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh presenter is made each time the view is recreated, for example when the fragment
        // comes back from the back stack, and initData then runs again.
        mPresenter = createPresenter();
        dealBeforeInitView();
        initView(view);
        dealAfterInitView();
        initListener();
        initData();
        initImmersionBar();
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    public abstract void dealBeforeInitView();

    protected abstract void initView(View view);

    public abstract void dealAfterInitView();

    protected abstract void initListener();

    protected abstract void initData();

    public abstract void initImmersionBar();

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that is destroyed before onViewCreated has assigned the
        // presenter.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }
}
