/*
 * Sends a withdrawal request through the inherited request call with the caller's query. The reply
 * is parsed as a BaseObjectBean of CapitalMoneyWithDrawDataBean and passed to the view's
 * onSuccessUserCapitalWithDraw.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.CapitalMoneyWithDrawDataBean;
import com.ralbezo.core.booklib.contract.UserCapitalWithDrawContract;

/**
 * 提现
 */
public class UserCapitalWithDrawPresenter extends BasePresenter<UserCapitalWithDrawContract.View> {
    public void usercapitalwithdraw(Context ctx, boolean isusekey, String params) {
        // The generic type must match what the view's success method takes, or parsing yields the
        // wrong bean.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<CapitalMoneyWithDrawDataBean>>() {
        }, data -> mView.onSuccessUserCapitalWithDraw(data));
    }
}
