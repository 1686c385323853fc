/*
 * Declares the callback for a profile update, which returns the user as a UserInfo envelope.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.UserInfo;

/**
 * 修改用户资料
 */
public interface UserUpdateInfoContract {
    interface View extends BaseView {
        void onSuccessUserUpdateInfo(BaseObjectBean<UserInfo> data);
    }
}
