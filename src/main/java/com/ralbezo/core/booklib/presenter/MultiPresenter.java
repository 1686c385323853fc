/*
 * Lets one screen use several presenters by attaching its view to each added child and detaching
 * every child before the container itself.
 */
package com.ralbezo.core.booklib.presenter;

import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个界面同时使用多个Presenter时的容器，界面绑定到每个子Presenter
 */
public class MultiPresenter<V extends BaseView> extends BasePresenter<V> {
    private final List<BasePresenter> presenters = new ArrayList<>();

    public MultiPresenter(V view) {
        attachView(view);
    }

    @SuppressWarnings("unchecked")
    public MultiPresenter<V> addPresenter(BasePresenter... newPresenters) {
        for (BasePresenter presenter : newPresenters) {
            presenter.attachView(mView);
            presenters.add(presenter);
        }
        return this;
    }

    @Override
    public void detachView() {
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        super.detachView();
    }
}
