/*
 * Requests gold exchange information and forwards the parsed DaiBiMoneyExchangeInfoBean envelope
 * to the view's onSuccess.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.DaiBiMoneyExchangeInfoBean;
import com.ralbezo.core.booklib.contract.DaiBiMoneyExchangeInfoContract;

/**
 * 金币兑换信息
 */
public class DaiBiMoneyExchangeInfoPresenter extends BasePresenter<DaiBiMoneyExchangeInfoContract.View> {
    public void getdaibimoneyexchangeinfo(Context ctx, boolean isusekey, String params) {
        // The TypeReference subclass keeps the generic envelope type for fastjson, and the lambda
        // reads mView at call time, not at request time.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<DaiBiMoneyExchangeInfoBean>>() {
        }, data -> mView.onSuccess(data));
    }
}
