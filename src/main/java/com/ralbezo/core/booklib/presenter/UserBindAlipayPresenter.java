/*
 * Sends the request that binds an Alipay account through the inherited request call. The reply is
 * parsed as a BaseObjectBean of CapitalMoneyWithDrawDataBean, the same type the withdrawal request
 * uses, and passed to onSuccessUserBindAlipay.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.CapitalMoneyWithDrawDataBean;
import com.ralbezo.core.booklib.contract.UserBindAlipayContract;

/**
 * 绑定支付宝
 */
public class UserBindAlipayPresenter extends BasePresenter<UserBindAlipayContract.View> {
    public void userbindalipay(Context ctx, boolean isusekey, String params) {
        // params must already be the signed query; nothing here encodes or signs it.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<CapitalMoneyWithDrawDataBean>>() {
        }, data -> mView.onSuccessUserBindAlipay(data));
    }
}
