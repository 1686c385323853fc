/*
 * Requests the cash and gold log and forwards it to the view as a list of CapitalMoneyLogBean
 * inside one envelope.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.CapitalMoneyLogBean;
import com.ralbezo.core.booklib.contract.CapitalMoneyLogContract;

import java.util.List;

/**
 * 现金/金币明细
 */
public class CapitalMoneyLogPresenter extends BasePresenter<CapitalMoneyLogContract.View> {
    public void getcapitalmoneylog(Context ctx, boolean isusekey, String params) {
        // The doubly nested TypeReference is what lets fastjson build list elements as
        // CapitalMoneyLogBean rather than generic maps.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<List<CapitalMoneyLogBean>>>() {
        }, data -> mView.onSuccessCapitalMoneyLog(data));
    }
}
