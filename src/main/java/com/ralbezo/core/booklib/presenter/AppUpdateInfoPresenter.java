/*
 * Sends the update-check request through the inherited request helper and hands the parsed
 * AppUpdateInfo envelope to the view's onSuccess.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.AppUpdateInfo;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.contract.AppUpdateInfoContract;

/**
 * 检查版本更新
 */
public class AppUpdateInfoPresenter extends BasePresenter<AppUpdateInfoContract.View> {
    public void getappupdateinfo(Context ctx, boolean isusekey, String params) {
        // The anonymous TypeReference subclass keeps the full generic type at runtime so fastjson
        // can build the nested bean.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<AppUpdateInfo>>() {
        }, data -> mView.onSuccess(data));
    }
}
