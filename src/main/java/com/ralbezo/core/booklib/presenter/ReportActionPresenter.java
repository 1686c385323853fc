/*
 * Sends a user action report through the inherited request call, using the caller's prepared
 * query. The reply is parsed as a BaseObjectBean of ReportActionInfo and handed to
 * onSuccessReportAction.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.ReportActionInfo;
import com.ralbezo.core.booklib.contract.ReportActionContract;

/**
 * 上报行为并领取奖励
 */
public class ReportActionPresenter extends BasePresenter<ReportActionContract.View> {
    public void reportaction(Context ctx, boolean isusekey, String params) {
        // The anonymous TypeReference subclass keeps the full generic type, so fastjson can
        // rebuild the nested bean.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<ReportActionInfo>>() {
        }, data -> mView.onSuccessReportAction(data));
    }
}
