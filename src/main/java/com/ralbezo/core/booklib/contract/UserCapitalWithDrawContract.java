/*
 * Declares the callback for a withdrawal request; its result has the same
 * CapitalMoneyWithDrawDataBean type as the withdrawal-page data.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.CapitalMoneyWithDrawDataBean;

/**
 * 提现
 */
public interface UserCapitalWithDrawContract {
    interface View extends BaseView {
        void onSuccessUserCapitalWithDraw(BaseObjectBean<CapitalMoneyWithDrawDataBean> data);
    }
}
