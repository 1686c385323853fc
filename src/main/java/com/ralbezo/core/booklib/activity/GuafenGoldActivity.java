/*
 * Fetches the welfare index through FuLiIndexPresenter and shows only its sign-in part: the
 * jackpot, the number of days signed and whether today is signed. The request is sent once, right
 * after the title bar is set. The reply fills the three TextViews that initView binds.
 */
package com.ralbezo.core.booklib.activity;

import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.FuLiIndexBean;
import com.ralbezo.core.booklib.bean.SignInfo;
import com.ralbezo.core.booklib.contract.FuLiIndexContract;
import com.ralbezo.core.booklib.presenter.FuLiIndexPresenter;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.utility.SignUtility;

/**
 * 瓜分金币：签到奖池、已签到天数和今日签到状态
 */
public class GuafenGoldActivity extends BaseMvpActivity<MultiPresenter> implements FuLiIndexContract.View {
    /**
     * Written only by onSuccess; they keep their layout text until a complete reply arrives.
     */
    private TextView guafen_jackpot, guafen_signdays, guafen_todaysign;

    private FuLiIndexPresenter fuLiIndexPresenter;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(fuLiIndexPresenter = new FuLiIndexPresenter());
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guafengold;
    }

    @Override
    public void initView() {
        guafen_jackpot = findViewById(R.id.guafen_jackpot);
        guafen_signdays = findViewById(R.id.guafen_signdays);
        guafen_todaysign = findViewById(R.id.guafen_todaysign);
    }

    @Override
    public void dealAfterInitView() {
        initTitleBar("瓜分金币");
        // Sends the request from here, relying on the TextViews already being bound, because
        // onSuccess writes straight into them.
        initData();
    }

    @Override
    protected void initData() {
        // Uses the generic "commonpage" action; the listtype value selects the welfare index list.
        String params = SignUtility.GetRequestParams(this, true, "commonpage", "listtype=v5.getfuliindex");
        fuLiIndexPresenter.getfuliindex(this, true, params);
    }

    @Override
    public void onSuccess(BaseObjectBean<FuLiIndexBean> data) {
        // A missing layer at any level, or a non-zero code, leaves all three views unchanged.
        if (data == null || data.getCode() != 0 || data.getData() == null || data.getData().getSigninfo() == null) return;
        SignInfo signinfo = data.getData().getSigninfo();
        guafen_jackpot.setText(signinfo.getSignjackpot());
        // Example: signdays 3 shows "已签到 3 天".
        guafen_signdays.setText("已签到 " + signinfo.getSigndays() + " 天");
        // Only the exact string "1" counts as signed; null, "0" or any other value shows the
        // unsigned text.
        guafen_todaysign.setText("1".equals(signinfo.getTodaysign()) ? "今日已签到" : "今日未签到");
    }
}
