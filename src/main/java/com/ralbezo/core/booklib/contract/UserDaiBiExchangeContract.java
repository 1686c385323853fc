/*
 * Declares the callback for a gold exchange; the result uses the same DaiBiMoneyExchangeInfoBean
 * type as the exchange-info query.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.DaiBiMoneyExchangeInfoBean;

/**
 * 金币兑换
 */
public interface UserDaiBiExchangeContract {
    interface View extends BaseView {
        void onSuccessUserDaiBiExchange(BaseObjectBean<DaiBiMoneyExchangeInfoBean> data);
    }
}
