/*
 * Requests ad configuration with the caller's query through the inherited request call. The reply
 * is parsed as a BaseObjectBean of AdInfo and given to onSuccessThirdAdInfo.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.ad.AdInfo;
import com.ralbezo.core.booklib.contract.ThirdAdInfoContract;

/**
 * 广告配置
 */
public class ThirdAdInfoPresenter extends BasePresenter<ThirdAdInfoContract.View> {
    public void getthirdadinfo(Context ctx, boolean isusekey, String params) {
        // isusekey and params are passed through unchanged; this class adds no checks of its own.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<AdInfo>>() {
        }, data -> mView.onSuccessThirdAdInfo(data));
    }
}
