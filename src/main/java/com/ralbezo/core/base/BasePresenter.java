/*
 * Keeps one view reference, set by attachView and cleared by detachView. request builds a signed
 * book URL, fetches it on an io thread and parses the JSON into BaseObjectBean<T>. It then hands
 * the bean to the callback on the main thread, or passes any error to the view's onError.
 */
package com.ralbezo.core.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.utility.LeDuUtility;
import com.ralbezo.core.booklib.utility.NetUtility;

import java.io.IOException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 所有请求的基础Presenter
 */
public class BasePresenter<V extends BaseView> {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    /**
     * 在io线程请求book接口，解析成BaseObjectBean后回到主线程交给界面
     */
    protected <T> void request(Context ctx, boolean isusekey, String params, TypeReference<BaseObjectBean<T>> type, Consumer<BaseObjectBean<T>> success) {
        // Without an attached view the call is dropped silently, before any URL is built.
        if (!isViewAttached()) {
            return;
        }
        String url = LeDuUtility.getcommonRequestUrl(ctx, "book", isusekey, params);
        Observable.fromCallable(() -> {
            String result = NetUtility.request_get(url);
            if (result == null) {
                // A null response from NetUtility becomes an IOException, so it reaches the error
                // callback instead of being parsed.
                throw new IOException("request failed: " + url);
            }
            return JSON.parseObject(result, type);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.<BaseObjectBean<T>>bindAutoDispose())
                .subscribe(bean -> {
                    // Checked again because detachView may have run while the request was in
                    // flight.
                    if (isViewAttached()) {
                        success.accept(bean);
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        mView.onError(throwable);
                    }
                });
    }
}
