/*
 * Requests welfare home-page data and forwards the parsed FuLiIndexBean envelope to the view's
 * onSuccess.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.FuLiIndexBean;
import com.ralbezo.core.booklib.contract.FuLiIndexContract;

/**
 * 福利首页
 */
public class FuLiIndexPresenter extends BasePresenter<FuLiIndexContract.View> {
    public void getfuliindex(Context ctx, boolean isusekey, String params) {
        // The lambda reads mView when it fires, so it reaches the currently attached view.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<FuLiIndexBean>>() {
        }, data -> mView.onSuccess(data));
    }
}
