/*
 * Shows the user's cash balance and coin count, and exchanges coins for cash. On first window
 * focus, initData requests the exchange info. onSuccess fills the views through HandlePageData,
 * which also wires the share, withdraw and exchange buttons to that response. The exchange button
 * opens ExchangePopUp with the callback handler. The popup's message 10000016 carries the chosen
 * amount to userdaibiexchange. That response arrives in onSuccessUserDaiBiExchange, which redraws
 * the page, raises the application refresh flag and toasts the server message.
 */
package com.ralbezo.core.booklib.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.DaiBiMoneyExchangeInfoBean;
import com.ralbezo.core.booklib.contract.DaiBiMoneyExchangeInfoContract;
import com.ralbezo.core.booklib.contract.UserDaiBiExchangeContract;
import com.ralbezo.core.booklib.popup.ExchangePopUp;
import com.ralbezo.core.booklib.presenter.DaiBiMoneyExchangeInfoPresenter;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.presenter.UserDaiBiExchangePresenter;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.SignUtility;
import com.ralbezo.core.booklib.utility.StringUtility;
import com.gyf.immersionbar.ImmersionBar;

public class ExchangeActivity extends BaseMvpActivity<MultiPresenter> implements DaiBiMoneyExchangeInfoContract.View, UserDaiBiExchangeContract.View {
    private LinearLayout toolbar;
    private LinearLayout ll_left;
    private TextView center_title;

    private TextView exchange_money;
    private TextView exchange_goldnum;
    private TextView exchange_changerate;
    private LinearLayout exchange_moneydetails;
    private TextView exchange_tixian;
    private LinearLayout exchange_golddetails;
    private TextView exchange_duihuan;
    private TextView exchange_toshare;

    private Boolean isload = true;
    private CommandHelper helper = null;
    /**
     * The child presenters are kept in fields so their request methods can be called directly;
     * createPresenter also registers both with the MultiPresenter.
     */
    private DaiBiMoneyExchangeInfoPresenter daiBiMoneyExchangeInfoPresenter = null;
    private UserDaiBiExchangePresenter userDaiBiExchangePresenter;
    /**
     * Set from getApplication in dealBeforeInitView; used to raise the refresh flag after a
     * successful exchange.
     */
    private CustumApplication application = null;

    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int message_id = msg.what;

            // Acts only when obj is present. obj is cast to Integer, so a different type would
            // throw ClassCastException. The request is sent before the popup is hidden.
            if (message_id == 10000016 && msg.obj != null) {
                Integer daibiamount = (Integer) msg.obj;
                //调用金币兑换接口
                userdaibiexchange(daibiamount);
                //隐藏弹出窗口
                ExchangePopUp.HidePopup();
            }
        }
    };

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        daiBiMoneyExchangeInfoPresenter = new DaiBiMoneyExchangeInfoPresenter();
        userDaiBiExchangePresenter=new UserDaiBiExchangePresenter();
        multiPresenter.addPresenter(daiBiMoneyExchangeInfoPresenter);
        multiPresenter.addPresenter(userDaiBiExchangePresenter);
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange;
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
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {
        application = (CustumApplication) getApplication();
        helper = new CommandHelper(this, callback);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        exchange_money = findViewById(R.id.exchange_money);
        exchange_goldnum = findViewById(R.id.exchange_goldnum);
        exchange_changerate = findViewById(R.id.exchange_changerate);
        exchange_tixian = findViewById(R.id.exchange_tixian);
        exchange_duihuan = findViewById(R.id.exchange_duihuan);
        exchange_toshare = findViewById(R.id.exchange_toshare);

        exchange_moneydetails = findViewById(R.id.exchange_moneydetails);
        exchange_golddetails = findViewById(R.id.exchange_golddetails);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText(getResources().getString(R.string.text_withdraw_gold_title));
    }

    @Override
    protected void initData() {
        //调用数据获取
        String params = null;
        // This command takes no extra parameters, so params stays null. isLogin is true for both
        // the signing and the request.
        Boolean isLogin = true;

        String pagecommand = "getdaibimoneyexchangeinfo";
        // SignUtility turns the command name, login flag and params into the request string the
        // presenter sends.
        String urlParams = SignUtility.GetRequestParams(this, isLogin, pagecommand, params);
        daiBiMoneyExchangeInfoPresenter.getdaibimoneyexchangeinfo(this, isLogin, urlParams);
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) return;
                ExchangeActivity.this.finish();
            }
        });

        exchange_moneydetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) return;
                helper.ToMoneyDetailsActivity();
            }
        });

        exchange_golddetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) return;
                helper.ToGoldDetailsActivity();
            }
        });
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
    public void onSuccessUserDaiBiExchange(BaseObjectBean<DaiBiMoneyExchangeInfoBean> responses) {
        // Code 0 marks success: only then are views redrawn and the refresh flag set. The server
        // message is toasted for every response that arrives, success or not.
        if (responses != null) {
            if (responses.getCode() == 0) {
                HandlePageData(responses.getData());
                application.setFulineedrefresh(true);
            }
            CustomToast.ShowToast(this, responses.getMessage());
        }
    }

    @Override
    public void onSuccess(BaseObjectBean<DaiBiMoneyExchangeInfoBean> responses) {
        // A non-zero code is ignored here, so the page keeps its layout defaults with no message.
        if (responses != null) {
            if (responses.getCode() == 0) {
                HandlePageData(responses.getData());
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /***
     * 处理页面数据
     *
     * @param info
     */
    private void HandlePageData(DaiBiMoneyExchangeInfoBean info) {
        // Each call rebinds the three click listeners, so after an exchange they capture the
        // newest info object.
        exchange_money.setText(info.getRestmoney());
        exchange_goldnum.setText(info.getDaibi());
        exchange_changerate.setText("(" + info.getChangerate() + "金币 = 1元现金)");

        //分享赚取金币
        exchange_toshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) return;
                // Share title, description, image and URL all come from the latest response's
                // sharelink.
                helper.ToShare(0, 0, null, null,
                        info.getSharelink().getSharetitle(), info.getSharelink().getSharedesc(),
                        info.getSharelink().getShareimage(), info.getSharelink().getShareurl());
            }
        });

        //去提现
        exchange_tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) return;
                helper.ToWithDrawActivity();
            }
        });

        //去兑换
        exchange_duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) return;
                // Checks run in order: empty, exactly "0", then below 100. For example, "50"
                // passes the first two and is stopped by the third. "00" slips past the "0" check
                // but fails the numeric one. Integer.parseInt throws on a non-numeric string.
                if (StringUtility.isNullOrEmpty(info.getDaibi())) {
                    CustomToast.ShowToast(ExchangeActivity.this, "金币数量为空，不能兑换！");
                    return;
                }
                if (info.getDaibi().equalsIgnoreCase("0")) {
                    CustomToast.ShowToast(ExchangeActivity.this, "金币数量为0，不能兑换！");
                    return;
                }
                if (Integer.parseInt(info.getDaibi()) < 100) {
                    CustomToast.ShowToast(ExchangeActivity.this, "您的金币数太少，请兑换超过100金币。");
                    return;
                }
                // The popup gets the callback handler, so its confirmation comes back as message
                // 10000016.
                ExchangePopUp popControl = new ExchangePopUp(ExchangeActivity.this, callback, info);
                popControl.ShowPopupFromButton(ExchangeActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /***
     * 执行金币兑换
     *
     * @param amount
     */
    private void userdaibiexchange(Integer amount) {
        //调用数据获取
        String params = "exchangedaibi=" + amount;
        Boolean isLogin = true;

        String pagecommand = "userdaibiexchange";
        String urlParams = SignUtility.GetRequestParams(this, isLogin, pagecommand, params);
        userDaiBiExchangePresenter.userdaibiexchange(this, isLogin, urlParams);
    }
}
