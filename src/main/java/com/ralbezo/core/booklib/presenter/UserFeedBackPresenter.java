/*
 * Submits user feedback through the inherited request call. The reply's data is read as a plain
 * String inside BaseObjectBean and passed to onSuccessUserFeedBack.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.contract.UserFeedBackContract;

/**
 * 意见反馈
 */
public class UserFeedBackPresenter extends BasePresenter<UserFeedBackContract.View> {
    public void userfeedback(Context ctx, boolean isusekey, String params) {
        // String as the data type means the payload stays text; no bean is built.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<String>>() {
        }, data -> mView.onSuccessUserFeedBack(data));
    }
}
