/*
 * Declares the callback for welfare home-page data, which FuLiIndexPresenter delivers as a
 * FuLiIndexBean envelope.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.FuLiIndexBean;

/**
 * 福利首页
 */
public interface FuLiIndexContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<FuLiIndexBean> data);
    }
}
