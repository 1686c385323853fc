/*
 * Sends a sign-in request through the inherited request call. The reply is parsed as a
 * BaseObjectBean of ReportActionInfo and passed to onSuccessUserQianDaoResult.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.ReportActionInfo;
import com.ralbezo.core.booklib.contract.UserQianDaoResultContract;

/**
 * 签到
 */
public class UserQianDaoResultPresenter extends BasePresenter<UserQianDaoResultContract.View> {
    public void getuserqiandaoresult(Context ctx, boolean isusekey, String params) {
        // The reply type matches the one used for action reports, so the same bean class serves
        // both views.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<ReportActionInfo>>() {
        }, data -> mView.onSuccessUserQianDaoResult(data));
    }
}
