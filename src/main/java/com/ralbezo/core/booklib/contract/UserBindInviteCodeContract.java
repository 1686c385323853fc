/*
 * Declares the callback for binding an invite code; as with sign-in and action reports, the result
 * arrives as a ReportActionInfo envelope.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.ReportActionInfo;

/**
 * 绑定邀请码
 */
public interface UserBindInviteCodeContract {
    interface View extends BaseView {
        void onSuccessUserBindInviteCode(BaseObjectBean<ReportActionInfo> data);
    }
}
