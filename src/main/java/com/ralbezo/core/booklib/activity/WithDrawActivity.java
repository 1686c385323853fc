/*
 * Withdraws the user's change to Alipay in three steps. First, "getcapitalmoneywithdrawdata" loads
 * the balance, bound account and minimum into info. Submit then opens BindAlipayAccountPopUp with
 * info and the Handler; a 10000021 message sends the bind request. A successful bind opens
 * WithDrawCodePopUp; a 10000020 message sends the withdrawal with the amount saved at tap time.
 * Each successful reply replaces info and redraws the page. A finished withdrawal also clears the
 * amount box and raises the application's welfare refresh flag.
 */
package com.ralbezo.core.booklib.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.AlipayBindInfo;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.CapitalMoneyWithDrawDataBean;
import com.ralbezo.core.booklib.contract.CapitalMoneyWithDrawDataContract;
import com.ralbezo.core.booklib.contract.UserBindAlipayContract;
import com.ralbezo.core.booklib.contract.UserCapitalWithDrawContract;
import com.ralbezo.core.booklib.popup.BindAlipayAccountPopUp;
import com.ralbezo.core.booklib.popup.WithDrawCodePopUp;
import com.ralbezo.core.booklib.presenter.CapitalMoneyWithDrawDataPresenter;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.presenter.UserBindAlipayPresenter;
import com.ralbezo.core.booklib.presenter.UserCapitalWithDrawPresenter;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.SignUtility;
import com.ralbezo.core.booklib.utility.StringUtility;

/**
 * 提现：先确认或绑定支付宝账号，再输入提现码提现
 */
public class WithDrawActivity extends BaseMvpActivity<MultiPresenter> implements CapitalMoneyWithDrawDataContract.View,
        UserBindAlipayContract.View, UserCapitalWithDrawContract.View {
    private TextView withdraw_restmoney, withdraw_account, withdraw_minmoney, withdraw_submit;
    private EditText withdraw_amount;

    private CommandHelper helper = null;
    private CapitalMoneyWithDrawDataPresenter capitalMoneyWithDrawDataPresenter;
    private UserBindAlipayPresenter userBindAlipayPresenter;
    private UserCapitalWithDrawPresenter userCapitalWithDrawPresenter;
    /**
     * Null until the first successful data reply; submit does nothing until then. Each successful
     * reply replaces it with the server's latest data.
     */
    private CapitalMoneyWithDrawDataBean info = null;
    /**
     * Captured at tap time and read later when the withdraw code arrives. Edits to the box after
     * the tap do not change the amount sent.
     */
    private String amount;

    /**
     * The same Handler is handed to both popups, and its two message types drive the bind step and
     * the withdraw step.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 10000021：绑定支付宝，obj为绑定参数；10000020：提现，obj为提现码
            if (msg.what == 10000021 && msg.obj != null) {
                // obj is used as-is as the parameter string, so it must arrive already formatted.
                String params = SignUtility.GetRequestParams(WithDrawActivity.this, true, "userbindalipay", (String) msg.obj);
                userBindAlipayPresenter.userbindalipay(WithDrawActivity.this, true, params);
            } else if (msg.what == 10000020 && msg.obj != null) {
                // The amount goes in unencoded and the code is URL-encoded. Example: amount "10"
                // and code "ab" give "withdrawmoney=10&withdrawcode=ab".
                String params = SignUtility.GetRequestParams(WithDrawActivity.this, true, "usercapitalwithdraw",
                        "withdrawmoney=" + amount + "&withdrawcode=" + Uri.encode((String) msg.obj));
                userCapitalWithDrawPresenter.usercapitalwithdraw(WithDrawActivity.this, true, params);
            }
        }
    };

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(capitalMoneyWithDrawDataPresenter = new CapitalMoneyWithDrawDataPresenter());
        multiPresenter.addPresenter(userBindAlipayPresenter = new UserBindAlipayPresenter());
        multiPresenter.addPresenter(userCapitalWithDrawPresenter = new UserCapitalWithDrawPresenter());
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void dealBeforeInitView() {
        helper = new CommandHelper(this, callback);
    }

    @Override
    public void initView() {
        withdraw_restmoney = findViewById(R.id.withdraw_restmoney);
        withdraw_account = findViewById(R.id.withdraw_account);
        withdraw_minmoney = findViewById(R.id.withdraw_minmoney);
        withdraw_amount = findViewById(R.id.withdraw_amount);
        withdraw_submit = findViewById(R.id.withdraw_submit);
    }

    @Override
    public void dealAfterInitView() {
        initTitleBar("提现");
        initData();
    }

    @Override
    protected void initData() {
        String params = SignUtility.GetRequestParams(this, true, "getcapitalmoneywithdrawdata", null);
        capitalMoneyWithDrawDataPresenter.getcapitalmoneywithdrawdata(this, true, params);
    }

    @Override
    public void initListener() {
        withdraw_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null info means the page data never loaded, so taps are ignored. The amount is
                // not compared with the minimum or the balance here.
                if (FastClickUtility.isFastDoubleClick() || info == null) return;
                amount = withdraw_amount.getText().toString();
                if (StringUtility.isNullOrEmpty(amount)) {
                    CustomToast.ShowToast(WithDrawActivity.this, "请输入提现金额");
                    return;
                }
                // 绑定弹框确认已绑定的账号或填写新账号，读取alipaybindinfo，没有时给一个空的
                if (info.getAlipaybindinfo() == null) info.setAlipaybindinfo(new AlipayBindInfo());
                // The popup always receives non-null bind info, either the stored one or an empty
                // placeholder.
                new BindAlipayAccountPopUp(WithDrawActivity.this, callback, info).ShowPopupFromCenter(WithDrawActivity.this);
            }
        });
    }

    /**
     * Counts as bound only when bind info exists and StringUtility.isNotNull accepts its account.
     */
    private boolean isAlipayBound() {
        return info.getAlipaybindinfo() != null && StringUtility.isNotNull(info.getAlipaybindinfo().getAlipayaccount());
    }

    /**
     * 显示余额和绑定的支付宝账号
     */
    private void HandlePageData(CapitalMoneyWithDrawDataBean data) {
        // The whole object is replaced, so the next submit and popup use the newest server data.
        info = data;
        withdraw_restmoney.setText(info.getRestmoney());
        // Example: account "a@b" shows "支付宝：a@b".
        withdraw_account.setText(isAlipayBound() ? "支付宝：" + info.getAlipaybindinfo().getAlipayaccount() : "未绑定支付宝");
        // Example: minmoney 5 shows "最低提现 5 元".
        withdraw_minmoney.setText("最低提现 " + info.getMinmoney() + " 元");
    }

    @Override
    public void onSuccessCapitalMoneyWithDrawData(BaseObjectBean<CapitalMoneyWithDrawDataBean> data) {
        // Failed replies are ignored without a message, and info stays null on a first failure.
        if (data != null && data.getCode() == 0) {
            HandlePageData(data.getData());
        }
    }

    @Override
    public void onSuccessUserBindAlipay(BaseObjectBean<CapitalMoneyWithDrawDataBean> data) {
        if (data == null) return;
        // The server message is shown for both success and failure; on failure the bind popup
        // stays open.
        CustomToast.ShowToast(this, data.getMessage());
        // 绑定成功后接着输入提现码
        if (data.getCode() == 0) {
            // The bind popup is closed before the code popup opens, so only one dialog is on
            // screen.
            BindAlipayAccountPopUp.HidePopup();
            HandlePageData(data.getData());
            // The code popup receives the refreshed info plus the helper and the Handler that will
            // carry the code back.
            new WithDrawCodePopUp(this, helper, callback, info).ShowPopupFromCenter(this);
        }
    }

    @Override
    public void onSuccessUserCapitalWithDraw(BaseObjectBean<CapitalMoneyWithDrawDataBean> data) {
        if (data == null) return;
        // On failure the code popup stays open with the same saved amount.
        CustomToast.ShowToast(this, data.getMessage());
        if (data.getCode() == 0) {
            WithDrawCodePopUp.HidePopup();
            // The amount box is cleared only after a successful withdrawal.
            withdraw_amount.setText("");
            HandlePageData(data.getData());
            // Flags the welfare page to reload, since the balance has changed.
            application.setFulineedrefresh(true);
        }
    }
}
