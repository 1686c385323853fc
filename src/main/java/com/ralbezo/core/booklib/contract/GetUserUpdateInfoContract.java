/*
 * Declares the callback that receives user profile data as a UserInfo envelope from
 * GetUserUpdateInfoPresenter.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.UserInfo;

/**
 * 获取用户资料
 */
public interface GetUserUpdateInfoContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<UserInfo> data);
    }
}
