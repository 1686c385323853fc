/*
 * Sends a coin exchange request through the inherited request call. The reply is parsed as a
 * BaseObjectBean of DaiBiMoneyExchangeInfoBean and handed to onSuccessUserDaiBiExchange.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.DaiBiMoneyExchangeInfoBean;
import com.ralbezo.core.booklib.contract.UserDaiBiExchangeContract;

/**
 * 金币兑换
 */
public class UserDaiBiExchangePresenter extends BasePresenter<UserDaiBiExchangeContract.View> {
    public void userdaibiexchange(Context ctx, boolean isusekey, String params) {
        // The subclassed TypeReference keeps the bean type available to fastjson at runtime.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<DaiBiMoneyExchangeInfoBean>>() {
        }, data -> mView.onSuccessUserDaiBiExchange(data));
    }
}
