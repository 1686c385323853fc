/*
 * Sends a profile update request through the inherited request call. The reply is parsed as a
 * BaseObjectBean of UserInfo and handed to onSuccessUserUpdateInfo.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.UserInfo;
import com.ralbezo.core.booklib.contract.UserUpdateInfoContract;

/**
 * 修改用户资料
 */
public class UserUpdateInfoPresenter extends BasePresenter<UserUpdateInfoContract.View> {
    public void userupdateinfo(Context ctx, boolean isusekey, String params) {
        // params is sent as given; the caller builds and signs it.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<UserInfo>>() {
        }, data -> mView.onSuccessUserUpdateInfo(data));
    }
}
