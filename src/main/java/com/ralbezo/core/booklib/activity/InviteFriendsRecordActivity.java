/*
 * Lists the user's invited friends. The page sends one "getinvitefriendsrecord" request when the
 * title bar is set up. A successful reply either shows the empty hint or builds an
 * InviteFriendsRecordAdapter from the list. The adapter also gets a CommandHelper and the step
 * names from the invitefriends_step string array. The helper is created without a Handler, and its
 * only use here is to be handed to the adapter.
 */
package com.ralbezo.core.booklib.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.adapter.InviteFriendsRecordAdapter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.UserListInfo;
import com.ralbezo.core.booklib.contract.InviteFriendsRecordContract;
import com.ralbezo.core.booklib.presenter.InviteFriendsRecordPresenter;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.utility.SignUtility;

import java.util.Arrays;
import java.util.List;

/**
 * 邀请好友记录：每个好友的注册时间、奖励和四个步骤的完成状态
 */
public class InviteFriendsRecordActivity extends BaseMvpActivity<MultiPresenter> implements InviteFriendsRecordContract.View {
    private RecyclerView invitefriends_list;
    private TextView invitefriends_empty;

    /**
     * Built with a null Handler, so messages are not passed back to this page through it; it is
     * only passed on to the adapter.
     */
    private CommandHelper helper = null;
    private InviteFriendsRecordPresenter inviteFriendsRecordPresenter;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(inviteFriendsRecordPresenter = new InviteFriendsRecordPresenter());
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitefriendsrecord;
    }

    @Override
    public void dealBeforeInitView() {
        helper = new CommandHelper(this, null);
    }

    @Override
    public void initView() {
        invitefriends_list = findViewById(R.id.invitefriends_list);
        invitefriends_empty = findViewById(R.id.invitefriends_empty);
    }

    @Override
    public void dealAfterInitView() {
        initTitleBar("邀请记录");
        // The layout manager is set before any adapter exists, so the list can lay out as soon as
        // data arrives.
        invitefriends_list.setLayoutManager(new LinearLayoutManager(this));
        initData();
    }

    @Override
    protected void initData() {
        // Passes null extra parameters: the request carries only what SignUtility builds for the
        // action itself.
        String params = SignUtility.GetRequestParams(this, true, "getinvitefriendsrecord", null);
        inviteFriendsRecordPresenter.getinvitefriendsrecord(this, true, params);
    }

    @Override
    public void onSuccessInviteFriendsRecord(BaseObjectBean<List<UserListInfo>> data) {
        // A failed reply changes nothing: the hint and the list keep whatever state they had.
        if (data == null || data.getCode() != 0) return;
        List<UserListInfo> list = data.getData();
        // Null and zero-size lists both count as empty. In that case the hint shows and no adapter
        // is set.
        boolean empty = list == null || list.size() == 0;
        invitefriends_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            // Each successful reply gets a new adapter rather than refreshing an existing one.
            InviteFriendsRecordAdapter adapter = new InviteFriendsRecordAdapter(R.layout.adapter_invitefriendsrecord, list);
            // The helper must be set before the adapter is attached to the list, so it is in place
            // before any row is bound.
            adapter.setCommandhelper(helper);
            // 四个步骤的名称
            adapter.setStep(Arrays.asList(getResources().getStringArray(R.array.invitefriends_step)));
            invitefriends_list.setAdapter(adapter);
        }
    }
}
