/*
 * Declares the callback for submitting feedback; the reply payload is a plain string envelope.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;

/**
 * 意见反馈
 */
public interface UserFeedBackContract {
    interface View extends BaseView {
        void onSuccessUserFeedBack(BaseObjectBean<String> data);
    }
}
