/*
 * Requests the user's profile and forwards the parsed UserInfo envelope to the view's onSuccess.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.UserInfo;
import com.ralbezo.core.booklib.contract.GetUserUpdateInfoContract;

/**
 * 获取用户资料
 */
public class GetUserUpdateInfoPresenter extends BasePresenter<GetUserUpdateInfoContract.View> {
    public void getuserupdateinfo(Context ctx, boolean isusekey, String params) {
        // The anonymous TypeReference keeps UserInfo as the envelope's type argument at runtime
        // for fastjson.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<UserInfo>>() {
        }, data -> mView.onSuccess(data));
    }
}
