/*
 * Declares the callback for withdrawal-page data; CapitalMoneyWithDrawDataPresenter parses the
 * response into a CapitalMoneyWithDrawDataBean envelope and calls it.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.CapitalMoneyWithDrawDataBean;

/**
 * 提现页数据
 */
public interface CapitalMoneyWithDrawDataContract {
    interface View extends BaseView {
        void onSuccessCapitalMoneyWithDrawData(BaseObjectBean<CapitalMoneyWithDrawDataBean> data);
    }
}
