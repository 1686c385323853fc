/*
 * Phone and password login. The submit handler requires both fields to be non-empty, URL-encodes
 * them into a "userlogin" request built without a user key, and sends it through
 * UserLoginPresenter. On code 0 the reply's user is stored on the application, and the bookshelf,
 * welfare and user-centre refresh flags are set before the page closes. Any other code shows the
 * server message and keeps the page open.
 */
package com.ralbezo.core.booklib.activity;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BaseMvpActivity;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.UserInfo;
import com.ralbezo.core.booklib.contract.UserLoginContract;
import com.ralbezo.core.booklib.presenter.MultiPresenter;
import com.ralbezo.core.booklib.presenter.UserLoginPresenter;
import com.ralbezo.core.booklib.utility.CustomToast;
import com.ralbezo.core.booklib.utility.FastClickUtility;
import com.ralbezo.core.booklib.utility.SignUtility;
import com.ralbezo.core.booklib.utility.StringUtility;

/**
 * 手机号密码登录，成功后保存用户并让各页刷新
 */
public class UserLoginActivity extends BaseMvpActivity<MultiPresenter> implements UserLoginContract.View {
    private EditText login_phone, login_password;
    private TextView login_submit;
    /**
     * Kept so the click handler can send the login request.
     */
    private UserLoginPresenter userLoginPresenter;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(userLoginPresenter = new UserLoginPresenter());
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userlogin;
    }

    @Override
    public void initView() {
        login_phone = findViewById(R.id.login_phone);
        login_password = findViewById(R.id.login_password);
        login_submit = findViewById(R.id.login_submit);
    }

    @Override
    public void dealAfterInitView() {
        initTitleBar("登录");
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListener() {
        login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops rapid repeat taps, so a burst of taps sends one login.
                if (FastClickUtility.isFastDoubleClick()) return;
                String phone = login_phone.getText().toString();
                String userpass = login_password.getText().toString();
                // The phone is checked first, so with both fields empty only the phone prompt
                // appears. Nothing beyond non-emptiness is checked.
                if (StringUtility.isNullOrEmpty(phone)) {
                    CustomToast.ShowToast(UserLoginActivity.this, "请输入手机号");
                    return;
                }
                if (StringUtility.isNullOrEmpty(userpass)) {
                    CustomToast.ShowToast(UserLoginActivity.this, "请输入密码");
                    return;
                }
                // 登录前还没有用户，不带用户的key
                String params = SignUtility.GetRequestParams(UserLoginActivity.this, false, "userlogin",
                        "phone=" + Uri.encode(phone) + "&userpass=" + Uri.encode(userpass));
                // Passes false to match the unsigned-user parameters built above.
                userLoginPresenter.userlogin(UserLoginActivity.this, false, params);
            }
        });
    }

    @Override
    public void onSuccessUserLogin(BaseObjectBean<UserInfo> data) {
        // A null reply is ignored without any message.
        if (data == null) return;
        if (data.getCode() == 0) {
            // The user is stored before the refresh flags are raised. Only flags are set here; the
            // other pages are not called directly.
            application.SetUserInfo(data.getData());
            application.setBookshelfneedrefresh(true);
            application.setFulineedrefresh(true);
            application.setUsercenterneedrefresh(true);
            CustomToast.ShowToast(this, "登录成功");
            finish();
        } else {
            // The inputs are kept, so the user can correct them and try again.
            CustomToast.ShowToast(this, data.getMessage());
        }
    }
}
