/*
 * Declares the callback for a verification-code request; the payload is a plain string envelope.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;

/**
 * 获取手机验证码
 */
public interface PhoneVerifyCodeContract {
    interface View extends BaseView {
        void onSuccessGetPhoneVerifyCode(BaseObjectBean<String> data);
    }
}
