/*
 * Requests the data for the right-side floating button through the inherited request call. The
 * reply is parsed as a BaseObjectBean holding a list of RightFloatDataBean and passed to
 * onSuccessRightFloatData.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.RightFloatDataBean;
import com.ralbezo.core.booklib.contract.RightFloatDataContract;

import java.util.List;

/**
 * 右侧漂浮按钮数据
 */
public class RightFloatDataPresenter extends BasePresenter<RightFloatDataContract.View> {
    public void getrightfloatdata(Context ctx, boolean isusekey, String params) {
        // The element type List<RightFloatDataBean> survives only because the TypeReference is
        // subclassed here.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<List<RightFloatDataBean>>>() {
        }, data -> mView.onSuccessRightFloatData(data));
    }
}
