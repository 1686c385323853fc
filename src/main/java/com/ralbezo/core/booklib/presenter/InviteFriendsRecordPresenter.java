/*
 * Requests invite records and forwards them to the view as a list of UserListInfo rows inside one
 * envelope.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.UserListInfo;
import com.ralbezo.core.booklib.contract.InviteFriendsRecordContract;

import java.util.List;

/**
 * 邀请好友记录
 */
public class InviteFriendsRecordPresenter extends BasePresenter<InviteFriendsRecordContract.View> {
    public void getinvitefriendsrecord(Context ctx, boolean isusekey, String params) {
        // The nested TypeReference lets fastjson build each list element as UserListInfo instead
        // of a generic map.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<List<UserListInfo>>>() {
        }, data -> mView.onSuccessInviteFriendsRecord(data));
    }
}
