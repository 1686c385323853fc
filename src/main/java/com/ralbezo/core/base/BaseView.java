/*
 * Contract every MVP screen implements, so presenters can show loading, report errors and tie work
 * to the screen's lifecycle.
 */
package com.ralbezo.core.base;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * 所有MVP界面的基础接口
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void onError(Throwable throwable);

    /**
     * 请求结果回到主线程时与界面生命周期绑定
     */
    <T> AutoDisposeConverter<T> bindAutoDispose();
}
