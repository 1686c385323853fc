/*
 * Declares the sign-in callback; the result arrives as a ReportActionInfo envelope, the same type
 * used for action reports.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.ReportActionInfo;

/**
 * 签到
 */
public interface UserQianDaoResultContract {
    interface View extends BaseView {
        void onSuccessUserQianDaoResult(BaseObjectBean<ReportActionInfo> data);
    }
}
