/*
 * Requests withdrawal-page data and forwards the parsed CapitalMoneyWithDrawDataBean envelope to
 * the view's callback.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.CapitalMoneyWithDrawDataBean;
import com.ralbezo.core.booklib.contract.CapitalMoneyWithDrawDataContract;

/**
 * 提现页数据
 */
public class CapitalMoneyWithDrawDataPresenter extends BasePresenter<CapitalMoneyWithDrawDataContract.View> {
    public void getcapitalmoneywithdrawdata(Context ctx, boolean isusekey, String params) {
        // The anonymous TypeReference preserves the envelope's type argument at runtime for
        // fastjson; the lambda reads mView when the result arrives.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<CapitalMoneyWithDrawDataBean>>() {
        }, data -> mView.onSuccessCapitalMoneyWithDrawData(data));
    }
}
