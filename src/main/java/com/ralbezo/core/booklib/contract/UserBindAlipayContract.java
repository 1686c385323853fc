/*
 * Declares the callback for the UserBindAlipay request; its result reuses the withdrawal-page
 * CapitalMoneyWithDrawDataBean type.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.CapitalMoneyWithDrawDataBean;

/**
 * 绑定支付宝
 */
public interface UserBindAlipayContract {
    interface View extends BaseView {
        void onSuccessUserBindAlipay(BaseObjectBean<CapitalMoneyWithDrawDataBean> data);
    }
}
