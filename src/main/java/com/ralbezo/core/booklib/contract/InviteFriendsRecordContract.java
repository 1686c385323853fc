/*
 * Declares the callback for invite records, which InviteFriendsRecordPresenter delivers as a list
 * of UserListInfo rows in one envelope.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.UserListInfo;

import java.util.List;

/**
 * 邀请好友记录
 */
public interface InviteFriendsRecordContract {
    interface View extends BaseView {
        void onSuccessInviteFriendsRecord(BaseObjectBean<List<UserListInfo>> data);
    }
}
