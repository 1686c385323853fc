/*
 * Declares the callback for reporting an action and claiming its reward, with the result as a
 * ReportActionInfo envelope.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.ReportActionInfo;

/**
 * 上报行为并领取奖励
 */
public interface ReportActionContract {
    interface View extends BaseView {
        void onSuccessReportAction(BaseObjectBean<ReportActionInfo> data);
    }
}
