package com.ralbezo.core.booklib.activity;

import android.view.View;
import android.widget.LinearLayout;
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
import com.gyf.immersionbar.ImmersionBar;

/**
 * 瓜分金币：签到奖池、已签到天数和今日签到状态
 */
public class GuafenGoldActivity extends BaseMvpActivity<MultiPresenter> implements FuLiIndexContract.View {
    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private TextView guafen_jackpot, guafen_signdays, guafen_todaysign;

    private Boolean isload = true;
    private FuLiIndexPresenter fuLiIndexPresenter;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(fuLiIndexPresenter = new FuLiIndexPresenter());
        return multiPresenter;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guafengold;
    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        guafen_jackpot = findViewById(R.id.guafen_jackpot);
        guafen_signdays = findViewById(R.id.guafen_signdays);
        guafen_todaysign = findViewById(R.id.guafen_todaysign);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText("瓜分金币");
    }

    @Override
    protected void initData() {
        String params = SignUtility.GetRequestParams(this, true, "commonpage", "listtype=v5.getfuliindex");
        fuLiIndexPresenter.getfuliindex(this, true, params);
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onSuccess(BaseObjectBean<FuLiIndexBean> data) {
        if (data == null || data.getCode() != 0 || data.getData() == null || data.getData().getSigninfo() == null) return;
        SignInfo signinfo = data.getData().getSigninfo();
        guafen_jackpot.setText(signinfo.getSignjackpot());
        guafen_signdays.setText("已签到 " + signinfo.getSigndays() + " 天");
        guafen_todaysign.setText("1".equals(signinfo.getTodaysign()) ? "今日已签到" : "今日未签到");
    }
}
