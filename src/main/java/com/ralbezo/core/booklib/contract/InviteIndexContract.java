/*
 * Declares the callback for invite home-page data, which InviteIndexPresenter delivers as an
 * InviteIndexBean envelope.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.InviteIndexBean;

/**
 * 邀请首页
 */
public interface InviteIndexContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<InviteIndexBean> data);
    }
}
