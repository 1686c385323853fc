/*
 * Sends a login request with the caller's query through the inherited request call. The reply is
 * parsed as a BaseObjectBean of UserInfo and given to onSuccessUserLogin.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.UserInfo;
import com.ralbezo.core.booklib.contract.UserLoginContract;

/**
 * 用户登录
 */
public class UserLoginPresenter extends BasePresenter<UserLoginContract.View> {
    public void userlogin(Context ctx, boolean isusekey, String params) {
        // The same UserInfo type is used by the profile update presenter.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<UserInfo>>() {
        }, data -> mView.onSuccessUserLogin(data));
    }
}
