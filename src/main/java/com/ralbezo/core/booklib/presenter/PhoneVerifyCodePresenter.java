/*
 * Requests a phone verification code and forwards the reply, a plain string envelope, to the
 * view's callback.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.contract.PhoneVerifyCodeContract;

/**
 * 获取手机验证码
 */
public class PhoneVerifyCodePresenter extends BasePresenter<PhoneVerifyCodeContract.View> {
    public void getphoneverifycode(Context ctx, boolean isusekey, String params) {
        // The TypeReference subclass fixes the envelope's type argument as String for fastjson at
        // runtime.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<String>>() {
        }, data -> mView.onSuccessGetPhoneVerifyCode(data));
    }
}
