/*
 * Sends an invite-code binding request through the inherited request call. The reply is parsed as
 * a BaseObjectBean of ReportActionInfo, the same type used for action reports and sign-in, and
 * given to onSuccessUserBindInviteCode.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.ReportActionInfo;
import com.ralbezo.core.booklib.contract.UserBindInviteCodeContract;

/**
 * 绑定邀请码
 */
public class UserBindInviteCodePresenter extends BasePresenter<UserBindInviteCodeContract.View> {
    public void userbindinvitecode(Context ctx, boolean isusekey, String params) {
        // The callback goes straight to the view with the parsed bean.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<ReportActionInfo>>() {
        }, data -> mView.onSuccessUserBindInviteCode(data));
    }
}
