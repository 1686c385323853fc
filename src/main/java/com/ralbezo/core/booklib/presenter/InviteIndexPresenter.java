/*
 * Requests invite home-page data and forwards the parsed InviteIndexBean envelope to the view's
 * onSuccess.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.InviteIndexBean;
import com.ralbezo.core.booklib.contract.InviteIndexContract;

/**
 * 邀请首页
 */
public class InviteIndexPresenter extends BasePresenter<InviteIndexContract.View> {
    public void getinviteindex(Context ctx, boolean isusekey, String params) {
        // The lambda reads mView at call time, so the data reaches whichever view is attached
        // then.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<InviteIndexBean>>() {
        }, data -> mView.onSuccess(data));
    }
}
