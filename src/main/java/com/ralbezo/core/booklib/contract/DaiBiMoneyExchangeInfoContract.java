/*
 * Declares the gold-exchange-info callback; its generic onSuccess has the same erasure as other
 * contracts' onSuccess, so one class cannot implement both.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.DaiBiMoneyExchangeInfoBean;

/**
 * 金币兑换信息
 */
public interface DaiBiMoneyExchangeInfoContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<DaiBiMoneyExchangeInfoBean> data);
    }
}
