/*
 * Declares the callback for cash and gold log entries, which CapitalMoneyLogPresenter delivers as
 * a list inside one BaseObjectBean.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.CapitalMoneyLogBean;

import java.util.List;

/**
 * 现金/金币明细
 */
public interface CapitalMoneyLogContract {
    interface View extends BaseView {
        void onSuccessCapitalMoneyLog(BaseObjectBean<List<CapitalMoneyLogBean>> data);
    }
}
