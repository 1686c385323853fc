/*
 * Declares the view callback that receives the update-check result wrapped in BaseObjectBean;
 * AppUpdateInfoPresenter calls onSuccess.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.AppUpdateInfo;
import com.ralbezo.core.booklib.bean.BaseObjectBean;

/**
 * 检查版本更新
 */
public interface AppUpdateInfoContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<AppUpdateInfo> data);
    }
}
