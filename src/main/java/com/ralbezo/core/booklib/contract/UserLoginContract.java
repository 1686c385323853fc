/*
 * Declares the login callback, which receives the signed-in user as a UserInfo envelope.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.UserInfo;

/**
 * 用户登录
 */
public interface UserLoginContract {
    interface View extends BaseView {
        void onSuccessUserLogin(BaseObjectBean<UserInfo> data);
    }
}
